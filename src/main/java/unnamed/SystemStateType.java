/*
 * System state codes. Each plain state is a single bit from 0x01 to 0x40.
 */
package unnamed;

public enum SystemStateType {

    DEFAULT_STATE(0x00),
    READY_STATE(0x01),
    ALARM_STATE(0x02),
    TROUBLE_STATE(0x04),
    FAULT_STATE(0x08),
    BYPASS_STATE(0x10),
    NON_DISPLAY_FAULT_STATE(0x20),
    SILENT_ALARM_STATE(0x40),
    /**
     * Each RESTORE code equals 0xFF with its state's bit cleared. For example, READY 0x01 pairs
     * with 0xFE, and SILENT_ALARM 0x40 pairs with 0xBF.
     */
    READY_RESTORE_STATE(0xFE),
    ALARM_RESTORE_STATE(0xFD),
    TROUBLE_RESTORE_STATE(0xFB),
    FAULT_RESTORE_STATE(0xF7),
    BYPASS_RESTORE_STATE(0xEF),
    NON_DISPLAY_FAULT_RESTORE_STATE(0xDF),
    SILENT_ALARM_RESTORE_STATE(0xBF);

    private int code = 0;

    private SystemStateType(int code) {

        this.code = code;
    }

    /**
     * Method to get the state code
     *
     * @return the state code
     */
    public final int getCode() {
        return this.code;
    }
}
