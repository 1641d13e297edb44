// Stand-in for Firebase Analytics, whose service can't be reached here: logs each event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	private static String TAG = "FirebaseAnalytics";

	public static FirebaseAnalytics getInstance(Context context) {
		// A new object on each call, unlike Firebase, which hands back one shared instance.
		return new FirebaseAnalytics();
	}

	public void logEvent(String name, Bundle params) {
		Log.e(TAG, "logEvent " + name + " " + params);
	}
}
