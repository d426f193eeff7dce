package unnamed;

/**
 * Category of a Z-Wave device kept in the devices page's automation map.
 */
public enum DeviceCategory {
    /**
     * The first six names match ActionDetails; SECURITY has no counterpart here, and UNKNOWN none
     * there.
     */
    LIGHTS, WATER_VALVES, SIRENS, LOCKS, THERMOSTATS, GARAGES, UNKNOWN
}
