package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import unnamed.CommandType;

/**
 * Part of the panel stand-in: the Z-Wave devices (switches, dimmers, water valves, sirens,
 * thermostats, locks, unknown devices), the garage doors and the HoneyBadger weather, with the
 * list and data queries answered from that state and each set command answered by its
 * 0S=s,"Z<node>,<code>,<value>" broadcast.
 */
public class DevicesModule extends PanelModule {

	/** One function of a device: its value v and format f (e.g. MS "0,1,99", TM "x,OF,HE,CO,AU"). */
	public static class Function {
		public String value;
		public String format;

		Function(String value, String format) {
			this.value = value;
			this.format = format;
		}
	}

	/** One row of the panel's Z-Wave table. */
	public static class Device {
		/** I, N, t (SWbn, SWml, THgn, LOck, UNkn), R ("", WV, SR, HB), n. */
		public int index;
		public int node;
		public String type;
		public String role = "";
		public String name;
		/** a (failed), q (lock not ready), o (thermostat hold), d and i (unknown devices). */
		public boolean failed;
		public boolean notReady;
		public int hold;
		public String security = "Secured";
		public String info = "";
		/** H and L: thermostat high/low thresholds (0 = off). */
		public int high;
		public int low;
		/** A lock out of reach takes commands without acting on them. */
		public boolean responding = true;
		/** Functions by code: BS, MS, MO, DL, BL, TM, t1, T1, T2, FE, FM, AS, TB, TC, BA, ET, SA. */
		public final Map<String, Function> functions = new LinkedHashMap<String, Function>();

		public Device(int index, int node, String type, String role, String name) {
			this.index = index;
			this.node = node;
			this.type = type;
			this.role = role;
			this.name = name;
		}

		public Device with(String code, Object value, String format) {
			functions.put(code, new Function(String.valueOf(value), format));
			return this;
		}

		public boolean has(String code) {
			return functions.containsKey(code);
		}

		public String v(String code) {
			Function f = functions.get(code);
			return f == null ? null : f.value;
		}

		public void set(String code, Object value) {
			Function f = functions.get(code);
			if (f == null) {
				functions.put(code, new Function(String.valueOf(value), "0"));
			} else {
				f.value = String.valueOf(value);
			}
		}

		boolean isSwitch() {
			return "SWbn".equals(type) || "SWml".equals(type);
		}
	}

	/** One garage door: I, N, n, t (GO/SW), s (0 open, 1 closed), H/M close-in, h/m close-at, Z. */
	public static class Garage {
		public int index;
		public int node;
		public String name;
		public String sensor = "GO";
		public int state = 1;
		public int closeInMinutes;
		public int closeInSeconds;
		public int closeAtHour;
		public int closeAtMinute;
		public int zone;
		/** A: node of the switch that drives the door (not listed as a plain switch), or -1. */
		public int switchNode = -1;

		public Garage(int index, int node, String name) {
			this.index = index;
			this.node = node;
			this.name = name;
		}
	}

	/** One forecast day of the thermostat weather: icon code, phrase, humidity, temperature. */
	public static class Forecast {
		public int icon;
		public String phrase;
		public int humidity;
		public int temperature;

		public Forecast(int icon, String phrase, int humidity, int temperature) {
			this.icon = icon;
			this.phrase = phrase;
			this.humidity = humidity;
			this.temperature = temperature;
		}
	}

	/** z (Z-Wave on), l (service up), e (enabled) of GET_ZWAVE_STATUS. */
	public volatile boolean zwaveOn = true;
	public volatile boolean serviceAvailable = true;
	public volatile boolean enabled = true;
	public final TreeMap<Integer, Device> devices = new TreeMap<Integer, Device>();
	public final TreeMap<Integer, Garage> garages = new TreeMap<Integer, Garage>();
	/** Zones with g > 0: a thermostat N offers thresholds when zones 280+2(N-230) and +1 are here. */
	public final TreeSet<Integer> temperatureZones = new TreeSet<Integer>();
	public final List<Forecast> forecast = new ArrayList<Forecast>();

