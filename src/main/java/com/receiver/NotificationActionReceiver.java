/*
 * When a notification is tapped, looks up the downloaded file for the URL carried by the intent,
 * opens it with an app that views it, then clears the notification.
 */
package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import CyreTra.util.util.crypto.Session.StringDecoder;
import app.notify.NotificationHelper;

/**
 * A tap on a download notification: a finished file is opened by the app that views it.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 225));
        NotificationHelper helper = NotificationHelper.getInstance(context);
        File file = helper.getFile(url);
        // A missing or deleted file ends quietly and leaves the notification in place.
        if (file == null || !file.exists()) {
            return;
        }
        try {
            Intent view = new Intent(Intent.ACTION_VIEW);
            // The authority must match a FileProvider declared for this package, or this throws
            // and the catch below logs it.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
            view.setDataAndType(uri, context.getContentResolver().getType(uri));
            // A receiver has no task of its own, so NEW_TASK is needed; the grant lets the viewer
            // read the URI.
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(view);
            helper.cancelNotification(url);
        } catch (Exception e) {
            Log.w("NotificationAction", "cannot open " + file, e);
        }
    }
}
