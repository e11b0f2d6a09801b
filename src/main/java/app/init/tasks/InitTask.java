/*
 * Base type each reflectively loaded task extends; isEnabled filters registration.
 */
package app.init.tasks;

import android.content.Context;

public abstract class InitTask {


    public abstract boolean isEnabled(Context context);
}
