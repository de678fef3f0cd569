package com.mogoo.utils;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for the Mogoo SDK's helpers. */
public class Util {
	/** Where the stand-in keeps the signed-in user. */
	public static final String PREFS = "mogoo";

	public static void alert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).show();
	}

	public static String getValueFromSharedPreferencesSave(String key, Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
	}
}
