package com.vivo.unionsdk.impl;

import android.text.TextUtils;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.util.Calendar;

// Turns the server's real-name record into the game's answer: verified when it holds a name and an ID
// card number, with the age read from the number's birth date (-1 when it holds none).
public class RealNameInfoCallbackWrapper implements DataLoadCallback {
    public final SdkImpl owner;
    public final VivoRealNameInfoCallback callback;

    public RealNameInfoCallbackWrapper(SdkImpl owner, VivoRealNameInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        if (callback != null) {
            callback.onGetRealNameInfoFailed();
        }
    }

    @Override
    public void onDataLoadSucceeded(ParseResult result) {
        if (callback == null) {
            return;
        }
        if (!(result instanceof RealNameInfo)) {
            callback.onGetRealNameInfoFailed();
            return;
        }
        RealNameInfo info = (RealNameInfo) result;
        boolean verified = !TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(info.getIdCard());
        callback.onGetRealNameInfoSucc(verified, verified ? ageOf(info.getIdCard()) : -1);
    }

    // An 18-digit ID card number holds the birth date as yyyyMMdd from its seventh digit.
    private static int ageOf(String idCard) {
        if (idCard.length() != 18) {
            return -1;
        }
        try {
            int year = Integer.parseInt(idCard.substring(6, 10));
            int month = Integer.parseInt(idCard.substring(10, 12));
            int day = Integer.parseInt(idCard.substring(12, 14));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return age;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
