/*
 * Callback that receives a dial angle while it changes and when the gesture finishes.
 */
package unnamed;

public interface DialAngleListener
{
    public abstract void onAngleChanged(float a);
    public abstract void onAngleFinished(float a);
}
