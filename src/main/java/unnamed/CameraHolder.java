package unnamed;

/**
 * One pane of the four-camera grid of VideoStreamingActivity.
 */
public final class CameraHolder {
}
