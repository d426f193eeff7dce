package unnamed;

/**
 * The two choices of the action selector; the value is the tag of the cell that offers it.
 */
public enum ActionType {
    DEVICES(0), SECURITY(1);

    private int value;

    ActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value other than 0 or 1 gives null.
     */
    public static ActionType fromValue(int value) {
        for (ActionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