	public DevicesModule() {
		add(new Device(0, 1, "SWbn", "", "Porch Light").with("BS", 0, "0"));
		add(new Device(1, 2, "SWml", "", "Lamp").with("MS", 0, "0,1,99"));
		add(new Device(2, 3, "SWbn", "WV", "Water Valve").with("BS", 0, "0"));
		add(new Device(3, 4, "SWml", "SR", "Siren").with("MS", 0, "0,1,99"));
		add(new Device(4, 230, "THgn", "", "Hallway").with("TM", 1, "x,OF,HE,CO,AU").with("t1", 72, "0")
				.with("T1", 68, "0").with("T2", 76, "0").with("FE", 1, "0").with("FM", 0, "x,AU,ON,CL")
				.with("AS", 1, "0").with("BA", 255, "0").with("BL", 0, "0"));
		add(new Device(5, 231, "THgn", "HB", "Upstairs").with("TM", 1, "x,OF,HE,CO").with("t1", 70, "0")
				.with("T1", 66, "0").with("T2", 78, "0").with("FE", 0, "0").with("BA", 255, "0")
				.with("ET", 0, "0").with("SA", 0, "0"));
		add(new Device(6, 240, "LOck", "", "Front Door").with("DL", 2, "0").with("BL", 0, "0"));
		add(new Device(7, 241, "LOck", "", "Back Door").with("DL", 0, "0").with("BL", 255, "0"));
		Device unknown = new Device(8, 20, "UNkn", "", "Sensor").with("BA", 0, "0");
		unknown.info = "Binary Sensor,12,20";
		add(unknown);
		garages.put(253, new Garage(0, 253, "Garage"));
		temperatureZones.add(280);
		temperatureZones.add(281);
		forecast.add(new Forecast(1, "Sunny", 40, 78));
		forecast.add(new Forecast(3, "Partly Sunny", 45, 75));
		forecast.add(new Forecast(7, "Cloudy", 60, 70));
		forecast.add(new Forecast(12, "Showers", 85, 64));
		forecast.add(new Forecast(2, "Mostly Sunny", 50, 73));
	}

	public void add(Device d) {
		devices.put(d.index, d);
	}

	/** The device with node N, or null. */
	public Device node(int node) {
		for (Device d : devices.values()) {
			if (d.node == node) {
				return d;
			}
		}
		return null;
	}

	/** Pushes the broadcast of one device function. */
	public void push(int node, String code, Object value) {
		panel.send("0S=s,\"Z" + node + "," + code + "," + value + "\"");
	}

	private static String q(Object o) {
		return Request.q(o);
	}

	private static String v(String s, String absent) {
		return s == null ? absent : s;
	}

	/** MO, MS and BS of a switch record: "1_v" / "1_v_f", or "0_0" / "0_0_0". */
	private static String switchRecord(Device d) {
		return d.index + "~" + d.node + "~" + d.name + "~" + (d.has("MO") ? "1_" + d.v("MO") : "0_0") + "~"
				+ (d.has("MS") ? "1_" + d.v("MS") + "_" + d.functions.get("MS").format : "0_0_0") + "~"
				+ (d.has("BS") ? "1_" + d.v("BS") : "0_0") + "~" + (d.failed ? 1 : 0);
	}

	private interface Filter {
		boolean take(Device d);
	}

	/** The switch list family: header batch number, then the switches with start < N < end. */
	private String switchList(Request r, Filter f) {
		StringBuilder b = new StringBuilder(r.reply(r.arg(2)));
		for (Device d : devices.values()) {
			if (d.node > r.intArg(0) && d.node < r.intArg(1) && d.isSwitch() && f.take(d)) {
				b.append(',').append(Request.CR).append(',').append(q(switchRecord(d)));
			}
		}
		return b.toString();
	}

	private boolean usedByGarage(Device d) {
		for (Garage g : garages.values()) {
			if (g.switchNode == d.node) {
				return true;
			}
		}
		return false;
	}

	private String lockList(Request r) {
		StringBuilder b = new StringBuilder(r.reply());
		for (Device d : devices.values()) {
			if ("LOck".equals(d.type) && d.node > 239 && d.node < 250) {
				b.append(',').append(Request.CR).append(',').append(q(d.index + "~" + d.node + "~" + (d.notReady ? 1 : 0)
						+ "~" + d.name + "~" + v(d.v("BL"), "0") + "~" + d.v("DL") + "~" + (d.failed ? 1 : 0)));
			}
		}
		return b.toString();
	}

