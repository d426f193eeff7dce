package unnamed;

/**
 * A reply from the panel, parsed into one of the holder types for the command that asked.
 */
public interface Response {
}
