package unnamed;

/**
 * Kind of a smart action's action item; the code is what a parcel carries.
 */
public enum ActionDetails {
    LIGHTS(0), WATER_VALVES(1), SIRENS(2), LOCKS(3), THERMOSTATS(4), GARAGES(5), SECURITY(6);

    private int code;

    ActionDetails(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * This is a linear search over the constants; any code outside 0..6 gives null.
     */
    public static ActionDetails fromCode(int code) {
        for (ActionDetails details : values()) {
            if (details.code == code) {
                return details;
            }
        }
        return null;
    }
}
