package unnamed;

import android.util.Log;
import java.util.HashMap;
import java.util.TreeMap;

public final class TinyCodeParser {
  public static boolean enabled;
  private ScheduleEditData callback;
  private boolean connected;
  private String accountId;
  private String firmware;
  private HashMap monthNames;
  private HashMap cachedStatuses;

  // Builds the response object for zone list, zone status, bypass and user check replies.
  public final Response parseStatusResponse(String[] parts, CommandType command, String responseText) {
    ThermostatConfig result = new ThermostatConfig();
    DebugLog.debug("Optimus:TinyCodeParser", "formZoneStatusScreenObject...." + command);
    Response parsed = result;
    // The switch keys on a remapped ordinal from getCommandOrdinals(), not on command.ordinal()
    // itself, so the case numbers follow that table and not the enum order.
    switch (getCommandOrdinals()[command.ordinal()]) {
      case 19:
      {
        // Fewer than four parts means there is no unit flag, so null is returned; from index 4 on,
        // every part must be an integer or valueOf throws.
        if (parts.length <= 3) {
          return null;
        }
        result.celsius = isTrue(parts[3]);
        int[] values = new int[parts.length - 4];
        for (int i = 4; i < parts.length; i++) {
          values[i - 4] = Integer.valueOf(parts[i]);
        }
        result.values = values;
        return parsed;
      }
      case 71:
      {
        DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZONE_STATUS_LIST...message" + responseText);
        // Without the offset at index 4 the still-empty config is returned, not null, unlike the
        // other cases.
        if (parts.length <= 4) {
          return parsed;
        }
        result.lockout = true;
        result.celsius = isTrue(parts[3]);
        result.offset = Integer.valueOf(parts[4]);
        // Skips a fixed 14-character header; entries at odd indexes lie between quotes and hold
        // zone~bypass~status~timeout, e.g. "3~1~1~30".
        String[] entries = responseText.substring(14, responseText.length()).split("\"");
        // A TreeMap keyed by zone number keeps zones sorted, and a repeated zone number replaces
        // the earlier entry.
        TreeMap zoneMap = new TreeMap();
        for (int i = 1; i < entries.length; i += 2) {
          ZoneConfig zone = new ZoneConfig();
          zone.scope = parseBatteryState(entries[i]);
          DebugLog.info("Optimus:TinyCodeParser", "Start>>GET_ZONE_STATUS_LIST..zoneBatteryStatus" + zone.scope);
          String[] deviceParts = entries[i].split(",");
          DebugLog.info("Optimus:TinyCodeParser", "Start>>GET_ZONE_STATUS_LIST..zoneBatteryStatus split" + deviceParts[0]);
          deviceParts[0] = deviceParts[0].substring(0, deviceParts[0].length());
          String[] fields = deviceParts[0].split("~");
          int zoneNumber = Integer.valueOf(fields[0]);
          zone.zoneNumber = zoneNumber;
          zone.bypass = isTrue(fields[1]);
          zone.zoneType = parseZoneStatus(fields[2], zone.zoneNumber);
          DebugLog.info("Optimus:TinyCodeParser", "zone zoneStatusDetails" + zone.zoneType.batteryLow + "zone number" + zone.zoneType.zoneNumber);
          // Set after parsing because parseZoneStatus writes its own zone number from the status
          // text.
          zone.zoneType.zoneNumber = zoneNumber;
          zone.timeout = Integer.valueOf(fields[3]);
          DebugLog.info("Optimus:TinyCodeParser", "ZoneInputType...." + zone.timeout + "zoneNumber.." + zoneNumber + "isBypassable" + zone.bypass);
          zoneMap.put(zone.zoneNumber, zone);
        }
        result.schedule = zoneMap;
        DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZONE_STATUS_LIST");
        return parsed;
      }
      case 18:
      {
        DebugLog.info("Optimus:TinyCodeParser", "GET_ACTIVE_ZONE_LIST");
        if (parts.length <= 3) {
          return null;
        }
        // Records are split on ,"\r",; the first piece is the header, hence length - 1 slots and
        // the loop starts at 1.
        String[] entries = responseText.split(",\"\\r\",");
        ZoneConfig[] zones = new ZoneConfig[entries.length - 1];
        for (int i = 1; i < entries.length; i++) {
          DebugLog.info("Optimus:TinyCodeParser", "fullData: " + entries);
          String[] fields = entries[i].substring(1, entries[i].length() - 1).split("~");
          ZoneConfig zone = new ZoneConfig();
          // This value is read and dropped, but a non-integer still throws here.
          Integer.valueOf(fields[0]).intValue();
          zone.zoneNumber = Integer.valueOf(fields[1]);
          zone.zoneType = parseZoneStatus(fields[2], 0);
          zone.bypass = isTrue(fields[3]);
          zone.zoneType.zoneNumber = zone.zoneNumber;
          zones[i - 1] = zone;
        }
        // The zones array is built but never attached, so the caller gets the base config.
        return parsed;
      }
      case 113:
      {
        DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_BYPASS_STAUS_FOR_UPDATED_ZONE...message" + responseText);
        ZoneConfig zone = new ZoneConfig();
        parsed = zone;
        // Requires at least four parts; the bypass flag at index 4 is optional and keeps its
        // default when missing.
        zone.zoneNumber = Integer.valueOf(parts[3]);
        if (parts.length > 4) {
          zone.bypass = isTrue(parts[4]);
        }
        return parsed;
      }
      case 116:
      case 187:
      {
        Log.i("Optimus:TinyCodeParser", "Start>>CHECK_VALID_USER");
        TimerState timer = new TimerState();
        parsed = timer;
        timer.running = isTrue(parts[3]);
        DebugLog.info("Optimus:TinyCodeParser", "Is Valid User" + timer.running);
        Log.i("Optimus:TinyCodeParser", "END>>CHECK_VALID_USER");
        return parsed;
      }
    }
    parsed = result;
    return parsed;
  }

