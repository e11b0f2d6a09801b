/*
 * Shows, updates and clears one Android status-bar notification per download, keyed by the
 * download's URL. showNotification hashes the URL into a numeric id and builds the notification,
 * either with a custom RemoteViews layout or with the standard builder layout. It stores the id,
 * builder and views in per-URL maps and posts the notification. updateProgress and finishDownload
 * look those entries up, change the progress display and repost under the same id.
 * cancelNotification removes the notification and every map entry for the URL. The builder,
 * notification and remoteViews fields hold whatever was built last, and showNotification reads
 * them right after building.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ex.wtdr.vivo.R;
import com.receiver.NotificationActionReceiver;

import java.io.File;
import java.util.HashMap;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class NotificationHelper {
    /**
     * Lazily created shared instance; see getInstance.
     */
    public static NotificationHelper instance;
    public NotificationManager notificationManager;
    /**
     * URL to notification id, kept as a decimal string and parsed back with Integer.parseInt
     * before each notify or cancel.
     */
    public HashMap<String, String> notificationIds;
    /**
     * Finished files by URL, filled by finishDownload and read by getFile.
     */
    public HashMap<String, File> files;
    public Context context;
    public int iconResId = R.drawable.notification_icon;

    public Notification notification;
    public NotificationCompat.Builder builder;

    /**
     * Set by buildCustomNotification and cleared to null by buildNotification, so after a build it
     * tells showNotification which layout kind was used.
     */
    public RemoteViews remoteViews;
    // each shown download's own builder and custom views, by url
    public HashMap<String, NotificationCompat.Builder> builders = new HashMap<>();
    public HashMap<String, RemoteViews> views = new HashMap<>();

    public NotificationHelper(Context context) {
        // The service name is decoded at runtime, and the cast expects the result to be a
        // NotificationManager.
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 182));
        this.context = context;
        this.notificationIds = new HashMap<>();
        this.files = new HashMap<>();
    }

    public static NotificationHelper getInstance(Context context) {
        // Not synchronized. Only the context from the first call is kept; later contexts are
        // ignored.
        if (instance == null) instance = new NotificationHelper(context);
        return instance;
    }

    /**
     * Builds a notification that uses the custom download layout, and leaves that layout in the
     * remoteViews field for showNotification to store.
     */
    public final NotificationCompat.Builder buildCustomNotification(Context context, int id, String title, String text, String url, int iconResId, int notificationType) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download);
        remoteViews.setImageViewResource(R.id.iv_icon, iconResId);
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_content, text);


        Intent updateIntent = new Intent(context, NotificationActionReceiver.class);
        updateIntent.setAction(StringDecoder.decode(new byte[]{}, 232));
        updateIntent.putExtra(StringDecoder.decode(new byte[]{}, 29), notificationType);
        updateIntent.putExtra(StringDecoder.decode(new byte[]{}, 123), id);
        updateIntent.putExtra(StringDecoder.decode(new byte[]{}, 192), url);
        // The request code is the notification id, so each URL gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent that has the same id.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, each id gets its own minimum-importance channel with no sound or
            // vibration. Recreating a channel that already exists is allowed, so repeated shows
            // don't fail.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(text);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(iconResId)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true)
                ;
    }

    /**
     * Narrows the hash to an int. Because hashBytes keeps its result below 2^28, the id is never
     * negative. getBytes uses the platform default charset.
     */
    public final int hashString(final String data) {
        return (int) hashBytes(data.getBytes());
    }

    // ELF-style hash over the raw bytes
    public long hashBytes(byte[] bytes) {
        long hashcode = 0;
        for (byte b : bytes) {
            // Each byte shifts the running value left by four bits. For example, "a" (97) gives
            // 97, and "ab" gives 97*16+98 = 1650.
            hashcode = (hashcode << 4) + (b & 0xFF);
            long top = hashcode & ~0xFFFFFFFL;
            // If any bits above the low 28 are set, they are folded down into bits 4 to 11. XORing
            // with top clears those high bits again, so the value stays under 2^28 on every step.
            if (top != 0) hashcode ^= (top >> 24) ^ top;
        }
        return hashcode;
    }

    /**
     * Builds a notification with the standard layout, which shows progress through setProgress and
     * the content text, and sets the remoteViews field to null.
     */
    public final NotificationCompat.Builder buildNotification(Context context, int id, String title, String text, String url, int iconResId, int notificationType) {
        remoteViews = null;
        Intent updateIntent = new Intent(context, NotificationActionReceiver.class);
        updateIntent.setAction(StringDecoder3.decode(new byte[]{}, 194));
        updateIntent.putExtra(StringDecoder3.decode(new byte[]{}, 73), notificationType);
        updateIntent.putExtra(StringDecoder3.decode(new byte[]{}, 80), id);
        updateIntent.putExtra(StringDecoder.decode(new byte[]{}, 225), url);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(text);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(iconResId)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                ;
    }

    public File getFile(String url) {
        return this.files.get(url);
    }

    public void showNotification(String title, final String text, final String url, final int hashCode, final int notificationType) {
        if (TextUtils.isEmpty(url)) return;
        // Equal URLs always map to the same id. Two different URLs can still share an id if their
        // hashes collide.
        int id = hashString(url);
        switch (notificationType) {
            case 2: {
                // The hashCode argument is what both builders receive as notificationType and put
                // into the click intent.
                builder = buildCustomNotification(context, id, title, text, url, iconResId, hashCode);
                break;
            }
            case 3:
                // Case 3 builds a new notification only when no builder exists yet. Otherwise it
                // reposts the builder that was built last, whichever URL it belonged to.
                if (builder == null) {
                    builder = buildNotification(context, id, title, text, url, iconResId, hashCode);
                }
                break;
            default: {
                builder = buildNotification(context, id, title, text, url, iconResId, hashCode);
                break;
            }
        }
        notification = builder.build();
        // Cancels any notification already showing under this id, and drops its stored id, before
        // the new mapping is recorded.
        cancelById(id);
        notificationIds.put(url, String.valueOf(id));
        builders.put(url, builder);
        // Stores null for the standard layout, and the later progress methods use that null to
        // choose their update path.
        views.put(url, remoteViews);
        notificationManager.notify(id, notification);
    }

    public void finishDownload(File file, String url) {
        NotificationCompat.Builder builder = builders.get(url);
        RemoteViews remoteViews = views.get(url);
        // URLs that were never shown, or that were already cancelled, have no builder and are
        // skipped.
        if (notificationManager == null || builder == null) return;
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.progress_bar, View.GONE);
            remoteViews.setTextViewText(R.id.tv_title, StringDecoder3.decode(new byte[]{}, 217));
            remoteViews.setViewVisibility(R.id.tv_content, View.VISIBLE);
            remoteViews.setProgressBar(R.id.progress_bar, 100, 100, false);
        } else {
            builder.setContentText(StringDecoder.decode(new byte[]{}, 133));
            builder.setProgress(100, 100, false);
        }
        // Falls back to a decoded constant when the URL has no stored id.
        String id = StringDecoder.decode(new byte[]{}, 113);
        if (notificationIds != null && !TextUtils.isEmpty(url) && notificationIds.containsKey(url)) {
            id = notificationIds.get(url);
        }

        if (!TextUtils.isEmpty(id))
            notificationManager.notify(Integer.parseInt(id), builder.build());
        // The file is recorded even when no notification could be posted.
        files.put(url, file);
    }

    public void cancelNotification(String url) {
        if (notificationManager == null) return;
        // Once an id is gone, the notification can no longer be cancelled through this URL. The
        // per-URL maps are still cleared.
        String id = notificationIds.get(url);
        if (!TextUtils.isEmpty(id)) {
            notificationManager.cancel(Integer.parseInt(id));
           notificationIds.remove(url);
        }
        files.remove(url);
        builders.remove(url);
        views.remove(url);
    }

    /**
     *
     * @param progress 百分比
     */
    public void updateProgress(final int progress, String url) {
        NotificationCompat.Builder builder = builders.get(url);
        RemoteViews remoteViews = views.get(url);
        if (notificationManager == null || builder == null) return;
        // The custom layout shows the bar and hides the text line. finishDownload later reverses
        // this.
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_content, View.GONE);
            remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
        } else {
            builder.setContentText(progress + StringDecoder.decode(new byte[]{}, 68));
            builder.setProgress(100, progress, false);
            // At 100 or more, the percentage text is replaced with a completion message. The bar
            // is still set from the raw progress value.
            if (progress >= 100) {
                builder.setContentText(StringDecoder3.decode(new byte[]{}, 178));
            }
        }
        String id = notificationIds.get(url);
        if (!TextUtils.isEmpty(id)) {
            notificationManager.notify(Integer.parseInt(id), builder.build());
        }
    }

    public void cancelById(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            // Removes only the first map entry whose value matches this id, so a second URL that
            // shares the id keeps its entry.
            notificationIds.values().remove(String.valueOf(id));
        }
    }

}
