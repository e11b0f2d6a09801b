/*
 * Drives an Activity's requested orientation from the device sensor and lets a caller force
 * portrait or landscape with toggleOrientation. The constructor builds an OrientationEventListener
 * that stays idle until setEnabled(true). Each reading is mapped to portrait, landscape or reverse
 * landscape, and the listener switches the Activity and tells the optional OrientationCallback.
 * orientationState holds the applied mode (0 portrait, 1 landscape, 2 reverse landscape) and is
 * shared by the listener and toggleOrientation; release disables the listener and drops the
 * Activity.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class OrientationLocker2
{
	private int orientationState;
	private boolean locked;
	private boolean awaitingRelease;
	private boolean wasLocked;
	private int lastState;
	private OrientationEventListener orientationListener;
	private boolean enabled;
	/**
	 * Weak so this object does not keep the Activity alive; null after release.
	 */
	private WeakReference<Activity> activityRef;
	
	public OrientationLocker2(Activity activity)
	{
		activityRef = new WeakReference<Activity>(activity);
		startListening(activity.getApplicationContext());
	}
	
	private void startListening(final Context context)
	{
		if(orientationListener == null)
		{
			orientationListener = new OrientationEventListener(context)
			{
				
				@Override
				public void onOrientationChanged(int orientation)
				{
					// Readings only act when this system setting is 1; a missing setting counts as
					// 0.
					boolean settingEnabled = (Settings.System.getInt(
							context.getContentResolver(),
							StringDecoder2.decode(new byte[] {}, 112),
							0) == 1);
					if(settingEnabled)
					{
						// OrientationEventListener reports -1 when the device lies flat, so
						// orientation >= 0 skips that; readings in the gaps, such as 31 to 60,
						// leave the state unchanged.
						if(orientation >= 0 && orientation <= 30 || orientation >= 330)
						{
							// After a toggle, locked blocks automatic changes until the sensor
							// agrees. Toggling from portrait sets state 1 with awaitingRelease
							// false, so portrait readings return here while a reading in 240 to
							// 300 clears the lock at state 1. Clearing the lock never calls
							// setRequestedOrientation.
							if(locked)
							{
								if((orientationState > 0) && !awaitingRelease)
									return;
								wasLocked = true;
								locked = false;
								orientationState = 0;
								return;
							}
							
							if (orientationState <= 0)
								return;
							lastState = 1;
							if(callback != null)
							{
								callback.onPortrait();
							}
							
							if(activityRef == null || activityRef.get() == null)
								return;
							activityRef.get().setRequestedOrientation(
									ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							
							orientationState = 0;
						}
						else if(orientation >= 240 && orientation <= 300)
						{
							// Releases the lock when the forced mode already matches this zone, or
							// after a portrait release set wasLocked.
							if(locked)
							{
								if((orientationState != 1) && !wasLocked)
									return;
								awaitingRelease = true;
								locked = false;
								orientationState = 1;
								return;
							}
							
							if (orientationState == 1)
								return;
							
							lastState = 0;

							if(callback != null)
							{
								callback.onLandscape();
							}
							if(activityRef == null || activityRef.get() == null)
								return;
							activityRef.get().setRequestedOrientation(
									ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							
							//横向
							orientationState = 1;
						}
						else if(orientation > 60 && orientation < 120)
						{
							if(locked)
							{
								if((orientationState != 2) && !wasLocked)
									return;
								awaitingRelease = true;
								locked = false;
								orientationState = 2;
								return;
							}
							
							if (orientationState == 2)
								return;
							
							lastState = 0;

							if(callback != null)
							{
								callback.onReverseLandscape();
							}
							
							if(activityRef == null || activityRef.get() == null)
								return;
							activityRef.get().setRequestedOrientation(
									ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
							
							//反向横向
							orientationState = 2;
						}
						else
						{
							return;
						}
						locked = false;
					}
						
				}
			};
		}
	}
	
	/**
	 * After release, toggleOrientation only logs and returns.
	 */
	public void release()
	{
		if(orientationListener != null)
		{
			orientationListener.disable();
			activityRef = null;
		}
	}
	
	public void setCallback(OrientationCallback callback)
	{
		this.callback = callback;
	}
	
	/**
	 * Depends on the listener created by the constructor.
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		if(enabled)
			orientationListener.enable();
		else
			orientationListener.disable();
	}
	
	/**
	 * 在横向与竖向两种模式间切换
	 */
	public void toggleOrientation()
	{
		if(activityRef == null)
		{
			Logger.log(StringDecoder.decode(new byte[] {}, 156));
			return;
		}
		locked = true;
		// Any state other than 0, including reverse landscape, toggles back to portrait; locked is
		// set first so the listener does not at once undo the forced mode.
		if(orientationState == 0)
		{
			if(activityRef != null && activityRef.get() != null)
			{
				activityRef.get().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				if(callback != null)
				{
					callback.onLandscape();
				}
				orientationState = 1;
				awaitingRelease = false;
			}
		}
		else
		{
			if(activityRef != null && activityRef.get() != null)
			{
				activityRef.get().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				if(callback != null)
				{
					callback.onPortrait();
				}
				orientationState = 0;
				wasLocked = false;
			}
		}
	}
	
	public interface OrientationCallback
	{
		public void onPortrait();
		public void onLandscape();
		public void onReverseLandscape();
	}
	
	private OrientationCallback callback;
}
