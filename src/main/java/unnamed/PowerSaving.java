/*
 * Power-saving flag stored as a numeric code, 0 for on and 255 for off, and convertible both ways.
 */
package unnamed;

public enum PowerSaving {
    SAVING_ON(0), 
    SAVING_OFF(255); 

    private int value;
    
    private PowerSaving(int value) {
        this.value = value;
    }

    public static PowerSaving fromValue(int value)
    {
        PowerSaving result;
        // Only 0 gives SAVING_ON; any other number, such as 7 or 255, gives SAVING_OFF.
        if (value == 0)
            result = SAVING_ON;
        else
            result = SAVING_OFF;
        return result;
    }

    public final int getValue()
    {
        return this.value;
    }
}
