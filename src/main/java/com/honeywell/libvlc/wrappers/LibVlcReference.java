/*
 * Provides one LibVLC instance for the whole process, created on first request with fixed audio
 * and logging options and with a native crash listener registered alongside it. A helper turns a
 * JSON array stored in shared preferences into a float array.
 */
package com.honeywell.libvlc.wrappers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.videolan.libvlc.LibVLC;

public class LibVlcReference {

    private static LibVLC libVlcInstance = null;

    /**
     * Returns null if the key is absent or the JSON cannot be parsed; if one element fails, the
     * array is returned with zeros from that index on. For example "[1.5,2]" gives {1.5f, 2.0f}.
     */
    private static float[] getFloatArray(SharedPreferences pref, String prefName) {
        String json = pref.getString(prefName, null);
        float[] array = null;
        try {
            if (json == null)
                return null;

            JSONArray jsonArray = new JSONArray(json);
            array = new float[jsonArray.length()];

            for (int i = 0; i < array.length; ++i)
                array[i] = (float)jsonArray.getDouble(i);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
    /**
     * Synchronized so that concurrent first calls create only one instance; the context of later
     * calls is ignored.
     */
    public static synchronized LibVLC getInstance(Context context) {
        if (libVlcInstance != null)
            return libVlcInstance;

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final ArrayList<String> options = new ArrayList<String>();
        options.add("--aout=opensles");
        options.add("--audio-time-stretch"); // time stretching
        options.add("-vvv"); // verbosity

        libVlcInstance = new LibVLC(options);
        // Registered only when the instance is created, so it is set up once per process.
        LibVLC.setOnNativeCrashListener(new NativeCrashListener());
        return libVlcInstance;
    }

}
