/*
 * Static wrappers over Android's Log that write at each level only while the shared enabled flag
 * is true. The class also carries four public instance fields that none of its methods read or
 * write.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public class DebugLog {

	// Logging only happens while this is set
	public static boolean enabled;
	
	/** debug */
	public static void debug(String tag, String message) {
		if (enabled) {
		Log.d(tag, message);
		}
	}

	/** error */
	public static void logError (String tag, String message) {
		if (enabled) {
		Log.e(tag, message);
		}
	}
	
	/** verbose */
	public static void verbose(String tag, String message) {
		if (enabled) {
		Log.v(tag, message);
		}
	}
	
	/** info */
	public static void info(String tag, String message) {
		if (enabled) {
		Log.i(tag, message);
		}
	}
	
	/** info with the exception that caused it */
	public static void info(String tag, String message, Throwable t) {
		if (enabled) {
		Log.i(tag, message, t);
		}
	}
	
	/** warn */
	public static void warn(String tag, String message) {
		if (enabled) {
		Log.w(tag, message);
		}
	}
	
	/** LogException */
	public static void logException(String tag, String message, Throwable t) {
		if (enabled) {
		Log.e(tag, message, t);
		}
	}
	/**
	 * These fields belong to instances and play no part in the static logging methods above.
	 */
	public android.support.v4.app.Fragment session;
	public Class type;
	public String tag;
	public Bundle extras;


	
}
