package standin;

import java.io.IOException;
import java.util.Properties;
import java.util.TreeMap;

import unnamed.CommandType;

/**
 * Part of the panel stand-in (the security panel, a device): its camera table. Twenty slots, an
 * unused one with address 0.0.0.0; the camera database version; the scan (START_CAMERA_SCANNING),
 * GET_CAMERA_DB_VERSION, the two-page GET_CAMERA_LIST, GET_CAMERA_NAME and SAVE_CAMERA_NAME,
 * answered from the table. The panel pushes "0S=s,\"V0\"" after a scan and after a change of the
 * table's cameras (put, clear). The cameras point at camera stand-ins (CameraStandIn) at the
 * setting's address, on the setting's camera.port and the next ports.
 */
public class VideoModule extends PanelModule {

	public static final int SLOTS = 20;

	/** One slot: record I~t~hp~rp~i~n~u~p~v~M~m~Y. */
	public static class Camera {
		public int index;
		public int type = 1;
		public int httpPort = 80;
		public int rtspPort = 554;
		public String address = "0.0.0.0";
		public String name = "";
		public String user = "";
		public String password = "";
		public String path = "";
		public String mac = "00:00:00:00:00:00";
		/** Pan, tilt and presets. */
		public boolean ptz;
		/** The camera's light is on. */
		public boolean light;

		public boolean isEmpty() {
			return "0.0.0.0".equals(address);
		}

		String record() {
			return index + "~" + type + "~" + httpPort + "~" + rtspPort + "~" + address + "~" + name + "~" + user
					+ "~" + password + "~" + path + "~" + mac + "~" + CoreModule.b(ptz) + "~" + CoreModule.b(light);
		}
	}

	public final TreeMap<Integer, Camera> table = new TreeMap<Integer, Camera>();
	public volatile int dbVersion = 1;
	public volatile int scans;

	protected void register() {
		empty();
		Properties setting = new Properties();
		try {
			setting = PanelStandIn.loadSetting();
		} catch (IOException e) {
			// no setting: the table stays empty
		}
		String address = setting.getProperty("address", "").trim();
		String cameraPort = setting.getProperty("camera.port", "").trim();
		if (address.length() > 0 && cameraPort.length() > 0) {
			int port = Integer.parseInt(cameraPort);
			table.put(1, camera(1, "Front Door", address, port, "front", "00:1D:7E:00:00:01", true, false));
			table.put(3, camera(3, "Garage", address, port + 1, "garage", "00:1D:7E:00:00:02", false, false));
			table.put(12, camera(12, "Back Yard", address, port + 2, "yard", "00:1D:7E:00:00:03", true, true));
			table.put(15, camera(15, "Side Gate", address, port + 3, "gate", "00:1D:7E:00:00:04", true, false));
		}

		panel.on(CommandType.START_CAMERA_SCANNING, new PanelStandIn.Handler() {
			public String handle(Request r) {
				scans++;
				pushChange();
				return null;
			}
		});
		panel.on(CommandType.GET_CAMERA_DB_VERSION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(dbVersion, CoreModule.b(hasCameras()));
			}
		});
		panel.on(CommandType.GET_CAMERA_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				int from = r.intArg(0);
				int to = Math.min(r.intArg(1), SLOTS);
				StringBuilder b = new StringBuilder(r.reply(Math.max(0, to - from), CoreModule.b(hasCameras()), r.arg(2)));
				for (int i = from; i < to; i++) {
					b.append(',').append(Request.CR).append(',').append(Request.q(table.get(i).record()));
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_CAMERA_NAME, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply());
				for (Camera c : table.values()) {
					b.append(',').append(Request.CR).append(',').append(Request.q(c.index + "~" + c.name));
				}
				return b.toString();
			}
		});
		panel.on(CommandType.SAVE_CAMERA_NAME, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Camera c = table.get(r.intArg(0));
				if (c != null) {
					c.name = r.arg(1).replace("\\\"", "\"");
				}
				return null;
			}
		});
	}

	public static Camera camera(int index, String name, String address, int httpPort, String path, String mac,
			boolean ptz, boolean light) {
		Camera c = new Camera();
		c.index = index;
		c.name = name;
		c.address = address;
		c.httpPort = httpPort;
		c.user = "admin";
		c.password = path + "-pass";
		c.path = path;
		c.mac = mac;
		c.ptz = ptz;
		c.light = light;
		return c;
	}

	public boolean hasCameras() {
		for (Camera c : table.values()) {
			if (!c.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** Puts a camera in its slot (a change of the table). */
	public void put(Camera c) {
		table.put(c.index, c);
		dbVersion++;
		pushChange();
	}

	/** Empties every slot (a change of the table). */
	public void clear() {
		empty();
		dbVersion++;
		pushChange();
	}

	private void empty() {
		for (int i = 0; i < SLOTS; i++) {
			Camera c = new Camera();
			c.index = i;
			table.put(i, c);
		}
	}

	void pushChange() {
		panel.send("0S=s,\"V0\"");
	}
}
