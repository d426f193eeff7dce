package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for an IP camera (a device): a small HTTP server on the camera's address and port that
 * answers the requests the app sends -- /pt/ptctrl.cgi?mv=L|R|U|D,n and mv=H (pan, tilt, home),
 * ?preset=move,N and ?preset=set,N (N = 1-4; move,102 starts the auto pan) and
 * /io/wlledctrl.cgi?action=1|0 (light) -- after checking the request's Basic header against its
 * user and password (401 otherwise, nothing done). It keeps its pan/tilt position, its presets,
 * whether it pans by itself and its light, and the requests it got.
 */
public class CameraStandIn {

	public final String address;
	public final int port;
	public final String user;
	public volatile String password;

	public volatile int pan;
	public volatile int tilt;
	public volatile boolean autoPan;
	public volatile boolean light;
	public final Map<Integer, int[]> presets = new TreeMap<Integer, int[]>();
	/** "<path>?<query> <status>" per request. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	private HttpServer server;

	public CameraStandIn(String address, int port, String user, String password) {
		this.address = address;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public CameraStandIn(VideoModule.Camera camera) {
		this(camera.address, camera.httpPort, camera.user, camera.password);
		light = camera.light;
	}

	/** Starts a camera stand-in for each camera in the panel's camera table. */
	public static List<CameraStandIn> startAll(VideoModule table) throws IOException {
		List<CameraStandIn> cameras = new ArrayList<CameraStandIn>();
		for (VideoModule.Camera c : table.table.values()) {
			if (!c.isEmpty()) {
				cameras.add(new CameraStandIn(c).start());
			}
		}
		return cameras;
	}

	public static void main(String[] args) throws Exception {
		for (CameraStandIn c : startAll(new PanelStandIn().module(VideoModule.class))) {
			System.out.println("camera stand-in listening on " + c.address + ":" + c.port);
		}
		Thread.currentThread().join();
	}

	public synchronized CameraStandIn start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(address, port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		return this;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Waits for a request whose "<path>?<query> <status>" contains the text. */
	public String awaitRequest(String text, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			for (String r : requests) {
				if (r.contains(text)) {
					return r;
				}
			}
			Thread.sleep(50L);
		}
		return null;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(Charset.forName("UTF-8")));
		int status;
		if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"camera\"");
			status = 401;
		} else {
			status = act(path, query) ? 200 : 404;
		}
		requests.add(path + "?" + query + " " + status);
		byte[] body = (status == 200 ? "OK" : "Error " + status).getBytes(Charset.forName("UTF-8"));
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized boolean act(String path, String query) {
		if (query == null) {
			return false;
		}
		String[] kv = query.split("=", 2);
		String[] v = kv.length > 1 ? kv[1].split(",") : new String[0];
		if ("/pt/ptctrl.cgi".equals(path) && "mv".equals(kv[0]) && v.length > 0) {
			autoPan = false;
			if (v[0].equals("H")) {
				pan = 0;
				tilt = 0;
				return true;
			}
			if (v.length < 2) {
				return false;
			}
			int n = Integer.parseInt(v[1]);
			if (v[0].equals("L")) {
				pan -= n;
			} else if (v[0].equals("R")) {
				pan += n;
			} else if (v[0].equals("U")) {
				tilt += n;
			} else if (v[0].equals("D")) {
				tilt -= n;
			} else {
				return false;
			}
			return true;
		}
		if ("/pt/ptctrl.cgi".equals(path) && "preset".equals(kv[0]) && v.length == 2) {
			int n = Integer.parseInt(v[1]);
			if (v[0].equals("set")) {
				presets.put(n, new int[] { pan, tilt });
				return true;
			}
			if (v[0].equals("move") && n == 102) {
				autoPan = true;
				return true;
			}
			if (v[0].equals("move") && presets.containsKey(n)) {
				autoPan = false;
				pan = presets.get(n)[0];
				tilt = presets.get(n)[1];
				return true;
			}
			return false;
		}
		if ("/io/wlledctrl.cgi".equals(path) && "action".equals(kv[0]) && v.length == 1) {
			light = v[0].equals("1");
			return true;
		}
		return false;
	}
}
