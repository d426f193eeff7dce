/*
 * Shows a panel's zones as a grid of eight tiles, filtered by a state bitmask, and lets the user
 * select zones and send bypass, bypass-all-faulted and disarm commands after entering a code on a
 * keypad activity. Zone records sit in a TreeMap ordered by key; requestZoneStatusList asks the
 * status service for them in blocks, and applyStatusUpdate merges single-zone broadcasts into
 * them. showZonesFrom walks the sorted keys from a start key, fills tiles whose flags contain
 * every bit of the current filter, and then sets the enabled state of the action buttons. The
 * scroll handlers move that start key forward past the last filled tile or back over up to eight
 * earlier keys, and onSaveClicked cycles the filter. onCreate must bind all eight tile holders
 * before any method that indexes zoneViewHolderList runs, and the static accessors let code
 * outside the class read and set the page's private fields.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;
import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import unnamed.ArmMode;
import unnamed.BatteryLevel2;
import unnamed.CommandType;
import unnamed.DebugLog;
import unnamed.ResponseDetail;
import unnamed.ScreenType;
import unnamed.StatusBroadcast;
import unnamed.SystemStateType;
import unnamed.ThermostatConfig;
import unnamed.ZoneConfig;
import unnamed.ZoneCounts;
import unnamed.ZoneInfo2;
import unnamed.ZoneStatus2;
import unnamed.ZoneType2;
import unnamed.ZoneViewHolder;
import unnamed.ZonesHandler;
import unnamed.ZonesServiceConnection;

/**
 * Relies on inherited members for sendCommand, showAlert, statusService, muteTroubleSoundIfNeeded,
 * handleArmRequest and isAgreementAccepted, none of which are declared here.
 */
public class ZonesPage extends PageActivity {
   public static boolean isPageVisible = false;
   /**
    * Set when the zone names have all arrived, so the next status broadcast reloads the list.
    */
   public static boolean enabled = false;
   /**
    * Stored through setStatusUpdate and read back only through getStatusUpdate; nothing in this
    * class reads its contents.
    */
   private StatusBroadcast statusBroadcast;
   private boolean noZoneShown;
   private ThermostatConfig thermostatConfig;
   /**
    * Raw TreeMap from zone key to ZoneConfig, so keys iterate in ascending order; showZonesFrom,
    * both scroll handlers and the page jump in applyStatusUpdate all depend on that order.
    * onDestroy sets it to null, which is why most methods null-check it first.
    */
   private TreeMap zoneStatusList = new TreeMap();
   /**
    * One holder per grid tile, slots 0 to 7, bound in onCreate. Each holder's position keeps the
    * map key of the zone it shows, and onZoneClicked uses it to find the record behind a clicked
    * tile.
    */
   private ZoneViewHolder[] zoneViewHolderList = new ZoneViewHolder[8];
   private String pageName = "zonesPage";
   /**
    * Key the current page starts from. It need not be present in the map, because showZonesFrom
    * only compares keys against it with a greater-or-equal test.
    */
   private int firstZoneNumber = 0;
   /**
    * Key of the last tile filled by showZonesFrom; onScrollDownClicked starts the next page one
    * above it.
    */
   private int lastZoneNumber = 0;
   /**
    * Filter bitmask: a zone is shown only when its state flags contain every bit of this code.
    * onSaveClicked cycles it and showFirstLoadFilter presets it.
    */
   private SystemStateType currentZoneState = SystemStateType.DEFAULT_STATE;
   private ArmMode armMode = ArmMode.DEFAULT_MODE;
   private boolean hasDisplayedZones = false;
   /**
    * Set by onScrollDownClicked just before its redraw. When that redraw finds no matching zone,
    * showZonesFrom leaves the previous tiles on screen instead of showing the empty-list message,
    * then clears the flag.
    */
   private boolean isScrollingDown = false;
   private int displayedZoneCount = 0;
   /**
    * Cleared by markInitialLoadDone and read only through isInitialLoad.
    */
   private boolean isFirstLoad = true;
   /**
    * These three are set by flagZoneStates and cleared one at a time by showFirstLoadFilter, which
    * applies the first one that is set.
    */
   private boolean isAlarmForFirstLoad = false;
   private boolean isTroubleForFirstLoad = false;
   private boolean isFaultForFirstLoad = false;
   private boolean refreshPending = false;
   /**
    * When set through setBypassAllEnabled, showZonesFrom re-enables the bypass-all-faulted button
    * after filling at least one tile.
    */
   private boolean hawkBypassAllEnabled = false;
   /**
    * Derived from armMode by updateBypassDisabled; bypassSelectedZones refuses to send any command
    * while it is set.
    */
   private boolean isBypassDisabled = false;
   /**
    * Code typed on the keypad for a Bypass request, stored when the user check is sent;
    * bypassSelectedZones puts it first in every BYPASS command.
    */
   private String userCode = "";
   private boolean isConfirmed = false;
   private ResponseDetail detailStandbyResponse = null;
   /**
    * Count of selected zones whose bypass flag is set. onZoneClicked keeps it in step with
    * selection, deselectAllZones zeroes it, and bypassSelectedZones counts it down once per
    * command sent.
    */
   private int selectedBypassCount = 0;
   /**
    * Both texts are loaded from string resources in onCreate and shown in tile 0 by
    * resetZonePanel.
    */
   private String noItemsText = "";
   private String textLoading = "";
   private boolean isReady = false;
   /**
    * Any code but 1000, which onActivityResult keeps for arm requests.
    */
   private int keyPadRequestCode = 1002;
   /**
    * Handler built around this page; onResume registers it with the status service together with
    * the two status text views.
    */
   public Handler uiHandler = new ZonesHandler(this);

   /**
    * Maps a battery level to a drawable id, with 0 meaning no icon; showZonesFrom tests for 0 to
    * hide the battery view. For example MEDIUM gives icon_device_battery_3, while NO_STATUS,
    * having no case, falls to default and gives 0.
    */
   private static int getBatteryIcon(BatteryLevel2 batteryLevel) {
      int iconId = 0;
      DebugLog.info("Optimus:ZonesPage", "ZonePage..batteryStatus" + batteryLevel);
      // A switch on a null enum would throw a NullPointerException, so a null level skips the
      // switch and returns 0.
      if(batteryLevel != null) {
         switch(batteryLevel) {
         case VERY_LOW:
            iconId = R.drawable.icon_device_battery_1;
            break;
         case LOW:
            iconId = R.drawable.icon_device_battery_2;
            break;
         case MEDIUM:
            iconId = R.drawable.icon_device_battery_3;
            break;
         case HIGH:
            iconId = R.drawable.icon_device_battery_4;
            break;
         case FULL:
            iconId = R.drawable.icon_device_battery_5;
            break;
         case NO_CHARGE:
            iconId = R.drawable.icon_device_battery_0;
            break;
         default:
            break;
         }
      }

      return iconId;
   }

   /**
    * Hides tiles from the given index through slot 7; INVISIBLE rather than GONE keeps each tile's
    * space so the grid layout does not shift. An index of 8 or more hides nothing.
    */
   private void hideZonesFrom(int index) {
      for(; index < 8; ++index) {
         this.zoneViewHolderList[index].container.setVisibility(View.INVISIBLE);
      }
   }

   /**
    * Static entry point to the private redraw for callers outside the class.
    */
   public static void refreshZonesFrom(ZonesPage page, int start) {
      page.showZonesFrom(start);
   }

   public static void setSystemMode(ZonesPage page, ArmMode armMode) {
      page.armMode = armMode;
   }

   public static void setStatusUpdate(ZonesPage page, StatusBroadcast broadcast) {
      page.statusBroadcast = broadcast;
   }

   public static void setZoneController(ZonesPage page, ThermostatConfig config) {
      page.thermostatConfig = config;
   }

   public static void setPanelReady(ZonesPage page, boolean ready) {
      page.isReady = ready;
   }

