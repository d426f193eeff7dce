package unnamed;

/**
 * The screens that send commands. The code goes out as @SID and comes back in field 1 of the
 * reply, so the reply is routed to the parser of the screen that asked.
 */
public enum ScreenType {
    ARM_CUSTOM_SCREEN(1),
    AUTOMATION_SCREEN(2),
    CAMERA_SCREEN(3),
    DEVICES_SCREEN(4),
    GARAGE_SCREEN(5),
    HARD_KEYS(6),
    HONEYBADGER_SCREEN(7),
    HONEYBADGER_WEATHER_SCREEN(8),
    LOCK_SCREEN(9),
    MESSAGE_SCREEN(10),
    /**
     * The mixed-case name is used as it stands, and renaming it changes name() and valueOf
     * results.
     */
    Main_HOME_SCREEN(11),
    NEWS_SCREEN(12),
    NUMERIC_PAD_SCREEN(13),
    PANIC_SCREEN(14),
    RULES_LIST_SCREEN(15),
    SCENES_LIST_SCREEN(16),
    SCENE_DEVICES_SCREEN(17),
    SCHEDULES_LIST_SCREEN(18),
    SECURITY_HOME_SCREEN(19),
    SELECTED_ACTION_SCREEN(20),
    SMART_ACTIONS_EDIT_CREATE_SCREEN(21),
    SMART_ACTIONS_LIST_SCREEN(22),
    SMART_ACTION_STATUS_SCREEN(23),
    SMART_AWAY_SCREEN(24),
    STATUS_BACKGROUND_SCREEN(25),
    SWITCH_SCREEN(26),
    SYSTEM_STATUS_SCREEN(27),
    THERMOSTAT_SCREEN(28),
    TRAFFIC_SCREEN(29),
    WEATHER_SCREEN(30),
    ZONE_STATUS_SCREEN(31);

    private final int code;

    ScreenType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The screen with the given code, or null when no screen has it. */
    public static ScreenType fromCode(int code) {
        // Code 0 or any other unknown code gives null.
        for (ScreenType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
