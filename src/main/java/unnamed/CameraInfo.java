package unnamed;

/**
 * One camera of the panel's camera list (GET_CAMERA_LIST record I~t~hp~rp~i~n~u~p~v~M~m~Y).
 */
public class CameraInfo {
	/** Panel index of the camera (I). */
	public int cameraId;
	/** Camera type (t). */
	public int cameraType;
	/** HTTP port for the camera's control requests (hp). */
	public int httpPort;
	/** Camera address (i); 0.0.0.0 marks an empty slot. */
	public String ipAddress;
	/**
	 * These hold the record's n, u and p fields; rp has no field in this class.
	 */
	public String name;
	public String username;
	public String password;
	/** Stream path after the address in the rtsp URL (v). */
	public String path;
	public String macAddress;
	/** Pan, tilt and presets offered (m). */
	public boolean hasDirections;
	/** The camera's light is on (Y). */
	public boolean ledOn;
	public boolean shouldAutorun;
}
