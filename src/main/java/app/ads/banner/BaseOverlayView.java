/*
 * A FrameLayout base for an overlay that shows ad content tied to an AdRequest, which it takes
 * from an ActivityHolder. Construction keeps the holder and, when it carries a request, stores
 * that request as host and asks the subclass to build its views. show stops if there is no host or
 * the view already has a parent, and otherwise passes control to the subclass through
 * loadSnapshot. teardown releases the animator, child views and snapshot; with flag 1 it also
 * notifies the close listener, finishes the request and drops its references.
 */
package app.ads.banner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.request.AdRequest;
import app.ads.core.request.AdData;
import app.image.loader.ActivityHolder;
import app.ads.core.display.AppContextHolder;
import app.pelrevo.LogHelper;
import ads.sdk.base.util.view.ViewHelper;
import app.util.text.codec.decoder.StringDecoder;
import app.util.text.codec.decoder.StringDecoder2;

public abstract class BaseOverlayView extends FrameLayout implements AppContextHolder {
    public Bitmap snapshot;
    public boolean dismissed;
    public Animator animator;
    public OnCloseListener closeListener;
    /**
     * Cleared on every teardown, along with the layout's own children.
     */
    public List<View> childViews = new ArrayList<>();
    public AdRequest host;
    public ActivityHolder pendingParams;
    public List<ActivityHolder> paramList;
    public List<AdRequest> requests;
    public AppContextHolder.Callback callback;

    public BaseOverlayView(Context context, ActivityHolder params) {
        this(context, null, params);
    }

    public BaseOverlayView(Context context, AttributeSet attrs, ActivityHolder params) {
        this(context, attrs, 0, params);
    }

    public BaseOverlayView(Context context, AttributeSet attrs, int defStyleAttr,
                           ActivityHolder params) {
        super(context, attrs, defStyleAttr);
        this.pendingParams = params;
        // rebuildViews runs during the subclass's super call, before the subclass's field
        // initializers, so any subclass field it reads still holds its default value.
        if (params != null && params.getRequest() != null) {
            this.pendingParams = params;
            this.host = params.getRequest();
            rebuildViews();
        }
    }

    public abstract boolean isReady();

    public abstract void rebuildViews();

    public abstract String getTitle();

    public abstract void bindParams(AdData params);

    public abstract void addChildView(View child);

    public abstract void onEvent(AppContextHolder payload);

    @Override
    public void onClick() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public abstract void showWithTag(AdData params, String tag);

    public abstract void loadSnapshot(AdData params);

    public abstract void onSnapshot(Bitmap bitmap);

    @Override
    public void show(AdData params) {
        if (host == null) {
            LogHelper.log(StringDecoder.decode(new byte[]{}, 0x53), StringDecoder2.decode(new byte[]{}, 0xA2));
            return;
        }
        ViewParent parent = getParent();
        // A non-null parent means the view is already attached, so a second show reports through
        // host and returns instead of loading again.
        if (parent != null) {
            LogHelper.log(StringDecoder.decode(new byte[]{}, 0x19), StringDecoder.decode(new byte[]{}, 0x18) + this);
            host.report(StringDecoder.decode(new byte[]{}, 0xCA),
                StringDecoder2.decode(new byte[]{}, 0xB8), "", "");
            return;
        }
        loadSnapshot(params);
    }

    @Override
    public void dismiss() {
        // Flag 1 selects the full teardown, including the listener, request and reference steps.
        teardown(1);
    }

    // A flag of 1 also notifies the listener, finishes the request and drops all references.
    public void teardown(int flag) {
        // Each step has its own try block, so a failure in one step still lets the later cleanup
        // run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 0x04),
                StringDecoder2.decode(new byte[]{}, 0xF8), e);
        }
        
        try {
            removeAllViews();
            ViewHelper.destroyView(this);
            childViews.clear();
        } catch (Exception e) {
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 0x9B),
                StringDecoder.decode(new byte[]{}, 0x04), e);
        }
        
        // Only the field is cleared; the bitmap itself is not recycled here.
        if (snapshot != null && !snapshot.isRecycled()) {
            snapshot = null;
        }
        
        // Any other flag, for example 0, stops after the views and snapshot are released, and
        // leaves the listener, host and pendingParams set.
        if (flag != 1) {
            return;
        }
        
        try {
            if (closeListener != null) {
                closeListener.onClose();
            }
            if (host != null) {
                // When the state is -1, an event is recorded for each of the three positions with
                // the session id; any other state only clears the request's params. release runs
                // in both cases.
                if (host.getState() != -1) {
                    host.clearParams();
                } else {
                    AdRequest.recordEvent(host.getParam(StringDecoder.decode(new byte[]{}, 0x39)),
                        AdRequest.Position.POSITION_BOTTOM, host.getSessionId());
                    AdRequest.recordEvent(host.getParam(StringDecoder2.decode(new byte[]{}, 0xF8)),
                        AdRequest.Position.POSITION_TOP, host.getSessionId());
                    AdRequest.recordEvent(host.getParam(StringDecoder.decode(new byte[]{}, 0xFF)),
                        AdRequest.Position.POSITION_CENTER, host.getSessionId());
                }
                host.release();
            }
        } catch (Exception e) {
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 0xAD),
                StringDecoder2.decode(new byte[]{}, 0x77), e);
        }
        
        try {
            // Because these references are cleared, a repeated teardown(1) finds them null and
            // skips the listener and request steps.
            if (pendingParams != null) {
                pendingParams.dispose();
                pendingParams = null;
            }
            closeListener = null;
            callback = null;
            host = null;
        } catch (Exception e) {
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 0x58),
                StringDecoder2.decode(new byte[]{}, 0x89), e);
        }
    }

    @Override
    public void setCloseListener(OnCloseListener listener) {
        // Replaces any earlier listener; teardown(1) calls it and then clears it.
        this.closeListener = listener;
    }
}
