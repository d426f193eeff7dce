package standin;

import unnamed.CommandType;

/**
 * Part of the panel stand-in: the commands the start path sends (StatusService.requestStatusData,
 * HomePageServiceConnection), answered from PanelState.
 */
public class CoreModule extends PanelModule {

	protected void register() {
		panel.on(CommandType.GET_PARTITION_STATUS, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return "='A:0,0P=s,\"" + state().partition + "\"";
			}
		});
		panel.on(CommandType.GET_CONFIGURED_LANGUAGE, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(Request.q(state().language));
			}
		});
		panel.on(CommandType.GET_PANEL_VERSION, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(Request.q(state().version));
			}
		});
		panel.on(CommandType.GET_PANEL_TIME, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(Request.q(state().clockText() + "\n"), state().clockMonth());
			}
		});
		panel.on(CommandType.GET_WEBCONTENT_STATUS, new PanelStandIn.Handler() {
			public String handle(Request r) {
				// the last field (1Sa V) is 1 only while a session holds the panel: the app then
				// shows smart actions read-only (HomePage.sessionActive)
				return r.reply(Request.q(state().widgets), 1, 0);
			}
		});
		panel.on(CommandType.GET_ZONE_NUMBER_LIST_FOR_GLOBAL, new PanelStandIn.Handler() {
			public String handle(Request r) {
				return r.reply(state().zones.keySet().toArray());
			}
		});
		panel.on(CommandType.GET_ZONE_DESCRIPTION_LIST_FOR_GLOBAL, new PanelStandIn.Handler() {
			public String handle(Request r) {
				StringBuilder b = new StringBuilder(r.reply(r.arg(2)));
				for (PanelState.Zone z : state().zones.subMap(r.intArg(0), r.intArg(1)).values()) {
					b.append(',').append(Request.CR).append(',').append(Request.q(z.number + "~" + z.words[0] + "~"
							+ z.words[1] + "~" + z.words[2] + "~" + z.deviceType + "~" + z.subtype + "~" + z.icon));
				}
				return b.toString();
			}
		});
	}

	static int b(boolean v) {
		return v ? 1 : 0;
	}
}
