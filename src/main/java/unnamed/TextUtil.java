package unnamed;

/**
 * Text helpers for the status line.
 */
public final class TextUtil {

	/** Upper-cases the first character, e.g. "bypass" gives "Bypass". */
	public static String capitalize(String text) {
		// Null and empty text come back unchanged. Only the first character changes.
		if (text == null || text.length() == 0) {
			return text;
		}
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}
