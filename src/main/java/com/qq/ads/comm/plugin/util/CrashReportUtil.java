/*
 * Saves the stack trace of an uncaught exception to a file under the app cache directory, and
 * reports a saved trace as an event the next time the handler is installed. scheduleCrashReport
 * reads an integer switch from the settings manager. If the switch is nonzero, it installs the
 * handler on a pool thread after a 3 second delay. Installing wraps the previous default handler,
 * then reads, deletes and reports any trace file left by an earlier crash.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class CrashReportUtil {

  public static void initCrashHandler() {
    installUncaughtHandler();
  }

  public static void saveCrash(Throwable throwableParam) {
    writeCrashLog(throwableParam);
  }

  /**
   * Builds the crash file path inside a cache subdirectory and creates the directory when needed.
   * It returns null when the directory cannot be created, so both writing and reporting are
   * skipped.
   */
  private static File getCrashFile() {
    File dir = new File(GDTADManager.getInstance().getAppContext()
      .getCacheDir(), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 250));
    if (!dir.exists() && !dir.mkdirs()) {
      return null;
    }
    return new File(dir, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 138));
  }

  private static void writeCrashLog(Throwable throwableParam) {
    File crashFile = getCrashFile();
    if (crashFile != null) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      // The trace is rendered into an in-memory string rather than a stream, so it can be checked
      // before anything is written.
      throwableParam.printStackTrace(pw);
      String crashInfo = sw.toString();
      if (!TextUtils.isEmpty(crashInfo)) {
        // Only traces containing one marker substring are stored, so other crashes leave no file.
        if (crashInfo.contains(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 251))) {
          FileCache.writeString(crashFile, crashInfo);
        }
      }
    }
  }

  public static void scheduleCrashReport() {
    // The switch defaults to 0, so a missing setting means the handler is never installed.
    int zBOpen = GDTADManager.getInstance().getSM()
      .getInteger(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 95), 0);
    if (zBOpen == 0) {
      return;
    }
    ThreadPools.cachedPool.submit(new Runnable() {
      @Override
      public void run() {
        // The sleep blocks a pool thread for 3000 ms, not the caller, and installation happens
        // after it.
        SystemClock.sleep(3000L);
        initCrashHandler();
      }
    });
  }

  private static void installUncaughtHandler() {
    // The previous handler is captured before replacement so that the crash still reaches it after
    // the trace is saved.
    final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

      @Override
      public void uncaughtException(Thread thread, Throwable ex) {
        // 保存crash信息
        saveCrash(ex);

        // 把异常的处理，还给系统
        if (previousHandler != null) {
          previousHandler.uncaughtException(thread, ex);
        } else {
          // With no earlier handler to delegate to, the process is killed and the VM exited
          // directly.
          android.os.Process.killProcess(android.os.Process.myPid());
          System.exit(1);
        }
      }
    });
    // The report runs after installation, so a trace saved by a crash in an earlier run is sent
    // once this run installs the handler.
    reportSavedCrash();
  }

  private static void reportSavedCrash() {
    File crashFile = getCrashFile();
    if (crashFile != null && crashFile.exists()) {
      String crashInfo = FileCache.readString(crashFile);
      // The file is deleted before reporting, so a saved trace is reported at most once, even if
      // the report then fails.
      crashFile.delete();
      if (!TextUtils.isEmpty(crashInfo)) {
        Logger.log(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 33) + crashInfo);
        ReportParams params = new ReportParams();
        params.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 169), crashInfo);
        EventReporter.report(9120017, new AdReportContext(), 0, params);
      }
    }
  }
}