   /**
    * Turns tile 0 into a message tile: the loading text when loading is true, otherwise the
    * empty-list text in light grey. In both cases the bypass, bypass-all-faulted and clear buttons
    * are disabled and dimmed, and tile 0 is made visible, unclickable and unselected. Tiles 1 to 7
    * are left as they are, so callers hide them first when needed.
    */
   private void resetZonePanel(boolean loading) {
      if(!loading) {
         this.zoneViewHolderList[0].zoneItemView.setZoneText(this.noItemsText);
         this.zoneViewHolderList[0].zoneItemView.setZoneTextColor(this.getResources().getColor(R.color.lighter_grey));
         ((Button)this.findViewById(R.id.zones_btn_ClearCmd)).setTextColor(this.getResources().getColor(R.color.white_alpha));
      } else {
         this.zoneViewHolderList[0].zoneItemView.setZoneText(this.textLoading);
      }

      DebugLog.info("Optimus:ZonesPage", "enableDisableBypassBtn..setDefaultText");
      this.enableDisableBypassBtn(false);
      this.findViewById(R.id.zones_btn_BypassAllFaulted).setEnabled(false);
      ((Button)this.findViewById(R.id.zones_btn_BypassAllFaulted)).setTextColor(this.getResources().getColor(R.color.white_alpha));
      this.findViewById(R.id.zones_btn_ClearCmd).setEnabled(false);
      ((Button)this.findViewById(R.id.zones_btn_ClearCmd)).setTextColor(this.getResources().getColor(R.color.white_alpha));
      // Shown explicitly because callers such as showZonesFrom and onCreate call hideZonesFrom(0)
      // first, which leaves tile 0 invisible.
      this.zoneViewHolderList[0].container.setVisibility(View.VISIBLE);
      this.zoneViewHolderList[0].container.setClickable(false);
      // The icon and battery take no room next to the message text.
      this.zoneViewHolderList[0].zoneItemView.setZoneVisibility(View.GONE);
      this.zoneViewHolderList[0].zoneItemView.setZoneBatteryVisibility(View.GONE);
      this.zoneViewHolderList[0].container.setSelected(false);
   }

   public static boolean isBypassConfirmed(ZonesPage page) {
      return page.isConfirmed;
   }

   public static StatusBroadcast getStatusUpdate(ZonesPage page) {
      return page.statusBroadcast;
   }

