package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommandType;

/**
 * Part of the panel stand-in: the security commands (arm, disarm, restart exit delay, quick exit,
 * arm custom with its session, zone lists, bypass, user codes and levels, zone descriptions). It keeps the partition
 * (mode, exit and entry countdowns, alarm, user-code error, entry-delay flag R, session), the arming
 * options PRE_ARM_DISARM reports, and per zone what PanelState.Zone lacks (trouble kind, input
 * type, custom-bypass flag A, night flag). Replies come from that state and the arguments; every
 * change pushes 0S=s,"1<token>" for the zones it touched and 0P=s,"<status>" for the partition.
 * State changes run under the panel's lock, as its handlers do.
 */
public class SecurityModule extends PanelModule {

	/** Per-zone state the shared Zone does not hold, keyed by zone number. */
	public static class ZoneExtra {
		/** Trouble letter of the zone token: 'b' low battery, 't' tamper, 's' supervision. */
		public char troubleKind = 'b';
		/** h of the zone lists: below 128 a wireless zone that reports its battery. */
		public int inputType = 0;
		/** A of the arm custom list: set by BYPASS_AND_ARM_CUSTOM_ZONE. */
		public boolean custom;
		/** The zone is armed in night stay (gives PRE_ARM_DISARM's field 18). */
		public boolean night;
		/** Activity on the zone is announced: opening it adds "+N" to its token. */
		public boolean monitor;
	}

	/** Partition mode code: DR, DN, AW, AI, ST, SI, NS, NI, AC, CI. */
	public volatile String mode = "DR";
	public volatile int exitDelay = 30;
	public volatile int entryDelay = 30;
	public volatile int exitLeft;
	public volatile int entryLeft;
	public volatile boolean alarm;
	public volatile boolean userCodeError;
	/** R: entry delay on for arm custom (GET_ENTRY_DELAY, ARM_CUSTOM). */
	public volatile boolean entryDelayOn = true;
	/** D: silent exit chosen when arming. */
	public volatile boolean silent;
	public volatile boolean session;

	/** Arming options (PRE_ARM_DISARM fields 4-7, 9, 12, 14, 15). */
	public volatile boolean quickArm;
	public volatile boolean quickExit;
	public volatile boolean restartExit = true;
	public volatile boolean silentExit = true;
	public volatile int preArmDelay;
	public volatile boolean abort;
	public volatile boolean countdown = true;
	public volatile boolean preArm;

	public final Map<Integer, ZoneExtra> extras = new HashMap<Integer, ZoneExtra>();
	private Thread ticker;

