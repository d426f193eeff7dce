package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CommandType;
import unnamed.SecurityCommandTemplates;

/**
 * Stand-in for the security panel (a device). A small TCP server on 127.0.0.1 that speaks the
 * framing of unnamed.CommunicationManager (4-byte scrambled header, AES/CBC, the IV rules),
 * answers the "A#1#0" handshake, recognises each command the app sends by matching it against
 * SecurityCommandTemplates (@nARG, @SID and @CID as wildcards), and answers it from a small panel
 * state through the handlers that the modules in MODULES register. It pushes status broadcasts
 * when the state changes and a keep-alive line every 10 s. Address, port, key and nonce come from
 * the same setting the app reads (panel.properties in the working directory).
 */
public class PanelStandIn {

	/** One module per area; a missing class is skipped, so each area adds its file only. */
	static final String[] MODULES = { "standin.CoreModule", "standin.SecurityModule",
			"standin.DevicesModule", "standin.ScenesModule", "standin.InfoModule",
			"standin.VideoModule" };

	/** Answers one command; returns the reply line or null for none. */
	public interface Handler {
		String handle(Request r) throws Exception;
	}

	private static final class Template {
		CommandType command;
		String prefix;
		Pattern pattern;
		int literalLength;
	}

	public final String address;
	public final int port;
	final byte[] key;
	final byte[] nonce;
	public final PanelState state = new PanelState();
	/** Address, port, key and nonce this stand-in serves, in the form of panel.properties. */
	public final Properties setting;

	private final Map<CommandType, Handler> handlers = new EnumMap<CommandType, Handler>(CommandType.class);
	private final Map<Class<?>, PanelModule> modules = new LinkedHashMap<Class<?>, PanelModule>();
	private final List<Template> templates = new ArrayList<Template>();
	private final List<Request> received = new CopyOnWriteArrayList<Request>();
	private final SecureRandom random = new SecureRandom();
	private ServerSocket server;
	private volatile Link link;
	private volatile boolean running;
	private Thread keepAlive;
	private List<String> deferred;

