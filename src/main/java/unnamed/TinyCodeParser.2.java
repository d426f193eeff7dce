package unnamed;

final public class TinyCodeParser {
    static int[] codeIds;

    /**
     * Public mutable static with no synchronization; concurrent increments can be lost.
     */
    public static int requestCounter;

}
