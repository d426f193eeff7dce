package unnamed;

/**
 * Device type of a security zone, by the descriptor index of its device type word (854 police and
 * 866 medical as StatusEventHandler reads them); it picks the icon the zone and arm custom pages
 * draw for the zone.
 */
public enum ZoneType2 {
    NEW(0), DOOR(1), WINDOW(2), MOTION_SENSOR(3), GLASS_BREAK(4), SMOKE_DETECTOR(5), HEAT_SENSOR(6),
    FIRE(860), CARBON_MONO_DET(8), TEMPERATURE(9), FLOOD(10), ENVIRONMENTAL(11), MEDICAL(866),
    POLICE(854), GARAGE_DOOR(14), OTHER(15), RF_BELL(16);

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
        return OTHER;
    }
}