  // Parses a lock list reply into lock entries.
  public final Response parseZoneList(String[] parts, String responseText) {
    LockState lockMode = LockState.UNLOCKED;
    LockInfoListHolder result = new LockInfoListHolder();
    if (parts.length <= 3) {
      return result;
    }
    result.enabled = true;
    // Same record layout as the active zone list: the header piece is skipped and each record has
    // its outer quotes cut off.
    String[] locks = responseText.split(",\"\\r\",");
    LockInfo[] lockList = new LockInfo[locks.length - 1];
    for (int i = 1; i < locks.length; i++) {
      String[] fields = locks[i].substring(1, locks[i].length() - 1).split("~");
      LockInfo lock = new LockInfo();
      lock.lockNumber = Integer.valueOf(fields[0]);
      lock.lockIndex = Integer.valueOf(fields[1]);
      lock.locked = isTrue(fields[2]);
      lock.lockName = fields[3];
      // Escaped quotes are undone before backslashes, so "\\\"" becomes "\"" and not a stray
      // backslash.
      lock.lockName = lock.lockName.replace("\\\"", "\"");
      lock.lockName = lock.lockName.replace("\\\\", "\\");
      lock.lockName = lock.lockName.replace('\n', ' ');
      // A battery value of exactly 255 means low; any other number means normal.
      lock.lockState = Integer.valueOf(fields[4]).intValue() == 255 ? BatteryLevel.LOW : BatteryLevel.NORMAL;
      if (fields.length > 5 && !fields[5].equals("")) {
        int mode = Integer.valueOf(fields[5]);
        // Modes outside 0 to 2 fall back to 0.
        lock.lockMode = LockState.fromValue(mode >= 0 && mode <= 2 ? mode : 0);
      } else {
        lock.lockMode = LockState.UNLOCKED;
      }
      // Only the exact text "1" marks the lock as enabled; otherwise the field keeps its default.
      if (fields.length > 6 && !fields[6].equals("") && fields[6].equals("1")) {
        lock.enabled = true;
      }
      lockList[i - 1] = lock;
    }
    result.lockInfos = lockList;
    return result;
  }

