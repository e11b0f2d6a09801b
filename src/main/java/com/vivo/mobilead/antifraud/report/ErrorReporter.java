/*
 * Builds a JSON error report for a throwable and returns it as a string, through a single shared
 * ErrorReporter instance. buildErrorJson fills a ReportInfo with fixed labels, OS version, device
 * model, the appId and posId from the captured option, and three IDs from IdStore, then adds the
 * stack text from exceptionError. The report goes into the JSON twice: once as a plain object and
 * once serialized and passed through ByteEncoder.encode.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.device.IdStore;
import com.vivo.mobilead.antifraud.device.ReportInfo;
import com.vivo.mobilead.antifraud.io.ByteEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public final class ErrorReporter {

  public static ErrorReporter getInstance() {
    return ErrorReporter.Holder.getInstance();
  }

  /**
   * Sets the same base fields as buildErrorJson but leaves the stack unset.
   */
  private ReportInfo getReportInfo() {
    ReportInfo reportInfo = new ReportInfo();
    reportInfo.setAction(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[] {}, 203));
    reportInfo.setModule(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[] {}, 49));
    reportInfo.setCategory(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[] {}, 223));
    reportInfo.setOsVersion(Build.VERSION.RELEASE);
    reportInfo.setModel(Build.MODEL);
    // The option is captured in the constructor; when it is null, appId and posId stay unset.
    VivoAntiFraud.VivoOption vivoOption = this.option;
    if (vivoOption != null) {
      reportInfo.setAppId(vivoOption.getAppId());
      reportInfo.setPosId(this.option.getPosId());
    }
    reportInfo.setDeviceId(IdStore.getInstance().getPackageValue());
    reportInfo.setFileId(IdStore.getInstance().getFileValue());
    reportInfo.setAnyId(IdStore.getInstance().getAnyValue());
    return reportInfo;
  }

  // Prints the throwable and each of its causes, capped at 4096 characters.
  private static String exceptionError(Throwable throwable) {
    // A null throwable gives an empty stack field rather than an error.
    if (throwable == null) {
      return "";
    }
    try {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      // Walks the cause chain until getCause returns null, printing each link into the same
      // writer.
      do {
        throwable.printStackTrace(printWriter);
        throwable = throwable.getCause();
      } while (throwable != null);
      printWriter.close();
      String trace = stringWriter.toString();
      // For example, a 5000-character trace keeps only its first 4096 characters.
      if (trace.length() > 4096) {
        trace = trace.substring(0, 4096);
      }
      return trace;
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * On any throwable this returns that throwable's toString instead of JSON, so callers cannot
   * assume the result parses.
   */
  public final String buildErrorJson(Throwable throwable) {
    try {
      ReportInfo reportInfo = new ReportInfo();
      reportInfo.setAction(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[] {}, 27));
      reportInfo.setModule(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[] {}, 50));
      reportInfo.setCategory(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[] {}, 30));
      reportInfo.setOsVersion(Build.VERSION.RELEASE);
      reportInfo.setModel(Build.MODEL);
      VivoAntiFraud.VivoOption vivoOption = this.option;
      if (vivoOption != null) {
        reportInfo.setAppId(vivoOption.getAppId());
        reportInfo.setPosId(this.option.getPosId());
      }
      reportInfo.setDeviceId(IdStore.getInstance().getPackageValue());
      reportInfo.setFileId(IdStore.getInstance().getFileValue());
      reportInfo.setAnyId(IdStore.getInstance().getAnyValue());
      reportInfo.setStack(exceptionError(throwable));
      // getBytes uses the platform default charset before encoding.
      String encoded = ByteEncoder.encode(ByteEncoder.serialize(reportInfo).toString().getBytes());
      JSONObject json = new JSONObject();
      json.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[] {}, 38), reportInfo.toJsonObject());
      json.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[] {}, 139), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[] {}, 113));
      // The posId key is added only when an option was captured.
      if (this.option != null) {
        json.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[] {}, 235), this.option.getPosId());
      }
      json.put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[] {}, 107), 1);
      json.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[] {}, 48), encoded);
      json.put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[] {}, 245), "");
      json.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[] {}, 36), "");
      return json.toString();
    } catch (Throwable e) {
      return e.toString();
    }
  }

  /**
   * The option is read once, so later reassignment of VivoAntiFraud.option is not seen by this
   * instance.
   */
  private ErrorReporter() {
    this.option = VivoAntiFraud.option;
  }
  
  private VivoAntiFraud.VivoOption option;

  public static final class Holder {

    private Holder() {}

    public static ErrorReporter getInstance() {
      return Holder.INSTANCE;
    }
    
    /**
     * Created when Holder is first initialized, on the first getInstance call; class
     * initialization runs once.
     */
    private static final ErrorReporter INSTANCE = new ErrorReporter();
  }
}
