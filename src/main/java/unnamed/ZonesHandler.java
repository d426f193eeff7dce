/*
 * Processes messages for the zones page by branching on msg.what: status broadcasts, user
 * validation replies, per-zone bypass updates, zone status lists, panel version replies and
 * errors. Messages with a null obj are ignored. An exception in a branch is logged and dropped,
 * and the rest of that branch does not run. Most state lives on the page and is read and written
 * through its static accessors, but ZonesPage.enabled is a static flag shared by every page. A
 * valid user leads to bypassSelectedZones, and a zone status list with entries redraws the list
 * from the first zone.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.ZonesPage;

public final class ZonesHandler extends Handler
{

    private ZonesPage zonesPage;

    public ZonesHandler(ZonesPage activity)
    {
        zonesPage = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        try
        {
            if (msg.obj != null)
            {
                DebugLog.debug("Optimus:ZonesPage", "msg.what....."
                        + msg.what );

                if (msg.what == CommandType.STATUS_BROADCAST
                        .getValue())
                {
                    DebugLog.debug("Optimus:ZonesPage", "msg.what..isValueSet"
                            + ZonesPage.isBypassConfirmed(zonesPage));

                    // The broadcast is stored first, so every getStatusUpdate call below in this
                    // branch reads this message.
                    ZonesPage.setStatusUpdate(zonesPage, (StatusBroadcast) msg.obj);
                    DebugLog.debug("Optimus:ZonesPage",
                            "Length is in if..zone"
                                    + ZonesPage.enabled
                                    + " Valuenet"
                                    + ZonesPage
                                    .getStatusUpdate(zonesPage).isZone);

                    DebugLog.warn("Optimus:ZonesPage", "Length is in if"
                            + StatusService.beepResources.length);

                    // Broadcasts are acted on only after bypass is confirmed, which the zone
                    // status list branch sets. Before that they are stored and nothing else
                    // happens. One broadcast can trigger several reloads.
                    if (ZonesPage.isBypassConfirmed(zonesPage))
                    {
                        // enabled works as a one-shot: the first confirmed broadcast after it is
                        // set reloads the list and clears it. Because the field is static, the
                        // reset reaches every page.
                        if (ZonesPage.enabled)
                        {
                            DebugLog.verbose("Optimus:ZonesPage",
                                    "parseBroadcastStatus: valuenetValue:Inside");
                            ZonesPage.refreshZoneStatusList(zonesPage);
                            ZonesPage.enabled= false;
                        }

                        // Zone-level changes in the broadcast are applied to the page's zones.
                        if (ZonesPage.getStatusUpdate(zonesPage).isZone)
                        {
                            ZonesPage.applyStatusUpdate(zonesPage, ZonesPage.getStatusUpdate(zonesPage));
                        }
                        // partition may be null even when isPartition is set, so both are
                        // checked.
                        if (ZonesPage.getStatusUpdate(zonesPage).isPartition
                                && ZonesPage.getStatusUpdate(zonesPage).partition != null)
                        {
                            // When the stored mode is any away, stay or night-stay arm mode,
                            // instant or not, the list reloads if the panel now reports a disarm
                            // mode (ready, not ready, or not ready away) or RF sniffer mode.
                            if (ZonesPage.getSystemMode(zonesPage) == ArmMode.ARM_AWAY
                                    || ZonesPage.getSystemMode(zonesPage) == ArmMode.ARM_AWAY_INSTANT
                                    || ZonesPage.getSystemMode(zonesPage) == ArmMode.ARM_STAY
                                    || ZonesPage.getSystemMode(zonesPage) == ArmMode.ARM_STAY_INSTANT
                                    || ZonesPage.getSystemMode(zonesPage) == ArmMode.ARM_NIGHT_STAY
                                    || ZonesPage.getSystemMode(zonesPage) == ArmMode.ARM_NIGHT_STAY_INSTANT)
                            {
                                if (ZonesPage.getStatusUpdate(zonesPage).partition.armMode == ArmMode.DISARM_READY_ARM
                                        || ZonesPage.getStatusUpdate(zonesPage).partition.armMode == ArmMode.DISARM_NOTREADY_ARM
                                        || ZonesPage.getStatusUpdate(zonesPage).partition.armMode == ArmMode.DISARM_NOTREADY_ARM_AWAY)
                                    ZonesPage.refreshZoneStatusList(zonesPage);
                                else if (ZonesPage.getStatusUpdate(zonesPage).partition.armMode == ArmMode.RF_SNIFFER_MODE)
                                    ZonesPage.refreshZoneStatusList(zonesPage);
                            }
                            else if (ZonesPage.getSystemMode(zonesPage) == ArmMode.RF_SNIFFER_MODE
                                    && ZonesPage.getStatusUpdate(zonesPage).partition.armMode != ArmMode.RF_SNIFFER_MODE)
                            {
                                // Leaving sniffer mode for a mode outside the armed set also
                                // reloads.
                                ZonesPage.refreshZoneStatusList(zonesPage);
                            }else if (ZonesPage.getStatusUpdate(zonesPage).partition.armMode ==ArmMode.RF_SNIFFER_MODE) {
                                // Any sniffer-mode report from a mode outside the armed set
                                // reloads, including repeats while already in sniffer mode. For
                                // example, stored DISARM_READY_ARM with new RF_SNIFFER_MODE ends
                                // here.
                                ZonesPage.refreshZoneStatusList(zonesPage);
                            }
                            // The new mode is stored only after the comparisons above, which need
                            // the old mode, and updateBypassDisabled runs after that.
                            ZonesPage.setSystemMode(zonesPage, ZonesPage.getStatusUpdate(zonesPage).partition.armMode);
                            ZonesPage.updateBypassDisabled(zonesPage);
                            // Reloads when the stored readiness was true, the new report is not
                            // ready, and bypass is disabled. Readiness is updated only on the next
                            // line, because this check needs the old value.
                            if (ZonesPage.isPanelReady(zonesPage)
                                    && !ZonesPage.getStatusUpdate(zonesPage).partition.ready
                                    && ZonesPage.isBypassDisabled(zonesPage))
                                ZonesPage.refreshZoneStatusList(zonesPage);

                            ZonesPage.setPanelReady(zonesPage, ZonesPage.getStatusUpdate(zonesPage).partition.ready);
                        }

                    }
                }
                else if (msg.what == CommandType.CHECK_VALID_USER
                        .getValue())
                {
                    // If running is true, the selected zones are bypassed. Otherwise the
                    // selections are cleared and the list is redrawn from the first zone.
                    TimerState response = (TimerState) msg.obj;

                    if (response.running)
                    {
                        zonesPage.bypassSelectedZones();
                    }
                    else
                    {
                        ZonesPage.clearSelections(zonesPage);
                        ZonesPage.refreshZonesFrom(zonesPage,
                                ZonesPage.getFirstZoneNumber(zonesPage));
                    }
                }
                else if (msg.what == CommandType.GET_BYPASS_STAUS_FOR_UPDATED_ZONE
                        .getValue())
                {
                    // Bypass updates that come before the zone map exists, or for zone numbers not
                    // in it, are dropped.
                    if (ZonesPage.getZonesByNumber(zonesPage) != null)
                    {
                        ZoneConfig zone = (ZoneConfig) msg.obj;
                        if (ZonesPage.getZonesByNumber(zonesPage).get(
                                zone.zoneNumber) != null)
                        {
                            ZonesPage.getZonesByNumber(zonesPage)
                                    .get(zone.zoneNumber).bypass = zone.bypass;
                        }
                    }
                }
                else if (msg.what == CommandType.GET_ZONE_STATUS_LIST
                        .getValue())
                {
                    // The controller is stored before its fields are read. If lockout is false,
                    // the zone panel is cleared with argument false and nothing else happens.
                    ZonesPage.setZoneController(zonesPage, (ThermostatConfig) msg.obj);

                    if (!ZonesPage.getZoneController(zonesPage).lockout)
                    {
                        ZonesPage.clearZonePanel(zonesPage,
                                false);
                    }
                    else
                    {
                        // putAll merges: an entry with the same zone number replaces the old one,
                        // and zones missing from this list keep their earlier entries.
                        ZonesPage.getZonesByNumber(zonesPage).putAll(
                                ZonesPage.getZoneController(zonesPage).schedule);

                        // When offset equals 1, only the merge above takes effect, and nothing is
                        // confirmed or redrawn.
                        if (ZonesPage.getZoneController(zonesPage).offset != 1)
                        {
                            ZonesPage
                                    .setBypassAllEnabled(zonesPage, ZonesPage.getZoneController(zonesPage).celsius);
                            // Setting this true is what lets the broadcast branch above act.
                            ZonesPage.confirmBypass(zonesPage, true);

                            // Runs only while isInitialLoad is true. Zone states are flagged
                            // first, then markInitialLoadDone is called with false, then the
                            // first-load filter is shown.
                            if (ZonesPage.isInitialLoad(zonesPage))
                            {
                                ZonesPage.flagZoneStates(zonesPage);
                                ZonesPage.markInitialLoadDone(zonesPage, false);
                                ZonesPage.showFirstLoadFilter(zonesPage);
                            }

                            // Redraws only when the map has entries, starting from the first zone
                            // number.
                            if (ZonesPage.getZonesByNumber(zonesPage) != null
                                    && !ZonesPage.getZonesByNumber(zonesPage)
                                    .isEmpty())
                            {
                                ZonesPage.refreshZonesFrom(
                                        zonesPage,
                                        ZonesPage.getFirstZoneNumber(zonesPage));
                            }
                        }
                    }
                }
                else if (msg.what == CommandType.GET_PANEL_VERSION
                        .getValue())
                {
                    // The version fields are only logged, and any version reply redraws the list
                    // from the first zone.
                    BoundsRect version = (BoundsRect) msg.obj;
                    DebugLog.debug("Optimus:ZonesPage",
                            "Panel Veriosn Number..." + version.left + "Minor.."
                                    + version.right);

                    ZonesPage.refreshZonesFrom(zonesPage,
                            ZonesPage.getFirstZoneNumber(zonesPage));
                }
                else if (msg.what == CommandType.ERROR.getValue())
                {
                    // The alert body is the error object's name field.
                    NameHolder errObj = (NameHolder) msg.obj;
                    zonesPage.showAlert(
                            zonesPage.getString(R.string.strv_error),
                            errObj.name);
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.logException("Optimus:ZonesPage", "Exception", e);
        }
    }
}