	protected void register() {
		// The description codes of the zones: descriptor indexes of the first two words
		// (deviceType, subtype) and of the device type word (icon, read as a ZoneType2 code;
		// 858 door, 867 motion as the status icon list reads them).
		int[][] codes = { { 1, 101, 102, 858 }, { 2, 103, 102, 858 }, { 3, 104, 105, 867 } };
		for (int[] c : codes) {
			PanelState.Zone z = state().zones.get(c[0]);
			z.deviceType = c[1];
			z.subtype = c[2];
			z.icon = c[3];
		}
		publish();

		panel.on(CommandType.PRE_ARM_DISARM, new PanelStandIn.Handler() {
			public String handle(Request r) {
				boolean night = false;
				for (PanelState.Zone z : state().zones.values()) {
					night |= extra(z).night;
				}
				return r.reply(b(ready()), b(quickArm), b(quickExit), b(restartExit), b(silentExit), exitDelay,
						preArmDelay, 0, b(abort), b(abort), Request.q(mode), b(countdown), b(preArm), 0,
						state().temperatureUnit, b(night));
			}
		});
		panel.on(CommandType.DISARM, new PanelStandIn.Handler() {
			public String handle(Request r) {
				if (checkCode(r.arg(0))) {
					disarm();
				}
				publish();
				return null;
			}
		});
		arm(CommandType.ARM_AWAY, true, "AW", null);
		arm(CommandType.ARM_AWAY_INSTANT, true, "AI", null);
		arm(CommandType.ARM_STAY, true, "ST", "NS");
		arm(CommandType.ARM_STAY_INSTANT, true, "SI", "NI");
		arm(CommandType.QUICK_ARM_AWAY, false, "AW", null);
		arm(CommandType.QUICK_ARM_AWAY_INSTANT, false, "AI", null);
		arm(CommandType.QUICK_ARM_STAY, false, "ST", "NS");
		arm(CommandType.QUICK_ARM_STAY_INSTANT, false, "SI", "NI");
		restart(CommandType.RESTART, false, false);
		restart(CommandType.RESTART_QUICKARM_DISABLE, true, false);
		restart(CommandType.QUICK_EXIT, false, true);
		restart(CommandType.QUICK_EXIT_QUICKARM_DISABLE, true, true);
		panel.on(CommandType.ARM_CUSTOM, new PanelStandIn.Handler() {
			public String handle(Request r) {
				entryDelayOn = "1".equals(r.arg(0));
				armCustom("1".equals(r.arg(1)));
				return null;
			}
		});
		panel.on(CommandType.QUICK_ARM_CUSTOM, new PanelStandIn.Handler() {
			public String handle(Request r) {
				entryDelayOn = "1".equals(r.arg(0));
				armCustom(silent);
				return null;
			}
		});
		panel.on(CommandType.BYPASS_AND_ARM_CUSTOM_ZONE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				PanelState.Zone z = byNumber(r.intArg(0));
				if (z != null) {
					boolean bypass = "1".equals(r.arg(1));
					extra(z).custom = "1".equals(r.arg(2));
					if (z.bypassable && z.bypassed != bypass) {
						z.bypassed = bypass;
						pushZone(z, bypass ? "*" + z.number : "*-" + z.number);
					}
				}
				return null;
			}
		});
		panel.on(CommandType.CHECK_VALID_USER, new PanelStandIn.Handler() {
			public String handle(Request r) {
				checkingCode();
				return r.reply(b(state().users.containsKey(r.arg(0))));
			}
		});
		panel.on(CommandType.CREATE_SESSION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				checkingCode();
				session = state().users.containsKey(r.arg(0));
				return r.reply(b(session));
			}
		});
		panel.on(CommandType.END_SESSION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				session = false;
				return null;
			}
		});
		panel.on(CommandType.GET_USER_PRIVELEGE_LEVEL, new PanelStandIn.Handler() {
			public String handle(Request r) {
				checkingCode();
				Integer level = state().users.get(r.arg(0));
				return r.reply(level == null ? 0 : level.intValue());
			}
		});
		panel.on(CommandType.GET_ENTRY_DELAY, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(b(entryDelayOn));
			}
		});
		panel.on(CommandType.GET_ZONE_STATUS_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				boolean faultedBypassable = false;
				for (PanelState.Zone z : state().zones.values()) {
					faultedBypassable |= z.faulted && z.bypassable && !z.bypassed;
				}
				StringBuilder b = listHeader(r, b(disarmed() && faultedBypassable) + ",", r.arg(2));
				for (PanelState.Zone z : state().zones.subMap(r.intArg(0), r.intArg(1)).values()) {
					b.append(',').append(Request.q(z.number + "~" + b(z.bypassable) + "~" + token(z) + "~"
							+ extra(z).inputType + "~0~" + z.index + battery(z)));
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_ACTIVE_BYPASSABLE_ZONE_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = listHeader(r, "", r.arg(2));
				for (PanelState.Zone z : state().zones.subMap(r.intArg(0), r.intArg(1)).values()) {
					if (z.bypassable) {
						b.append(',').append(Request.q(z.index + "~" + z.number + "~0~" + token(z) + "~"
								+ b(extra(z).custom) + "~" + extra(z).inputType + "~0" + battery(z)));
					}
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_ZONE_DESCRIPTION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				PanelState.Zone z = byNumber(r.intArg(0));
				if (z == null) {
					return null;
				}
				return r.reply(r.arg(1), r.arg(2), r.arg(3), z.number, 0, token(z), z.deviceType, z.subtype, z.icon,
						Request.q(z.words[0] + "~" + z.words[1] + "~" + z.words[2]));
			}
		});
		panel.on(CommandType.GET_ZONE_NUMBERS_FOR_STATUS_ICON, new PanelStandIn.Handler() {
			public String handle(Request r) {
				List<Object> indexes = new ArrayList<Object>();
				for (PanelState.Zone z : state().zones.values()) {
					if (onStatusLine(z)) {
						indexes.add(Integer.valueOf(z.index));
					}
				}
				return r.reply(indexes.toArray());
			}
		});
		panel.on(CommandType.GET_ZONE_LIST_FOR_STATUS_ICON, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply(r.arg(0)));
				for (PanelState.Zone z : state().zones.subMap(r.intArg(1), r.intArg(2)).values()) {
					if (onStatusLine(z)) {
						b.append(',').append(Request.CR).append(',').append(Request.q(z.number + "~" + token(z) + "~"
								+ b(z.bypassable) + "~" + z.words[0] + "~" + z.words[1] + "~" + z.words[2] + "~" + z.icon));
					}
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_BYPASS_STAUS_FOR_UPDATED_ZONE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				PanelState.Zone z = byNumber(r.intArg(0));
				return r.reply(r.intArg(0), b(z != null && z.bypassable));
			}
		});
		panel.on(CommandType.BYPASS, new PanelStandIn.Handler() {
			public String handle(Request r) {
				PanelState.Zone z = byNumber(r.intArg(1));
				if (checkCode(r.arg(0)) && disarmed() && z != null && z.bypassable && !z.bypassed) {
					z.bypassed = true;
					pushZone(z, "*" + z.number);
				}
				publish();
				return null;
			}
		});
		panel.on(CommandType.BYPASS_ALL_FAULTED, new PanelStandIn.Handler() {
			public String handle(Request r) {
				if (checkCode(r.arg(0)) && disarmed()) {
					for (PanelState.Zone z : state().zones.values()) {
						if (z.faulted && z.bypassable && !z.bypassed) {
							z.bypassed = true;
							pushZone(z, "*" + z.number);
						}
					}
				}
				publish();
				return null;
			}
		});
		PanelStandIn.Handler none = new PanelStandIn.Handler() {
			public String handle(Request r) {
				return null;
			}
		};
		panel.on(CommandType.MUTE_TROUBLE_SOUND, none);
		panel.on(CommandType.SET_ALARM_MUTE_TEMPORARY, none);
	}

	/** The zone opens (true) or closes: the zone broadcast, then what the partition makes of it. */
	public void fault(int number, boolean open) {
		synchronized (panel) {
			faultLocked(number, open);
		}
	}

	private void faultLocked(int number, boolean open) {
		PanelState.Zone z = byNumber(number);
		if (z.faulted == open) {
			return;
		}
		z.faulted = open;
		pushZone(z, open ? "!" + z.number + (extra(z).monitor ? "+" + z.number : "") : "!-" + z.number);
		if (open && !disarmed() && !z.bypassed && exitLeft <= 0 && !alarm && entryLeft <= 0) {
			if (!mode.endsWith("I")) {
				entryLeft = entryDelay;
				tick();
			} else {
				alarm(z);
			}
		}
		publish();
	}

	/** A trouble of the given kind ('b', 't', 's') starts (true) or clears on the zone. */
	public void trouble(int number, char kind, boolean on) {
		synchronized (panel) {
			PanelState.Zone z = byNumber(number);
			extra(z).troubleKind = kind;
			z.trouble = on;
			pushZone(z, on ? "`" + z.number + kind : "`-" + z.number + kind);
			publish();
		}
	}

	public PanelState.Zone byNumber(int number) {
		for (PanelState.Zone z : state().zones.values()) {
			if (z.number == number) {
				return z;
			}
		}
		return null;
	}

	public ZoneExtra extra(PanelState.Zone z) {
		ZoneExtra e = extras.get(z.number);
		if (e == null) {
			e = new ZoneExtra();
			extras.put(z.number, e);
		}
		return e;
	}

	/** The text of 0P=s,"...": mode, then the flags and the countdown markers. */
	public String status() {
		StringBuilder b = new StringBuilder(mode);
		boolean bypassed = false;
		boolean trouble = false;
		for (PanelState.Zone z : state().zones.values()) {
			bypassed |= z.bypassed;
			trouble |= z.trouble;
		}
		if (!ready()) {
			b.append('!');
		}
		if (bypassed) {
			b.append('*');
		}
		if (userCodeError) {
			b.append('/');
		}
		// The panel's system troubles (InfoModule, registered after this module) add the
		// system-trouble marker
		InfoModule info = panel.module(InfoModule.class);
		boolean system = info != null && info.troubles.length() > 0;
		if (trouble || system) {
			b.append('`');
		}
		if (system) {
			b.append('~');
		}
		if (entryLeft > 0) {
			b.append(":<").append(entryLeft);
		}
		if (exitLeft > 0) {
			b.append('>').append(exitLeft);
		}
		if (alarm) {
			b.append("&1@A");
		}
		return b.toString();
	}

	/** A zone the status line cycles: its token has @ (alarm), ` (trouble) or ! (fault). */
	private boolean onStatusLine(PanelState.Zone z) {
		return z.alarm || z.trouble || z.faulted;
	}

	/** The zone token of the lists and of 0S=s,"1...": "1" when ready. */
	public String token(PanelState.Zone z) {
		if (!z.alarm && !z.trouble && !z.bypassed && !z.faulted) {
			return "1";
		}
		StringBuilder t = new StringBuilder();
		if (z.alarm) {
			t.append('@').append(z.number).append('A');
		}
		if (z.trouble) {
			t.append('`').append(z.number).append(extra(z).troubleKind);
		}
		if (z.bypassed) {
			t.append('*').append(z.number);
		}
		if (z.faulted) {
			t.append('!').append(z.number);
		}
		return t.toString();
	}

	private void arm(CommandType command, final boolean withCode, final String code, final String nightCode) {
		panel.on(command, new PanelStandIn.Handler() {
			public String handle(Request r) {
				String option = withCode ? r.arg(1) : r.arg(0);
				if ((withCode ? checkCode(r.arg(0)) : quickArm) && disarmed() && ready()) {
					boolean set = "1".equals(option);
					silent = nightCode == null && set;
					mode = nightCode != null && set ? nightCode : code;
					exitLeft = exitDelay;
					tick();
				}
				publish();
				return null;
			}
		});
	}

	private void restart(CommandType command, final boolean withCode, final boolean quickExitCommand) {
		panel.on(command, new PanelStandIn.Handler() {
			public String handle(Request r) {
				boolean stay = mode.equals("ST") || mode.equals("SI") || mode.equals("NS") || mode.equals("NI");
				boolean allowed = quickExitCommand ? quickExit && stay : restartExit && !disarmed();
				if ((!withCode || checkCode(r.arg(0))) && allowed) {
					if (quickExitCommand) {
						mode = "ST";
					}
					exitLeft = exitDelay;
					tick();
				}
				publish();
				return null;
			}
		});
	}

	private void armCustom(boolean silentExit) {
		if (disarmed() && ready()) {
			silent = silentExit;
			mode = entryDelayOn ? "AC" : "CI";
			exitLeft = exitDelay;
			tick();
		}
		publish();
	}

	private void disarm() {
		for (PanelState.Zone z : state().zones.values()) {
			if (z.alarm) {
				z.alarm = false;
				pushZone(z, "@-" + z.number + "A");
			}
		}
		alarm = false;
		exitLeft = 0;
		entryLeft = 0;
		mode = ready() ? "DR" : "DN";
	}

	private void alarm(PanelState.Zone z) {
		alarm = true;
		entryLeft = 0;
		if (z != null) {
			z.alarm = true;
			pushZone(z, "@" + z.number + "A");
		}
	}

	/**
	 * The panel takes a moment to look a code up before it answers (the app sends these checks
	 * from onActivityResult and registers the page for the answer in onResume).
	 */
	private void checkingCode() {
		try {
			Thread.sleep(150L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * A right code clears the user-code error; a wrong one sets it and changes nothing else. The
	 * answer takes the panel's moment, so it comes after the keypad has closed and its page has
	 * registered again for status.
	 */
	private boolean checkCode(String code) {
		checkingCode();
		userCodeError = !state().users.containsKey(code);
		return !userCodeError;
	}

	private boolean disarmed() {
		return mode.startsWith("D");
	}

	/** Ready: no open zone that is not bypassed. */
	private boolean ready() {
		for (PanelState.Zone z : state().zones.values()) {
			if (z.faulted && !z.bypassed) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The header of a zone list reply. The parser skips a fixed 14 characters before the first
	 * record, so the last header field (the "more" value) gets leading zeros until the header is
	 * that long.
	 */
	private StringBuilder listHeader(Request r, String fields, String more) {
		String head = r.reply(fields + more) + ",";
		while (head.length() < 14) {
			more = "0" + more;
			head = r.reply(fields + more) + ",";
		}
		return new StringBuilder(head.substring(0, head.length() - 1));
	}

	private String battery(PanelState.Zone z) {
		if (z.number == 1 || z.number == 2 || extra(z).inputType >= 128) {
			return "";
		}
		return z.trouble && extra(z).troubleKind == 'b' ? ",BT0" : ",BT5";
	}

	private void pushZone(PanelState.Zone z, String token) {
		panel.send("0S=s,\"1" + token + "\"");
	}

	/** Keeps the disarmed mode in step with readiness, stores the status and broadcasts it. */
	public void publish() {
		synchronized (panel) {
			if (disarmed()) {
				mode = ready() ? "DR" : "DN";
			}
			state().partition = status();
			panel.pushPartition();
		}
	}

	/** Counts the exit and entry delays down once a second while one runs. */
	private void tick() {
		if (ticker != null) {
			return;
		}
		ticker = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						return;
					}
					synchronized (panel) {
						if (exitLeft <= 0 && entryLeft <= 0) {
							ticker = null;
							return;
						}
						if (exitLeft > 0) {
							exitLeft--;
						}
						if (entryLeft > 0 && --entryLeft == 0) {
							PanelState.Zone open = null;
							for (PanelState.Zone z : state().zones.values()) {
								if (z.faulted && !z.bypassed) {
									open = z;
								}
							}
							alarm(open);
						}
						publish();
					}
				}
			}
		}, "panel-security-delay");
		ticker.setDaemon(true);
		ticker.start();
	}

	static int b(boolean v) {
		return v ? 1 : 0;
	}
}
