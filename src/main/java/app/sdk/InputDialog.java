/*
 * Shows a dialog with a text field and two image buttons: the submit button passes non-empty text
 * to a registered SubmitListener, and the close button dismisses the dialog. onCreate builds the
 * views through initViews, then sizes the window to a share of the screen width and lets an
 * outside touch cancel the dialog. Both buttons share the single onClick handler, which fades the
 * tapped view in before it acts.
 */
package app.sdk;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;

import com.ex.wtdr.vivo.R;

public class InputDialog extends Dialog implements View.OnClickListener {


  // 声明控件变量
  public ImageView okButton;
  public ImageView closeButton;
  public EditText inputField;

  public LayoutInflater inflater;
  // 添加接口类型的属性
  public SubmitListener submitListener;

  // 提交事件监听器接口
  public interface SubmitListener {
    void onSubmit(String policyId);
  }

  public InputDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  //   执行点击事件
  @Override
  public void onClick(View v) {
    // Every tap on either button replays a 300 ms fade of the tapped view from transparent to
    // opaque, before the id check runs.
    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0F, 1F);
    animator.setDuration(300L);
    animator.start();
    if (v.getId() == R.id.ujn) {
      String strPolicyId = inputField.getText().toString();
      // Empty text shows a short toast and returns, so the listener never receives an empty
      // string.
      if (TextUtils.isEmpty(strPolicyId)) {
        Toast.makeText(getContext(), StringDecoder2.decode(new byte[]{}, 147), Toast.LENGTH_SHORT).show();
        return;
      }
      // 触发提交事件
      if (submitListener != null) {
        submitListener.onSubmit(strPolicyId);
      }

    } else if (v.getId() == R.id.hl1) {
      dismiss();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    // 默认宽度是屏幕宽度的 90%
    setWidthRatio(0.90F);
    setCanceledOnTouchOutside(true);
  }

  // 设置对话框宽度
  public void setWidthRatio(float ratio) {
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    double screenWidth = metrics.widthPixels;
    // For example, a 1080-pixel-wide screen with ratio 0.90 gives 972 pixels; the int cast drops
    // any fraction.
    params.width = (int) (screenWidth * ratio);
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
  }

  public void initViews() {

    Context mContext = getContext();
    mContext.getPackageName();
    // The inflater is fetched by a service name that StringDecoder produces, and it is kept in the
    // public field.
    inflater = (LayoutInflater) mContext.getSystemService(StringDecoder.decode(new byte[]{}, 98));

    // With a null parent, the root element's layout parameters are not applied, so the window
    // width set in setWidthRatio decides the dialog's size.
    ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.f3w, null);

    // 初始化按钮
    closeButton = contentView.findViewById(R.id.hl1);
    // 初始化input
    inputField = contentView.findViewById(R.id.b9m);
    // 初始化submit
    okButton = (ImageView) contentView.findViewById(R.id.ujn);

    // 设置点击事件
    okButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);

    setContentView(contentView);

    // 设置窗口背景为透明
    // 移除白色边框，使用透明背景让自定义背景显示
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  }

  // 添加设置监听器的方法
  public void setSubmitListener(SubmitListener listener) {
    this.submitListener = listener;
  }

}
