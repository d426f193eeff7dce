package unnamed;

/**
 * Device type of a security zone, by the descriptor index of its device type word (854 police and
 * 866 medical as StatusEventHandler reads them, the others as the status icon list of
 * TinyCodeParser reads them); it picks the icon the zone and arm custom pages draw for the zone.
 */
public enum ZoneType2 {
    /**
     * Codes are descriptor indexes, not ordinals. NEW, ENVIRONMENTAL and OTHER use small codes,
     * e.g. fromCode(0) gives NEW.
     */
    NEW(0), DOOR(858), WINDOW(878), MOTION_SENSOR(867), GLASS_BREAK(862), SMOKE_DETECTOR(876), HEAT_SENSOR(864),
    FIRE(860), CARBON_MONO_DET(856), TEMPERATURE(877), FLOOD(861), ENVIRONMENTAL(11), MEDICAL(866),
    POLICE(854), GARAGE_DOOR(879), OTHER(15), RF_BELL(880);

    private int code;

    private ZoneType2(int code) {
        this.code = code;
    }

    /**
     * A code no type carries gives OTHER.
     */
    public static ZoneType2 fromCode(int code) {
        for (ZoneType2 type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        // Any unlisted code falls back to OTHER, never null.
        return OTHER;
    }
}