	/**
	 * Reads panel.properties (address, port, key, nonce as 32 hex digits) from the working
	 * directory, or the file named by -Dpanel.properties=..., the same file the app reads.
	 */
	public static Properties loadSetting() throws IOException {
		Properties p = read(System.getProperty("panel.properties", "panel.properties"));
		if (Boolean.getBoolean("panel.test")) {
			// Under the tests (set by the pom's surefire setup) each stand-in takes a free port, so
			// test runs side by side, and one test's leftovers, never meet; AppHost points the app
			// at it.
			ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName(p.getProperty("address").trim()));
			p.setProperty("port", String.valueOf(free.getLocalPort()));
			free.close();
		}
		return p;
	}

	private static Properties read(String path) throws IOException {
		Properties p = new Properties();
		InputStream in = new FileInputStream(path);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	public PanelStandIn() throws IOException {
		this(loadSetting());
	}

	public PanelStandIn(Properties setting) {
		this.setting = setting;
		address = setting.getProperty("address").trim();
		port = Integer.parseInt(setting.getProperty("port").trim());
		key = hex(setting.getProperty("key").trim());
		nonce = hex(setting.getProperty("nonce").trim());
		SecurityCommandTemplates.initCommandTemplates();
		for (Object o : SecurityCommandTemplates.commandTemplates.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			templates.add(compile((CommandType) e.getKey(), (String) e.getValue()));
		}
		for (String name : MODULES) {
			try {
				PanelModule m = (PanelModule) Class.forName(name).getDeclaredConstructor().newInstance();
				m.panel = this;
				modules.put(m.getClass(), m);
				m.register();
			} catch (ClassNotFoundException e) {
				// that area has no commands yet
			} catch (Exception e) {
				throw new IllegalStateException("module " + name, e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		PanelStandIn panel = new PanelStandIn();
		panel.start();
		System.out.println("panel stand-in listening on " + panel.address + ":" + panel.port);
		Thread.currentThread().join();
	}

	/** Registers (or replaces) the handler of a command; modules call it from register(). */
	public void on(CommandType command, Handler handler) {
		handlers.put(command, handler);
	}

	@SuppressWarnings("unchecked")
	public <T extends PanelModule> T module(Class<T> type) {
		return (T) modules.get(type);
	}

	public synchronized PanelStandIn start() throws IOException {
		server = new ServerSocket(port, 5, InetAddress.getByName(address));
		running = true;
		Thread accept = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "panel-accept");
		accept.setDaemon(true);
		accept.start();
		keepAlive = new Thread(new Runnable() {
			public void run() {
				while (running) {
					try {
						Thread.sleep(10000L);
					} catch (InterruptedException e) {
						return;
					}
					send(" ='A");
				}
			}
		}, "panel-keepalive");
		keepAlive.setDaemon(true);
		keepAlive.start();
		return this;
	}

	public void stop() {
		running = false;
		dropConnection();
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
			// closing
		}
		if (keepAlive != null) {
			keepAlive.interrupt();
		}
	}

	/** Closes the app's connection (the app sees the panel go away); the server keeps listening. */
	public void dropConnection() {
		Link l = link;
		link = null;
		if (l != null) {
			l.close();
		}
	}

	/** Every command received so far, in order. */
	public List<Request> received() {
		return received;
	}

	/** Waits up to ms for a command of this type (counting those already received). */
	public Request awaitCommand(CommandType command, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			for (Request r : received) {
				if (r.command == command) {
					return r;
				}
			}
			Thread.sleep(50L);
		}
		return null;
	}

	/**
	 * Sends one line to the app as its own frame. While a handler runs, lines are held back and
	 * go out after its reply.
	 */
	public synchronized void send(String text) {
		if (deferred != null) {
			deferred.add(text);
			return;
		}
		Link l = link;
		if (l != null) {
			l.write(text);
		}
	}

	/** Pushes the partition broadcast from the current state. */
	public void pushPartition() {
		send("0P=s,\"" + state.partition + "\"");
	}

	private void acceptLoop() {
		while (running) {
			try {
				Socket s = server.accept();
				dropConnection();
				Link l = new Link(s);
				link = l;
				Thread t = new Thread(l, "panel-link");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	synchronized void dispatch(String text) {
		if (text.startsWith("A#1#0")) {
			link.write(" ='A");
			return;
		}
		Request r = match(text);
		if (r == null) {
			System.err.println("panel stand-in: unknown command " + text.replace('\0', '|'));
			return;
		}
		received.add(r);
		Handler h = handlers.get(r.command);
		if (h == null) {
			System.err.println("panel stand-in: no handler for " + r.command);
			return;
		}
		deferred = new ArrayList<String>();
		String reply = null;
		try {
			reply = h.handle(r);
		} catch (Exception e) {
			System.err.println("panel stand-in: " + r.command + " failed: " + e);
		}
		List<String> later = deferred;
		deferred = null;
		if (reply != null) {
			send(reply);
		}
		for (String line : later) {
			send(line);
		}
	}

	Request match(String text) {
		Template best = null;
		Matcher bestMatch = null;
		int bestScore = -1;
		for (Template t : templates) {
			if (!text.startsWith(t.prefix)) {
				continue;
			}
			Matcher m = t.pattern.matcher(text);
			if (!m.matches()) {
				continue;
			}
			int score = t.literalLength;
			String cid = group(m, "cid");
			if (cid != null && cid.equals(String.valueOf(t.command.getCode()))) {
				score += 100000;
			}
			if (handlers.containsKey(t.command)) {
				score += 1;
			}
			if (score > bestScore) {
				best = t;
				bestMatch = m;
				bestScore = score;
			}
		}
		if (best == null) {
			return null;
		}
		String[] args = new String[10];
		for (int i = 0; i < args.length; i++) {
			args[i] = group(bestMatch, "a" + i);
		}
		return new Request(best.command, group(bestMatch, "sid"), group(bestMatch, "cid"), args, text);
	}

	private static String group(Matcher m, String name) {
		try {
			return m.group(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static final Pattern PLACEHOLDER = Pattern.compile("@(\\d)ARG|@SID|@CID");

	private static Template compile(CommandType command, String template) {
		Template t = new Template();
		t.command = command;
		StringBuilder re = new StringBuilder("(?s)");
		Matcher m = PLACEHOLDER.matcher(template);
		int last = 0;
		java.util.Set<String> seen = new java.util.HashSet<String>();
		while (m.find()) {
			String lit = template.substring(last, m.start());
			if (last == 0) {
				t.prefix = lit;
			}
			t.literalLength += lit.length();
			re.append(Pattern.quote(lit));
			String name = m.group(1) != null ? "a" + m.group(1) : m.group().substring(1).toLowerCase();
			String any = m.group(1) != null ? ".*?" : "\\d+";
			if (seen.add(name)) {
				re.append("(?<").append(name).append(">").append(any).append(")");
			} else {
				re.append("\\k<").append(name).append(">");
			}
			last = m.end();
		}
		String tail = template.substring(last);
		if (last == 0) {
			t.prefix = tail;
		}
		t.literalLength += tail.length();
		re.append(Pattern.quote(tail));
		t.pattern = Pattern.compile(re.toString());
		return t;
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static void scramble(byte[] d) {
		for (int k = 0; k < 4; k++) {
			d[k] ^= d[6 + 3 * k] ^ d[14 - 2 * k] ^ d[19 - 5 * k];
		}
	}

	/** One connection from the app, with its own IV and counters. */
	private final class Link implements Runnable {
		private final Socket socket;
		private final OutputStream out;
		private final byte[] recvIv = nonce.clone();
		private int seq;
		private int ctr;

		Link(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public void run() {
			byte[] buf = new byte[0];
			byte[] chunk = new byte[4096];
			try {
				InputStream in = socket.getInputStream();
				int n;
				while ((n = in.read(chunk)) > 0) {
					byte[] all = new byte[buf.length + n];
					System.arraycopy(buf, 0, all, 0, buf.length);
					System.arraycopy(chunk, 0, all, buf.length, n);
					buf = all;
					while (buf.length >= 20) {
						byte[] hdr = buf.clone();
						scramble(hdr);
						int len = (hdr[3] & 0xFF) * 16 + 4;
						if (buf.length < len) {
							break;
						}
						byte[] ct = new byte[len - 4];
						System.arraycopy(buf, 4, ct, 0, ct.length);
						byte[] rest = new byte[buf.length - len];
						System.arraycopy(buf, len, rest, 0, rest.length);
						buf = rest;
						Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
						c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(recvIv));
						byte[] plain = c.doFinal(ct);
						if (hdr[1] != 0) {
							int o = ((hdr[2] & 0xFF) + 1) & 0x0F;
							for (int k = 0; k < 4; k++) {
								recvIv[(o + k) & 0x0F] ^= plain[k];
							}
							recvIv[15 - o] += 1;
						}
						dispatch(new String(plain, 4, plain.length - 4, StandardCharsets.UTF_8));
					}
				}
			} catch (Exception e) {
				if (link == this) {
					System.err.println("panel stand-in: connection ended: " + e);
				}
			}
			close();
			if (link == this) {
				link = null;
			}
		}

		synchronized void write(String text) {
			try {
				if (!text.endsWith("\0") && !text.equals(" ='A")) {
					text = text + "\0";
				}
				byte[] t = text.getBytes(StandardCharsets.UTF_8);
				byte[] plain = new byte[t.length + 4];
				random.nextBytes(plain);
				System.arraycopy(t, 0, plain, 4, t.length);
				Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
				c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(nonce));
				byte[] ct = c.doFinal(plain);
				if (ct.length / 16 > 127) {
					System.err.println("panel stand-in: line too long for one frame: " + text);
					return;
				}
				byte[] f = new byte[ct.length + 4];
				System.arraycopy(ct, 0, f, 4, ct.length);
				f[1] = (byte) seq;
				f[2] = (byte) ctr;
				f[3] = (byte) (ct.length / 16);
				f[0] = (byte) (f[1] + f[2] + f[3] + f[f.length - 1]);
				scramble(f);
				seq = (seq + 1) % 255;
				ctr = (ctr + 1) & 0xFF;
				out.write(f);
				out.flush();
			} catch (Exception e) {
				System.err.println("panel stand-in: send failed: " + e);
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// closing
			}
		}
	}
}
