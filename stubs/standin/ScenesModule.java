package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.CommandType;

/**
 * Part of the panel stand-in: scenes (table Zs: name, the e flag, ten device slots, action
 * entries K), smart actions (table Sa: type t, user type u, name D, pause p, delete d; their
 * trigger in Od and schedule in Sc), the rules, the solar times and the rule lookup lists.
 * Smart action I owns scene I + 1. Queries are answered from that state and the arguments; the
 * write commands change it and get no reply (their templates have no @SID/@CID). Device facts
 * (name, kind, dimmer range, battery, thermostat readings) come from DevicesModule's Z-Wave table.
 */
public class ScenesModule extends PanelModule {

	/** One action entry K of a scene: device i, function j, value k. */
	public static class Action {
		public int device;
		public String function;
		public int value;

		public Action(int device, String function, int value) {
			this.device = device;
			this.function = function;
			this.value = value;
		}
	}

	public static class Scene {
		public String name = "";
		/** The e flag: set for a scene nobody has made (or one deleted). */
		public boolean free = true;
		public final int[] slots = new int[10];
		public final TreeMap<Integer, Action> actions = new TreeMap<Integer, Action>();
		public int runs;
	}

	public static class SmartAction {
		/** t: 0 none, 1 anytime, 2 triggered, 3 scheduled. */
		public int type;
		public int user;
		public String name = "";
		public boolean paused;
		public boolean deleted;
		/** Trigger (Od): w, k, g, e, h. */
		public int[] trigger = { -1, -1, 0, 0, 0 };
		/** Schedule (Sc): frequency b, hour e, minute f. */
		public int[] schedule = { 0, 0, 0 };
		public int runs;
	}

	public static class Rule {
		public String name;
		/** Action type b (6 = run a scene) and its scene s. */
		public int action;
		public int scene;

		public Rule(String name, int action, int scene) {
			this.name = name;
			this.action = action;
			this.scene = scene;
		}
	}

	public static final int SCENES = 40;
	public static final int SMART_ACTIONS = 100;
	/** Device 229 stands for the security action of a scene. */
	public static final int SECURITY = 229;

	/** Scene N, 1..SCENES. */
	public final TreeMap<Integer, Scene> scenes = new TreeMap<Integer, Scene>();
	/** Smart action I, 0..SMART_ACTIONS-1. */
	public final TreeMap<Integer, SmartAction> smartActions = new TreeMap<Integer, SmartAction>();
	/** The panel's 40 rule rows (Od); null for a row in no use. */
	public final Rule[] rules = new Rule[40];
	/** Scenes that a schedule runs (Sc rows with c = 4). */
	public final List<Integer> scheduledScenes = new ArrayList<Integer>();
	/** Sunrise and sunset, minutes after midnight of the panel's day. */
	public int sunrise = 6 * 60 + 30;
	public int sunset = 19 * 60 + 45;
	/** Lookup lists (v~n): zone types and system operations for triggers, rule types, actions. */
	public final TreeMap<Integer, String> zoneTypes = new TreeMap<Integer, String>();
	public final TreeMap<Integer, String> sysOperations = new TreeMap<Integer, String>();
	public final TreeMap<Integer, String> ruleTypes = new TreeMap<Integer, String>();

	public ScenesModule() {
		for (int n = 1; n <= SCENES; n++) {
			scenes.put(n, new Scene());
		}
		for (int i = 0; i < SMART_ACTIONS; i++) {
			smartActions.put(i, new SmartAction());
		}
		SmartAction night = smartActions.get(0);
		night.type = 1;
		night.name = "Good Night";
		Scene s1 = scenes.get(1);
		s1.name = "Good Night";
		s1.slots[0] = 1;
		s1.actions.put(0, new Action(1, "BS", 0));
		s1.slots[1] = 240;
		s1.actions.put(1, new Action(240, "DL", 2));
		SmartAction home = smartActions.get(1);
		home.type = 2;
		home.name = "Welcome Home";
		home.trigger = new int[] { -1, -1, 0, 7, 241 };
		Scene s2 = scenes.get(2);
		s2.name = "Welcome Home";
		s2.slots[0] = 2;
		s2.actions.put(0, new Action(2, "MS,1,99", 80));
		rules[0] = new Rule("Evening", 6, 2);
		zoneTypes.put(1, "Fire");
		zoneTypes.put(3, "Perimeter");
		zoneTypes.put(4, "Interior");
		sysOperations.put(1, "Armed Away");
		sysOperations.put(2, "Armed Stay");
		sysOperations.put(3, "Disarmed");
		ruleTypes.put(1, "Scene");
	}

