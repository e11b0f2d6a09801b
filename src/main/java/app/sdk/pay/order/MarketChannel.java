package app.sdk.pay.order;

import android.app.Application;

import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * The store channel the package was signed for, read from the APK; 0 where it carries none.
 */
public class MarketChannel {

    public static int getChannelId(Application application) {
        File apk = new File(application.getApplicationInfo().sourceDir);
        ChannalInfo info = ChannelReaderUtil.readChannel(apk, application.getPackageName());
        if (info == null || !info.isRight() || info.getChannel() == null) {
            return 0;
        }
        try {
            return Integer.parseInt(info.getChannel().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
