/*
 * Callback notified with the new index when a selection changes.
 */
package unnamed;

public interface IndexListener {

    public abstract void onIndexChanged(int index);

}
