package unnamed;
import java.util.HashMap;
import java.util.Iterator;

public final class TinyCodeParser {
    public static boolean enabled = false;
    public static int requestCounter = 0;

    private static String language;

    private String lastCommand;

    private ScheduleEditData callback;

    private String accountId;

    private HashMap abbreviations;
    private HashMap cachedStatuses;
    private HashMap allPanelMessages;
    private HashMap languageCodes;

    public final Response parseResponse(String[] args, CommandType command, String data) {
        Response response = null;
        // Case labels are the values that commandTypeOrdinals() maps each CommandType ordinal to,
        // not the ordinals themselves. Renumbering that table changes which branch a command
        // reaches.
        switch (commandTypeOrdinals()[command.ordinal()]) {
            case 20:
                // Indexes up to 11 are read directly and the description starts at 12, so a reply
                // with 11 or fewer fields yields a null response.
                if (args.length <= 11) {
                    break;
                }
                DebugLog.info("Optimus:TinyCodeParser", "GET_ZONE_DESCRIPTION" + args);
                ConfirmationState confirmationState = ConfirmationState.NO_CONFIRMATION;
                ZoneInfo2 zoneInfo = new ZoneInfo2();
                zoneInfo.confirmationState = ConfirmationState.fromValue(Integer.valueOf(args[3]).intValue());
                zoneInfo.partition = Integer.valueOf(args[4]);
                zoneInfo.isGeneralResponse = isTrue(args[5]);
                zoneInfo.zoneNumber = Integer.valueOf(args[6]);
                zoneInfo.zoneTypeCode = Integer.valueOf(args[7]);
                String tempString = args[8];
                String abbreviatedSignature = "";
                DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString" + zoneInfo.zoneNumber + "zoneDesc isGeneralResponse" + zoneInfo.isGeneralResponse);
                // The abbreviation applies only when field 8 is not "1", the map is loaded and the
                // field holds a backtick. The letters are tested in order t, s, b, !, so "`tb"
                // gives the tamper text, not low battery.
                if (!tempString.equals("1") && (abbreviations != null) && (tempString.contains("`"))) {
                    if (tempString.contains("t")) {
                        abbreviatedSignature = ((String)abbreviations.get("Tamper"));
                    } else if (tempString.contains("s")) {
                        abbreviatedSignature = ((String)abbreviations.get("Supervision"));
                    } else if (tempString.contains("b")) {
                        abbreviatedSignature = ((String)abbreviations.get("Low Batt"));
                    } else if (tempString.contains("!")) {
                        abbreviatedSignature = ((String)abbreviations.get("Fault"));
                    }
                }
                zoneInfo.deviceType = Integer.parseInt(args[9]);
                zoneInfo.deviceSubtype = Integer.parseInt(args[10]);
                zoneInfo.iconCode = Integer.parseInt(args[11]);
                tempString = buildDescription(args, 12);
                DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString..tempDesc" + tempString);
                if ((tempString == null) || (tempString.equals(""))) {
                    break;
                }
                // Drops the first and last character, which are taken to be quotes. An empty
                // result was rejected above, but a one-character description would make
                // substring(1, 0) throw.
                tempString = tempString.substring(1, tempString.length() - 1);
                // The encoded form keeps "~" as "+" while the display form below turns it into a
                // space. So "~Front~Door~" encodes as "+Front+Door+" and displays as " Front Door
                // ".
                String str = tempString.replace("~", "+");
                // String.replace changes every "++", not only the leading one. For example,
                // "++a++" becomes "&+&+a&+&+", and then the endsWith test no longer matches.
                if (str.startsWith("++")) {
                    str = str.replace("++", "&+&+");
                }
                if (str.endsWith("++")) {
                    str = str.replace("++", "+&+&");
                }
                tempString = tempString.replace("~", " ");
                if (abbreviatedSignature.length() > 0) {
                    zoneInfo.description = (abbreviatedSignature + "  " + zoneInfo.zoneNumber + " " + tempString);
                } else {
                    zoneInfo.description = (zoneInfo.zoneNumber + " " + tempString);
                }
                // The abbreviation is prefixed to the encoded text only for a chime-enabled,
                // non-general zone with a non-Fault abbreviation. abbreviations.get is reached
                // only after a non-empty signature, which already needed a non-null map.
                if ((zoneInfo.confirmationState != ConfirmationState.CHIME_ENABLED) || (zoneInfo.isGeneralResponse) || (abbreviatedSignature.length() <= 0) || (abbreviatedSignature.equals(abbreviations.get("Fault")))) {
                    zoneInfo.encodedDescription = (str);
                } else {
                    zoneInfo.encodedDescription = (abbreviatedSignature + "+" + str);
                }
                // Runs after the abbreviation and zone number are joined, so backslashes are
                // removed from the whole string.
                zoneInfo.description = stripBackslashes(zoneInfo.description);
                response = zoneInfo;
                break;
            case 23:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZONE_NUMBERS_FOR_STATUS_ICON");
                if (args.length <= 3) break;
                DisplayList displayList = new DisplayList();

                // Every field from index 3 onward is a zone number, so the array size is
                // args.length - 3. Any non-numeric field throws NumberFormatException.
                int [ ] nums = new int [ args.length - 3 ];

                for ( int idx = 3; idx < args.length; idx ++ )
                {
                    nums [ idx - 3 ] =  Integer.valueOf( args [ idx ] );
                }

                displayList.zoneNumbers =  nums ;

                response = displayList;
                DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZONE_NUMBERS_FOR_STATUS_ICON");
                break;
            case 24:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZONE_LIST_FOR_STATUS_ICON");
                if (args.length <= 3) break;
                DisplayList panel = new DisplayList();
                isTrue(args[3]);
                // The raw data is split on the quoted "\r" separator. Chunk 0 is the header and is
                // skipped, so zones has one slot per record. With no separator, the list is empty.
                String [ ] datas = data
                        .split( ",\"\\r\"," );
                DisplayItem [ ] zones = new DisplayItem [ datas.length - 1 ];


                boolean isFire = false;
                boolean isCO   = false;
                boolean isPanel= false;
                // keeps its value from the previous zone when a zone has no icon code
                int iconCode = 0;

                StringBuilder sb;

                DisplayItem zoneInFire1 = new DisplayItem ( );
                zoneInFire1.icon = ZoneType.ALARM;
                zoneInFire1.notificationText = NotificationText.ALARM;
                zoneInFire1.description = "";
                zoneInFire1.state = SystemStateType.ALARM_STATE;

                DisplayItem zoneInFire2 = new DisplayItem ( );
                zoneInFire2.icon = ZoneType.FIRE_ALARM;
                zoneInFire2.notificationText = NotificationText.FIRE;
                zoneInFire2.description = "";
                zoneInFire2.state = SystemStateType.ALARM_STATE;

                DisplayItem zoneInFire3 = new DisplayItem ( );
                zoneInFire3.icon = ZoneType.CARBON_MONOXIDE;
                zoneInFire3.notificationText = NotificationText.CARBON_MONOXIDE;
                zoneInFire3.description = "";
                zoneInFire3.state = SystemStateType.ALARM_STATE;


                for ( int idx = 1; idx < datas.length; idx ++ )
                {
                    // Each record loses its outer quotes before splitting on "~". String.split
                    // drops trailing empty fields, so partLength can be smaller than the record's
                    // field count.
                    String [ ] parts = datas [ idx ].substring( 1, datas[ idx ].length() - 1 ).split("~");
                    int partLength = parts.length;
                    DisplayItem zone = new DisplayItem ( );

                    // Field 0 must be a decimal zone number, or the whole list fails with
                    // NumberFormatException.
                    zone.zoneNumber =  Integer.valueOf( parts [ 0 ] ) ;

                    sb = new StringBuilder("");
                    if ( partLength > 2 )
                    {
                        DebugLog.logError( "Data", "Data is Zone " + parts[1]);
                        zone.hasQuoteMark = parts [ 1 ].contains("'");
                        zone.active = parts[2].equals("1");
                    }

                    if ( ( partLength > 3 ) && ( !parts [ 3 ].equals( "" ) ) )
                    {
                        sb.append(parts[3]);
                    }

                    if ( ( partLength > 4 ) && ( !parts [ 4 ].equals( "" ) ) )
                    {
                        sb.append( " " + parts[ 4 ] );
                    }

                    String area = "";

                    // The description is only built once a language is set by
                    // GET_CONFIGURED_LANGUAGE. English puts the area after the name; other
                    // languages put it first.
                    if ( language != null )
                    {
                        if ( ( partLength > 5 ) && ( !parts [ 5 ].equals( "" ) ) )
                        {
                            if ( language.equalsIgnoreCase("en") )
                            {
                                zone.description += sb + " " + parts[5];
                            }
                            else
                            {
                                zone.description += parts[5] + " " + sb;
                            }

                            area = parts[5];
                        }
                        else
                        {
                            zone.description += sb;
                        }

                        zone.description = stripBackslashes(zone.description);

                    }

                    if ( partLength > 6 )
                    {
                        iconCode = Integer.parseInt( parts[6]);
                    }


                    // A status starting with "0" marks a system-level item rather than a zone.
                    // Battery, AC-loss and reporter items clear zoneNumber to 0 so no number
                    // prefix is added below.
                    if ( parts [ 1 ].startsWith("0"))
                    {
                        zone.notificationText = NotificationText.NO_TEXT;

                        if ( parts[1].contains("@") )
                        {
                            zone.state = SystemStateType.ALARM_STATE;
                            if ( parts [ 1 ].contains("A") )
                            {
                                zone.icon = ZoneType.COVER_TAMPER;
                            }
                        }
                        else if ( parts[1].contains("`"))
                        {
                            zone.state = SystemStateType.TROUBLE_STATE;
                            if ( parts [1].contains ( "b" ) )
                            {
                                zone.icon = ZoneType.LOW_BATTERY;
                                zone.zoneNumber = 0;
                            }
                            else if ( parts [ 1 ].contains ( "p" ) )
                            {
                                zone.icon = ZoneType.AC_LOSS;
                                zone.zoneNumber = 0;
                            }
                            else if ( parts [ 1 ].contains ( "t" ) )
                            {
                                zone.icon = ZoneType.COVER_TAMPER;
                            }
                            else if ( parts [ 1 ].contains ( "z" ) )
                            {
                                zone.icon = ZoneType.COVER_TAMPER;
                            }
                            else if ( parts [ 1 ].contains ( "c" ) )
                            {
                                zone.icon = ZoneType.REPORTER_FAILURE;
                                zone.zoneNumber = 0;
                            }
                            else if ( parts [ 1 ].contains ( "j" ) )
                            {
                                zone.icon = ZoneType.RF_JAM;
                            }
                            else if ( parts [ 1 ].contains ( "l" ) )
                            {
                                zone.icon = ZoneType.PHONE_LINE_CUT;
                            }
                            else if ( parts [ 1 ].contains ( "g" ) )
                            {
                                zone.icon = ZoneType.PHONE_LINE_CUT;
                            }
                        }

                    }
                    else
                    {
                        // The icon is chosen from the icon code only when the record has a
                        // non-empty area. The code may be carried over from an earlier record.
                        if ( !area.equals( "" ) )
                        {
                            if (iconCode == 858)
                            {
                                zone.icon = ZoneType.DOOR_OPEN;
                            }
                            else if (iconCode == 878)
                            {
                                zone.icon = ZoneType.WINDOW_OPEN;
                            }
                            else if ( iconCode == 876 )
                            {
                                zone.icon = ZoneType.SMOKE_DETECTION;
                            }
                            else if ( iconCode == 867 )
                            {
                                zone.icon = ZoneType.MOTION_DETECTION;
                            }
                            else if ( iconCode == 856 )
                            {
                                zone.icon = ZoneType.CARBON_MONOXIDE;
                            }
                            else if ( iconCode == 862 )
                            {
                                zone.icon = ZoneType.GLASS_BREAK;
                            }
                            else if ( iconCode == 864 )
                            {
                                zone.icon = ZoneType.HEAT_SENSOR;
                            }
                            else if ( ( iconCode == 859 ) || ( iconCode == 869 ) )
                            {
                                zone.icon = ZoneType.CHECK_ZONES;
                            }
                            else if ( iconCode == 861 )
                            {
                                zone.icon = ZoneType.FLOOD;
                            }
                            else if ( iconCode == 877 )
                            {
                                zone.icon = ZoneType.TEMPERATURE;
                            }
                            else if ( iconCode == 860 )
                            {
                                zone.icon = ZoneType.FIRE_ALARM;
                            }
                            else if ( iconCode == 866 )
                            {
                                zone.icon = ZoneType.MEDICAL_ALARM;
                            }
                            else if ( iconCode == 854 )
                            {
                                zone.icon = ZoneType.POLICE_ALARM;
                            }
                            else if ( ( iconCode == 848 ) || ( iconCode == 849 ) || ( iconCode == 850 ) ||
                                    ( iconCode == 851 ) || ( iconCode == 852 ) )
                            {
                                zone.icon = ZoneType.TROUBLE;
                            }
                            else if ( iconCode == 879 )
                            {
                                zone.icon = ZoneType.GARAGE;
                            }
                            else if ( iconCode == 880 )
                            {
                                zone.icon = ZoneType.RF_BELL;
                            }
                        }

                        // '@' (alarm) takes precedence over '`' (trouble), which takes precedence
                        // over '!' (fault). Only the first matching marker decides the state.
                        if ( parts[1].contains("@"))
                        {
                            zone.notificationText = NotificationText.ALARM;
                            zone.state = SystemStateType.ALARM_STATE;
                            // The generic alarm icon is used only when no icon was set from the
                            // icon code above.
                            if ( zone.icon == ZoneType.NO_IMAGE_DEFINED )
                            {
                                zone.icon = ZoneType.LOCAL_ALARM;
                            }
                            // Among alarm letters, F wins over C, which wins over T.
                            if ( parts [ 1 ].contains ("F" ))
                            {
                                zone.notificationText = NotificationText.FIRE_ALARM;
                            }
                            else if (parts[1].contains("C"))
                            {
                                zone.notificationText = NotificationText.CO_ALARM;
                            }
                            else if (parts[1].contains("T"))
                            {
                                zone.notificationText = NotificationText.TAMPER;
                            }
                        }
                        else if (parts[1].contains( "`"))
                        {
                            zone.state = SystemStateType.TROUBLE_STATE;
                            zone.notificationText = NotificationText.TROUBLE;
                            // Trouble letters are tested in the order f, c, t, s, b, k, z, p. A
                            // status with both c and t reads as CO tamper, not plain tamper.
                            if ( parts [ 1 ].contains( "f"))
                            {
                                zone.notificationText = NotificationText.FIRE_TROUBLE;
                            }
                            else if (parts[1].contains("c"))
                            {
                                if (parts[1].contains("t"))
                                {
                                    zone.notificationText = NotificationText.CO_TAMPER;
                                } else {
                                    zone.notificationText = NotificationText.CO_TROUBLE;
                                }
                            }
                            else if ( parts [ 1 ].contains( "t"))
                            {
                                zone.notificationText = NotificationText.TAMPER;
                            }
                            else if ( parts [ 1 ].contains ("s" ) )
                            {
                                zone.notificationText = NotificationText.SUPERVISION;
                            }
                            else if (parts[1].contains("b"))
                            {
                                zone.notificationText = NotificationText.LOW_BATTERY;
                                // A low-battery status that also carries '!' is reported as a
                                // fault. Its text is then replaced by the door, window or motion
                                // text when the icon code matches.
                                if (parts[1].contains("!"))
                                {
                                    zone.notificationText = NotificationText.FAULT;
                                    zone.state = SystemStateType.FAULT_STATE;
                                    DebugLog.info("Optimus:TinyCodeParser", "iconText now is" + iconCode);

                                    if ( zone.icon == ZoneType.NO_IMAGE_DEFINED )
                                    {
                                        zone.icon = ZoneType.FAULT;
                                    }

                                    if (iconCode == 858)
                                    {
                                        zone.notificationText = NotificationText.DOOR_OPEN;
                                    }
                                    else if (iconCode == 878)
                                    {
                                        zone.notificationText = NotificationText.WINDOW_OPEN;
                                    }
                                    else if (iconCode == 867)
                                    {
                                        zone.notificationText = NotificationText.MOTION_DETECTION;
                                    }
                                    else if (iconCode == 879)
                                    {
                                        zone.notificationText = NotificationText.DOOR_OPEN;
                                    }
                                }
                            }
                            else if ( parts [1].contains ( "k" ) )
                            {
                                zone.icon = ZoneType.LOW_BATTERY;
                                zone.notificationText = NotificationText.TROUBLE;
                            }
                            else if ( parts [1].contains ( "z" ) )
                            {
                                zone.notificationText = NotificationText.TROUBLE;
                            }
                            else if ( parts [1].contains ( "p" ) )
                            {
                                zone.notificationText = NotificationText.AC_LOSS;
                            }
                            // Any trouble record still without an icon falls back to the generic
                            // trouble icon.
                            if ( zone.icon == ZoneType.NO_IMAGE_DEFINED )
                            {
                                zone.icon = ZoneType.TROUBLE;
                            }
                        }
                        else if (parts[1].contains( "!"))
                        {
                            zone.notificationText = NotificationText.FAULT;
                            zone.state = SystemStateType.FAULT_STATE;
                            DebugLog.info("Optimus:TinyCodeParser", "iconText now is" + iconCode);

                            if ( zone.icon == ZoneType.NO_IMAGE_DEFINED )
                            {
                                zone.icon = ZoneType.FAULT;
                            }

                            if (iconCode == 858)
                            {
                                zone.notificationText = NotificationText.DOOR_OPEN;
                            }
                            else if (iconCode == 878)
                            {
                                zone.notificationText = NotificationText.WINDOW_OPEN;
                            }
                            else if (iconCode == 867)
                            {
                                zone.notificationText = NotificationText.MOTION_DETECTION;
                            }
                            else if (iconCode == 879)
                            {
                                zone.notificationText = NotificationText.DOOR_OPEN;
                            }
                        }
                    }

                    // Records whose zone number is 0 get no number prefix. Records with a
                    // notification text put the number on its own line, for example "12\nFront
                    // Door".
                    if ( zone.zoneNumber != 0 )
                    {
                        if ( zone.notificationText == NotificationText.NO_TEXT )
                        {
                            zone.description = zone.zoneNumber +" " + zone.description;
                        }
                        else
                        {
                            zone.description = zone.zoneNumber + "\n" + zone.description;
                        }

                        DebugLog.logError("Optimus:TinyCodeParser", "Desc now is:" + zone.description);

                    }
                    zones [ idx - 1 ] = zone  ;
                    // Alarm records are sorted into fire, CO or other panel alarms. Only one
                    // summary item is shown, with fire taking priority over CO and CO over panel.
                    if( zone.state == SystemStateType.ALARM_STATE )
                    {
                        if( zone.notificationText == NotificationText.FIRE_ALARM )
                        {
                            isFire = true;
                        }
                        else
                        {
                            if( zone.notificationText == NotificationText.CO_ALARM )
                            {
                                isCO = true;
                            }
                            else
                            {
                                isPanel = true;
                            }
                        }
                    }
                    DebugLog.debug("Optimus:TinyCodeParser", "ZOneDescription is: " + zone.description );
                }

                // With 3 zones and a fire alarm, the result has 4 items: the fire summary, then
                // zones 0 to 2.
                if( isFire || isCO || isPanel )
                {
                    // a summary item for the alarm type goes in front of the zones
                    DisplayItem[] zoneInAlarm = new DisplayItem[ zones.length + 1 ];
                    int zoneInAlarmIndex = 0;

                    if( isFire )
                    {
                        zoneInAlarm [ zoneInAlarmIndex ] = zoneInFire2;
                        zoneInAlarmIndex = 1;
                    }
                    else
                    {
                        if( isCO )
                        {
                            zoneInAlarm [ zoneInAlarmIndex ] = zoneInFire3;
                            zoneInAlarmIndex = 1;
                        }
                        else
                        {
                            if( isPanel )
                            {
                                zoneInAlarm [ zoneInAlarmIndex ] = zoneInFire1;
                                zoneInAlarmIndex = 1;
                            }
                        }
                    }

                    // Whenever this block runs, one summary item has been placed, so copying
                    // starts at index 1 and shifts every zone by one.
                    for( int index = zoneInAlarmIndex; index < zoneInAlarm.length; index++ )
                    {
                        zoneInAlarm[ index ] = zones[ index - 1 ];
                    }
                    panel.items = zoneInAlarm;
                }
                else
                {
                    panel.items = zones ;
                }
                DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZONE_LIST_FOR_STATUS_ICON");
                response = panel;
                break;


            case 69:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_ZONE_LIST_FOR_STATUS_ICON" + data);

                // A ThermostatConfig is returned even when the reply is too short; in that case
                // recyclerValue and zoneNumbers are left unset.
                ThermostatConfig thermostatConfig = new ThermostatConfig();
                response = thermostatConfig;
                if (args.length > 3)
                {
                    thermostatConfig.recyclerValue = Integer.valueOf(args [3]);
                    DebugLog.verbose("Optimus:TinyCodeParser", "parseBroadcastStatus: valuenetValue: Recycler Value" + thermostatConfig.recyclerValue);
                    thermostatConfig.hasData =  true ;

                } else {
                    break;
                }

                // args[3] is stored as recyclerValue and is also the first entry of zoneNumbers.
                int [ ] zoneNumbers = new int [ args.length - 3];

                for ( int i = 3; i < args.length; i++ )
                {
                    zoneNumbers [ i - 3 ] = Integer.valueOf( args [ i ] );

                }

                thermostatConfig.zoneNumbers = zoneNumbers;

                DebugLog.debug("Optimus:TinyCodeParser", "ZoneNumbers.." + thermostatConfig.zoneNumbers.length);
                DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_ZONE_LIST_FOR_STATUS_ICON");
                response = thermostatConfig;
                break;

            case 70:
                DebugLog.debug("Optimus:TinyCodeParser", "Zone Name Description...Global" + data);
                String [ ] parts = null;

                if (args.length <= 3) break;
                ThermostatConfig propertiesList = new ThermostatConfig();

                propertiesList.recyclerValue = Integer.valueOf( args [ 3 ] );

                datas = data
                        .split( ",\"\\r\"," );
                // As with the status list, chunk 0 is the header and each later chunk becomes one
                // ZoneInfo2.
                ZoneInfo2 [ ] zoneInfos = new ZoneInfo2 [ datas.length - 1 ];



                for ( int idx = 1; idx < datas.length; idx ++ )
                {
                    parts = datas[ idx ].substring(1, datas[ idx ].length() - 1).split("~");
                    ZoneInfo2 zone = new ZoneInfo2 ( );
                    zone.zoneNumber =  Integer.valueOf( parts [ 0 ] );
                    String area = "";
                    String tempString2 = "";
                    // area collects the non-empty name fields with a leading space. tempString2
                    // joins fields 1 and 2 with "+" even when one is empty, so an empty field 1
                    // gives "+Door".
                    if (parts.length > 1)
                    {
                        if ( parts [ 1 ].length() > 0 )
                        {
                            area += " " + parts[ 1 ];
                        }
                        tempString2 = parts[1];
                    }


                    if (parts.length > 2)
                    {
                        if (parts[2].length() > 0)
                        {
                            area += " " + parts[2];
                        }
                        tempString2 = tempString2 + "+"+ parts[2];
                    }

                    // With fields "5~Front~Door~Type" in English, area becomes " Front Door Type",
                    // tempString2 becomes "Front+Door+Type" and typeAndName becomes "Type, Front
                    // Door".
                    if ((parts.length > 3) && (language != null))
                    {
                        zone.zoneName = area;

                        if (area.length() > 0)
                        {
                            // lastCommand is an instance field. A record with three or fewer
                            // fields, or one parsed before a language is set, reuses the previous
                            // record's value.
                            lastCommand = parts[3] + "," + area;
                            DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString...length more" + zone.zoneName);
                        }
                        else
                        {
                            lastCommand = parts[3] + ",";
                            DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString...length less" + zone.zoneName);
                        }

                        if (language.equalsIgnoreCase("en"))
                        {   DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString" + zone.zoneName);

                            area += " " + parts[3];
                            tempString2 += "+" + parts[3];
                        }
                        else
                        {
                            area = parts[3] + " " + area;
                            DebugLog.info("Optimus:TinyCodeParser", "checkAndReplaceAbbreviatedString description" + area);
                            tempString2 = parts[3] + "+" + tempString2;
                        }
                    }
                    zone.description = stripBackslashes(area);
                    zone.typeAndName = lastCommand;

                    // The device fields are filled only when at least 7 fields are present.
                    // Otherwise they keep their defaults.
                    if (parts.length > 6)
                    {
                        zone.deviceType = Integer.parseInt( parts [4] );
                        zone.deviceSubtype = Integer.parseInt( parts [5] );
                        zone.iconCode = Integer.parseInt( parts [6] );
                    }
                    zone.encodedDescription = tempString2;
                    zoneInfos [ idx - 1 ] = zone;
                }
                propertiesList.zones = zoneInfos;
                response = propertiesList;
                break;
            case 114:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_CONFIGURED_LANGUAGE");
                if (args.length <= 3) break;
                TextHolder textHolder = new TextHolder();
                // The quotes are stripped here, and replaceAll never returns null, so only the
                // empty-string check matters.
                String lang =  (args [3]).replaceAll("\"","");

                if ((lang != null) && (!lang.equals("")))
                {
                    String langValue = "";
                    // The code lookup ignores case and expects languageCodes to be loaded. An
                    // unknown code falls back to "en".
                    Iterator keys = languageCodes.keySet().iterator();

                    while (keys.hasNext()) {
                        String key =  (String)keys.next();
                        if (key.equalsIgnoreCase(lang)) {
                            langValue = ( ((String)languageCodes.get(key)));
                            break;
                        }

                    }
                    String temp = "en";
                    if (( langValue != null) && (!langValue.equals("")))
                    {
                        temp = langValue;
                    }

                    // language is static, so the value set here applies to every instance and
                    // changes how the zone-list and zone-name replies build descriptions.
                    language=  (temp);
                    textHolder.language = language;
                }
                else
                {
                    break;
                }

                DebugLog.debug("Optimus:TinyCodeParser", "End>>GET_CONFIGURED_LANGUAGE");
                response = textHolder;
                break;

            case 121:
                DebugLog.debug("Optimus:TinyCodeParser", "Start>>GET_PANEL_VERSION");
                if (args.length <= 3) break;
                BoundsRect panelVersion = new BoundsRect();
                // At least two characters are needed to strip the surrounding quotes.
                if (args [ 3 ].length() < 2) break;
                lang = args [ 3 ].substring( 1, args [ 3 ].length() - 1 );
                String [ ] arr = lang
                        .split( " " );
                if (arr.length < 2) break;
                // The model is read as hex. For example, "1A 3.0512" gives model 26, major 3,
                // minor 5 and build 12.
                panelVersion.model = Integer
                        .valueOf( arr [ 0 ], 16);

                String [ ] versionArray = arr [ 1 ].split("\\.");
                // The minor version is always the first two digits after the dot. Any further
                // digits are the build number.
                if ((versionArray.length < 2) || (versionArray [ 1 ].length() < 2)) break;

                panelVersion.major = Integer.valueOf( versionArray [ 0 ] );
                panelVersion.minor = Integer
                        .valueOf( versionArray [ 1 ].substring( 0, 2));
                if (versionArray [1].length() > 2)
                {
                    panelVersion.build = Integer
                            .valueOf( versionArray [ 1 ].substring( 2, versionArray[1].length()));
                }

                DebugLog.debug("Optimus:TinyCodeParser", "End>>_PANEL_VERSION");
                response = panelVersion;
                break;

            case 134:
                if (args.length <= 3) break;
                ItemList panelStatList = new ItemList ( ) ;
                // count comes from the header and is not compared with the number of records that
                // follow.
                panelStatList.count = Integer.valueOf( ( args [ 3 ] ) ) ;

                datas = data
                        .split( ",\"\\r\"," );
                ItemInfo [ ] panelStatuses = new ItemInfo [ datas.length - 1 ];

                for ( int idx = 1; idx < datas.length; idx ++ )
                {
                    parts = datas [ idx ].substring( 1, datas[ idx ].length() - 1).split("~");
                    ItemInfo panelStatus = new ItemInfo ( );
                    // A record with fewer than 12 fields still adds an empty ItemInfo, so list
                    // positions stay aligned with the records.
                    if ( parts.length > 11 )
                    {
                        panelStatus.id =  Integer.valueOf( ( parts [ 0 ] ) ) ;
                        panelStatus.name =  parts[ 1 ];
                        panelStatus.enabled =  isTrue (parts[2] ) ;
                        panelStatus.type =  Integer.valueOf( parts[3]) ;
                        panelStatus.interval =  Integer.valueOf( parts[4]) ;
                        panelStatus.count =  Integer.valueOf( parts[5]) ;


                        // These fields are parsed but not kept. A non-numeric value still throws
                        // and aborts the whole list.
                        Integer.valueOf(parts[6]).intValue();

                        panelStatus.startTime =  parts[7] ;
                        panelStatus.endTime = parts[8];
                        Integer.valueOf(parts[9]).intValue();
                        Integer.valueOf (parts[10]).intValue();
                        panelStatus.text = parts [11];
                    }
                    DebugLog.info("Optimus:TinyCodeParser", "alert.startTime" + panelStatus.startTime + "alert.endTime" + panelStatus.endTime);
                    panelStatuses [ idx - 1 ] = panelStatus  ;
                }

                panelStatList.items =  panelStatuses ;
                response = panelStatList;
                break;

        }


        return ( response );
    }
}
