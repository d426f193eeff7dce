/*
 * A Runnable that builds a pan command URL from a VideoFragmentPlayer3's ipAddress and httpPort
 * plus a direction and a step count, then sends it with the fragment's sendRequest.
 */
package unnamed;

final class Player3CommandRunnable implements Runnable {
    private VideoFragmentPlayer3 fragment;
    private final String direction;
    private final int steps;

    Player3CommandRunnable(VideoFragmentPlayer3 fragment, String direction, int steps) {
        this.fragment = fragment;
        this.direction = direction;
        this.steps = steps;
    }

    @Override
    public final void run() {
        // Direction "R" with 12 steps on port 8080 gives a URL ending in
        // ":8080/pt/ptctrl.cgi?mv=R,12".
        String uri = "http://" + this.fragment.ipAddress + ":" + this.fragment.httpPort + "/pt/ptctrl.cgi?mv=" + this.direction + "," + this.steps;
        DebugLog.info("VideoFragment", "URI Is" + uri);
        try {
            this.fragment.sendRequest(uri);
        } catch (Exception e) {
            // An IOException arrives here already logged by sendRequest; anything else, such as a
            // bad URI, is logged only here.
            DebugLog.logException("VideoFragment", "Exception", e);
        }
    }
}
