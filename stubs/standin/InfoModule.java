package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.CommandType;

/**
 * Part of the panel stand-in (the security panel, a device): the web content modules -- notices
 * inbox (Dm) and preloaded outbox (Pm), news (Nw), weather (Wt), traffic (Tf), severe weather
 * alerts (Sw), the content update time (TM) -- and the system troubles (GET_SYSTEM_EVENTS),
 * answered from the module's state. Changing the content through the methods below pushes the
 * panel's "0S=s,\"W<n>\"" broadcast for that module. Times are the panel's, in UTC.
 */
public class InfoModule extends PanelModule {

	/** One inbox notice: record I~n~X~u~t (n new, X important, u received). */
	public static class Notice {
		public int index;
		public boolean isNew = true;
		public boolean important;
		public String received;
		public String text;
		public String body;
	}

	/** One preloaded (outbox) message: record I~X~p~t (p last sent, empty when never sent). */
	public static class Preloaded {
		public int index;
		public boolean important;
		public String lastSent = "";
		public String text;
	}

	/** One news story: record I~d~h~R~ and its text. */
	public static class Story {
		public int index;
		public String date;
		public String headline;
		public String text;
	}

	/** One forecast day: icon code, description, low, high, day name and M/D. */
	public static class Day {
		public int icon;
		public String description;
		public int low;
		public int high;
		public String dayName;
		public String monthDay;

		public Day(int icon, String description, int low, int high, String dayName, String monthDay) {
			this.icon = icon;
			this.description = description;
			this.low = low;
			this.high = high;
			this.dayName = dayName;
			this.monthDay = monthDay;
		}
	}

	/** One traffic incident: record I~Y~X~e~start~end~R~text. */
	public static class Incident {
		public int index;
		public String start;
		public String end;
		public String text;
	}

	/** One severe weather alert: record I~t~a~n~s~d~v~b~e~p~f~m (start b and end e in GMT). */
	public static class Alert {
		public int id;
		public String title;
		public boolean shown;
		/** 1 and 2 play the weather sounds 301 and 302, 3 the alarm sound 2. */
		public int kind = 1;
		public int severity = 60;
		public int delaySeconds = 30;
		public String start;
		public String end;
		public int priority;
		public String text = "";
		public boolean acknowledged;
	}

	public final List<Notice> inbox = new ArrayList<Notice>();
	public final List<Preloaded> outbox = new ArrayList<Preloaded>();
	/** When set, SEND_MESSAGE reports the message as not sent. */
	public volatile boolean sendFails;

	public volatile String newsTime;
	public final List<Story> news = new ArrayList<Story>();

	public volatile String weatherTime;
	public volatile String city = "Springfield";
	public volatile String region = "IL";
	public volatile String zip = "62701";
	/** 0 Fahrenheit, 1 Celsius. */
	public volatile int unit = 0;
	public volatile Day today = new Day(1, "Sunny", 55, 75, "", "");
	public final List<Day> days = new ArrayList<Day>();

	public volatile String trafficTime;
	public final List<Incident> traffic = new ArrayList<Incident>();

	public final List<Alert> alerts = new ArrayList<Alert>();

	/**
	 * System troubles: the letters after "`" in the partition status of GET_SYSTEM_EVENTS and of
	 * the "0S=s,\"0" broadcast (p AC loss, b low battery, e ECP, l phone line, j RF jam, ...), and
	 * the three supervision zones the reply lists after it: 105 RF keypad, 193 cover tamper, 192
	 * expansion module tamper (0 none, 1 trouble, 2 alarm).
	 */
	public volatile String troubles = "";
	public volatile boolean rfKeypadTrouble;
	public volatile int coverTamper;
	public volatile int moduleTamper;

	public InfoModule() {
		String now = stamp(0);
		newsTime = now;
		weatherTime = now;
		trafficTime = now;
		Preloaded p = new Preloaded();
		p.index = 0;
		p.text = "Please call me";
		outbox.add(p);
		p = new Preloaded();
		p.index = 1;
		p.important = true;
		p.text = "Come home now";
		outbox.add(p);
		days.add(new Day(1, "Sunny", 52, 71, "Monday", "3/4"));
		days.add(new Day(6, "Mostly cloudy", 48, 64, "Tuesday", "3/5"));
		days.add(new Day(18, "Rain", 45, 58, "Wednesday", "3/6"));
	}

