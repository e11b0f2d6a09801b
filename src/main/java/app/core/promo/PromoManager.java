/*
 * Keeps at most one promo dialog, built on the activity the app holder reports in front.
 * showDialog does nothing for a missing, finishing or destroyed activity or while a dialog is
 * showing; otherwise it shows a new dialog and stretches it. updateLayoutParams makes the window
 * fill the screen and hides the system UI, and does nothing unless the dialog is showing.
 */
package app.core.promo;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ex.wtdr.vivo.R;

import app.promo.dialog.PromoDialog;
import app.sdk.common.context.holder.AppContextHolder;
import app.ui.promo.PromoView;

/**
 * Shows the promo dialog over the current activity, full screen.
 */
public class PromoManager {
    private static final PromoManager INSTANCE = new PromoManager();

    /**
     * Replaced on each new show; a dismissed dialog stays referenced until the next one.
     */
    public PromoDialog dialog;

    public static PromoManager getInstance() {
        return INSTANCE;
    }

    public void showDialog() {
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new PromoDialog(activity, R.style.h2z);
        // Shown before its window is stretched, since updateLayoutParams returns early for a
        // dialog that is not showing.
        dialog.show();
        updateLayoutParams();
    }

    // shows the dialog when asked and not shown yet; otherwise closes a shown one
    public void checkAndShow(boolean show) {
        if (show) {
            showDialog();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void updateLayoutParams() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity != null) {
            PromoView.getInstance().hideSystemUi(activity);
        }
    }
}
