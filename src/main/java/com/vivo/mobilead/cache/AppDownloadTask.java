/*
 * Tracks one ad's app download from first tap to the installer hand-off. It keeps a Downloads.Impl
 * status code next to a local state (0 set by resetToIdle, 1 by launchInstall, 2 by startInstall).
 * Public entry points such as handleAction, restartDownload, pauseDownload and resumeDownload
 * drive DownloadManager on a worker thread. Callbacks such as updateStatus, cancelWithStatus,
 * onProgress and updateStatusAndViews store the new status and relabel every registered
 * AdActionView on the main thread. Once the installer is launched, a DownloadTaskManager callback
 * or a 15-minute timeout ends the task, clearing its views and removing it from
 * DownloadTaskManager; failed downloads are cancelled, their cache deleted and retried after 15
 * seconds.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.FileProviderUtils;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.unified.base.view.AdActionView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.FileUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class AppDownloadTask {

    private AdItem adModel;
    private String appTitle;
    private String appDesc;
    private String appUrl;
    private String downloadUrl;
    private long downloadId;

    /**
     * Copy-on-write so the main-thread relabel loops can iterate while other threads add or remove
     * views; cleared on every terminal path (startInstall, resetToIdle, exhausted retries).
     */
    private final CopyOnWriteArrayList<AdActionView> views = new CopyOnWriteArrayList<>();
    /**
     * Counts retryTask runs since the last cancelDownload, which resets it to 0.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);

    /**
     * Current Downloads.Impl status; canStart, getStatusCode, isNotStarted and handleAction all
     * branch on it.
     */
    private int status = Downloads.Impl.STATUS_PENDING;

    private String deviceInfo;

    /**
     * Guards in handleAction against repeated taps. updateStatusAndViews clears the start, resume
     * and pause flags, while installRequested is cleared as soon as launchInstall returns.
     */
    private final AtomicBoolean installRequested = new AtomicBoolean(false);
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);

    /**
     * getStatusCode combines this with a successful status to tell apart 4, 6 and 7.
     */
    private int state = 0;
    /**
     * Overwritten by handleAction on resume or start, and passed to reportShow and reportResume.
     */
    private int actionType = 2;
    private int reportType = 1;

    /**
     * Each flag lets its report method send at most once per task instance.
     */
    private volatile boolean showReported = false;
    private volatile boolean endReported = false;
    private volatile boolean installReported = false;

    // Retries the download up to four times, then gives up and cleans up.
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The counter is incremented before the compare, so runs 1 to 4 restart the download;
            // on the fifth run the count becomes 5, which is more than 4, and the task gives up.
            if (retryCounter.incrementAndGet() <= 4) {
                startDownloadAsync();
            } else {
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdActionView view : views) {
                            view.setInstallText(StringDecoder.decode(new byte[]{}, 154));
                        }
                        showMessage(appUrl);
                    }
                });
                // Resetting to PENDING makes canStart true again for a fresh attempt after this
                // task is dropped from the manager.
                status = Downloads.Impl.STATUS_PENDING;
                cancelDownload();
                views.clear();
                DownloadTaskManager.getInstance().removeTask(downloadUrl);
            }
        }
    };

    /**
     * Fired through DownloadTaskManager after launchInstall registers it; cancelling timeoutTask
     * first keeps the timeout from running its own check after startInstall has already ended the
     * task.
     */
    private DownloadTaskManager.Callback downloadCallback = new DownloadTaskManager.Callback() {
        @Override
        public void onEvent(Context context, Intent intent) {
            status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.cancelMainCallback(timeoutTask);
            startInstall();
        }
    };

    /**
     * Posted by scheduleTimeout after the installer is shown. It resolves the task the same way as
     * handleClick in state 1: startInstall when FileUtils.isApkDownloaded reports true, otherwise
     * resetToIdle.
     */
    private Runnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.cancelMainCallback(timeoutTask);
            DownloadTaskManager.getInstance().updateTask(downloadUrl);
            Context context = AdManager2.getInstance().getContext();
            if (FileUtils.isApkDownloaded(context, downloadUrl)) {
                startInstall();
            } else {
                resetToIdle();
            }
        }
    };

    /**
     * A null model leaves every field null, including deviceInfo; a model without AdDetail leaves
     * the title, description and URLs null.
     */
    public AppDownloadTask(AdItem model) {
        if (model == null) {
            return;
        }
        this.adModel = model;
        AdDetail detail = adModel.getAdDetail();
        if (detail != null) {
            appTitle = detail.getAppTitle();
            appDesc = detail.getAppDesc();
            appUrl = detail.getAppUrl();
            downloadUrl = detail.getDownloadUrl();
        }
        deviceInfo = DeviceUtils.getDeviceInfo();
    }

    /**
     * Terminal path after a finished install: sets state 2, relabels the views, deletes the cached
     * download on a worker, reports state 1, then detaches all views and removes the task.
     */
    private void startInstall() {
        state = 2;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 117));
                }
            }
        });
        ThreadUtils.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadCache.deleteCache(downloadUrl);
            }
        });
        AdReporter.reportDownloadState(adModel, 1);
        views.clear();
        DownloadTaskManager.getInstance().removeTask(downloadUrl);
    }

    /**
     * Runs on a worker via startDownloadAsync or restartDownload. The returned id is what pause,
     * resume and cancel later act on; an exception is swallowed and leaves downloadId unchanged.
     */
    private void startDownloadManager() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder2.decode(new byte[]{}, 247), appTitle);
            values.put(StringDecoder2.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 168));
            // The stored file name comes from DownloadCache.encodeFileName, so later cache lookups
            // by downloadUrl can find the same file.
            values.put(StringDecoder2.decode(new byte[]{}, 13), DownloadCache.encodeFileName(downloadUrl));
            values.put(StringDecoder.decode(new byte[]{}, 203), Integer.valueOf(3));
            values.put(StringDecoder.decode(new byte[]{}, 31), downloadUrl);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * Counterpart of startInstall for when no install is detected: state 0 and download state 0
     * are reported before the task is removed.
     */
    private void resetToIdle() {
        state = 0;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 172));
                }
            }
        });
        AdReporter.reportDownloadState(adModel, 0);
        views.clear();
        DownloadTaskManager.getInstance().removeTask(downloadUrl);
    }

    private void scheduleTimeout() {
        // 15 × 60 × 1000 = 900000 ms before timeoutTask runs.
        ThreadUtils.postOnMainDelayed(timeoutTask, 15 * 60 * 1000L);
    }

    /**
     * Launches the installer only when the file is complete (isInstalled) and state is 0. In state
     * 1 the installer was already shown, so the click re-checks the outcome like timeoutTask;
     * state 2 does nothing.
     */
    public void handleClick() {
        if (!isInstalled(status) || state != 0) {
            if (state == 1) {
                status = Downloads.Impl.STATUS_PENDING;
                ThreadUtils.cancelMainCallback(timeoutTask);
                DownloadTaskManager.getInstance().updateTask(downloadUrl);
                Context context = AdManager2.getInstance().getContext();
                if (FileUtils.isApkDownloaded(context, downloadUrl)) {
                    startInstall();
                } else {
                    resetToIdle();
                }
            }
            return;
        }
        launchInstall();
    }

    /**
     * True for pending, paused or successful downloads; running and error statuses return false.
     */
    public boolean canStart() {
        return status == Downloads.Impl.STATUS_PENDING || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Maps status and state to a display code: success with state 2, 1 or 0 gives 7, 6 or 4; error
     * gives 5; pause gives 2; any other downloading status gives 3. Everything else, including
     * success with another state, falls through to 1.
     */
    public int getStatusCode() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (state == 2) {
                return 7;
            }
            if (state == 1) {
                return 6;
            }
            if (state == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(status)) {
                return 5;
            }
            if (Downloads.Impl.isStatusPause(status)) {
                return 2;
            }
            if (status != Downloads.Impl.STATUS_PENDING && Downloads.Impl.isDownloading(status)) {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Called with the final status. A size mismatch against AdDetail's file size is treated as a
     * data error, which goes through cancelWithStatus and so schedules a retry.
     */
    public void updateStatus(int s) {
        if (adModel != null && adModel.getAdDetail() != null) {
            Context context = AdManager2.getInstance().getContext();
            AdDetail detail = adModel.getAdDetail();
            if (!DownloadCache.isFileSizeMatch(context, downloadUrl, detail.getFileSize())) {
                cancelWithStatus(Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
        }
        DownloadCache.trimCache();
        status = s;
        if (ConfigManager.getInstance().isEnabled()) {
            launchInstall();
        }
        // cancelDownload also resets the retry budget and dismisses the PromptDialog.
        cancelDownload();
    }

    public boolean isNotStarted() {
        return status == Downloads.Impl.STATUS_PENDING;
    }

    /**
     * Requires both a matching file size and a successful status; without a model or AdDetail it
     * is always false.
     */
    public boolean isInstalled(int downloadStatus) {
        boolean fileSizeMatch = false;
        if (adModel != null && adModel.getAdDetail() != null) {
            Context context = AdManager2.getInstance().getContext();
            AdDetail detail = adModel.getAdDetail();
            fileSizeMatch = DownloadCache.isFileSizeMatch(context, downloadUrl, detail.getFileSize());
        }
        return fileSizeMatch && Downloads.Impl.isStatusSuccess(downloadStatus);
    }

    /**
     * Guarded by endReported, so only the first call sends event 0 with the given type.
     */
    public void reportStart(int type) {
        if (endReported) {
            return;
        }
        endReported = true;
        AdReporter.reportEvent(adModel, 0, type, deviceInfo);
    }

    public void reportShow() {
        if (showReported) {
            return;
        }
        showReported = true;
        AdReporter.reportShow(adModel, actionType, reportType, deviceInfo);
    }

    public void reportInstallEvent() {
        if (installReported) {
            return;
        }
        installReported = true;
        AdReporter.reportEvent(adModel, 1, -1, deviceInfo);
    }

    /**
     * Skipped once the file is complete; the resume itself runs on a worker, while the resume
     * report is sent at once from the calling thread.
     */
    public void resumeDownload() {
        if (isInstalled(status)) {
            return;
        }
        ThreadUtils.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReporter.reportResume(adModel, actionType, deviceInfo);
    }

    /**
     * Ignores null and duplicate views, so a view receives each relabel only once.
     */
    public void addView(AdActionView view) {
        if (view == null) {
            return;
        }
        if (views.contains(view)) {
            return;
        }
        views.add(view);
    }

    /**
     * Resetting the counter gives the next failure a fresh budget of four retries.
     */
    public void cancelDownload() {
        retryCounter.set(0);
        ThreadUtils.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                PromptDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Percent is current × 100 / total, so 512 of 2048 gives 25. Returning when total is 0 or less
     * avoids a division by zero; views already showing the one checked label are not relabeled.
     */
    public void onProgress(final long current, final long total) {
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    String text = view.getText().toString();
                    if (!StringDecoder2.decode(new byte[]{}, 147).equals(text)) {
                        view.setInstallText(StringDecoder2.decode(new byte[]{}, 245));
                    }
                }
                if (total <= 0) {
                    return;
                }
                PromptDialog.getInstance().updateProgress(current * 100 / total, appDesc);
            }
        });
    }

    /**
     * Cancels the download, deletes its cache and posts retryTask 15000 ms later on a background
     * thread.
     */
    public void cancelWithStatus(int cancelStatus) {
        status = cancelStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 68));
                }
                PromptDialog.getInstance().dismiss();
            }
        });
        DownloadManager.getInstance().cancel(downloadId);
        DownloadCache.deleteCache(downloadUrl);
        ThreadUtils.postToBackgroundDelayed(retryTask, 15 * 1000L);
    }

    /**
     * Marks the download successful and state 1, opens the system installer, then registers
     * downloadCallback and schedules the timeout that resolves state 1. Any exception is swallowed
     * after the status may already be set.
     */
    public void launchInstall() {
        try {
            status = Downloads.Impl.STATUS_SUCCESS;
            Context context = AdManager2.getInstance().getContext();
            final String cachePath = DownloadCache.getCachePath(context, downloadUrl);
            ThreadUtils.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdActionView view : views) {
                        view.setInstallText(StringDecoder2.decode(new byte[]{}, 72));
                    }
                }
            });
            AdReporter.reportStart(adModel);
            state = 1;
            // From API 24 a content URI built through FileProviderUtils is used (installApk);
            // older versions pass the path directly (openInstallUrl).
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(AdManager2.getInstance().getContext(), cachePath);
            } else {
                openInstallUrl(AdManager2.getInstance().getContext(), cachePath);
            }
            // cancelAll runs before this task's callback is registered with DownloadTaskManager.
            DownloadTaskManager.getInstance().cancelAll();
            DownloadTaskManager.getInstance().register(downloadUrl, downloadCallback);
            scheduleTimeout();
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for retryTask so the download request never runs on the calling thread.
     */
    public void startDownloadAsync() {
        ThreadUtils.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownloadManager();
            }
        });
    }

    /**
     * Silently skipped for an empty message or when AdManager2 has no context yet.
     */
    public void showToast(String message) {
        Context context = AdManager2.getInstance().getContext();
        if (TextUtils.isEmpty(message) || context == null) {
            return;
        }
        Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 145) + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context from AdManager2 is not known to be an
     * Activity.
     */
    private void openInstallUrl(Context context, String downloadPath) {
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 166));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[]{}, 107) + downloadPath),
            StringDecoder.decode(new byte[]{}, 224));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the current status: success launches the installer, pause resumes, downloading
     * pauses, error only relabels, and anything else starts or re-attaches a download.
     */
    public void handleAction(int actionType, int reportType) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!installRequested.get()) {
                installRequested.set(true);
                launchInstall();
                installRequested.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!resumeRequested.get()) {
                resumeRequested.set(true);
                this.actionType = actionType;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            // Action type 9 never pauses a running download.
            if (actionType != 9 && !pauseRequested.get()) {
                pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (AdActionView view : views) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 167));
                    }
                }
            });
        } else {
            // startRequested stays set until updateStatusAndViews clears it, so taps in between
            // are ignored.
            if (!startRequested.get()) {
                startRequested.set(true);
                this.actionType = actionType;
                restartDownload();
                this.reportType = reportType;
            }
        }
    }

    /**
     * No-op once the file is complete; the pause runs on a worker.
     */
    public void pauseDownload() {
        if (isInstalled(status)) {
            return;
        }
        ThreadUtils.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void removeView(AdActionView view) {
        if (view == null) {
            return;
        }
        views.remove(view);
    }

    public void release() {
    }

    /**
     * The authority is the host package name plus a suffix. Flag value 1 is
     * Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read the content URI.
     */
    public void installApk(Context context, String filePath) {
        Uri uri = FileProviderUtils.getUriForFile(context,
            context.getPackageName() + StringDecoder2.decode(new byte[]{}, 38), new File(filePath));
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 96));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(1);
        intent.setDataAndType(uri, StringDecoder2.decode(new byte[]{}, 37));
        context.startActivity(intent);
    }

    /**
     * On a worker, looks for an existing download by title and URL. If one is found it is resumed
     * and marked running; if the id is -1 a new download is started and a toast is shown on the
     * main thread.
     */
    public void restartDownload() {
        ThreadUtils.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadCache.findDownloadId(appTitle, downloadUrl);
                if (downloadId != -1) {
                    resumeDownload();
                    updateStatusAndViews(Downloads.Impl.STATUS_RUNNING);
                } else {
                    startDownloadManager();
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showToast(appUrl);
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the three handleAction guards so the next tap takes effect. The status is stored
     * before posting, so the main-thread check for pause reads the new value.
     */
    public void updateStatusAndViews(final int newStatus) {
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        status = newStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (newStatus == Downloads.Impl.STATUS_RUNNING) {
                    for (AdActionView view : views) {
                        view.setInstallText(StringDecoder2.decode(new byte[]{}, 84));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (AdActionView view : views) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 27));
                    }
                }
            }
        });
    }

    /**
     * Stores the status, relabels every view and sends a status report.
     */
    public void setStatusAndRefresh(int newStatus) {
        status = newStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    view.setInstallText(StringDecoder2.decode(new byte[]{}, 116));
                }
            }
        });
        AdReporter.reportStatus(adModel, deviceInfo);
    }

    /**
     * Used when retries run out; the text is appended after the message, the reverse of showToast.
     */
    public void showMessage(String message) {
        Context context = AdManager2.getInstance().getContext();
        if (TextUtils.isEmpty(message) || context == null) {
            return;
        }
        Toast.makeText(context, message + StringDecoder2.decode(new byte[]{}, 80), Toast.LENGTH_SHORT).show();
    }
}