	private String thermostatList(Request r) {
		StringBuilder b = new StringBuilder(r.reply(state().temperatureUnit));
		for (Device d : devices.values()) {
			if ("THgn".equals(d.type) || "TH".equals(d.type)) {
				b.append(',').append(Request.CR).append(',').append(q(d.index + "~" + d.node + "~" + d.name + "~" + d.hold
						+ "~" + d.v("TM") + "~" + d.v("t1") + "~" + d.v("T1") + "~" + d.v("T2") + "~" + v(d.v("FE"), "0")
						+ "~" + v(d.v("FM"), "*") + "~" + format(d, "TM") + "~" + format(d, "FM") + "~" + (d.failed ? 1 : 0)
						+ "~" + d.role));
			}
		}
		return b.toString();
	}

	private static String format(Device d, String code) {
		Function f = d.functions.get(code);
		return f == null ? "*" : f.format;
	}

	/** The 19 fields of GET_THERMOSTAT_DATA; the HoneyBadger form adds ET and SA. */
	private String thermostatData(Request r, boolean honeyBadger) {
		Device d = node(r.intArg(0));
		if (d == null) {
			return r.reply();
		}
		String rec = d.node + "~" + d.hold + "~" + v(d.v("BL"), "0") + "~" + d.v("TM") + "~" + d.v("t1") + "~"
				+ v(d.v("T1"), "*") + "~" + v(d.v("T2"), "*") + "~" + v(d.v("FE"), "0") + "~" + v(d.v("FM"), "*") + "~"
				+ format(d, "TM") + "~" + format(d, "FM") + "~" + d.name + "~" + (d.has("AS") ? 1 : 0) + "~"
				+ (temperatureZones.contains(Integer.valueOf(r.arg(1).trim())) ? 1 : 0) + "~"
				+ (temperatureZones.contains(Integer.valueOf(r.arg(2).trim())) ? 1 : 0) + "~" + (d.failed ? 1 : 0) + "~"
				+ v(d.v("TB"), "*") + "~" + v(d.v("TC"), "*") + "~" + v(d.v("BA"), "");
		if (honeyBadger) {
			rec += "~" + v(d.v("ET"), "") + "~" + v(d.v("SA"), "");
		}
		return r.reply() + "," + Request.CR + "," + q(rec);
	}

