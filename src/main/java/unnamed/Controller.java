package unnamed;

/**
 * What DelayedCall resets when it runs.
 */
interface Controller {
    /**
     * The meaning of value is left to each implementation.
     */
    void reset(int value);
}
