/*
 * Thermostat settings for one scene, carried between Android components as a Parcelable and sent
 * out through a PageActivity as a series of save commands. readFromParcel and writeToParcel share
 * one field order, with a 1 or 0 presence marker before each optional enum, map and string; the
 * two must change together or every later field shifts. actionMap maps each DeviceType setting to
 * an action index. saveToScene looks up these indexes, sends one save command per setting with -1
 * for any missing index, and ends with a commit that moves to the requested screen.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class SceneAction implements Response, Parcelable {
   public int sceneNumber;
   public int deviceNumber;
   public String label;
   public int mode;
   public int heatSetpoint;
   public int coolSetpoint;
   public FanSetting fanSetting;
   public BatteryLevel systemMode;
   public boolean enabled;
   /**
    * Integer key to thermostat mode; parceled as a Bundle whose keys are the decimal key text and
    * whose values are each mode's getValue(); the TreeMap keeps keys in numeric order.
    */
   public TreeMap<Integer, ThermostatMode> statusMap;
   public int zwaveStatus;
   /**
    * DeviceType to Integer action index used by saveToScene. Values are unboxed when read, so each
    * must be a non-null Integer. A setting with no entry is sent as index -1.
    */
   public HashMap actionMap;
   public boolean heatOn;
   public boolean coolOn;
   public boolean fanOn;
   public boolean autoMode;
   public boolean energyOn;
   public int fanMode;
   /**
    * Integer key to fan mode, parceled the same way as statusMap.
    */
   public TreeMap<Integer, FanMode> optionMap;
   public boolean smartAway;
   public String smartAwayState;
   public int delay;
   public int duration;
   public boolean hasPending;
   public PowerSaving energySaving;
   public String extraInfo;
   /**
    * Used by Android to rebuild SceneAction instances and arrays from a parcel.
    */
   public static final Creator CREATOR = new SceneActionCreator();

   /**
    * Maps, systemMode, label and the two strings start null; zwaveStatus and fanMode start at -1
    * and energySaving at SAVING_OFF.
    */
   public SceneAction() {
      this.mode = 0;
      this.heatSetpoint = 0;
      this.coolSetpoint = 0;
      this.fanSetting = null;
      this.statusMap = null;
      this.optionMap = null;
      this.zwaveStatus = -1;
      this.fanMode = -1;
      this.actionMap = null;
      this.heatOn = false;
      this.coolOn = false;
      this.fanOn = false;
      this.autoMode = false;
      this.smartAway = false;
      this.energyOn = false;
      this.delay = 0;
      this.duration = 0;
      this.energySaving = PowerSaving.SAVING_OFF;
   }

   private SceneAction(Parcel parcel) {
      // Running the defaults first means an optional field whose marker is 0 keeps its constructor
      // value; for example, energySaving stays SAVING_OFF instead of becoming null.
      this();
      this.readFromParcel(parcel);
   }

   /**
    * Entry point for SceneActionCreator; the byte argument is ignored and only separates this
    * signature from the private constructor.
    */
   SceneAction(Parcel parcel, byte unused) {
      this(parcel);
   }

   /**
    * Mirrors writeToParcel field for field. Only an int of exactly 1 counts as true or present, so
    * any other marker skips the value that would follow it.
    */
   private void readFromParcel(Parcel parcel) {
      boolean pendingFlag = true;
      this.sceneNumber = parcel.readInt();
      this.deviceNumber = parcel.readInt();
      this.label = parcel.readString();
      this.mode = parcel.readInt();
      this.heatSetpoint = parcel.readInt();
      this.coolSetpoint = parcel.readInt();
      // The marker says whether an enum value follows; with 0 the field keeps its default of null.
      if(parcel.readInt() == 1) {
         this.fanSetting = FanSetting.fromValue(parcel.readInt());
      }

      if(parcel.readInt() == 1) {
         this.systemMode = BatteryLevel.fromValue(parcel.readInt());
      }

      boolean flag;
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.enabled = flag;
      // Keys are parsed with Integer.valueOf, so "12" becomes key 12; a non-numeric key throws
      // NumberFormatException.
      if(parcel.readInt() == 1) {
         Bundle statusBundle = parcel.readBundle();
         this.statusMap = new TreeMap();
         Iterator statusKeys = statusBundle.keySet().iterator();

         while(statusKeys.hasNext()) {
            String key = (String)statusKeys.next();
            this.statusMap.put(Integer.valueOf(key), ThermostatMode.fromValue(statusBundle.getInt(key)));
         }
      }

      if(parcel.readInt() == 1) {
         Bundle optionBundle = parcel.readBundle();
         this.optionMap = new TreeMap();
         Iterator optionKeys = optionBundle.keySet().iterator();

         while(optionKeys.hasNext()) {
            String key = (String)optionKeys.next();
            this.optionMap.put(Integer.valueOf(key), FanMode.fromValue(optionBundle.getInt(key)));
         }
      }

      this.zwaveStatus = parcel.readInt();
      this.fanMode = parcel.readInt();
      DebugLog.info("Optimus:ThermostatInfo", "ZWaveStatusType" + this.zwaveStatus + "fanModeValue" + this.fanMode);
      // Bundle keys are a DeviceType's getValue() as decimal text, turned back into the enum
      // through DeviceType.fromValue; the values are the action indexes.
      if(parcel.readInt() == 1) {
         Bundle actionBundle = parcel.readBundle();
         this.actionMap = new HashMap();
         Iterator actionKeys = actionBundle.keySet().iterator();

         while(actionKeys.hasNext()) {
            String key = (String)actionKeys.next();
            DebugLog.info("Optimus:ThermostatInfo", "ZWaveStatusType key" + key);
            DebugLog.info("Optimus:ThermostatInfo", "ZWaveStatusType Value" + DeviceType.fromValue(Integer.valueOf(key).intValue()) + "Bundle" + actionBundle.getInt(key));
            this.actionMap.put(DeviceType.fromValue(Integer.valueOf(key).intValue()), Integer.valueOf(actionBundle.getInt(key)));
         }
      }

      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.heatOn = flag;
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.coolOn = flag;
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.fanOn = flag;
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.autoMode = flag;
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.smartAway = flag;
      boolean energyFlag;
      if(parcel.readInt() == 1) {
         energyFlag = true;
      } else {
         energyFlag = false;
      }

      this.energyOn = energyFlag;
      this.delay = parcel.readInt();
      this.duration = parcel.readInt();
      // With marker 0 the SAVING_OFF default set by this() remains, so a null written by
      // writeToParcel reads back as SAVING_OFF.
      if(parcel.readInt() == 1) {
         this.energySaving = PowerSaving.fromValue(parcel.readInt());
      }

      if(parcel.readInt() != 1) {
         pendingFlag = false;
      }

      this.hasPending = pendingFlag;
      // Both trailing strings stay null when their marker is not 1.
      if(parcel.readInt() == 1) {
         this.smartAwayState = parcel.readString();
      }

      if(parcel.readInt() == 1) {
         this.extraInfo = parcel.readString();
      }

   }

   /**
    * Sends the scene's settings as save commands in a fixed order: mode, optional energy saving,
    * fan mode, heat setpoint, cool setpoint, optional smart-away, then the commit. Each command
    * carries the scene number, device index, device number, the setting's action index from
    * actionMap (or -1) and the setting's value.
    */
   public final void saveToScene(PageActivity activity, int deviceIndex, int deviceNumber, ScreenType nextScreen, int sceneNumber) {
      // Slot 3 is a placeholder overwritten below. For scene 2, device index 0, device number 5, a
      // TS_MODE index of 3 and zwaveStatus 1, the array becomes "2","0","5","3","1".
      String[] modeArgs = new String[]{Integer.toString(sceneNumber), Integer.toString(deviceIndex), Integer.toString(deviceNumber), Integer.toString(-1), Integer.toString(this.zwaveStatus)};
      int actionIndex;
      if(this.actionMap != null && this.actionMap.get(DeviceType.TS_MODE) != null) {
         actionIndex = ((Integer)this.actionMap.get(DeviceType.TS_MODE)).intValue();
      } else {
         actionIndex = -1;
      }

      modeArgs[3] = Integer.toString(actionIndex);
      activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.SAVE_TS_MODE_FOR_SCENE, modeArgs);
      // The energy-saving command is sent only when the static status flag reports support and
      // either energyOn or smartAway is set. energySaving must be non-null here, since its
      // getValue() is called.
      if(StatusService.severeWeatherAlert.energySavingSupported && (this.energyOn || this.smartAway)) {
         int statusIndex;
         if(this.actionMap != null && this.actionMap.get(DeviceType.BASIC_COMMAND_STATUS) != null) {
            statusIndex = ((Integer)this.actionMap.get(DeviceType.BASIC_COMMAND_STATUS)).intValue();
         } else {
            statusIndex = -1;
         }

         String[] savingArgs = new String[]{Integer.toString(sceneNumber), Integer.toString(deviceIndex), Integer.toString(deviceNumber), Integer.toString(statusIndex), Integer.toString(this.energySaving.getValue())};
         activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.SAVE_THERMO_ENERGY_SAVING_OPTION_FOR_SCENE, savingArgs);
      }

      DebugLog.info("Optimus:ThermostatInfo", "ZWaveStatusType fan mode" + this.actionMap);
      // actionIndex is reused for the fan-mode lookup; with no TS_FAN_MODE entry it is -1.
      if(this.actionMap != null && this.actionMap.get(DeviceType.TS_FAN_MODE) != null) {
         actionIndex = ((Integer)this.actionMap.get(DeviceType.TS_FAN_MODE)).intValue();
         DebugLog.info("Optimus:ThermostatInfo", "ZWaveStatusType actionIndex value" + actionIndex);
      } else {
         actionIndex = -1;
      }

      DebugLog.info("Optimus:ThermostatInfo", "ZWaveStatusType actionIndex" + actionIndex + "deviceIndex" + deviceIndex + "deviceNumber" + deviceNumber + "sceneNumber" + sceneNumber);
      // fanMode is sent as stored, so an untouched default sends -1.
      String[] fanArgs = new String[]{Integer.toString(sceneNumber), Integer.toString(deviceIndex), Integer.toString(deviceNumber), Integer.toString(actionIndex), Integer.toString(this.fanMode)};
      activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.SAVE_TS_FANMODE_FOR_SCENE, fanArgs);
      DebugLog.info("Optimus:ThermostatInfo", "ZWaveStatusType heat mode" + this.actionMap);
      // Same lookup for the heat setpoint; heatSetpoint is sent even when it is still 0.
      if(this.actionMap != null && this.actionMap.get(DeviceType.TS_HEATSETPOINT) != null) {
         actionIndex = ((Integer)this.actionMap.get(DeviceType.TS_HEATSETPOINT)).intValue();
      } else {
         actionIndex = -1;
      }

      DebugLog.info("Optimus:ThermostatInfo", "ZWaveStatusType actionIndex" + actionIndex + "deviceIndex" + deviceIndex + "deviceNumber" + deviceNumber + "sceneNumber" + sceneNumber);
      String[] heatArgs = new String[]{Integer.toString(sceneNumber), Integer.toString(deviceIndex), Integer.toString(deviceNumber), Integer.toString(actionIndex), Integer.toString(this.heatSetpoint)};
      activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.SAVE_TS_HEATPOINT_FOR_SCENE, heatArgs);
      int coolIndex;
      int smartAwayIndex;
      // Cool setpoint uses its own index variable, defaulting to -1 the same way.
      if(this.actionMap != null && this.actionMap.get(DeviceType.TS_COOLSETPOINT) != null) {
         coolIndex = ((Integer)this.actionMap.get(DeviceType.TS_COOLSETPOINT)).intValue();
      } else {
         coolIndex = -1;
      }

      String[] coolArgs = new String[]{Integer.toString(sceneNumber), Integer.toString(deviceIndex), Integer.toString(deviceNumber), Integer.toString(coolIndex), Integer.toString(this.coolSetpoint)};
      activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.SAVE_TS_COOLPOINT_FOR_SCENE, coolArgs);
      if(this.actionMap != null && this.actionMap.get(DeviceType.TS_SMART_AWAY) != null) {
         smartAwayIndex = ((Integer)this.actionMap.get(DeviceType.TS_SMART_AWAY)).intValue();
      } else {
         smartAwayIndex = -1;
      }

      DebugLog.info("Optimus:ThermostatInfo", "SmartAway actionIndex" + smartAwayIndex + "deviceIndex" + deviceIndex + "deviceNumber" + deviceNumber + "sceneNumber" + sceneNumber + "isSmartAwayEnabled" + this.smartAwayState);
      String[] smartAwayArgs = new String[]{Integer.toString(sceneNumber), Integer.toString(deviceIndex), Integer.toString(deviceNumber), Integer.toString(smartAwayIndex), this.smartAwayState};
      // The argument array is built regardless, but the command goes out only when smartAwayState
      // is non-null, and its text is passed as-is rather than as a number.
      if(this.smartAwayState != null) {
         activity.sendCommand(ScreenType.SMART_ACTIONS_EDIT_CREATE_SCREEN, CommandType.SAVE_TS_SMART_AWAY_FOR_SCENE, smartAwayArgs);
      }

      // Commit is sent last with no arguments, after every save command above, and names the
      // screen to move to.
      activity.sendCommand(nextScreen, CommandType.COMMIT_SCENE_DATA, null);
   }

   /**
    * 0 means the parcel holds no file descriptors.
    */
   public int describeContents() {
      return 0;
   }

   /**
    * Writes in exactly the order readFromParcel reads; each optional value gets a 0 marker when
    * null, or a 1 marker followed by the value.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      int pendingFlag;
      parcel.writeInt(this.sceneNumber);
      parcel.writeInt(this.deviceNumber);
      parcel.writeString(this.label);
      parcel.writeInt(this.mode);
      parcel.writeInt(this.heatSetpoint);
      parcel.writeInt(this.coolSetpoint);
      if(this.fanSetting == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeInt(this.fanSetting.getValue());
      }

      if(this.systemMode == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeInt(this.systemMode.getValue());
      }

      parcel.writeInt(this.enabled ? 1 : 0);
      // Each value's getValue() is called, so no map value may be null; key 12 is written as
      // bundle key "12".
      if(this.statusMap != null) {
         parcel.writeInt(1);
         Bundle statusBundle = new Bundle();
         Iterator statusKeys = this.statusMap.keySet().iterator();

         while(statusKeys.hasNext()) {
            Integer key = (Integer)statusKeys.next();
            String keyText = "" + key;
            statusBundle.putInt(keyText, ((ThermostatMode)this.statusMap.get(key)).getValue());
         }

         parcel.writeBundle(statusBundle);
      } else {
         parcel.writeInt(0);
      }

      if(this.optionMap != null) {
         parcel.writeInt(1);
         Bundle optionBundle = new Bundle();
         Iterator optionKeys = this.optionMap.keySet().iterator();

         while(optionKeys.hasNext()) {
            Integer key = (Integer)optionKeys.next();
            String keyText = "" + key;
            optionBundle.putInt(keyText, ((FanMode)this.optionMap.get(key)).getValue());
         }

         parcel.writeBundle(optionBundle);
      } else {
         parcel.writeInt(0);
      }

      parcel.writeInt(this.zwaveStatus);
      parcel.writeInt(this.fanMode);
      DebugLog.info("Optimus:ThermostatInfo", "ZWaveStatusType ActionMap" + this.actionMap);
      // Each value is unboxed, so every entry must be a non-null Integer; the key becomes its
      // getValue() in decimal text.
      if(this.actionMap != null) {
         parcel.writeInt(1);
         Bundle actionBundle = new Bundle();
         Iterator actionKeys = this.actionMap.keySet().iterator();

         while(actionKeys.hasNext()) {
            DeviceType key = (DeviceType)actionKeys.next();
            actionBundle.putInt(String.valueOf(key.getValue()), ((Integer)this.actionMap.get(key)).intValue());
         }

         parcel.writeBundle(actionBundle);
      } else {
         parcel.writeInt(0);
      }

      parcel.writeInt(this.heatOn ? 1 : 0);
      parcel.writeInt(this.coolOn ? 1 : 0);
      parcel.writeInt(this.fanOn ? 1 : 0);
      parcel.writeInt(this.autoMode ? 1 : 0);
      parcel.writeInt(this.smartAway ? 1 : 0);
      parcel.writeInt(this.energyOn ? 1 : 0);
      parcel.writeInt(this.delay);
      parcel.writeInt(this.duration);
      // A null here is written as marker 0, which the reader turns back into SAVING_OFF rather
      // than null.
      if(this.energySaving == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeInt(this.energySaving.getValue());
      }

      if(this.hasPending) {
         pendingFlag = 1;
      } else {
         pendingFlag = 0;
      }

      parcel.writeInt(pendingFlag);
      // Strings get a presence marker of their own, so null and an empty string stay distinct.
      if(this.smartAwayState == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeString(this.smartAwayState);
      }

      if(this.extraInfo == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeString(this.extraInfo);
      }

   }
}
