package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Panel discovery, run every 7 s off the UI thread: while not connected it refreshes the Wi-Fi
 * state and connects to the panel named by the setting file panel.properties (address, port, and
 * key and nonce as hex; another file can be named with -Dpanel.properties=...).
 */
public final class KeepAliveTask extends java.util.TimerTask {
	private StatusService service;

	public KeepAliveTask(StatusService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Once connected or found incompatible, the file is not read and no connect is tried.
		if (StatusService.connectionState == ConnectionState.CONNECTED
				|| StatusService.connectionState == ConnectionState.NONCOMPATIBLE) {
			return;
		}
		StatusService.getWifiState(service);
		Properties panel = new Properties();
		try {
			// The path comes from the panel.properties system property, else a file of that name
			// in the working directory.
			FileInputStream in = new FileInputStream(System.getProperty("panel.properties", "panel.properties"));
			try {
				panel.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file skips this round and the next run tries again.
			DebugLog.info("Optimus:KeepAliveTask", "IOException", e);
			return;
		}
		// A missing address, key or nonce becomes empty, and a missing port becomes 0.
		service.connect(panel.getProperty("address", "").trim(),
				Integer.parseInt(panel.getProperty("port", "0").trim()),
				toBytes(panel.getProperty("key", "")), toBytes(panel.getProperty("nonce", "")));
	}

	/**
	 * Two hex digits per byte, e.g. "0aFF" gives {0x0A, (byte) 0xFF}. An odd trailing digit is
	 * dropped.
	 */
	private static byte[] toBytes(String hex) {
		hex = hex.trim();
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
