package unnamed;

/**
 * Detail of a panel reply kept by the zones page.
 */
public final class ResponseDetail implements Response {
}
