package app.init.core.base.service.api;

import android.app.Application;
import android.content.Context;

import app.init.core.base.service.callback.AdSlot;

/**
 * The start-up init service: the Application's hooks and the start of the init tasks.
 */
public interface TextCache {
    void init(Context context);

    void attachApplication(Application application);

    void startInit(AdSlot slot);
}
