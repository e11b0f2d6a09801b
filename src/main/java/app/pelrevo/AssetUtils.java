/*
 * Reads a bundled asset file into a String, but only after confirming the file appears in the
 * app's asset listing. readAsset calls exists first; exists splits the path into a folder and a
 * file name, then scans that folder's listing. Both methods return a neutral value ("" or false)
 * for a missing file, empty input or an IOException instead of throwing.
 */
package app.pelrevo;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.sdk.common.internal.base.ConfigBase;
import app.util.text.codec.crypto.StringDecoder2;

public class AssetUtils extends ConfigBase {
    public static String readAsset(String str, Context context) {
        // AssetManager.open throws for an absent file, so this check turns that case into an empty
        // result.
        if (!exists(str, context)) {
            return "";
        }
        try {
            InputStream open = context.getAssets().open(str);
            byte[] buffer = new byte[open.available()];
            open.read(buffer);
            open.close();
            // StandardCharsets exists from API 19 on; older devices look the charset up by its
            // decoded name.
            return Build.VERSION.SDK_INT >= 19 ? new String(buffer, StandardCharsets.UTF_8) : new String(buffer, Charset.forName(StringDecoder2.decode(new byte[]{}, 216)));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Splits the path into folder and file name and looks the name up in the folder's listing.
    public static boolean exists(String str, Context context) {
        String folder;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        AssetManager assets = context.getAssets();
        try {
            // A result above 0 requires a separator after the first character; a path with no
            // separator, or with one only at position 0, is looked up as-is in the root listing
            // "".
            if (str.lastIndexOf(StringDecoder2.decode(new byte[]{}, 159)) > 0) {
                folder = str.substring(0, str.lastIndexOf(StringDecoder2.decode(new byte[]{}, 4)));
                str = str.substring(str.lastIndexOf(StringDecoder2.decode(new byte[]{}, 201)) + 1, str.length());
            } else {
                folder = "";
            }
            // A null listing and a name absent from the listing both give false.
            String[] list = assets.list(folder);
            if (list != null) {
                for (String entry : list) {
                    if (entry.equals(str)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
