/*
 * Dispatches service messages for the arm-custom screen by their command code. Status broadcasts
 * update zone and partition state, and the bypassable zone list fills the zone map. The entry
 * delay reply sets a flag, user or session checks either send the arm command or close the screen,
 * and errors show an alert. Status broadcasts are ignored until a zone list reply has set
 * zonesLoaded, so zone and partition updates apply only after zones are loaded. Messages with a
 * null payload are dropped, and any exception, including one from a payload of the wrong type, is
 * logged and swallowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ArmCustomActivity;

public final class ArmCustomActivityHandler extends Handler
{

	/** Reference to parent activity. */
	private ArmCustomActivity	activity;

	/** Flag variable for zones loaded. */
	private boolean				zonesLoaded;

	/**
	 * Constructor function.
	 * 
	 * @param activity Reference to parent activity.
	 */
	public ArmCustomActivityHandler(ArmCustomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{

		try
		{
			StatusBroadcast broadcastObj;
			if (msg.obj != null)
			{
				if (msg.what == CommandType.STATUS_BROADCAST.getValue())
				{
					DebugLog.info("Optimus:ArmCustomActivity", "CommandList.STATUS_BROADCAST");
					if (zonesLoaded)
					{
						broadcastObj = (StatusBroadcast) msg.obj;
						if (broadcastObj.isZone)
						{
							DebugLog.info("Optimus:ArmCustomActivity",
									"broadcastObj.isZone"
							);
							ArmCustomActivity.updateZoneStatus(activity, broadcastObj);
						}
						if (broadcastObj.isPartition)
						{
							DebugLog.info("Optimus:ArmCustomActivity",
									"broadcastObj.isPartition"
							);
							if (broadcastObj.partition != null)
							{
								// Refresh when an armed partition reports a disarmed state
								if ((activity.getArmMode() == ArmMode.ARM_AWAY
										|| activity.getArmMode() == ArmMode.ARM_AWAY_INSTANT
										|| activity.getArmMode() == ArmMode.ARM_STAY
										|| activity.getArmMode() == ArmMode.ARM_STAY_INSTANT
										|| activity.getArmMode() == ArmMode.ARM_NIGHT_STAY
										|| activity.getArmMode() == ArmMode.ARM_NIGHT_STAY_INSTANT)
										&& (broadcastObj.partition.armMode == ArmMode.DISARM_READY_ARM
										|| broadcastObj.partition.armMode == ArmMode.DISARM_NOTREADY_ARM
										|| broadcastObj.partition.armMode == ArmMode.DISARM_NOTREADY_ARM_AWAY))
								{
									ArmCustomActivity.refreshZoneList(activity);
								}
								else if (activity.getArmMode() == ArmMode.RF_SNIFFER_MODE
										&& broadcastObj.partition.armMode != ArmMode.RF_SNIFFER_MODE)
								{
									DebugLog.info(
											"Optimus:ArmCustomActivity",
											"currentPartitionMode == RF_SNIFFER_MODE"
									);
									ArmCustomActivity.refreshZoneList(activity);
								}
								else if (broadcastObj.partition.armMode == ArmMode.RF_SNIFFER_MODE)
								{
									DebugLog.info(
											"Optimus:ArmCustomActivity",
											"partitionStatus == RF_SNIFFER_MODE"
									);
									ArmCustomActivity.refreshZoneList(activity);
								}
								// The new mode is stored only after the checks above, because they
								// compare the screen's previous mode with the reported one; for
								// example, a previous ARM_STAY with a reported DISARM_READY_ARM
								// triggers a refresh, and DISARM_READY_ARM is then stored.
								ArmCustomActivity.setArmMode(activity, broadcastObj.partition.armMode);
								// Refreshes when the session goes from enabled to disabled while
								// arm custom is disabled; the stored flag is updated just after,
								// so a repeated broadcast does not refresh again.
								if (ArmCustomActivity.isSessionEnabled(activity) && !broadcastObj.partition.sessionEnabled
										&& ArmCustomActivity.isArmCustomDisabled(activity))
								{
									DebugLog.info(
											"Optimus:ArmCustomActivity",
											"isTestMode"
									);
									ArmCustomActivity.refreshZoneList(activity);
								}
								ArmCustomActivity.setSessionEnabled(activity, broadcastObj.partition.sessionEnabled);
							}
						}
					}
				}
				else if (msg.what == CommandType.GET_ACTIVE_BYPASSABLE_ZONE_LIST.getValue())
				{
					ArmCustomActivity.setStatusHolder(activity,
							(ThermostatConfig) msg.obj
					);
					DebugLog.info(
							"Optimus:ArmCustomActivity",
							"Start>>GET_ACTIVE_BYPASSABLE_ZONE_LIST "
									+ "NOW IS"
									+ activity.getStatusHolder().schedule.size()
									+ "activeBypassableZonesGroupObj.isDataPresent"
									+ activity.getStatusHolder().offset
					);
					// Only the first zone list reply after active is set can end early: if lockout
					// is false or the list is empty, the no-items view is shown and the zones are
					// neither merged nor marked loaded.
					if (activity.active)
					{
						activity.active = false;
						if (!activity.getStatusHolder().lockout
								|| activity.getStatusHolder().schedule.size() == 0)
						{
							DebugLog.info("Optimus:ArmCustomActivity", "setDefaultText...Four");
							ArmCustomActivity.showNoItems(activity, false);
							return;
						}
					}
					// Entries are merged with putAll, so a key already in the map takes the new
					// value and keys not in this reply stay.
					activity.getZoneMap().putAll(activity.getStatusHolder().schedule);
					// A reply with offset 1 only merges its entries; any other offset copies
					// celsius into lock, marks zones loaded and shows the list.
					if (activity.getStatusHolder().offset != 1)
					{
						activity.lock = activity.getStatusHolder().celsius;
						zonesLoaded = true;
						// With, say, 8 zones (10 or fewer) the scroll-down button call is made;
						// with 12 zones it is skipped.
						if (activity.getZoneMap() == null || activity.getZoneMap().size() <= 10)
						{
							ArmCustomActivity.hideScrollDownButton(activity, false);
						}
						if (activity.getZoneMap() != null && !activity.getZoneMap().isEmpty())
						{
							ArmCustomActivity.showZonesFrom(activity, ArmCustomActivity.getStartZoneKey(activity));
						}

					}

				}
				else if (msg.what == CommandType.GET_ENTRY_DELAY.getValue())
				{
					DebugLog.info("Optimus:ArmCustomActivity", "CommandList.GET_ENTRY_DELAY");

					// Obtain the command data from the msg
					Converter armCustomScreen = (Converter) msg.obj;

					// Set the entry delay status
					ArmCustomActivity.setEntryDelayEnabled(activity, armCustomScreen.visible);
					DebugLog.info("Optimus:ArmCustomActivity", "isEntryDelayEnabled: "
							+ ArmCustomActivity.isEntryDelayEnabled(activity));

				}
				else if (msg.what == CommandType.CHECK_VALID_USER.getValue())
				{
					// CHECK_VALID_USER and CREATE_SESSION replies are handled alike: a running
					// result sends the arm custom command, otherwise the screen finishes.
					TimerState commandResult = (TimerState) msg.obj;

					if (commandResult.running)
					{
						// proceed
						ArmCustomActivity.sendArmCustomCommandNow(activity,
								false
						);
					}
					else
					{
						// Close the screen here
						DebugLog.debug("Optimus:ArmCustomActivity", "Invalid user");
						activity.finish();
					}

				}
				else if (msg.what == CommandType.CREATE_SESSION.getValue())
				{
					TimerState commandResult = (TimerState) msg.obj;

					if (commandResult.running)
					{
						// proceed
						ArmCustomActivity.sendArmCustomCommandNow(activity,
								false
						);
					}
					else
					{
						// Close the screen here
						DebugLog.debug("Optimus:ArmCustomActivity", "Invalid user");
						activity.finish();
					}

				}
				else if (msg.what == CommandType.ERROR.getValue())
				{
					DebugLog.info("Optimus:ArmCustomActivity", "CommandList.ERROR");
					NameHolder namesObj = (NameHolder) msg.obj;
					activity.showAlert(
							activity.getString(
									R.string.strv_error),
							namesObj.name);
				}
			}
		}
		catch (Exception ex)
		{
			DebugLog.logException(
					"Optimus:ArmCustomActivity",
					"Exception in handler",
					ex
			);
		}
	}

}