  // Decodes a zone status token into state flags and alarm, trouble, bypass and fault details.
  ZoneStatus2 parseZoneStatus(String responseText, int targetId) {
    DebugLog.debug("Optimus:TinyCodeParser", "zonenumber" + targetId + "parseZoneStatus: " + responseText);
    ZoneStatus2 result = new ZoneStatus2();
    // Exactly "1" means ready with no zone number; "+" and "!!" markers are still checked below.
    if (responseText.equals("1")) {
      result.status = ZoneStatus.READY;
      result.stateFlags |= SystemStateType.READY_STATE.getCode();
    } else {
      int zoneNumber = 0;
      if (responseText.contains("@")) {
        result.status = ZoneStatus.ALARM;
        result.alarmActive = true;
        result.stateFlags |= SystemStateType.ALARM_STATE.getCode();
        zoneNumber = parseIntAfter(responseText, "@");
        if (zoneNumber < 0) {
          result.alarmActive = false;
          // Restores are applied by ANDing with the restore code, so the restore constant works as
          // a mask that keeps the bits it shares with the current flags.
          result.stateFlags &= SystemStateType.ALARM_RESTORE_STATE.getCode();
        }
        // The first matching letter wins, so "TF" and "TA" can never be reached: any text
        // containing them already matches "F", "A" or "T" earlier.
        if (responseText.contains("A")) {
          result.alarmKind = ZoneAlarmKind.BURGLARY_ALARM;
        } else if (responseText.contains("S")) {
          result.alarmKind = ZoneAlarmKind.SYSTEM_ZONE_ALARM;
        } else if (responseText.contains("F")) {
          result.alarmKind = ZoneAlarmKind.FIRE_ALARM;
        } else if (responseText.contains("T")) {
          result.alarmKind = ZoneAlarmKind.TAMPER_ALARM;
        } else if (responseText.contains("TF")) {
          result.alarmKind = ZoneAlarmKind.FIRE_TAMPER_ALARM;
        } else if (responseText.contains("TA")) {
          result.alarmKind = ZoneAlarmKind.BURGLARY_TAMPER_ALARM;
        } else if (responseText.contains("C")) {
          result.alarmKind = ZoneAlarmKind.CO_ALARM;
        } else if (responseText.contains("W")) {
          result.alarmKind = ZoneAlarmKind.MONITOR_ALARM;
        }
      }
      if (responseText.contains("`")) {
        result.status = ZoneStatus.TROUBLE;
        result.troubleActive = true;
        result.stateFlags |= SystemStateType.TROUBLE_STATE.getCode();
        accountId = responseText;
        firmware = responseText;
        String[] tokens = firmware.split("`");
        // The zone number is taken from the first marker found in the order @, `, *, _, !, %;
        // later markers only set flags once zoneNumber is non-zero.
        if (zoneNumber == 0) {
          int maxZone = parseIntAfter(responseText, "`");
          DebugLog.info("Optimus:TinyCodeParser", "ZoneNumber Is Now" + maxZone + "message" + responseText);
          // Restored trouble tokens are stripped so only active troubles decide the trouble kind.
          for (String token : tokens) {
            String candidate = "`" + token;
            DebugLog.info("Optimus:TinyCodeParser", "strnew before" + candidate);
            if (candidate.contains("\"")) {
              candidate = candidate.replace("\"", "");
            }
            DebugLog.info("Optimus:TinyCodeParser", "strnew after" + candidate);
            // Only tokens carrying t, b or c get a signed zone number; every other token counts as
            // 0 and so never strips text or lowers maxZone below zero.
            int parsedZone = token.contains("t") || token.contains("b") || token.contains("c") ? parseIntAfter(candidate, "`") : 0;
            DebugLog.info("Optimus:TinyCodeParser", "ZoneNumber Is Now tempTamperZoneNo" + parsedZone);
            // A negative zone number marks a restored trouble; its text is removed from accountId
            // so the trouble kind below is chosen from active troubles only.
            if (parsedZone < 0) {
              accountId = accountId.replace(candidate, "");
              connected = false;
            } else {
              connected = true;
            }
            maxZone = parsedZone >= maxZone ? maxZone : parsedZone;
          }
          // The trouble is cleared only when the smallest zone seen is negative and the last token
          // checked was a restore, because connected holds just the last token's result.
          if (maxZone < 0 && !connected) {
            result.troubleActive = false;
            result.stateFlags &= SystemStateType.TROUBLE_RESTORE_STATE.getCode();
          }
          // Read again after the loop, so zoneNumber comes from the full text and not from the
          // stripped accountId.
          zoneNumber = parseIntAfter(responseText, "`");
        }
        result.troubleKind = TroubleType.DEFAULT_TROUBLE;
        if (accountId.contains("t")) {
          result.tamperActive = true;
        }
        // Single letters are tested before the two-letter forms, so "tf" and "ta" are caught by
        // "f" and "a" first and their branches never run.
        if (accountId.contains("a")) {
          result.troubleKind = TroubleType.BURGLARY_TROUBLE;
        } else if (accountId.contains("f")) {
          result.troubleKind = TroubleType.FIRE_TROUBLE;
        } else if (accountId.contains("tf")) {
          result.troubleKind = TroubleType.FIRE_TAMPER_TROUBLE;
        } else if (accountId.contains("ta")) {
          result.troubleKind = TroubleType.BURGLARY_TAMPER_TROUBLE;
        } else if (accountId.contains("c")) {
          result.troubleKind = TroubleType.CO_TROUBLE;
        } else if (accountId.contains("t")) {
          result.troubleKind = TroubleType.TAMPER_TROUBLE;
        } else if (accountId.contains("w")) {
          result.troubleKind = TroubleType.MONITOR_TROUBLE;
        } else if (accountId.contains("b")) {
          result.troubleKind = TroubleType.RF_LOW_BATTERY;
        } else if (accountId.contains("k")) {
          result.troubleKind = TroubleType.KEYPAD_LOW_BATTERY;
        } else if (accountId.contains("s")) {
          result.troubleKind = TroubleType.RF_SUPERVISION;
        } else if (accountId.contains("z")) {
          result.troubleKind = TroubleType.DEFAULT_TROUBLE;
        }
        if (accountId.contains("b") || accountId.contains("k")) {
          result.batteryLow = true;
        } else {
          result.batteryLow = false;
        }
        DebugLog.info("Optimus:TinyCodeParser", " zoneObj isBatteryLow" + result.batteryLow);
      }
      if (responseText.contains("*")) {
        DebugLog.debug("Optimus:TinyCodeParser", "zonenumber message" + targetId);
        result.status = ZoneStatus.BYPASSED;
        result.bypassActive = true;
        result.stateFlags |= SystemStateType.BYPASS_STATE.getCode();
        if (zoneNumber == 0) {
          zoneNumber = parseIntAfter(responseText, "*");
          if (zoneNumber < 0) {
            result.bypassActive = false;
            result.stateFlags &= SystemStateType.BYPASS_RESTORE_STATE.getCode();
          }
        }
      }
      if (responseText.contains("'")) {
        result.stateFlags &= SystemStateType.READY_RESTORE_STATE.getCode();
      }
      if (responseText.contains("_")) {
        result.stateFlags |= SystemStateType.SILENT_ALARM_STATE.getCode();
        if (zoneNumber == 0) {
          zoneNumber = parseIntAfter(responseText, "_");
          if (zoneNumber < 0) {
            result.stateFlags &= SystemStateType.SILENT_ALARM_RESTORE_STATE.getCode();
          }
        }
      }
      if (responseText.contains("!")) {
        DebugLog.info("Optimus:TinyCodeParser", "Tempzonesate...parser" + result.status);
        if (result.status != ZoneStatus.TROUBLE) {
          result.status = ZoneStatus.Fault;
        }
        result.faultActive = true;
        result.stateFlags |= SystemStateType.FAULT_STATE.getCode();
        if (zoneNumber == 0) {
          zoneNumber = parseIntAfter(responseText, "!");
          if (zoneNumber < 0) {
            result.faultActive = false;
            result.stateFlags &= SystemStateType.FAULT_RESTORE_STATE.getCode();
          }
        }
      }
      if (responseText.contains("%")) {
        result.stateFlags |= SystemStateType.NON_DISPLAY_FAULT_STATE.getCode();
        if (zoneNumber == 0) {
          zoneNumber = parseIntAfter(responseText, "%");
          if (zoneNumber < 0) {
            result.stateFlags &= SystemStateType.NON_DISPLAY_FAULT_RESTORE_STATE.getCode();
          }
        }
      }
      // A negative zone number that has cleared every flag is treated as ready, so a full restore
      // still reports a state.
      if (zoneNumber < 0 && result.stateFlags == 0) {
        result.stateFlags |= SystemStateType.READY_STATE.getCode();
      }
      result.zoneNumber = zoneNumber;
    }
    // "++" is checked before "+" because any text holding "++" also holds "+".
    if (responseText.contains("++")) {
      result.doublePlusZone = parseIntAfter(responseText, "++");
    } else if (responseText.contains("+")) {
      result.plusZone = parseIntAfter(responseText, "+");
    }
    // A "!!" marker overrides the zone number chosen above, including the value set in the ready
    // branch.
    if (responseText.contains("!!")) {
      result.zoneNumber = parseIntAfter(responseText, "!!");
    }
    return result;
  }
}
