/*
 * Pins an Activity to the orientation it currently shows and later puts back what it had
 * requested. forceOrientation acts only when the requested orientation follows the sensor or user.
 * It turns the configuration orientation and display rotation into a fixed landscape or portrait
 * value and saves the old request in a weak map. restoreOrientation reapplies every saved request
 * and empties the map. lockOrientation and unlockOrientation wrap the two, logging
 * IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class OrientationLocker {
    /**
     * Keys are held weakly, so an activity that is garbage collected drops out without being
     * restored. Values are the orientation requested before locking.
     */
    private Map<Activity, Integer> activityOrientations =
            new WeakHashMap<Activity, Integer>(1);

    /**
     * Requested orientations eligible for locking. A fixed one such as PORTRAIT is left alone and
     * not remembered.
     */
    private static final Set<Integer> supportedOrientations;

    static {
        final Set<Integer> orientations;
        // SCREEN_ORIENTATION_FULL_USER was added in API 18, so it joins the set only from
        // JELLY_BEAN_MR2 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            orientations = new HashSet<Integer>(Arrays.asList(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                    ActivityInfo.SCREEN_ORIENTATION_USER,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                    ));
        } else {
            orientations = new HashSet<Integer>(Arrays.asList(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                    ActivityInfo.SCREEN_ORIENTATION_USER,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    ));
        }
        supportedOrientations = Collections.unmodifiableSet(orientations);
    }

    private boolean isSdkAboveEight() {
        // True from API 9, the level that added the REVERSE_LANDSCAPE and REVERSE_PORTRAIT
        // constants used below.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    public void lockOrientation(Activity activity) {
        try {
            forceOrientation(activity);
        } catch (IllegalStateException e) {
            Logger.logException(StringDecoder3.INSTANCE(new byte[] {}, 119), e);
        }
    }

    public void unlockOrientation() {
        try {
            restoreOrientation();
        } catch (IllegalStateException e) {
            Logger.logException(StringDecoder3.INSTANCE(new byte[] {}, 238), e);
        }
    }

    /**
     * Pins the activity to its current orientation and remembers the requested one.
     */
    public void forceOrientation(Activity activity) {
        final int originalOrientation = activity.getRequestedOrientation();
        // A second call on an already locked activity finds a fixed orientation outside the set
        // and does nothing, so the first saved value is kept.
        if (supportedOrientations.contains(originalOrientation)) {
            int orientationAtCreation = activity.getResources().getConfiguration().orientation;
            int currentOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Logger.log(StringDecoder3.INSTANCE(new byte[] {}, 54)
                    + (orientationAtCreation == Configuration.ORIENTATION_LANDSCAPE ?
                    StringDecoder.timer(new byte[] {}, 145)
                    : StringDecoder3.INSTANCE(
                    new byte[] {},
                    225))
                    + StringDecoder.timer(new byte[] {}, 171)
                    + currentOrientation, new Object[0]);
            // Example: a landscape configuration locks to REVERSE_LANDSCAPE with ROTATION_270 and
            // to LANDSCAPE with ROTATION_90. Any non-landscape configuration takes the portrait
            // branch, where ROTATION_90 or ROTATION_180 give REVERSE_PORTRAIT.
            if (orientationAtCreation == Configuration.ORIENTATION_LANDSCAPE) {
                //REVERSE LANDSCAPE
                if (isSdkAboveEight() && (currentOrientation == Surface.ROTATION_180 ||
                        currentOrientation == Surface.ROTATION_270)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    //LANDSCAPE
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                //REVERSE PORTRAIT
                if (isSdkAboveEight() && (currentOrientation == Surface.ROTATION_180 ||
                        currentOrientation == Surface.ROTATION_90)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    //PORTRAIT
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            activityOrientations.put(activity, originalOrientation);
        }
    }

    public void restoreOrientation() {
        if (activityOrientations == null) {
            Logger.logMessage(StringDecoder3.INSTANCE(
                    new byte[] {},
                3));
            return;
        }
        // More than one saved activity is only logged; all of them are still restored below.
        if (activityOrientations.size() > 1) {
            Logger.logMessage(StringDecoder3.INSTANCE(new byte[] {},
                    255));
        }
        // Every saved request is reapplied and the map is then cleared, so a second call with no
        // new lock does nothing.
        for (Activity activity : activityOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(activityOrientations.get(activity));
            }
        }
        activityOrientations.clear();
    }
}
