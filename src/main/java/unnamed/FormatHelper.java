/*
 * Holds a StringBuilder buffer that is created when the helper is constructed.
 */
package unnamed;

import java.util.Formatter;

public class FormatHelper {
    final StringBuilder buffer;

    public FormatHelper() {
        buffer  = new StringBuilder();
        new Formatter(buffer);
    }
}
