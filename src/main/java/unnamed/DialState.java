/*
 * Mutable gesture state for one thermostat dial: the vectors used for angle tracking plus the
 * current angle. The touch, down, start, current and end points start as new AnglePoints, while
 * the last and anchor points start null, and angle starts at -1.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.honeybadger.ThermostatDial;

public final class DialState {
    
    public final ThermostatDial dial;
    public AnglePoint touchPoint;
    public AnglePoint downPoint;
    public AnglePoint lastPoint;
    public AnglePoint startPoint;
    public AnglePoint currentPoint;
    public AnglePoint endPoint;
    public AnglePoint anchorPoint;
    public float angle;
 
    private DialState(ThermostatDial td) {
        dial = td;
        touchPoint = new AnglePoint(this);
        downPoint = new AnglePoint(this);
        lastPoint = null;
        startPoint = new AnglePoint(this);
        currentPoint = new AnglePoint(this);
        endPoint = new AnglePoint(this);
        anchorPoint = null;
        angle = -1f;
        
    }

    public DialState(ThermostatDial td, byte unused) {
        this(td);
    }

}
