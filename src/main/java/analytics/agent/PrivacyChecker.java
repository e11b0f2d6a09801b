/*
 * Abstract hook reporting whether the user accepted the privacy terms for an application.
 */
package analytics.agent;

import android.app.Application;

public abstract class PrivacyChecker {

    public abstract boolean isPrivacyAccepted(Application application);
}
