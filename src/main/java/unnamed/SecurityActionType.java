package unnamed;

/**
 * Security action of a smart action; the value is also the row of the security action list
 * (arm away, arm stay, disarm).
 */
public enum SecurityActionType {
    /**
     * Values double as list rows, so their order and numbers must match the security action list.
     */
    ARM_AWAY(0), ARM_STAY(1), DISARM(2), NONE(3);

    private int value;

    SecurityActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }

    public static SecurityActionType fromValue(int value) {
        for (SecurityActionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Unknown values give NONE and never null. fromCode gives the same result.
        return NONE;
    }

    public static SecurityActionType fromCode(int code) {
        return fromValue(code);
    }

    public static SecurityActionType[] allTypes() {
        return values();
    }

    public static SecurityActionType[] allValues() {
        return values();
    }
}
