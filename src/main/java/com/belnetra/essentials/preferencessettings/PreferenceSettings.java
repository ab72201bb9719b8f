/*
 * Static helpers that read and write strings in the app's private "PREFERENCES" shared-preferences
 * file.
 */
package com.belnetra.essentials.preferencessettings;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceSettings {

    public static String getString(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences("PREFERENCES", context.MODE_PRIVATE);

        // Returns null when the key has never been written.
        return  settings.getString(key, null);
    }

    public static void writeString(String key,String value,Context context){
        SharedPreferences settings = context.getSharedPreferences("PREFERENCES", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded; that result is not
        // used here.
        editor.commit();
    }
}
