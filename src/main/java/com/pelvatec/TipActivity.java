/*
 * Shows a short tip message as a small window pinned to the top of the screen, closed by its close
 * button or by any touch outside it. onCreate reads the orientation style from PromoView, sets
 * window flags and position before calling super.onCreate and inflating the layout, then fills the
 * text from the launching Intent. In landscape the text gets a compact layout. When shown it
 * stores a true flag in CacheStore. getStatusBarHeight supplies the top offset used outside
 * landscape.
 */
package com.pelvatec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import core.common.base.util.text.AltStringDecoder;
import core.common.base.util.text.StringDecoder;
import core.runtime.support.util.display.DensityUtil;
import core.runtime.support.util.tools.CacheStore;
import core.runtime.support.util.tools.Logger;
import app.ui.promo.PromoView;

public class TipActivity extends Activity {
    /**
     * Text taken from the launching Intent extra; it may be null, in which case the message view
     * shows no text.
     */
    public String message;
    public TextView messageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int style = PromoView.getInstance().getStyle();
        // On API 26 and 27, when the target SDK is 28 or higher, no orientation is requested and
        // only a warning is logged. In every other case the style value goes straight to
        // setRequestedOrientation, so it must be an ActivityInfo orientation constant.
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O&& Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.warn(AltStringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 151));
        } else {
            setRequestedOrientation(style);
        }

        // 窗口外的触摸交给下层处理，并接收 ACTION_OUTSIDE 事件
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // FLAG_WATCH_OUTSIDE_TOUCH is what lets onTouchEvent receive ACTION_OUTSIDE and close the
        // tip.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        //自定义Activity布局
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Clearing the decor padding keeps the content flush with the window edges.
        decorView.setPadding(0,0,0,0);
        WindowManager.LayoutParams windowManager = window.getAttributes();
        windowManager.gravity = Gravity.TOP;
        windowManager.horizontalMargin = 0;

        int statusBarHeight = 0;
        if (style == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.verticalMargin = 0f;
        } else {
            // Outside landscape the window is shifted below the status bar; for example, a 72 px
            // status bar gives y = 72.
            statusBarHeight = getStatusBarHeight();
        }

        windowManager.y = statusBarHeight;

        // The attributes are applied before super.onCreate and setContentView, so the first layout
        // already uses the top gravity and offset.
        window.setAttributes(windowManager);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcg);
        findViewById(R.id.ftn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent=getIntent();
        message= intent.getStringExtra(StringDecoder.decode(new byte[]{}, 146));
        messageView=findViewById(R.id.e2w);
        if(style==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            Logger.debug(AltStringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 49));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            messageView.setGravity(Gravity.LEFT);
            // These fresh params carry no RelativeLayout rules, so any positioning the XML gave
            // this view is replaced by full width with 10 dp side margins and a 2 dp top margin.
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin=DensityUtil.dp2px(this, 10f);
            layoutParams.rightMargin=DensityUtil.dp2px(this,10f);
            layoutParams.topMargin=DensityUtil.dp2px(this,2f);
            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);
        // The flag is set to true each time the tip is created, including on recreation.
        CacheStore.putBoolean(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 106), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap outside the window closes the tip and consumes the event.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Looks up a dimension resource by name. It returns 0 when the identifier is not found, and 30
     * dp in pixels if the lookup throws.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            int resourceId = getResources().getIdentifier(AltStringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 10), AltStringDecoder.decode(new byte[]{}, 156));
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            statusBarHeight = DensityUtil.dp2px(this, 30f);
        }
        return statusBarHeight;
    }
}
