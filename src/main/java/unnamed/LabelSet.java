package unnamed;

/**
 * All three labels default to empty strings, never null.
 */
public final class LabelSet implements Response {
   public String title = "";
   public String subtitle = "";
   public String footer = "";
}
