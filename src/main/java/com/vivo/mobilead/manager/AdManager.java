package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.res.Configuration;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The ad SDK's context and device kind, and the ad details of a fetch.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    // 1 phone, 2 tablet (a large or extra-large screen)
    public int getDeviceType() {
        Context context = getContext();
        if (context == null) {
            return 1;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public AdModel parseAdModel(JSONObject json) {
        return json == null ? null : new AdModel(json);
    }
}
