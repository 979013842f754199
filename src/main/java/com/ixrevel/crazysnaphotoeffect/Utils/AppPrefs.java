/*
 * Opens the private shared preferences file named "AppPrefs" and keeps only that handle.
 */
package com.ixrevel.crazysnaphotoeffect.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's shared preferences.
 */
public class AppPrefs {
    SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }
}
