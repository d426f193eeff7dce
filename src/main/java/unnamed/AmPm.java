/*
 * Two-value marker for which half of the day a picker's time falls in.
 */
package unnamed;

public enum AmPm {
    AM, PM;
}
