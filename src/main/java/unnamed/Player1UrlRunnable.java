/*
 * A Runnable that builds a pan command URL from a VideoFragment's ipAddress and httpPort plus a
 * direction and a step count, then sends it with VideoFragment.sendCameraRequest.
 */
package unnamed;

final class Player1UrlRunnable implements Runnable {
    private VideoFragment fragment;
    private final String direction;
    private final int steps;

    Player1UrlRunnable(VideoFragment fragment, String direction, int steps) {
        this.fragment = fragment;
        this.direction = direction;
        this.steps = steps;
    }

    @Override
    public final void run() {
        // With port 8080, direction "L" and 45 steps, the URL ends in
        // ":8080/pt/ptctrl.cgi?mv=L,45".
        String uri = "http://" + this.fragment.ipAddress + ":" + this.fragment.httpPort + "/pt/ptctrl.cgi?mv=" + this.direction + "," + this.steps;
        DebugLog.info("VideoFragment", "URI Is" + uri);
        try {
            VideoFragment.sendCameraRequest(this.fragment, uri);
        } catch (Exception e) {
            // Any failure, including a malformed URI, is logged here, so the thread ends without
            // throwing.
            DebugLog.logException("VideoFragment", "Exception", e);
        }
    }
}
