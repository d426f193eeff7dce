/*
 * Runnable that turns off the dial's highlight and invalidates the view so it redraws with the
 * change.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.honeybadger.ThermostatDial;

public final class ThermostatDialUpdater implements Runnable {
    
    private ThermostatDial dial;

    public ThermostatDialUpdater(ThermostatDial td)
    {
        dial = td;
    }
    @Override
    public final void run()
    {
        ThermostatDial.setHighlighted(dial, false);
        dial.invalidate();
    }

}