	/** A set command on the device with node @0ARG: store @1ARG under the code and broadcast it. */
	private void setFunction(final CommandType command, final String code) {
		panel.on(command, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Device d = node(r.intArg(0));
				if (d != null && d.responding) {
					d.set(code, r.arg(1).trim());
					push(d.node, code, d.v(code));
				}
				return null;
			}
		});
	}

	protected void register() {
		panel.on(CommandType.GET_ZWAVE_STATUS, new PanelStandIn.Handler() {
			public String handle(Request r) {
				boolean anyFailed = false;
				boolean locksNotReady = false;
				int[] kind = new int[4];
				for (Device d : devices.values()) {
					anyFailed |= d.failed;
					locksNotReady |= d.notReady && d.node > 239 && d.node < 250;
					if (d.failed) {
						if (d.isSwitch()) {
							kind["WV".equals(d.role) ? 3 : 0] = 1;
						} else if ("THgn".equals(d.type)) {
							kind[1] = 1;
						} else if ("LOck".equals(d.type)) {
							kind[2] = 1;
						}
					}
				}
				return r.reply(zwaveOn ? 1 : 0, serviceAvailable ? 1 : 0, 0, anyFailed ? 1 : 0,
						locksNotReady ? 1 : 0, enabled ? 1 : 0, kind[0], kind[1], kind[2], kind[3]);
			}
		});

		Filter plainSwitch = new Filter() {
			public boolean take(Device d) {
				return !"WV".equals(d.role) && !"SR".equals(d.role) && !usedByGarage(d);
			}
		};
		Filter anySwitch = new Filter() {
			public boolean take(Device d) {
				return true;
			}
		};
		Filter waterValve = new Filter() {
			public boolean take(Device d) {
				return "SWbn".equals(d.type) && "WV".equals(d.role) && !usedByGarage(d);
			}
		};
		Filter binary = new Filter() {
			public boolean take(Device d) {
				return "SWbn".equals(d.type);
			}
		};
		Filter siren = new Filter() {
			public boolean take(Device d) {
				return "SWml".equals(d.type) && "SR".equals(d.role);
			}
		};
		switchLists(CommandType.GET_SWITCH_LIST_ZWAVE_DEVICES, plainSwitch);
		switchLists(CommandType.GET_SWITCH_LIST_NOT_IN_GARAGE, plainSwitch);
		switchLists(CommandType.GET_SWITCH_LIST, anySwitch);
		switchLists(CommandType.GET_BINARY_SWITCH_LIST, binary);
		switchLists(CommandType.GET_WATER_VALVE_ZWAVE_DEVICES, waterValve);
		switchLists(CommandType.GET_WATER_VALVE_LIST, waterValve);
		switchLists(CommandType.GET_GARAGE_SIREN_LIST, siren);

		setFunction(CommandType.OPERATE_BINARY_SWITCH, "BS");
		setFunction(CommandType.OPERATE_MULTILEVEL_SWITCH, "MS");
		setFunction(CommandType.OPERATE_LOCK, "DL");
		setFunction(CommandType.SET_THERMOSTAT_MODE, "TM");
		setFunction(CommandType.SET_HEAT_POINT, "T1");
		setFunction(CommandType.SET_COOL_POINT, "T2");
		setFunction(CommandType.SET_FAN_MODE, "FM");
		setFunction(CommandType.SET_THERMO_ENERGY_SAVING_OPTION, "BA");
		setFunction(CommandType.SAVE_SMART_AWAY_TIME, "SA");

		panel.on(CommandType.SET_HOLD_MODE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Device d = node(r.intArg(0));
				if (d != null) {
					d.hold = r.intArg(1);
					push(d.node, "OH", d.hold);
				}
				return null;
			}
		});
		panel.on(CommandType.SAVE_DEVICE_DESCRIPTION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Device d = node(r.intArg(0));
				if (d != null) {
					d.name = r.arg(1);
					push(d.node, "DS", d.name);
				}
				return null;
			}
		});
		panel.on(CommandType.GET_LOCK_LIST_ZWAVE_DEVICES, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return lockList(r);
			}
		});
		panel.on(CommandType.GET_LOCK_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return lockList(r);
			}
		});
		PanelStandIn.Handler thermostats = new PanelStandIn.Handler() {
			public String handle(Request r) {
				return thermostatList(r);
			}
		};
		panel.on(CommandType.GET_THERMOSTAT_LIST_ZWAVE_DEVICES, thermostats);
		panel.on(CommandType.GET_THERMOSTAT_LIST, thermostats);
		panel.on(CommandType.GET_THERMOSTAT_SCENE_LIST, thermostats);
		panel.on(CommandType.GET_THERMOSTAT_DATA, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return thermostatData(r, false);
			}
		});
		panel.on(CommandType.GET_HB_THERMOSTAT_DATA, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return thermostatData(r, true);
			}
		});
		panel.on(CommandType.GET_THRESHOLD_DATA, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Device d = node(r.intArg(0));
				return d == null ? r.reply() : r.reply(d.node, d.high, d.low);
			}
		});
		panel.on(CommandType.SET_THRESHOLD_DATA, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Device d = node(r.intArg(0));
				if (d != null) {
					d.high = r.intArg(1);
					d.low = r.intArg(2);
					push(d.node, "tH", d.high);
					push(d.node, "tL", d.low);
				}
				return null;
			}
		});
		panel.on(CommandType.GET_UNKNOWN_DEVICE_NUMBERS, new PanelStandIn.Handler() {
			public String handle(Request r) {
				List<Object> numbers = new ArrayList<Object>();
				for (Device d : devices.values()) {
					if ("UNkn".equals(d.type)) {
						numbers.add(Integer.valueOf(d.index));
					}
				}
				return r.reply(numbers.toArray());
			}
		});
		panel.on(CommandType.GET_UNKNOWN_DEVICE_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply());
				for (Device d : devices.subMap(r.intArg(0), r.intArg(1)).values()) {
					if ("UNkn".equals(d.type)) {
						b.append(',').append(Request.CR).append(',').append(q(d.index + "~" + d.name + "~" + d.node + "~"
								+ v(d.v("BA"), "0") + "~" + d.security + "~" + d.info));
					}
				}
				return b.toString();
			}
		});
		basic(CommandType.SEND_BASIC_ON, 255);
		basic(CommandType.SEND_BASIC_OFF, 0);

		panel.on(CommandType.GET_GARAGE_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply());
				for (Garage g : garages.values()) {
					b.append(',').append(Request.CR).append(',').append(q(g.index + "~" + g.node + "~" + g.sensor + "~"
							+ g.state + "~" + g.name));
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_GARAGE_LIST_FOR_SCENE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				// A scene may operate a door whose zone Z is a garage door zone (device type word
				// 879) and not bypassed. Of the record I~N~t~s~n~C~A~B the parser reads the first five.
				StringBuilder b = new StringBuilder(r.reply());
				for (Garage g : garages.values()) {
					PanelState.Zone z = null;
					for (PanelState.Zone each : state().zones.values()) {
						if (each.number == g.zone) {
							z = each;
						}
					}
					if (z != null && z.icon == 879 && !z.bypassed) {
						b.append(',').append(Request.CR).append(',').append(q(g.index + "~" + g.node + "~" + g.sensor + "~"
								+ g.state + "~" + g.name));
					}
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_GARAGE_DATA, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Garage g = garages.get(r.intArg(0));
				if (g == null) {
					return r.reply();
				}
				return r.reply() + "," + Request.CR + "," + q(g.node + "~" + g.name + "~" + g.state + "~"
						+ g.closeInMinutes + "~" + g.closeInSeconds + "~" + g.closeAtHour + "~" + g.closeAtMinute + "~" + g.zone);
			}
		});
		panel.on(CommandType.OPERATE_GARAGE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Garage g = garages.get(r.intArg(0));
				if (g != null) {
					int c = r.intArg(1);
					// 2 toggles; 0 opens, 1 closes
					g.state = c == 2 ? 1 - g.state : c;
					push(g.node, "GD", g.state);
				}
				return null;
			}
		});
		panel.on(CommandType.SET_GARAGE_TIMER, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Garage g = garages.get(r.intArg(0));
				if (g != null) {
					g.closeInMinutes = r.intArg(1);
					g.closeInSeconds = r.intArg(2);
				}
				return null;
			}
		});
		panel.on(CommandType.SET_GARAGE_CLOSE_TIME, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Garage g = garages.get(r.intArg(0));
				if (g != null) {
					g.closeAtHour = r.intArg(1);
					g.closeAtMinute = r.intArg(2);
				}
				return null;
			}
		});
		panel.on(CommandType.SAVE_GARAGE_DESCRIPTION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Garage g = garages.get(r.intArg(0));
				if (g != null) {
					g.name = r.arg(1);
				}
				return null;
			}
		});

		panel.on(CommandType.GET_HB_WEATHER_DATA, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Calendar day = Calendar.getInstance();
				day.setTimeInMillis(System.currentTimeMillis() + state().clockOffsetMillis);
				day.set(Calendar.HOUR_OF_DAY, 12);
				day.set(Calendar.MINUTE, 0);
				day.set(Calendar.SECOND, 0);
				List<Object> fields = new ArrayList<Object>();
				for (Forecast f : forecast) {
					fields.add(q("{\\\"humid\\\":\\\"" + f.humidity + "\\\",\\\"icon\\\":\\\"" + f.icon
							+ "\\\",\\\"phrase\\\":\\\"" + f.phrase + "\\\",\\\"time\\\":\\\"" + day.getTimeInMillis() / 1000L
							+ "\\\",\\\"value\\\":\\\"" + f.temperature + "\\\"}"));
					day.add(Calendar.DAY_OF_MONTH, 1);
				}
				// an emptied weather answers with no forecast at all
				if (!forecast.isEmpty()) {
					fields.add(q("{}"));
				}
				return r.reply(fields.toArray());
			}
		});
		panel.on(CommandType.GET_SOLAR_CONVERTEDTIME, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(Long.parseLong(r.arg(0).trim()) * 1000L);
				return r.reply(c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.YEAR) - 1900,
						c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			}
		});
	}

	private void switchLists(CommandType command, final Filter f) {
		panel.on(command, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return switchList(r, f);
			}
		});
	}

	/** SEND_BASIC_ON/OFF name the device by its index I; the broadcast names its node. */
	private void basic(CommandType command, final int value) {
		panel.on(command, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Device d = devices.get(r.intArg(0));
				if (d != null) {
					d.set("BA", value);
					push(d.node, "BA", value);
				}
				return null;
			}
		});
	}
}
