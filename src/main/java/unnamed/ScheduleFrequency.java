package unnamed;

/**
 * When a scheduled smart action runs: at a set time on its days, or at sunrise or sunset.
 */
public enum ScheduleFrequency {
    WEEKLY(0), SUNRISE(1), SUNSET(2);

    private int code;

    ScheduleFrequency(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A code that no constant carries gives null, not WEEKLY, so callers must check.
     */
    public static ScheduleFrequency fromCode(int code) {
        for (ScheduleFrequency frequency : values()) {
            if (frequency.code == code) {
                return frequency;
            }
        }
        return null;
    }
}
