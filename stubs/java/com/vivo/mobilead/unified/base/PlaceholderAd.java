// Part of the vivo ad SDK stand-in: what every placeholder ad shares. The position id decides the outcome: an empty id
// (the hidden ids are empty at run time) fails to load, any other id loads a plain placeholder: a grey view with a
// close button, shown over the activity's content.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PlaceholderAd {
    public static final int NO_POSITION = 402114;
    public static final int NOT_READY = 402130;

    protected final AdParams params;
    protected boolean ready;
    protected View shownView;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected PlaceholderAd(AdParams params) {
        this.params = params;
    }

    // Loads after a main-thread hop, as the SDK answers asynchronously.
    protected void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String id = params == null ? null : params.getPositionId();
                if (id == null || id.length() == 0) {
                    onLoadFailed(new VivoAdError(NO_POSITION, "no position id"));
                } else {
                    ready = true;
                    onLoaded();
                }
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(VivoAdError error);

    protected void onClicked() {
    }

    protected void onClosed() {
    }

    // A grey placeholder with a close button; the click and close are the user's.
    protected FrameLayout placeholder(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.GRAY);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked();
            }
        });
        TextView close = new TextView(context);
        close.setText("X");
        close.setContentDescription("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeShown();
                onClosed();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    protected boolean showOver(Activity activity, FrameLayout.LayoutParams layoutParams) {
        if (!ready || activity == null || activity.isFinishing()) {
            return false;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        ready = false;
        shownView = placeholder(activity);
        content.addView(shownView, layoutParams);
        return true;
    }

    protected void removeShown() {
        if (shownView != null && shownView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
    }
}
