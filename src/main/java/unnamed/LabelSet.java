/*
 * Response of start time, end time and text strings, each empty by default.
 */
package unnamed;

public final class LabelSet implements Response {
   public String startTime = "";
   public String endTime = "";
   public String text = "";
}