	private DevicesModule devices() {
		return panel.module(DevicesModule.class);
	}

	/** The Z-Wave device with this node, or null (garages are not in that table). */
	private DevicesModule.Device device(int node) {
		return devices().node(node);
	}

	/** The name of a device or garage door, or null when the panel has no such node. */
	private String deviceName(int node) {
		DevicesModule.Device d = device(node);
		if (d != null) {
			return d.name;
		}
		DevicesModule.Garage g = devices().garages.get(node);
		return g == null ? null : g.name;
	}

	private static String v(DevicesModule.Device d, String code, String absent) {
		String value = d.v(code);
		return value == null ? absent : value;
	}

	/** The function list of a code as the scene entries write it: "MS,1,99", "TM,OF,HE,CO". */
	private static String functionText(DevicesModule.Device d, String code) {
		if (d == null || !d.has(code) || !(code.equals("MS") || code.equals("TM") || code.equals("FM"))) {
			return code;
		}
		String format = d.functions.get(code).format;
		return code.equals("MS") ? code + "," + format.substring(format.indexOf(',') + 1) : code + format.substring(format.indexOf(','));
	}

	private static String unescape(String text) {
		return text.replace("\\\"", "\"");
	}

	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/** Appends ,"\r",<field> for each record. */
	private static String records(String head, List<String> records) {
		StringBuilder b = new StringBuilder(head);
		for (String rec : records) {
			b.append(',').append(Request.CR).append(',').append(rec);
		}
		return b.toString();
	}

	private Scene scene(int n) {
		Scene s = scenes.get(n);
		if (s == null) {
			throw new IllegalArgumentException("no scene " + n);
		}
		return s;
	}

	/** The K entries of a scene for one device, as "K~function~value" records. */
	private List<String> entries(Scene s, int device) {
		List<String> out = new ArrayList<String>();
		for (Map.Entry<Integer, Action> e : s.actions.entrySet()) {
			if (e.getValue().device == device) {
				out.add(Request.q(e.getKey() + "~" + e.getValue().function + "~" + e.getValue().value));
			}
		}
		return out;
	}

	/** First free action entry K, or the given one. */
	private int entry(Scene s, int k) {
		if (k >= 0) {
			return k;
		}
		int free = 0;
		while (s.actions.containsKey(free)) {
			free++;
		}
		return free;
	}

