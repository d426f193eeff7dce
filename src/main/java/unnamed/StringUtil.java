package unnamed;

import java.util.Locale;

public final class StringUtil
{
    /**
     * Lower-case form of a label, as the thermostat screens show mode words ("off").
     */
    public static String getLowerText(String text)
    {
        if (text == null)
        {
            return "";
        }
        // Uses the default locale, so case mapping follows the device language.
        return text.toLowerCase(Locale.getDefault());
    }
}
