/*
 * Passes boolean toggle changes from callers of notifyToggle to the one listener stored on a
 * shared instance that is created on first use. Calling setListener again replaces the earlier
 * listener.
 */
package app.sdk;

import app.common.util.text.codec.StringDecoder;

public class ToggleController {

  public static ToggleController instance;
  public ToggleListener listener;
  // 单例模式
  public ToggleController() {
    StringDecoder.decode(new byte[]{}, 250);
    listener = null;
  }

  public static ToggleController getInstance() {
    if (instance == null) {
      instance = new ToggleController();
    }
    return instance;
  }

  // 通知切换
  public void notifyToggle(boolean newState) {
    // setListener must be called first, because the listener starts as null.
    listener.onToggle(newState);
  }

  // 设置监听器
  public void setListener(ToggleListener listener) {
    this.listener = listener;
  }

  // 切换监听器接口
  public interface ToggleListener {
    void onToggle(boolean newState);
  }
}