   /**
    * Fills tiles from the sorted map, starting at the first key not below start and taking only
    * zones whose flags contain all bits of currentZoneState. Each filled tile gets a label, device
    * icon, overlay icon, text colour, selection look and battery icon, and lastZoneNumber moves to
    * its key. Nothing at all happens when the map is null or empty or StatusService.zoneMap is
    * null. After the loop the action buttons are updated if any tile was filled, and unfilled
    * tiles are hidden.
    */
   private void showZonesFrom(int start) {
      // Counters and the page start are reset on every pass, including passes that end up showing
      // nothing.
      this.hasDisplayedZones = false;
      this.displayedZoneCount = 0;
      this.firstZoneNumber = start;
      if(this.zoneStatusList != null && !this.zoneStatusList.isEmpty() && StatusService.zoneMap != null) {
         this.refreshPending = false;
         Set keys = this.zoneStatusList.keySet();
         if(!keys.isEmpty()) {
            int slot = 0;
            for(Integer zoneKey : (Set<Integer>)keys) {
               DebugLog.info("Optimus:ZonesPage", "ZoneNumberKey is " + zoneKey);
               // Keys below start belong to earlier pages. Once eight tiles are filled, the loop
               // keeps iterating over the remaining keys but fills nothing more.
               if(zoneKey.intValue() >= start && slot < 8) {
                  int zoneState = ((ZoneConfig)this.zoneStatusList.get(zoneKey)).zoneType.stateFlags;
                  DebugLog.info("Optimus:ZonesPage", "Tempzonesate" + zoneState + "currentZoneState" + this.currentZoneState.name() + "both" + (this.currentZoneState.getCode() & zoneState));
                  // Filter test: every bit of the filter code must also be set in the zone's
                  // flags. For example, with a filter code of 0b0100 and zone flags 0b0110 the AND
                  // gives 0b0100 and the zone is shown, while flags 0b0010 give 0 and it is
                  // skipped.
                  if((this.currentZoneState.getCode() & zoneState) == this.currentZoneState.getCode()) {
                     DebugLog.info("Optimus:ZonesPage", "Tempzonesate ...inside if" + zoneState + "currentZoneState" + this.currentZoneState.getCode() + "both" + (this.currentZoneState.getCode() & zoneState));
                     this.noZoneShown = false;
                     this.hasDisplayedZones = true;
                     ++this.displayedZoneCount;
                     // Keeps the map key on the holder so a later click on this tile can find the
                     // same record.
                     this.zoneViewHolderList[slot].position = zoneKey;
                     // The label and the description lookup use the record's zoneNumber, which may
                     // differ from the map key; StatusService.zoneMap is looked up by that number.
                     int zoneNumber = ((ZoneConfig)this.zoneStatusList.get(zoneKey)).zoneNumber;
                     String zoneText = String.valueOf(zoneNumber);
                     ZoneInfo2 zoneInfo = (ZoneInfo2)StatusService.zoneMap.get(zoneNumber);
                     String label = zoneText;
                     if(zoneInfo != null) {
                        String description = zoneInfo.description;
                        DebugLog.debug("Optimus:ZonesPage", "zone zoneStatusDetails...Zone Description" + description);
                        // For example, zone 5 with description "Front" is labelled "5.Front"; with
                        // no zoneMap entry or an empty description the label is just "5".
                        if(description != null && !description.equals("")) {
                           label = zoneText + "." + description;
                        }
                     }
                     this.zoneViewHolderList[slot].zoneItemView.setZoneText(label);

                     ZoneConfig zone = (ZoneConfig)this.zoneStatusList.get(zoneKey);
                     DebugLog.info("Optimus:ZonesPage", "zone zoneStatusDetails..zoneNumber " + zoneNumber);
                     boolean isLowBattery = zone.zoneType.batteryLow;
                     DebugLog.info("Optimus:ZonesPage", "zone zoneStatusDetails..isLowBatteryTrouble" + isLowBattery);
                     // Tile 0 is the only tile resetZonePanel turns into a message tile, so only
                     // it needs its icon, battery view and clickability restored here.
                     if(slot == 0) {
                        this.zoneViewHolderList[0].zoneItemView.setZoneVisibility(View.VISIBLE);
                        this.zoneViewHolderList[0].container.setClickable(true);
                        this.zoneViewHolderList[0].zoneItemView.setZoneBatteryVisibility(View.VISIBLE);
                     }

                     boolean isAlarm = zone.zoneType.alarmActive;
                     boolean isTrouble = zone.zoneType.troubleActive;
                     boolean isFault = zone.zoneType.faultActive;
                     boolean isTamper = zone.zoneType.tamperActive;
                     boolean isBypassed = zone.zoneType.bypassActive;
                     // A zone with no zoneMap entry is drawn with the OTHER device type.
                     ZoneType2 deviceType = zoneInfo != null ? ZoneType2.fromCode(zoneInfo.deviceTypeIndex) : ZoneType2.OTHER;
                     // Used here as a holder: zoneIndex receives the device icon id, zoneTotal the
                     // text colour resource and zoneCount the overlay icon id.
                     ZoneCounts uiInfo = new ZoneCounts(this);
                     // The stored booleans are ORed with the matching bits of the state flags, so
                     // either source is enough to mark the zone as in alarm, trouble or fault.
                     if((SystemStateType.ALARM_STATE.getCode() & zoneState) == SystemStateType.ALARM_STATE.getCode()) {
                        isAlarm = true;
                     }

                     if((SystemStateType.TROUBLE_STATE.getCode() & zoneState) == SystemStateType.TROUBLE_STATE.getCode()) {
                        isTrouble = true;
                     }

                     if((SystemStateType.FAULT_STATE.getCode() & zoneState) == SystemStateType.FAULT_STATE.getCode()) {
                        isFault = true;
                     }

                     DebugLog.debug("Optimus:ZonesPage", "isBypass..." + isBypassed + "zoneDeviceId" + deviceType + "isTrouble" + isTrouble);
                     // Only one overlay is shown, in the priority bypass, then tamper, then
                     // trouble. A zone with none of these never has zoneCount set here, and the
                     // later check sends 0 for any value that is not positive.
                     if(isBypassed) {
                        uiInfo.zoneCount = R.drawable.icon_device_overlay_bypass;
                     } else if(isTamper) {
                        uiInfo.zoneCount = R.drawable.icon_device_overlay_tamper;
                     } else if(isTrouble) {
                        uiInfo.zoneCount = R.drawable.icon_device_overlay_trouble;
                     }

                     // Picks the device icon from the type and the flags, and every listed branch
                     // sets the text colour to medium grey. For most types alarm or trouble, and
                     // for several fault as well, select the alert or alarm icon; otherwise tamper
                     // and then fault choose between the alert, opened and closed icons. For
                     // example, a DOOR zone with only the fault bit gets icon_device_door_opened.
                     // Types without a case leave both fields as ZoneCounts created them.
                     switch(deviceType) {
                     case NEW:
                        if(!isAlarm && !isTamper && !isTrouble) {
                           if(isFault) {
                              uiInfo.zoneIndex = R.drawable.icon_device_other_opened;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else {
                              uiInfo.zoneIndex = R.drawable.icon_device_other_closed;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           }
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_other_alert;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case DOOR:
                        if(!isAlarm && !isTrouble) {
                           if(isTamper) {
                              uiInfo.zoneIndex = R.drawable.icon_device_door_alert;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else if(isFault) {
                              uiInfo.zoneIndex = R.drawable.icon_device_door_opened;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else {
                              uiInfo.zoneIndex = R.drawable.icon_device_door_closed;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           }
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_door_opened_alert;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case WINDOW:
                        if(!isAlarm && !isTrouble) {
                           if(isTamper) {
                              uiInfo.zoneIndex = R.drawable.icon_device_window_alert;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else if(isFault) {
                              uiInfo.zoneIndex = R.drawable.icon_device_window_opened;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else {
                              uiInfo.zoneIndex = R.drawable.icon_device_window_closed;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           }
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_window_opened_alert;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case MOTION_SENSOR:
                        if(!isAlarm && !isTrouble) {
                           if(isTamper) {
                              uiInfo.zoneIndex = R.drawable.icon_device_motion_ok;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else if(isFault) {
                              uiInfo.zoneIndex = R.drawable.icon_device_motion_bypass;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else {
                              uiInfo.zoneIndex = R.drawable.icon_device_motion_ok;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           }
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_motion_alarm;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case GLASS_BREAK:
                        // For glass-break zones a fault counts the same as alarm or trouble and
                        // selects the broken-window icon.
                        if(!isAlarm && !isTrouble && !isFault) {
                           if(isTamper) {
                              uiInfo.zoneIndex = R.drawable.icon_device_window_alert;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else {
                              uiInfo.zoneIndex = R.drawable.icon_device_window_closed;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           }
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_window_broken;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case SMOKE_DETECTOR:
                     case HEAT_SENSOR:
                     case FIRE:
                        if(!isAlarm && !isTrouble && !isFault) {
                           uiInfo.zoneIndex = R.drawable.icon_device_fire_ok;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_fire_alarm;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case CARBON_MONO_DET:
                        if(!isAlarm && !isFault && !isTrouble) {
                           uiInfo.zoneIndex = R.drawable.icon_device_co_ok;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_co_alarm;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case TEMPERATURE:
                        if(!isAlarm && !isFault && !isTrouble) {
                           uiInfo.zoneIndex = R.drawable.icon_device_high_temp_ok;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_high_temp_alarm;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case FLOOD:
                        if(!isAlarm && !isFault && !isTrouble) {
                           uiInfo.zoneIndex = R.drawable.icon_device_flood_ok;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_flood_alarm;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case ENVIRONMENTAL:
                     case MEDICAL:
                        if(!isAlarm && !isFault && !isTrouble) {
                           uiInfo.zoneIndex = R.drawable.icon_device_alarm_medical_ok;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_alarm_medical_alarm;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case POLICE:
                        if(!isAlarm && !isFault && !isTrouble) {
                           uiInfo.zoneIndex = R.drawable.icon_device_alarm_police_ok;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_alarm_police_alarm;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case GARAGE_DOOR:
                        if(!isAlarm && !isTrouble) {
                           if(isTamper) {
                              uiInfo.zoneIndex = R.drawable.icon_device_garage_alert;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else if(isFault) {
                              uiInfo.zoneIndex = R.drawable.icon_device_garage_opened;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else {
                              uiInfo.zoneIndex = R.drawable.icon_device_garage_closed;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           }
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_garage_alert;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case OTHER:
                        if(!isAlarm && !isTrouble) {
                           if(isFault) {
                              uiInfo.zoneIndex = R.drawable.icon_device_other_opened;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           } else {
                              uiInfo.zoneIndex = R.drawable.icon_device_other_closed;
                              uiInfo.zoneTotal = R.color.medium_grey;
                           }
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_other_alert;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     case RF_BELL:
                        if(!isAlarm && !isFault && !isTrouble) {
                           uiInfo.zoneIndex = R.drawable.icon_device_siren_off;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        } else {
                           uiInfo.zoneIndex = R.drawable.icon_device_siren_alert;
                           uiInfo.zoneTotal = R.color.medium_grey;
                        }
                        break;
                     default:
                        break;
                     }

                     this.zoneViewHolderList[slot].zoneItemView.setZoneIcon(uiInfo.zoneIndex);
                     this.zoneViewHolderList[slot].zoneItemView.setZoneTextColor(this.getResources().getColor(uiInfo.zoneTotal));
                     DebugLog.debug("Optimus:ZonesPage", "zoneStatusUIInfo.zoneStatusIconId..." + uiInfo.zoneCount);
                     // Passing 0 when no overlay was chosen, rather than skipping the call, clears
                     // any overlay the tile showed for a previous zone.
                     if(uiInfo.zoneCount > 0) {
                        this.zoneViewHolderList[slot].zoneItemView.setZoneIconStatus(uiInfo.zoneCount);
                     } else {
                        this.zoneViewHolderList[slot].zoneItemView.setZoneIconStatus(0);
                     }

                     this.zoneViewHolderList[slot].container.setVisibility(View.VISIBLE);
                     // Selection is read from the record, so it survives paging and redraws.
                     this.zoneViewHolderList[slot].container.setSelected(zone.isSelected);
                     // Wireless zones below 128 report their battery state
                     boolean reportsBattery;
                     // For example, zone 10 with timeout 40 reports its battery, while zone 10
                     // with timeout 130, zone 2 and zone 995 do not.
                     if(zone.zoneNumber != 1 && zone.zoneNumber != 2 && zone.zoneNumber <= 994) {
                        if(zone.timeout >= 128) {
                           DebugLog.debug("Optimus:ZonesPage", "RF6");
                           reportsBattery = false;
                        } else {
                           reportsBattery = true;
                        }
                     } else {
                        DebugLog.debug("Optimus:ZonesPage", "Hard wired");
                        reportsBattery = false;
                     }

                     // A reporting zone's level is forced to NO_CHARGE or NO_STATUS from the
                     // low-battery flag, overwriting whatever scope held. Wireless zones with
                     // timeout 128 or more keep their stored scope.
                     if(reportsBattery) {
                        if(isLowBattery) {
                           zone.scope = BatteryLevel2.NO_CHARGE;
                        } else {
                           zone.scope = BatteryLevel2.NO_STATUS;
                        }
                     }

                     boolean isHardWired;
                     // The same zone-number test as above without the timeout part, so only zones
                     // 1, 2 and those above 994 are forced to NO_STATUS.
                     if(zone.zoneNumber != 1 && zone.zoneNumber != 2 && zone.zoneNumber <= 994) {
                        isHardWired = false;
                     } else {
                        isHardWired = true;
                     }

                     if(isHardWired) {
                        zone.scope = BatteryLevel2.NO_STATUS;
                     }

                     // getBatteryIcon returns 0 for NO_STATUS, null or an unlisted level. Those
                     // zones get the battery view set to GONE instead of an empty image.
                     if(getBatteryIcon(zone.scope) == 0) {
                        this.zoneViewHolderList[slot].zoneItemView.setZoneBatteryVisibility(View.GONE);
                     } else {
                        this.zoneViewHolderList[slot].zoneItemView.setZoneBatteryVisibility(View.VISIBLE);
                        this.zoneViewHolderList[slot].zoneItemView.setZoneBattery(this.getResources().getDrawable(getBatteryIcon(((ZoneConfig)this.zoneStatusList.get(zoneKey)).scope)));
                     }

                     // postInvalidate only queues a redraw of the tile and may be called from any
                     // thread.
                     this.zoneViewHolderList[slot].container.postInvalidate();
                     // Keys are visited in ascending order, so after the loop this holds the
                     // highest key shown on the page.
                     this.lastZoneNumber = zoneKey;
                     ++slot;
                  }
               }
            }

            // Buttons are updated only when at least one tile was filled. The bypass button
            // follows whether any zone in the whole map is selected, not only on this page.
            if(this.hasDisplayedZones) {
               DebugLog.info("Optimus:ZonesPage", "enableDisableBypassBtn");
               this.enableDisableBypassBtn(this.checkSelectedZones());
               // Bypass-all-faulted is disabled first and re-enabled only when allowed, so each
               // pass leaves it in exactly one of the two states.
               this.findViewById(R.id.zones_btn_BypassAllFaulted).setEnabled(false);
               ((Button)this.findViewById(R.id.zones_btn_BypassAllFaulted)).setTextColor(this.getResources().getColor(R.color.white_alpha));
               if(this.hawkBypassAllEnabled) {
                  this.findViewById(R.id.zones_btn_BypassAllFaulted).setEnabled(true);
                  ((Button)this.findViewById(R.id.zones_btn_BypassAllFaulted)).setTextColor(this.getResources().getColor(R.color.white));
               }

               this.updateClearButton();
            }

            // No tile matched. Unless this pass came from scrolling down, every tile is hidden and
            // tile 0 shows the empty-list message; on a scroll-down the previous tiles stay on
            // screen. The scroll flag is cleared in both cases, and the buttons are not updated.
            if(slot == 0) {
               if(!this.isScrollingDown) {
                  this.hideZonesFrom(slot);
                  this.resetZonePanel(false);
               }

               this.isScrollingDown = false;
               return;
            }

            // Tiles past the last filled one are made INVISIBLE so that the grid keeps its
            // layout.
            this.hideZonesFrom(slot);
         }
      }
   }

   public static void setSelectedBypassCount(ZonesPage page, int count) {
      page.selectedBypassCount = count;
   }

   /**
    * Merges one zone's broadcast into its record and redraws. Nothing happens while the map is
    * null or empty, or when the broadcast's flags carry every bit of NON_DISPLAY_FAULT_STATE.
    */
   public static void applyStatusUpdate(ZonesPage page, StatusBroadcast broadcast) {
      DebugLog.info("Optimus:ZonesPage", "UpdateZoneStatus: " + page.firstZoneNumber);
      if(page.zoneStatusList != null && !page.zoneStatusList.isEmpty()
            && (broadcast.zoneStatus.stateFlags & SystemStateType.NON_DISPLAY_FAULT_STATE.getCode()) != SystemStateType.NON_DISPLAY_FAULT_STATE.getCode()) {
         int zoneNumber = broadcast.zoneStatus.zoneNumber;
         // A negative zone number asks for a fresh bypass status of that zone
         boolean needsBypassStatus;
         // For example, -12 becomes zone 12 with a bypass-status request sent for it.
         if(zoneNumber < 0) {
            zoneNumber *= -1;
            needsBypassStatus = true;
         } else {
            needsBypassStatus = false;
         }

         // Zones 95, 96 and 99 are kept under ten times their number
         int zoneKey;
         // For example, zone 95 is looked up under key 950, while zone 12 is looked up under key
         // 12.
         if(zoneNumber != 95 && zoneNumber != 96 && zoneNumber != 99) {
            zoneKey = zoneNumber;
         } else {
            zoneKey = zoneNumber * 10;
         }

         ZoneConfig zone = (ZoneConfig)page.zoneStatusList.get(zoneKey);
         boolean moveToZone;
         // A zone not in the map is never added; the page is only redrawn at its current start.
         if(zone != null) {
            // For a bypass-status request the READY bit is added and the flags are then ANDed with
            // the broadcast's, so the record keeps only the broadcast bits that were already set
            // or are READY. The page does not jump in this case.
            if(needsBypassStatus) {
               String[] args = new String[]{Integer.toString(zoneNumber)};
               page.sendCommand(ScreenType.ZONE_STATUS_SCREEN, CommandType.GET_BYPASS_STAUS_FOR_UPDATED_ZONE, args);
               zone.zoneType.stateFlags = zone.zoneType.stateFlags | SystemStateType.READY_STATE.getCode();
               zone.zoneType.stateFlags = zone.zoneType.stateFlags & broadcast.zoneStatus.stateFlags;
               moveToZone = false;
            } else if(broadcast.zoneStatus.stateFlags == SystemStateType.BYPASS_STATE.getCode()) {
               zone.zoneType.stateFlags = broadcast.zoneStatus.stateFlags;
               moveToZone = true;
            } else {
               zone.zoneType.stateFlags = zone.zoneType.stateFlags | broadcast.zoneStatus.stateFlags;
               moveToZone = true;
            }

            // info and details keep their old values when the broadcast lacks them, but the six
            // booleans below are always copied, even when false.
            if(broadcast.zoneStatus.info != null) {
               zone.zoneType.info = broadcast.zoneStatus.info;
            }

            if(broadcast.zoneStatus.details != null) {
               zone.zoneType.details = broadcast.zoneStatus.details;
            }

            ZoneStatus2 status = broadcast.zoneStatus;
            zone.zoneType.alarmActive = status.alarmActive;
            zone.zoneType.bypassActive = status.bypassActive;
            zone.zoneType.troubleActive = status.troubleActive;
            zone.zoneType.faultActive = status.faultActive;
            zone.zoneType.tamperActive = status.tamperActive;
            zone.zoneType.batteryLow = status.batteryLow;
            // The record is already stored under this key, so the put changes neither the map's
            // size nor its order.
            page.zoneStatusList.put(zoneKey, zone);
         } else {
            moveToZone = false;
         }

         // The page jumps only when the zone was found, was not a bypass-status request, and the
         // broadcast's own flags (not the merged ones) pass the filter, or when no filter is set.
         if(((page.currentZoneState.getCode() & broadcast.zoneStatus.stateFlags) == page.currentZoneState.getCode() || page.currentZoneState == SystemStateType.DEFAULT_STATE) && moveToZone) {
            // Jump to the page of eight that holds the updated zone
            Object[] keys = page.zoneStatusList.keySet().toArray();
            int length = keys.length;
            int index;
            // Finds the page of eight keys, counted from the first key, that holds zoneKey. For
            // example, with 20 keys and zoneKey at position 13, index goes from 8 to 16 and stops
            // because keys[16] is above zoneKey, so the page starts at keys[8]. With fewer
            // than eight keys, the loop doesn't run and the page starts at keys[0].
            for(index = 8; index < length && ((Integer)keys[index]).intValue() <= zoneKey; index += 8) {
            }
            page.firstZoneNumber = (Integer)keys[index - 8];
         }

         // Redraws from firstZoneNumber whether or not the jump changed it.
         page.showZonesFrom(page.firstZoneNumber);
      }
   }

   /**
    * Puts the empty-list message in tile 0 and disables the action buttons.
    */
   public static void clearZonePanel(ZonesPage page, boolean flag) {
      page.resetZonePanel(false);
   }

   /**
    * Opens the numeric keypad for a code. The result comes back to onActivityResult with this
    * page's keyPadRequestCode. An already-top keypad is reused and not stacked.
    */
   private void launchKeyPad(String command, String displayText) {
      // onActivityResult later reads the Data and Cmd extras from the returned intent to decide
      // which command to send.
      Intent intent = new Intent(this, NumericKeyPad.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("QuickArmEnable", "false");
      intent.putExtra("Cmd", command);
      intent.putExtra("DisplayTxt", displayText);
      intent.putExtra("TimerEnable", "true");
      intent.putExtra("LaunchSecurityPage", false);
      intent.putExtra("StatusUpdate", false);
      intent.putExtra("Target Action", this.pageName);
      intent.putExtra("DisplayTxt", this.getString(R.string.strv_bypass_selected_zones));
      // The request code is anything but 1000, so the result goes to the command dispatch in
      // onActivityResult rather than the arm path.
      this.startActivityForResult(intent, this.keyPadRequestCode);
   }

   /**
    * Makes the scroll-down button visible and its surrounding layout clickable.
    */
   private void showScrollDown(boolean show) {
      this.findViewById(R.id.ScrollDownBtn).setVisibility(View.VISIBLE);
      this.findViewById(R.id.scroll_down_l_layout).setClickable(true);
   }

   public static void refreshZoneStatusList(ZonesPage page) {
      page.requestZoneStatusList();
   }

   public static void setBypassAllEnabled(ZonesPage page, boolean enabled) {
      page.hawkBypassAllEnabled = enabled;
   }

   /**
    * Makes the scroll-up button visible and its surrounding layout clickable.
    */
   private void showScrollUp(boolean show) {
      this.findViewById(R.id.ScrollUpBtn).setVisibility(View.VISIBLE);
      this.findViewById(R.id.scroll_up_l_layout).setClickable(true);
   }

   public static ArmMode getSystemMode(ZonesPage page) {
      return page.armMode;
   }

   public static void confirmBypass(ZonesPage page, boolean confirmed) {
      page.isConfirmed = true;
   }

   /**
    * Enabled buttons get white text and disabled ones the translucent white_alpha colour, the same
    * pairing used for every action button on this page.
    */
   private void enableDisableBypassBtn(boolean enable) {
      if(enable) {
         this.findViewById(R.id.zones_btn_Bypass).setEnabled(true);
         ((Button)this.findViewById(R.id.zones_btn_Bypass)).setTextColor(this.getResources().getColor(R.color.white));
      } else {
         this.findViewById(R.id.zones_btn_Bypass).setEnabled(false);
         ((Button)this.findViewById(R.id.zones_btn_Bypass)).setTextColor(this.getResources().getColor(R.color.white_alpha));
      }

      this.findViewById(R.id.zones_btn_Bypass).postInvalidate();
   }

   /**
    * WALK_TEST_MODE, RF_SNIFFER_MODE and GO_NO_GO_TEST set the flag; the listed arm and disarm
    * modes and DEFAULT_MODE clear it; any other mode leaves it unchanged.
    */
   public static void updateBypassDisabled(ZonesPage page) {
      switch(page.armMode) {
      case ARM_AWAY:
      case ARM_AWAY_INSTANT:
      case ARM_STAY:
      case ARM_STAY_INSTANT:
      case DISARM_READY_ARM:
      case DISARM_NOTREADY_ARM:
      case DISARM_NOTREADY_ARM_AWAY:
      case ARM_NIGHT_STAY:
      case ARM_NIGHT_STAY_INSTANT:
         page.isBypassDisabled = false;
         break;
      case WALK_TEST_MODE:
      case RF_SNIFFER_MODE:
      case GO_NO_GO_TEST:
         page.isBypassDisabled = true;
         break;
      case DEFAULT_MODE:
         page.isBypassDisabled = false;
         break;
      default:
         break;
      }
   }

   public static void markInitialLoadDone(ZonesPage page, boolean flag) {
      page.isFirstLoad = false;
   }

   public static boolean isPanelReady(ZonesPage page) {
      return page.isReady;
   }

   public static boolean isBypassDisabled(ZonesPage page) {
      return page.isBypassDisabled;
   }

   public static void clearSelections(ZonesPage page) {
      page.deselectAllZones();
   }

   public static int getFirstZoneNumber(ZonesPage page) {
      return page.firstZoneNumber;
   }

   /**
    * Returns the live map rather than a copy, so a caller's changes show up on the next redraw.
    */
   public static TreeMap<Integer, ZoneConfig> getZonesByNumber(ZonesPage page) {
      return page.zoneStatusList;
   }

   public static ThermostatConfig getZoneController(ZonesPage page) {
      return page.thermostatConfig;
   }

   public static boolean isInitialLoad(ZonesPage page) {
      return page.isFirstLoad;
   }

   /**
    * Sets the first-load flags from the zone states. Each zone counts toward only its highest
    * state, in the order alarm, trouble, fault. Zones with no details entry or no description are
    * removed from StatusService.zoneMap.
    */
   public static void flagZoneStates(ZonesPage page) {
      if(page.zoneStatusList != null) {
         for(Integer zoneKey : (Set<Integer>)page.zoneStatusList.keySet()) {
            int zoneState = ((ZoneConfig)page.zoneStatusList.get(zoneKey)).zoneType.stateFlags;
            int zoneNumber = ((ZoneConfig)page.zoneStatusList.get(zoneKey)).zoneNumber;
            // StatusService.zoneMap must be non-null here, since only zoneStatusList is
            // null-checked.
            ZoneInfo2 zoneInfo = (ZoneInfo2)StatusService.zoneMap.get(zoneNumber);
            // For example, a zone with both the alarm and fault bits sets only
            // isAlarmForFirstLoad, because the continue skips the later tests.
            if(zoneInfo != null && zoneInfo.description != null) {
               if((SystemStateType.ALARM_STATE.getCode() & zoneState) == SystemStateType.ALARM_STATE.getCode()) {
                  page.isAlarmForFirstLoad = true;
                  continue;
               }

               if((SystemStateType.TROUBLE_STATE.getCode() & zoneState) == SystemStateType.TROUBLE_STATE.getCode()) {
                  page.isTroubleForFirstLoad = true;
                  continue;
               }

               if((SystemStateType.FAULT_STATE.getCode() & zoneState) == SystemStateType.FAULT_STATE.getCode()) {
                  page.isFaultForFirstLoad = true;
               }
               continue;
            }

            // The zone stays in zoneStatusList; only its zoneMap entry is dropped, so
            // showZonesFrom later labels it by number alone and draws it as OTHER.
            StatusService.zoneMap.remove(Integer.valueOf(zoneNumber));
         }
      }
   }

   /**
    * Clears every selection flag in the map and zeroes selectedBypassCount. Tiles keep their
    * selected look until the next showZonesFrom call redraws them.
    */
   private void deselectAllZones() {
      if(this.zoneStatusList != null && !this.zoneStatusList.isEmpty()) {
         Set keys = this.zoneStatusList.keySet();
         if(!keys.isEmpty()) {
            for(Integer zoneKey : (Set<Integer>)keys) {
               if(((ZoneConfig)this.zoneStatusList.get(zoneKey)).isSelected) {
                  ((ZoneConfig)this.zoneStatusList.get(zoneKey)).isSelected = false;
               }
            }

            this.selectedBypassCount = 0;
         }
      }
   }

   /**
    * Applies at most one first-load filter, alarm before trouble before fault, updating the filter
    * label, the clear button text and currentZoneState, then clearing only that flag. Other flags
    * stay set, so a later call applies the next one. Nothing is redrawn here.
    */
   public static void showFirstLoadFilter(ZonesPage page) {
      DebugLog.info("Optimus:ZonesPage", "isAlarmForFirstLoad" + page.isAlarmForFirstLoad);
      if(page.isAlarmForFirstLoad) {
         ((TextView)page.findViewById(R.id.zones_btn_selectall)).setText(page.getString(R.string.strv_select_alarm));
         page.currentZoneState = SystemStateType.ALARM_STATE;
         ((Button)page.findViewById(R.id.zones_btn_ClearCmd)).setText(page.getString(R.string.strv_clear_alarms));
         page.isAlarmForFirstLoad = false;
      } else if(page.isTroubleForFirstLoad) {
         ((TextView)page.findViewById(R.id.zones_btn_selectall)).setText(page.getString(R.string.strv_select_trouble));
         page.currentZoneState = SystemStateType.TROUBLE_STATE;
         ((Button)page.findViewById(R.id.zones_btn_ClearCmd)).setText(page.getString(R.string.strv_clear_troubles));
         page.isTroubleForFirstLoad = false;
      } else if(page.isFaultForFirstLoad) {
         ((TextView)page.findViewById(R.id.zones_btn_selectall)).setText(page.getString(R.string.strv_select_fault));
         page.currentZoneState = SystemStateType.FAULT_STATE;
         ((Button)page.findViewById(R.id.zones_btn_ClearCmd)).setText(page.getString(R.string.strv_clear_bypasses));
         page.isFaultForFirstLoad = false;
      }

      page.findViewById(R.id.zones_btn_selectall).postInvalidate();
   }

   public static String getUserCode(ZonesPage page) {
      return page.userCode;
   }

   /**
    * Scans the whole map, not just the visible page, and stops at the first selected zone; an
    * empty map gives false.
    */
   private boolean checkSelectedZones() {
      for(Integer zoneKey : (Set<Integer>)this.zoneStatusList.keySet()) {
         if(((ZoneConfig)this.zoneStatusList.get(zoneKey)).isSelected) {
            return true;
         }
      }

      return false;
   }

   public static int getSelectedBypassCount(ZonesPage page) {
      return page.selectedBypassCount;
   }

   /**
    * Enables the clear button from its current text, compared ignoring case: the clear-alarms and
    * clear-troubles texts always enable it, the clear-bypasses text only when some zone's flags
    * contain every bypass bit, and any other text leaves it disabled.
    */
   private void updateClearButton() {
      Button clearButton = (Button)this.findViewById(R.id.zones_btn_ClearCmd);
      String text = clearButton.getText().toString();
      clearButton.setEnabled(false);
      clearButton.setTextColor(this.getResources().getColor(R.color.white_alpha));
      if(text.equalsIgnoreCase(this.getString(R.string.strv_clear_alarms))) {
         clearButton.setEnabled(true);
         clearButton.setTextColor(this.getResources().getColor(R.color.white));
      } else if(text.equalsIgnoreCase(this.getString(R.string.strv_clear_troubles))) {
         clearButton.setEnabled(true);
         clearButton.setTextColor(this.getResources().getColor(R.color.white));
      } else if(text.equalsIgnoreCase(this.getString(R.string.strv_clear_bypasses))) {
         Iterator iterator = this.zoneStatusList.keySet().iterator();

         while(iterator.hasNext()) {
            Integer zoneKey = (Integer)iterator.next();
            if((((ZoneConfig)this.zoneStatusList.get(zoneKey)).zoneType.stateFlags & SystemStateType.BYPASS_STATE.getCode()) == SystemStateType.BYPASS_STATE.getCode()) {
               clearButton.setEnabled(true);
               clearButton.setTextColor(this.getResources().getColor(R.color.white));
               break;
            }
         }
      }
   }

   /**
    * Clears the map and requests zone records from the service in blocks built from
    * StatusService.beepResources. When that array is null it shows the empty-list message instead
    * and leaves the map as it was.
    */
   private void requestZoneStatusList() {
      DebugLog.debug("Optimus:ZonesPage", "getActiveZoneStatusList : " + StatusService.beepResources);
      if(StatusService.beepResources == null) {
         try {
            this.resetZonePanel(false);
         } catch (Exception e) {
            DebugLog.logException("Optimus:ZonesPage", "Exception ", e);
         }
      } else {
         // Until replies arrive the map is empty, and showZonesFrom does nothing on an empty map,
         // so a redraw in between leaves the tiles as they were.
         this.zoneStatusList.clear();
         int length = StatusService.beepResources.length;
         DebugLog.debug("Optimus:ZonesPage", "Length is " + length);
         // Zones are requested in blocks of ten; the last value flags further blocks
         for(int index = 0; index < length; index += 10) {
            int fromZone = StatusService.beepResources[index];
            int toZone;
            int hasMore;
            // Each block sends its first value, its last value plus one, and 1 when more than ten
            // values remain from this block's start. For example, 25 values give blocks (a[0],
            // a[9]+1, 1), (a[10], a[19]+1, 1) and (a[20], a[24]+1, 0); exactly ten values give one
            // block with flag 0.
            if(index + 10 < length) {
               toZone = StatusService.beepResources[index + 9] + 1;
               hasMore = 1;
            } else {
               toZone = StatusService.beepResources[length - 1] + 1;
               hasMore = 0;
            }

            String[] args = new String[]{"" + fromZone, "" + toZone, "" + hasMore};
            this.sendCommand(ScreenType.ZONE_STATUS_SCREEN, CommandType.GET_ZONE_STATUS_LIST, args);
         }
      }
   }

   /**
    * Supplies PageActivity with a connection object built around this page.
    */
   @Override
   protected final ServiceConnection createServiceConnection() {
      return new ZonesServiceConnection(this);
   }

   /**
    * Sends one BYPASS command per selected zone whose bypass flag is set, then requests the list
    * again. It refuses, shows an error, clears selections and redraws when the count is zero,
    * bypass is disabled, or the system is in any armed away, stay or night-stay mode. Exceptions
    * are logged, not rethrown.
    */
   public final void bypassSelectedZones() {
      try {
         if(this.selectedBypassCount > 0 && !this.isBypassDisabled && this.armMode != ArmMode.ARM_AWAY && this.armMode != ArmMode.ARM_AWAY_INSTANT && this.armMode != ArmMode.ARM_STAY
               && this.armMode != ArmMode.ARM_STAY_INSTANT && this.armMode != ArmMode.ARM_NIGHT_STAY && this.armMode != ArmMode.ARM_NIGHT_STAY_INSTANT) {
            // The stored user code stays in the first slot, and the zone number is written into
            // the second before each send.
            String[] args = new String[]{this.userCode, "0"};
            if(!this.isBypassDisabled) {
               for(Integer zoneKey : (Set<Integer>)this.zoneStatusList.keySet()) {
                  if(((ZoneConfig)this.zoneStatusList.get(zoneKey)).isSelected && ((ZoneConfig)this.zoneStatusList.get(zoneKey)).bypass) {
                     args[1] = String.valueOf(((ZoneConfig)this.zoneStatusList.get(zoneKey)).zoneNumber);
                     this.sendCommand(ScreenType.ZONE_STATUS_SCREEN, CommandType.BYPASS, args);
                     --this.selectedBypassCount;
                  }
               }
            }

            // Requesting the list clears the map at once, so the selections disappear with the old
            // records.
            this.requestZoneStatusList();
         } else {
            this.showAlert(this.getString(R.string.strv_error), this.getString(R.string.strv_unable_to_bypass));
            this.deselectAllZones();
            this.showZonesFrom(this.firstZoneNumber);
         }
      } catch (Exception e) {
         DebugLog.logException("Optimus:ZonesPage", "Exception", e);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is Activity.RESULT_OK, so cancelled keypad results are ignored. Request code 1000 goes
      // to handleArmRequest; every other code is dispatched on the returned Cmd, compared ignoring
      // case.
      if(resultCode == -1) {
         String code = data.getExtras().getString("Data");
         if(requestCode == 1000) {
            this.handleArmRequest(code);
         } else {
            String command = data.getExtras().getString("Cmd");
            String[] args = new String[]{code};
            if(command.equalsIgnoreCase("Disarm")) {
               DebugLog.info("Optimus:ZonesPage", "Disarm Called");
               this.sendCommand(ScreenType.ZONE_STATUS_SCREEN, CommandType.DISARM, args);
            } else if(command.equalsIgnoreCase("Bypass Fault")) {
               this.sendCommand(ScreenType.ZONE_STATUS_SCREEN, CommandType.BYPASS_ALL_FAULTED, args);
            } else if(command.equalsIgnoreCase("Bypass")) {
               // Bypass sends no BYPASS command here: it sends a user check with the code and
               // stores the code for the BYPASS commands that bypassSelectedZones builds.
               this.sendCommand(ScreenType.ZONE_STATUS_SCREEN, CommandType.CHECK_VALID_USER, args);
               this.userCode = code;
            }
         }
      }
   }

   public void onBackClicked(View view) {
      this.muteTroubleSoundIfNeeded();
      this.finish();
   }

   /**
    * Only opens the keypad; the bypass-all-faulted command is sent from onActivityResult once a
    * code comes back.
    */
   public void onBypassAllFaultedClicked(View view) {
      try {
         this.muteTroubleSoundIfNeeded();
         this.launchKeyPad("Bypass Fault", "");
      } catch (Exception e) {
         DebugLog.logException("Optimus:ZonesPage", "Exception", e);
      }
   }

   /**
    * The keypad opens only when some zone in the map is selected; otherwise an error alert is
    * shown.
    */
   public void onBypassClicked(View view) {
      try {
         this.muteTroubleSoundIfNeeded();
         if(this.checkSelectedZones()) {
            this.launchKeyPad("Bypass", "");
         } else {
            this.showAlert(this.getString(R.string.strv_error), this.getString(R.string.strv_please_select_an_item));
         }
      } catch (Exception e) {
         DebugLog.logException("Optimus:ZonesPage", "Exception", e);
      }
   }

   /**
    * Whatever the button text says, the keypad is opened with the Disarm command, so every clear
    * action ends in a disarm once a code is entered.
    */
   public void onClearCmdClicked(View view) {
      try {
         this.muteTroubleSoundIfNeeded();
         this.isScrollingDown = false;
         ((Button)view).getText().toString();
         this.launchKeyPad("Disarm", "");
      } catch (Exception e) {
         DebugLog.logException("Optimus:ZonesPage", "Exception", e);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.zones_page);
      // finish only schedules the activity to close, so the setup below still runs.
      if(this.isAgreementAccepted()) {
         this.finish();
      }

      this.noItemsText = this.getString(R.string.strv_no_items_to_display);
      this.textLoading = this.getString(R.string.strv_loading);
      ((TextView)this.findViewById(R.id.zones_btn_selectall)).setText(this.getString(R.string.strv_select_all));
      ((TextView)this.findViewById(R.id.zones_btn_selectall)).setVisibility(View.VISIBLE);

      try {
         // Holders are bound left then right, row by row, so slot numbers run across each row and
         // then down the grid.
         ZoneViewHolder holder1 = new ZoneViewHolder();
         holder1.container = (LinearLayout)this.findViewById(R.id.zones_lnrLayoutHor_Left1);
         holder1.zoneItemView = (ZoneItemView)this.findViewById(R.id.zones_relativelayout_grid1);
         this.zoneViewHolderList[0] = holder1;
         ZoneViewHolder holder2 = new ZoneViewHolder();
         holder2.container = (LinearLayout)this.findViewById(R.id.zones_lnrLayoutHor_Right1);
         holder2.zoneItemView = (ZoneItemView)this.findViewById(R.id.zones_relativelayout_grid2);
         this.zoneViewHolderList[1] = holder2;
         ZoneViewHolder holder3 = new ZoneViewHolder();
         holder3.container = (LinearLayout)this.findViewById(R.id.zones_lnrLayoutHor_Left2);
         holder3.zoneItemView = (ZoneItemView)this.findViewById(R.id.zones_relativelayout_grid3);
         this.zoneViewHolderList[2] = holder3;
         ZoneViewHolder holder4 = new ZoneViewHolder();
         holder4.container = (LinearLayout)this.findViewById(R.id.zones_lnrLayoutHor_Right2);
         holder4.zoneItemView = (ZoneItemView)this.findViewById(R.id.zones_relativelayout_grid4);
         this.zoneViewHolderList[3] = holder4;
         ZoneViewHolder holder5 = new ZoneViewHolder();
         holder5.container = (LinearLayout)this.findViewById(R.id.zones_lnrLayoutHor_Left3);
         holder5.zoneItemView = (ZoneItemView)this.findViewById(R.id.zones_relativelayout_grid5);
         this.zoneViewHolderList[4] = holder5;
         ZoneViewHolder holder6 = new ZoneViewHolder();
         holder6.container = (LinearLayout)this.findViewById(R.id.zones_lnrLayoutHor_Right3);
         holder6.zoneItemView = (ZoneItemView)this.findViewById(R.id.zones_relativelayout_grid6);
         this.zoneViewHolderList[5] = holder6;
         ZoneViewHolder holder7 = new ZoneViewHolder();
         holder7.container = (LinearLayout)this.findViewById(R.id.zones_lnrLayoutHor_Left4);
         holder7.zoneItemView = (ZoneItemView)this.findViewById(R.id.zones_relativelayout_grid7);
         this.zoneViewHolderList[6] = holder7;
         ZoneViewHolder holder8 = new ZoneViewHolder();
         holder8.container = (LinearLayout)this.findViewById(R.id.zones_lnrLayoutHor_Right4);
         holder8.zoneItemView = (ZoneItemView)this.findViewById(R.id.zones_relativelayout_grid8);
         this.zoneViewHolderList[7] = holder8;
         this.hideZonesFrom(0);
         this.resetZonePanel(true);
         this.showScrollUp(true);
      } catch (Exception e) {
         DebugLog.logException("Optimus:ZonesPage", "Exception", e);
      }
   }

   /**
    * Drops the map, holders, config and state references before the superclass runs its own
    * teardown.
    */
   @Override
   protected void onDestroy() {
      if(this.zoneStatusList != null) {
         this.zoneStatusList.clear();
         this.zoneStatusList = null;
      }

      if(this.zoneViewHolderList != null) {
         this.zoneViewHolderList = null;
      }

      if(this.thermostatConfig != null) {
         this.thermostatConfig = null;
      }

      if(this.currentZoneState != null) {
         this.currentZoneState = null;
      }

      if(this.armMode != null) {
         this.armMode = null;
      }

      super.onDestroy();
   }

   @Override
   protected void onResume() {
      super.onResume();
      if(this.statusService != null) {
         this.statusService.sidebarIconView = (ImageView)this.findViewById(R.id.home_imgvw);
         this.statusService.registerActivity(this, this.uiHandler, (TextView)this.findViewById(R.id.txtVw_status_text),
               (TextView)this.findViewById(R.id.sec_txtvw_MainStatusTxt));
      }

      if(StatusService.lastPartitionStatus != null && StatusService.lastPartitionStatus.partition != null) {
         this.armMode = StatusService.lastPartitionStatus.partition.armMode;
         this.isReady = StatusService.lastPartitionStatus.partition.ready;
      }
   }

   /**
    * Cycles the filter through all, alarm, trouble, fault, bypassed and back to all, changing the
    * label and the clear button text, then clears selections and redraws from the lowest key. For
    * example, from TROUBLE_STATE one click gives FAULT_STATE and the clear-bypasses text. The
    * bypassed and all steps leave the clear button text as it was.
    */
   public void onSaveClicked(View view) {
      this.muteTroubleSoundIfNeeded();
      if(this.zoneStatusList != null) {
         try {
            // The clicked view must be a LinearLayout whose first child is a TextView; otherwise
            // the cast throws and the exception is logged.
            TextView filterLabel = (TextView)((LinearLayout)view).getChildAt(0);
            Button clearButton = (Button)this.findViewById(R.id.zones_btn_ClearCmd);
            if(this.currentZoneState == SystemStateType.DEFAULT_STATE) {
               filterLabel.setText(this.getString(R.string.strv_select_alarm));
               clearButton.setText(this.getString(R.string.strv_clear_alarms));
               this.currentZoneState = SystemStateType.ALARM_STATE;
            } else if(this.currentZoneState == SystemStateType.ALARM_STATE) {
               filterLabel.setText(this.getString(R.string.strv_select_trouble));
               clearButton.setText(this.getString(R.string.strv_clear_troubles));
               this.currentZoneState = SystemStateType.TROUBLE_STATE;
            } else if(this.currentZoneState == SystemStateType.TROUBLE_STATE) {
               filterLabel.setText(this.getString(R.string.strv_select_fault));
               clearButton.setText(this.getString(R.string.strv_clear_bypasses));
               this.currentZoneState = SystemStateType.FAULT_STATE;
            } else if(this.currentZoneState == SystemStateType.FAULT_STATE) {
               filterLabel.setText(this.getString(R.string.strv_select_bypassed));
               this.currentZoneState = SystemStateType.BYPASS_STATE;
            } else if(this.currentZoneState == SystemStateType.BYPASS_STATE) {
               filterLabel.setText(this.getString(R.string.strv_select_all));
               this.currentZoneState = SystemStateType.DEFAULT_STATE;
            }

            if(this.zoneStatusList != null || this.zoneStatusList.size() != 0) {
               this.isScrollingDown = false;
               filterLabel.postInvalidate();
               clearButton.postInvalidate();
               this.deselectAllZones();
               this.showZonesFrom(0);
            }
         } catch (Exception e) {
            DebugLog.logException("Optimus:ZonesPage", "Exception", e);
         }
      }
   }

   /**
    * Shows the next page when keys remain above the last filled tile by redrawing from
    * lastZoneNumber + 1. For example, with keys 1 to 20 and tiles filled up to key 8, the redraw
    * starts at 9.
    */
   public void onScrollDownClicked(View view) {
      this.showScrollUp(true);
      this.muteTroubleSoundIfNeeded();
      if(this.zoneStatusList != null && !this.zoneStatusList.isEmpty()) {
         try {
            if(this.lastZoneNumber < ((Integer)this.zoneStatusList.lastKey()).intValue()) {
               this.isScrollingDown = true;
               this.showZonesFrom(this.lastZoneNumber + 1);
            }

            // Checked after the redraw, so it sees the lastZoneNumber of the page just shown.
            if(this.lastZoneNumber >= ((Integer)this.zoneStatusList.lastKey()).intValue()) {
               this.showScrollDown(true);
            }
         } catch (Exception e) {
            DebugLog.logException("Optimus:ZonesPage", "Exception", e);
            DebugLog.logException("Optimus:ZonesPage", "Exception", e);
         }
      }
   }

   /**
    * Walks keys backward from the highest, and among keys below firstZoneNumber counts up to eight
    * that match the filter. previousStart takes every such key the walk passes, matching or not,
    * so the new start is the lowest key reached before the count hits eight. For example, with no
    * filter, keys 1 to 20 and start 17, keys 16 down to 9 are counted and the page starts at 9.
    */
   public void onScrollUpClicked(View view) {
      int previousStart = 0;
      this.showScrollDown(true);
      this.muteTroubleSoundIfNeeded();
      if(this.zoneStatusList != null && !this.zoneStatusList.isEmpty()) {
         try {
            if(this.firstZoneNumber > ((Integer)this.zoneStatusList.firstKey()).intValue()) {
               Object[] keys = this.zoneStatusList.keySet().toArray();
               int index;
               if(keys == null) {
                  index = 0;
               } else {
                  index = keys.length;
               }

               index--;
               int count = 0;
               // Walk back over up to eight zones that match the current filter
               for(; index >= 0 && count < 8; index--) {
                  if(((Integer)keys[index]).intValue() < this.firstZoneNumber) {
                     int alarmMask = this.currentZoneState.getCode();
                     // A key counts when the filter is DEFAULT_STATE, or when its flags masked by
                     // the filter code equal the alarm, trouble, fault or bypass code.
                     if((((ZoneConfig)this.zoneStatusList.get(keys[index])).zoneType.stateFlags & alarmMask) != SystemStateType.ALARM_STATE.getCode() && this.currentZoneState != SystemStateType.DEFAULT_STATE) {
                        int troubleMask = this.currentZoneState.getCode();
                        if((((ZoneConfig)this.zoneStatusList.get(keys[index])).zoneType.stateFlags & troubleMask) == SystemStateType.TROUBLE_STATE.getCode()) {
                           count++;
                        } else {
                           int faultMask = this.currentZoneState.getCode();
                           if((((ZoneConfig)this.zoneStatusList.get(keys[index])).zoneType.stateFlags & faultMask) == SystemStateType.FAULT_STATE.getCode()) {
                              count++;
                           } else {
                              int bypassMask = this.currentZoneState.getCode();
                              count = (((ZoneConfig)this.zoneStatusList.get(keys[index])).zoneType.stateFlags & bypassMask) == SystemStateType.BYPASS_STATE.getCode() ? count + 1 : count;
                           }
                        }
                     } else {
                        count++;
                     }

                     previousStart = (Integer)keys[index];
                  }
               }

               // If no key lies below the old start, previousStart stays 0 and the page redraws
               // from 0.
               this.firstZoneNumber = previousStart;
               this.showZonesFrom(this.firstZoneNumber);
            }

            if(this.firstZoneNumber <= ((Integer)this.zoneStatusList.firstKey()).intValue()) {
               this.showScrollUp(true);
            }
         } catch (Exception e) {
            DebugLog.logException("Optimus:ZonesPage", "Exception", e);
         }
      }
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   /**
    * Finds which of the eight containers was clicked, toggles that record's selection and the
    * tile's selected look, and adjusts selectedBypassCount only for zones whose bypass flag is
    * set. The bypass button then follows whether any zone in the map is selected.
    */
   public void onZoneClicked(View view) {
      try {
         this.muteTroubleSoundIfNeeded();
         LinearLayout layout = (LinearLayout)view;

         for(int index = 0; index < 8; ++index) {
            if(layout.equals(this.zoneViewHolderList[index].container)) {
               if(((ZoneConfig)this.zoneStatusList.get(this.zoneViewHolderList[index].position)).isSelected) {
                  DebugLog.debug("Optimus:ZonesPage", "onZoneClicked de-selected");
                  ((ZoneConfig)this.zoneStatusList.get(this.zoneViewHolderList[index].position)).isSelected = false;
                  this.zoneViewHolderList[index].container.setSelected(false);
                  if(((ZoneConfig)this.zoneStatusList.get(this.zoneViewHolderList[index].position)).bypass) {
                     --this.selectedBypassCount;
                  }
               } else {
                  DebugLog.debug("Optimus:ZonesPage", "onZoneClicked selected");
                  ((ZoneConfig)this.zoneStatusList.get(this.zoneViewHolderList[index].position)).isSelected = true;
                  this.zoneViewHolderList[index].container.setSelected(true);
                  if(((ZoneConfig)this.zoneStatusList.get(this.zoneViewHolderList[index].position)).bypass) {
                     ++this.selectedBypassCount;
                  }
               }
               // Each container is a distinct tile, so the search stops at the first match.
               break;
            }
         }

         DebugLog.info("Optimus:ZonesPage", "enableDisableBypassBtn..updatescreen");
         this.enableDisableBypassBtn(this.checkSelectedZones());
      } catch (Exception e) {
         DebugLog.logException("Optimus:ZonesPage", "Exception", e);
      }
   }
}
