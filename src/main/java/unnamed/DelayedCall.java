/*
 * A Runnable that, when run, calls reset with zero on the Controller it was given.
 */
package unnamed;

final class DelayedCall implements Runnable {
    
    private Controller worker;
    
    DelayedCall(Controller controller)
    {
        this.worker = controller;
    }

    @Override
    public final void run() {
        this.worker.reset(0);
    }
}
