/*
 * Logs an error whenever LibVLC reports a native crash; LibVlcReference registers it.
 */
package com.honeywell.libvlc.wrappers;

import android.util.Log;

import org.videolan.libvlc.LibVLC;

class NativeCrashListener implements LibVLC.OnNativeCrashListener {

	@Override
	public void onNativeCrash() {
		Log.e("LibVlcReference ","Native Crash Occured");
	}
}
