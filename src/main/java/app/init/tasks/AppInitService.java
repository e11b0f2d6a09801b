/*
 * Implements the TextCache service by delegating to InitManager: init starts initialization with
 * no listener, while startInit first installs a listener that relays completion to the AdSlot,
 * then starts initialization or replays its stage.
 */
package app.init.tasks;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.init.core.base.service.api.TextCache;
import app.init.core.base.service.callback.AdSlot;

@ServiceImpl
public class AppInitService implements TextCache {

    @Override
    public void init(Context context) {
        InitManager.getManager().init();
    }

    @Override
    public void attachApplication(Application application) {
    }

    @Override
    public void startInit(final AdSlot slot) {
        InitManager.getManager().setFinishListener(new InitManager.FinishListener() {
            @Override
            public void onFinish() {
                // A null slot is allowed; completion is then ignored.
                if (slot != null) {
                    slot.onFinish();
                }
            }
        });
        InitManager.getManager().init();
    }
}
