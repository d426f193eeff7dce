/*
 * Plain response record pairing a numeric id with a name and a value.
 */
package unnamed;

public final class ConfigEntry implements Response {
   public int id;
   public String name;
   public String value;
}
