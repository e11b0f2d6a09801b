package app.pelrevo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * An asset's text as a list of its non-empty lines.
 */
public class AssetLoader {

    public static List<String> readLines(Context context, String name) {
        List<String> lines = new ArrayList<String>();
        for (String line : AssetUtils.readAsset(name, context).split("\r?\n")) {
            if (line.length() > 0) {
                lines.add(line);
            }
        }
        return lines;
    }
}