	protected void register() {
		panel.on(CommandType.GET_INBOX_MESSAGES, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply());
				synchronized (inbox) {
					for (Notice n : inbox) {
						record(b, n.index + "~" + bit(n.isNew) + "~" + bit(n.important) + "~" + n.received
								+ "~" + escape(n.text));
					}
				}
				return b.toString();
			}
		});
		panel.on(CommandType.READ_MESSAGE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Notice n = notice(r.intArg(0));
				if (n == null) {
					return r.reply();
				}
				n.isNew = false;
				return r.reply(bit(n.important), Request.q(escape(n.body != null ? n.body : n.text)));
			}
		});
		panel.on(CommandType.SET_NOTICES_READ_STATUS, new PanelStandIn.Handler() {
			public String handle(Request r) {
				state().unreadNotices = 0;
				return null;
			}
		});
		panel.on(CommandType.GET_NOTICES_READ_STATUS, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(state().unreadNotices);
			}
		});
		panel.on(CommandType.GET_OUTBOX_MESSAGES, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply());
				synchronized (outbox) {
					for (Preloaded p : outbox) {
						record(b, p.index + "~" + bit(p.important) + "~" + p.lastSent + "~" + escape(p.text));
					}
				}
				return b.toString();
			}
		});
		panel.on(CommandType.SEND_MESSAGE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Preloaded sent = null;
				synchronized (outbox) {
					for (Preloaded p : outbox) {
						if (String.valueOf(p.index).equals(r.arg(0))) {
							sent = p;
						}
					}
				}
				if (sent == null || sendFails) {
					return r.reply(1);
				}
				sent.lastSent = stamp(0);
				panel.send(widget(13));
				return r.reply(0);
			}
		});
		panel.on(CommandType.GET_NEWS_HEADER, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(Request.q(newsTime), news.size());
			}
		});
		panel.on(CommandType.GET_NEWS_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply(Request.q(newsTime)));
				synchronized (news) {
					for (int i = r.intArg(0); i < r.intArg(1) && i < news.size(); i++) {
						Story s = news.get(i);
						record(b, s.index + "~" + s.date + "~" + escape(s.headline) + "~0~");
					}
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_NEWS_DESCRIPTION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply());
				synchronized (news) {
					for (Story s : news) {
						if (String.valueOf(s.index).equals(r.arg(0))) {
							record(b, escape(s.text));
						}
					}
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_LAST_UPDATE_WEBCONTENT_TIME, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
				c.setTimeInMillis(Long.parseLong(r.arg(0).trim()) * 1000L);
				return r.reply(c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.YEAR) - 1900,
						c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			}
		});
		panel.on(CommandType.GET_TODAY_FORECAST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				Day d = today;
				return r.reply(d.icon, unit, Request.q(d.description), d.low, d.high);
			}
		});
		panel.on(CommandType.GET_5DAYS_FORECAST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply(Request.q(weatherTime), Request.q(city),
						Request.q(region), Request.q(zip)));
				synchronized (days) {
					for (Day d : days) {
						record(b, d.icon + "~" + unit + "~" + d.description + "~" + d.low + "~" + d.high + "~"
								+ d.dayName + "~" + d.monthDay);
					}
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_TRAFFIC_HEADER, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(Request.q(trafficTime), Request.q(city), Request.q(region), Request.q(zip),
						traffic.size());
			}
		});
		panel.on(CommandType.GET_TRAFFIC_LIST, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply());
				synchronized (traffic) {
					for (int i = r.intArg(0); i < r.intArg(1) && i < traffic.size(); i++) {
						Incident t = traffic.get(i);
						record(b, t.index + "~0~0~0~" + t.start + "~" + t.end + "~~" + escape(t.text));
					}
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_SEVERE_WEATHER_INFO, new PanelStandIn.Handler() {
			public String handle(Request r) {
				// With "1" only the alerts not yet acknowledged are listed.
				boolean pendingOnly = "1".equals(r.arg(0));
				List<String> records = new ArrayList<String>();
				synchronized (alerts) {
					for (Alert a : alerts) {
						if (!pendingOnly || !a.acknowledged) {
							records.add(a.id + "~" + escape(a.title) + "~" + bit(a.shown) + "~" + a.kind + "~"
									+ a.severity + "~" + a.delaySeconds + "~0~" + a.start + "~" + a.end + "~"
									+ a.priority + "~0~" + escape(a.text));
						}
					}
				}
				StringBuilder b = new StringBuilder(r.reply(records.size()));
				for (String rec : records) {
					record(b, rec);
				}
				return b.toString();
			}
		});
		panel.on(CommandType.GET_SYSTEM_EVENTS, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(Request.q(systemStatus()), bit(rfKeypadTrouble), bit(rfKeypadTrouble), Request.q(""),
						bit(coverTamper > 0), Request.q(coverTamper == 2 ? "@A" : ""), bit(moduleTamper > 0),
						Request.q(moduleTamper == 2 ? "@A" : ""));
			}
		});
		panel.on(CommandType.SET_SEVERE_WEATHER_ACK, new PanelStandIn.Handler() {
			public String handle(Request r) {
				synchronized (alerts) {
					for (Alert a : alerts) {
						if (String.valueOf(a.id).equals(r.arg(0).trim())) {
							a.acknowledged = true;
							panel.send("0S=s,\"W15-" + a.id + "\"");
						}
					}
				}
				return null;
			}
		});
	}

	/** A new notice arrives: it is listed unread and the notices widget is flagged. */
	public Notice addNotice(boolean important, String text, String body) {
		Notice n = new Notice();
		synchronized (inbox) {
			n.index = inbox.size();
			n.important = important;
			n.received = stamp(0);
			n.text = text;
			n.body = body;
			inbox.add(n);
		}
		state().unreadNotices = 1;
		panel.send(widget(7));
		return n;
	}

	public Story addStory(String headline, String text) {
		Story s = new Story();
		synchronized (news) {
			s.index = news.size();
			s.date = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date(now()));
			s.headline = headline;
			s.text = text;
			news.add(s);
		}
		newsTime = stamp(0);
		panel.send(widget(2));
		return s;
	}

	public Incident addIncident(String text, int hours) {
		Incident t = new Incident();
		synchronized (traffic) {
			t.index = traffic.size();
			t.start = stamp(0);
			t.end = stamp(hours * 3600000L);
			t.text = text;
			traffic.add(t);
		}
		trafficTime = stamp(0);
		panel.send(widget(3));
		return t;
	}

	/** A new alert for the next hours of the panel clock; the panel announces it with "W15". */
	public Alert addAlert(String title, int kind, int hours) {
		Alert a = new Alert();
		synchronized (alerts) {
			a.id = alerts.size() + 1;
			a.title = title;
			a.text = title;
			a.kind = kind;
			a.start = stamp(0);
			a.end = stamp(hours * 3600000L);
			alerts.add(a);
		}
		panel.send(widget(15));
		return a;
	}

	/** The widgets the panel offers (two digits each); the app rereads them on "W0". */
	public void setWidgets(String codes) {
		state().widgets = codes;
		panel.send(widget(0));
	}

	/** Sets the system troubles: the partition carries the marker and "0S=s,\"0" goes out. */
	public void setTroubles(String letters) {
		troubles = letters;
		panel.module(SecurityModule.class).publish();
		panel.send("0S=s,\"0" + (letters.length() > 0 ? "`" + letters : "") + "\"");
	}

	String systemStatus() {
		return state().partition + (troubles.length() > 0 ? "`" + troubles : "");
	}

	private Notice notice(int index) {
		synchronized (inbox) {
			for (Notice n : inbox) {
				if (n.index == index) {
					return n;
				}
			}
		}
		return null;
	}

	static String widget(int module) {
		return "0S=s,\"W" + module + "\"";
	}

	static void record(StringBuilder b, String record) {
		b.append(',').append(Request.CR).append(',').append(Request.q(record));
	}

	static int bit(boolean v) {
		return v ? 1 : 0;
	}

	/** The panel escapes quotes and backslashes in text fields. */
	static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	long now() {
		return System.currentTimeMillis() + (panel != null ? state().clockOffsetMillis : 0L);
	}

	/** The panel clock plus offset, as "yyyy-MM-dd HH:mm:ss" in UTC. */
	String stamp(long offset) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(now() + offset));
	}
}
