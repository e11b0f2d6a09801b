/*
 * Wraps one private SharedPreferences file opened from the application context, so the store keeps
 * no activity alive.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

// The flat key/value store of the remote config and the cached device ids.
public class PreferenceStore {
	private static final String PREFS = "union_config";

	private final SharedPreferences prefs;

	public PreferenceStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void put(String key, String value) {
		// apply writes to disk in the background, and the value can be read at once.
		prefs.edit().putString(key, value).apply();
	}

	public void save(Map values) {
		SharedPreferences.Editor editor = prefs.edit();
		Iterator it = values.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// Keys and values become text through String.valueOf; a null value removes the key, as
			// putString with null does.
			editor.putString(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
		}
		// All entries are written together in one apply.
		editor.apply();
	}
}
