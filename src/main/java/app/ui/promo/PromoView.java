package app.ui.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Screen facts the promo and notice screens share: the game's orientation and the full-screen mode.
 */
public class PromoView {
    private static final PromoView INSTANCE = new PromoView();

    public boolean verbose;

    public static PromoView getInstance() {
        return INSTANCE;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    // the orientation the game runs in, as an ActivityInfo screen orientation
    public int getStyle() {
        int orientation = AppContextHolder.getInstance().getContext().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    // the game's launcher activity, by its name within the package, as Activity.getLocalClassName gives it
    public String sendOnClick() {
        Context context = AppContextHolder.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return "";
        }
        String name = launch.getComponent().getClassName();
        String prefix = context.getPackageName() + ".";
        return name.startsWith(prefix) ? name.substring(prefix.length()) : name;
    }

    public void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
