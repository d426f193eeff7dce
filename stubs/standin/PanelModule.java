package standin;

/**
 * Part of the panel stand-in: one area's commands. A module keeps its area's panel state in its
 * own fields and registers a handler per command in register(); PanelStandIn.MODULES lists it.
 */
public abstract class PanelModule {
	protected PanelStandIn panel;

	protected abstract void register();

	protected PanelState state() {
		return panel.state;
	}
}
