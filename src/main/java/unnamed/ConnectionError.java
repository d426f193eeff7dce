/*
 * Holds a single connection-failure error, and its getValue returns 1.
 */
package unnamed;

public enum ConnectionError {
    CONNECTION_FAILURE(0, 1);
    
    private int value = 1;

    ConnectionError(int index, int code) {}

    public final int getValue()
    {
        return this.value;
    }
}
