package app.sdk.base.base.util;

import app.pelrevo.PrefsHelper;

// The app holder as the vivo SDK's start reads it: the app itself comes from the one holder,
// app.sdk.common.context.holder.AppContextHolder; this adds whether the player agreed to the privacy
// guide, kept in the app's preferences (false until agreed).
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public boolean isPrivacyAgreed() {
        PrefsHelper.init(app.sdk.common.context.holder.AppContextHolder.getInstance().getContext());
        return PrefsHelper.getBoolean(AppContextHolder.class.getName(), "privacyAgreed", false);
    }
}