	/** The SAVE_*_FOR_SCENE write: slot J holds the device, entry K gets function and value. */
	private PanelStandIn.Handler saveEntry(final String function) {
		return new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0));
				int device = r.intArg(2);
				s.slots[r.intArg(1)] = device;
				s.actions.put(entry(s, r.intArg(3)), new Action(device, functionText(device(device), function), r.intArg(4)));
				return null;
			}
		};
	}

	private boolean listed(SmartAction a, int level) {
		return (a.user > level || a.user == 0) && !a.deleted && a.type > 0;
	}

	/** The record of one smart action in the typed lists: "I~t~u~D~p~" and its trigger or schedule part. */
	private String smartActionRecord(int i, SmartAction a) {
		String rec = Request.q(i + "~" + a.type + "~" + a.user + "~" + a.name + "~" + (a.paused ? 1 : 0) + "~");
		if (a.type == 2) {
			int[] t = a.trigger;
			String part = "~" + t[0] + "~" + t[1] + "~" + t[2] + "~" + t[3] + "~" + t[4];
			String name = deviceName(t[4]);
			if (t[3] > 3 && t[3] < 8 && name != null) {
				part += "~" + name;
			}
			rec += "," + Request.q(part);
		} else if (a.type == 3) {
			rec += "," + Request.q("~" + a.schedule[0] + "~" + a.schedule[1] + "~" + a.schedule[2]);
		}
		return rec;
	}

	private PanelStandIn.Handler typedList(final int type) {
		return new PanelStandIn.Handler() {
			public String handle(Request r) {
				List<String> recs = new ArrayList<String>();
				for (int i = r.intArg(0); i < r.intArg(1) && i < SMART_ACTIONS; i++) {
					SmartAction a = smartActions.get(i);
					if (listed(a, r.intArg(3)) && (type == 0 || a.type == type)) {
						recs.add(smartActionRecord(i, a));
					}
				}
				return records(r.reply(r.arg(2)), recs);
			}
		};
	}

	private PanelStandIn.Handler saveSmartAction(final int type) {
		return new PanelStandIn.Handler() {
			public String handle(Request r) {
				SmartAction a = smartActions.get(r.intArg(0));
				a.type = type;
				a.user = r.intArg(1);
				a.name = unescape(r.arg(2));
				a.deleted = false;
				if (type == 2) {
					a.trigger = new int[] { r.intArg(3), r.intArg(4), r.intArg(5), r.intArg(6), r.intArg(7) };
				} else if (type == 3) {
					a.schedule = new int[] { r.intArg(3), r.intArg(4), r.intArg(5) };
				}
				return null;
			}
		};
	}

	private PanelStandIn.Handler lookup(final TreeMap<Integer, String> list) {
		return new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply());
				for (Map.Entry<Integer, String> e : list.entrySet()) {
					b.append(',').append(Request.q(e.getKey() + "~" + e.getValue()));
				}
				return b.toString();
			}
		};
	}

	/** Midnight of the panel's day, in epoch seconds. */
	private long panelMidnight() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis() + state().clockOffsetMillis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000L;
	}

	protected void register() {
		panel.on(CommandType.GET_SCENES_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				List<String> recs = new ArrayList<String>();
				for (int i = r.intArg(0); i < r.intArg(1) && i < SCENES; i++) {
					Scene s = scenes.get(i + 1);
					if (s.name.length() > 0 || !s.free) {
						recs.add(Request.q((i + 1) + "~" + escape(s.name)));
					}
				}
				return records(r.reply(Request.q("Scene")), recs);
			}
		});
		panel.on(CommandType.GET_NEXT_SCENE_TO_ADD, new PanelStandIn.Handler() {
			public String handle(Request r) {
				for (int n = 1; n <= 20; n++) {
					Scene s = scenes.get(n);
					if (s.free && s.name.length() == 0) {
						return r.reply(n, Request.q("Scene"));
					}
				}
				return r.reply(-1);
			}
		});
		panel.on(CommandType.SAVE_SCENE_DESCRIPTION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				scene(r.intArg(0)).name = unescape(r.arg(1));
				return null;
			}
		});
		panel.on(CommandType.GET_SCENE_IS_MAPPED, new PanelStandIn.Handler() {
			public String handle(Request r) {
				int n = r.intArg(0);
				boolean inRule = false;
				for (Rule rule : rules) {
					inRule |= rule != null && rule.action == 6 && rule.scene == n;
				}
				return r.reply(n, inRule ? 1 : 0, scheduledScenes.contains(n) ? 1 : 0);
			}
		});
		panel.on(CommandType.DELETE_SCENE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0));
				s.free = true;
				s.name = "";
				return null;
			}
		});
		panel.on(CommandType.RUN_SCENE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				scene(r.intArg(0)).runs++;
				return null;
			}
		});
		panel.on(CommandType.LOAD_SCENE_DEVICES, new PanelStandIn.Handler() {
			public String handle(Request r) {
				int n = r.intArg(0);
				Scene s = scene(n);
				List<String> recs = new ArrayList<String>();
				recs.add(Request.q(escape(s.name)));
				for (int j = 0; j < s.slots.length; j++) {
					int dev = s.slots[j];
					if (dev == 0) {
						continue;
					}
					String name = deviceName(dev);
					String rec = j + "~" + dev + "~" + (name != null ? 1 : 0) + "~" + (name != null ? escape(name) : "");
					if (dev == SECURITY) {
						int value = 0;
						for (Action a : s.actions.values()) {
							if (a.device == SECURITY) {
								value = a.value;
							}
						}
						rec += "~" + value;
					}
					recs.add(Request.q(rec));
				}
				return records(r.reply(n, devices().devices.size()), recs);
			}
		});
		panel.on(CommandType.GET_NEXT_DEVICE_FOR_SCENE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0));
				for (int j = 0; j < s.slots.length; j++) {
					if (s.slots[j] == 0) {
						return r.reply(j);
					}
				}
				return r.reply(-1);
			}
		});
		panel.on(CommandType.SAVE_SCENE_DEVICE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				scene(r.intArg(0)).slots[r.intArg(1)] = r.intArg(2);
				return null;
			}
		});
		panel.on(CommandType.DELETE_SCENE_DEVICE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0));
				int dev = s.slots[r.intArg(1)];
				s.slots[r.intArg(1)] = 0;
				for (Integer k : new ArrayList<Integer>(s.actions.keySet())) {
					if (s.actions.get(k).device == dev) {
						s.actions.remove(k);
					}
				}
				return null;
			}
		});
		panel.on(CommandType.COMMIT_SCENE_DATA, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return null;
			}
		});
		panel.on(CommandType.SAVE_BINARY_SWITCH_FOR_SCENE, saveEntry("BS"));
		panel.on(CommandType.SAVE_SIREN_BINARY_SWITCH_FOR_SCENE, saveEntry(""));
		panel.on(CommandType.SAVE_MULTILEVEL_SWITCH_FOR_SCENE, saveEntry("MS"));
		panel.on(CommandType.SAVE_MULTIMOTION_SWITCH_FOR_SCENE, saveEntry("MO"));
		panel.on(CommandType.SAVE_LOCK_FOR_SCENE, saveEntry("DL"));
		panel.on(CommandType.SAVE_TS_MODE_FOR_SCENE, saveEntry("TM"));
		panel.on(CommandType.SAVE_TS_FANMODE_FOR_SCENE, saveEntry("FM"));
		panel.on(CommandType.SAVE_TS_HEATPOINT_FOR_SCENE, saveEntry("T1"));
		panel.on(CommandType.SAVE_TS_COOLPOINT_FOR_SCENE, saveEntry("T2"));
		panel.on(CommandType.SAVE_THERMO_ENERGY_SAVING_OPTION_FOR_SCENE, saveEntry("BA"));
		panel.on(CommandType.SAVE_TS_SMART_AWAY_FOR_SCENE, saveEntry("SA"));
		panel.on(CommandType.SAVE_GARAGE_STATE_FOR_SCENE, saveEntry("GD"));
		panel.on(CommandType.SAVE_SECURITY_ACTION_FOR_SCENE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0) + 1);
				boolean present = false;
				for (int dev : s.slots) {
					present |= dev == SECURITY;
				}
				for (int j = 0; !present && j < s.slots.length; j++) {
					if (s.slots[j] == 0) {
						s.slots[j] = SECURITY;
						present = true;
					}
				}
				int k = -1;
				for (Map.Entry<Integer, Action> e : s.actions.entrySet()) {
					if (e.getValue().device == SECURITY) {
						k = e.getKey();
					}
				}
				s.actions.put(entry(s, k), new Action(SECURITY, "", r.intArg(1)));
				return null;
			}
		});
		panel.on(CommandType.GET_SWITCH_DATA_FOR_SCENE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0));
				int dev = r.intArg(1);
				DevicesModule.Device d = device(dev);
				String role = d == null ? "" : d.role;
				int failed = d != null && d.failed ? 1 : 0;
				String reply;
				if (d != null && d.has("MS")) {
					String[] range = functionText(d, "MS").split(",");
					reply = r.reply(dev, Request.q(role), d.v("MS"), "\"MS", range[1], range[2] + "\"", 0, failed);
				} else {
					reply = r.reply(dev, Request.q(role), Request.q("-1"), failed);
				}
				List<String> recs = new ArrayList<String>();
				recs.add(Request.q(d == null ? "" : escape(d.name)));
				recs.addAll(entries(s, dev));
				return records(reply, recs);
			}
		});
		panel.on(CommandType.GET_LOCK_DATA_FOR_SCENE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0));
				int dev = r.intArg(1);
				DevicesModule.Device d = device(dev);
				List<String> recs = new ArrayList<String>();
				recs.add(Request.q(d == null ? "" : escape(d.name)));
				recs.addAll(entries(s, dev));
				return records(r.reply(dev, d == null || !d.has("BL") ? 0 : d.v("BL"), d != null && d.failed ? 1 : 0), recs);
			}
		});
		PanelStandIn.Handler thermostat = new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0));
				int dev = r.intArg(1);
				DevicesModule.Device d = device(dev);
				if (d == null) {
					d = new DevicesModule.Device(-1, dev, "THgn", "", "");
				}
				String star = Request.q("*");
				List<String> recs = new ArrayList<String>();
				recs.add(Request.q(d.has("FM") ? functionText(d, "FM") : "*"));
				recs.add(Request.q(escape(d.name)));
				for (Map.Entry<Integer, Action> e : s.actions.entrySet()) {
					Action a = e.getValue();
					if (a.device == dev) {
						recs.add(Request.q(e.getKey() + "~" + a.function + "~" + a.value));
					}
				}
				return records(r.reply(dev, v(d, "t1", ""), v(d, "T1", ""), v(d, "T2", ""), star, star,
						d.has("FM") ? d.v("FM") : star, v(d, "BL", "0"), d.failed ? 1 : 0), recs);
			}
		};
		panel.on(CommandType.GET_THERMOSTAT_DATA_FOR_SCENE, thermostat);
		PanelStandIn.Handler newThermostat = new PanelStandIn.Handler() {
			public String handle(Request r) {
				DevicesModule.Device d = device(r.intArg(0));
				if (d == null) {
					return r.reply();
				}
				String fm = d.has("FM") ? d.functions.get("FM").format : "*";
				String tm = d.has("TM") ? d.functions.get("TM").format : "*";
				return r.reply() + "," + Request.CR + "," + Request.q(d.node + "~" + d.hold + "~" + v(d, "BL", "0") + "~"
						+ v(d, "TM", "") + "~" + v(d, "t1", "") + "~" + v(d, "T1", "*") + "~" + v(d, "T2", "*") + "~"
						+ v(d, "FE", "0") + "~" + v(d, "FM", "*") + "~" + tm + "~" + fm + "~" + escape(d.name) + "~"
						+ v(d, "TB", "*") + "~" + v(d, "TC", "*") + "~" + v(d, "BA", ""));
			}
		};
		panel.on(CommandType.GET_NEW_THERMOSTAT_DATA_FOR_SCENE, newThermostat);
		panel.on(CommandType.GET_NEW_THERMOSTAT_DATA_SA_SCENE, newThermostat);
		panel.on(CommandType.GET_HB_THERMOSTAT_DATA_FOR_SCENE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0));
				int dev = r.intArg(1);
				DevicesModule.Device d = device(dev);
				if (d == null) {
					return r.reply();
				}
				String star = Request.q("*");
				List<String> recs = new ArrayList<String>();
				recs.add(Request.q(d.has("FM") ? d.functions.get("FM").format : "*"));
				recs.add(Request.q(escape(d.name)));
				recs.addAll(entries(s, dev));
				return records(r.reply(dev, v(d, "t1", ""), v(d, "T1", ""), v(d, "T2", ""), star, star,
						d.has("FM") ? d.v("FM") : star, v(d, "BL", "0"), v(d, "ET", "0"), v(d, "SA", "0")), recs);
			}
		});
		panel.on(CommandType.GET_GARAGE_DATA_FOR_SCENE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Scene s = scene(r.intArg(0));
				int dev = r.intArg(1);
				String name = deviceName(dev);
				List<String> recs = new ArrayList<String>();
				recs.add(Request.q(name == null ? "" : escape(name)));
				recs.addAll(entries(s, dev));
				return records(r.reply(dev, name != null ? 1 : 0), recs);
			}
		});
		panel.on(CommandType.GET_SMART_ACTION_INDEXES, new PanelStandIn.Handler() {
			public String handle(Request r) {
				List<Object> out = new ArrayList<Object>();
				for (Map.Entry<Integer, SmartAction> e : smartActions.entrySet()) {
					if (listed(e.getValue(), r.intArg(0))) {
						out.add(e.getKey());
					}
				}
				return r.reply(out.toArray());
			}
		});
		panel.on(CommandType.GET_ALL_SMART_ACTIONS_LIST, typedList(0));
		panel.on(CommandType.GET_TRIGGERED_SMART_ACTIONS_LIST, typedList(2));
		panel.on(CommandType.GET_SCHEDULED_SMART_ACTIONS_LIST, typedList(3));
		panel.on(CommandType.GET_ANYTIME_SMART_ACTIONS_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				List<Object> out = new ArrayList<Object>();
				out.add(r.arg(2));
				for (int i = r.intArg(0); i < r.intArg(1) && i < SMART_ACTIONS; i++) {
					SmartAction a = smartActions.get(i);
					if (listed(a, r.intArg(3)) && a.type == 1) {
						out.add(Request.q(i + "~" + a.type + "~" + a.user + "~" + a.name + "~" + (a.paused ? 1 : 0)));
					}
				}
				return r.reply(out.toArray());
			}
		});
		panel.on(CommandType.PAUSE_RESUME_SMART_ACTION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				smartActions.get(r.intArg(0)).paused = r.intArg(1) == 1;
				return null;
			}
		});
		panel.on(CommandType.DELETE_SMART_ACTION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				smartActions.get(r.intArg(0)).deleted = true;
				return null;
			}
		});
		panel.on(CommandType.RUN_SMART_ACTION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				int i = r.intArg(0);
				smartActions.get(i).runs++;
				scene(i + 1).runs++;
				return null;
			}
		});
		panel.on(CommandType.GET_NEXT_SMART_ACTION_TO_ADD, new PanelStandIn.Handler() {
			public String handle(Request r) {
				for (Map.Entry<Integer, SmartAction> e : smartActions.entrySet()) {
					if (e.getValue().type == 0) {
						return r.reply(e.getKey());
					}
				}
				return r.reply(-1);
			}
		});
		panel.on(CommandType.SAVE_ANYTIME_SMARTACTION, saveSmartAction(1));
		panel.on(CommandType.SAVE_TRIGGERED_SMARTACTION, saveSmartAction(2));
		panel.on(CommandType.SAVE_SCHEDULED_SMARTACTION, saveSmartAction(3));
		panel.on(CommandType.GET_SMART_ACTION_TRIGGER, new PanelStandIn.Handler() {
			public String handle(Request r) {
				int i = r.intArg(0);
				int[] t = smartActions.get(i).trigger;
				String reply = r.reply(i, t[0], t[1], t[2], t[3], t[4]);
				String name = deviceName(t[4]);
				if (t[3] > 3 && t[3] < 8 && name != null) {
					reply += "," + name;
				}
				return reply;
			}
		});
		panel.on(CommandType.GET_SMART_ACTION_SCHEDULE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				int i = r.intArg(0);
				int[] s = smartActions.get(i).schedule;
				return r.reply(i, s[0], s[1], s[2]);
			}
		});
		panel.on(CommandType.GET_SOLAR_EPOCHTIME, new PanelStandIn.Handler() {
			public String handle(Request r) {
				long midnight = panelMidnight();
				return r.reply(midnight + sunrise * 60L, midnight + sunset * 60L);
			}
		});
		panel.on(CommandType.GET_CURRENT_SWITCH_INFO, new PanelStandIn.Handler() {
			public String handle(Request r) {
				DevicesModule.Device d = device(r.intArg(0));
				if (d == null) {
					return r.reply();
				}
				return r.reply(Request.q(d.index + "~" + d.node + "~" + d.name + "~" + (d.has("MO") ? "1_" + d.v("MO") : "0_0")
						+ "~" + (d.has("MS") ? "1_" + d.v("MS") + "_" + d.functions.get("MS").format : "0_0_0") + "~"
						+ (d.has("BS") ? "1_" + d.v("BS") : "0_0") + "~" + (d.failed ? 1 : 0)));
			}
		});
		panel.on(CommandType.GET_CURRENT_LOCK_INFO, new PanelStandIn.Handler() {
			public String handle(Request r) {
				DevicesModule.Device d = device(r.intArg(0));
				if (d == null) {
					return r.reply();
				}
				return r.reply(Request.q(d.index + "~" + d.node + "~" + (d.notReady ? 1 : 0) + "~" + d.name + "~"
						+ v(d, "BL", "0") + "~" + v(d, "DL", "0") + "~" + (d.failed ? 1 : 0)));
			}
		});
		panel.on(CommandType.GET_CURRENT_GARAGE_INFO, new PanelStandIn.Handler() {
			public String handle(Request r) {
				DevicesModule.Garage g = devices().garages.get(r.intArg(0));
				return g == null ? r.reply() : r.reply(g.node, g.state);
			}
		});
		panel.on(CommandType.GET_RULES_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				List<String> recs = new ArrayList<String>();
				for (int i = r.intArg(0); i < r.intArg(1) && i < rules.length; i++) {
					Rule rule = rules[i];
					String type = rule == null ? "New" : rule.action == 6 ? ruleTypes.get(1) : "";
					recs.add(Request.q("Rule~" + i + "~" + (i + 1) + "~" + (rule == null ? "" : escape(rule.name)) + "~" + type
							+ "~" + (rule == null ? 0 : rule.scene)));
				}
				return records(r.reply(recs.size()), recs);
			}
		});
		panel.on(CommandType.DELETE_RULE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				rules[r.intArg(0)] = null;
				return null;
			}
		});
		panel.on(CommandType.GET_RULE_TYPE_LIST, lookup(ruleTypes));
		panel.on(CommandType.GET_RULE_ZONE_TYPE_TRIGGER, lookup(zoneTypes));
		panel.on(CommandType.GET_RULE_ZONE_TYPE_COMMUNICATION, lookup(zoneTypes));
		panel.on(CommandType.GET_RULE_ZONE_TYPE_OTHERS, lookup(zoneTypes));
		panel.on(CommandType.GET_RULE_SYS_OPERATION_TRIGGER, lookup(sysOperations));
		panel.on(CommandType.GET_RULE_SYS_OPERATION_COMMUNICATION, lookup(sysOperations));
		panel.on(CommandType.GET_RULE_SYS_OPERATION_OTHERS, lookup(sysOperations));
		panel.on(CommandType.GET_RULE_ACTION_TRIGGER, lookup(ruleTypes));
		panel.on(CommandType.GET_RULE_ACTION_COMMUNICATION, lookup(ruleTypes));
		panel.on(CommandType.GET_RULE_ACTION_SCENES, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply());
				for (Map.Entry<Integer, Scene> e : scenes.entrySet()) {
					if (e.getValue().name.length() > 0) {
						b.append(',').append(Request.q(e.getKey() + "~" + escape(e.getValue().name)));
					}
				}
				return b.toString();
			}
		});
	}
}
