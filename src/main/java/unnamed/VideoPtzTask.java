package unnamed;

final class VideoPtzTask implements Runnable {
	
	private VideoFragment2 owner;
	private final String command;
	private final int value;
	
	// Get the VideoFragment2 and the command to send
	VideoPtzTask(VideoFragment2 fragment, String command, int value) {
		this.owner = fragment;
		this.command = command;
		this.value = value;
	}
	
	// Send the pan/tilt CGI command to the camera
	public final void run() {
		
		// Build the URI for the command
		String str = "http://" + this.owner.ipAddress + ":" + this.owner.httpPort + "/pt/ptctrl.cgi?mv=" + this.command + "," + this.value;
		
		DebugLog.info("VideoFragment", "URI Is" + str);
		
		try {
			// sendRequest logs an IOException before rethrowing it, so that case is logged twice.
			// Other exceptions are logged only here.
			VideoFragment2.sendRequest(this.owner, str);
		}
		
		// Log any errors to the debug console
		catch (Exception exception) {
			DebugLog.logException("VideoFragment", "Exception", exception);
		}
	}

}
