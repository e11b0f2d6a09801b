/*
 * Forwards each lifecycle callback of the AdManager interface to the shared EmuiRomHelper
 * instance, with the same arguments in the same order. No state is held here, because all of it
 * lives in the helper singleton. The order in which the host calls these methods is therefore the
 * order the helper sees them.
 */
package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.pay.core.impl.sdk.config.AdManager;

@ServiceImpl
public class AdSlot implements AdManager {

    @Override
    public void init(Context context) {
        EmuiRomHelper.getInstance().init(context);
    }

    @Override
    public void attachBaseContext(Application application, Context attachBaseContext){
        EmuiRomHelper.getInstance().applicationAttachBaseContext(application,attachBaseContext);
    }

    @Override
    public void onApplicationCreate(Application application){
        EmuiRomHelper.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity){
        EmuiRomHelper.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity){
        EmuiRomHelper.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity){
        EmuiRomHelper.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent intent){
        EmuiRomHelper.getInstance().activityOnActivityResult(activity,requestCode,resultCode,intent);
    }

    @Override
    public void onNewIntent(Intent intent){
        EmuiRomHelper.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void warmUp() {
        // Calls getInstance only for its side effect, so the singleton exists before the first
        // lifecycle callback; the returned instance is discarded.
        EmuiRomHelper.getInstance();
    }
}
