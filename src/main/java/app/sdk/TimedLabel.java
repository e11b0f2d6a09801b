/*
 * Holds a text label together with a time value in milliseconds, which callers read and write
 * through plain getters and setters.
 */
package app.sdk;

public class TimedLabel {


  // 标签
  public String label;
  // 时间
  public long timeMillis;

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public long getTimeMillis() {
    return timeMillis;
  }

  public void setTimeMillis(long timeMillis) {
    this.timeMillis = timeMillis;
  }

}
