/*
 * Draws a 270-degree ring with an arc and knob marking the setpoint, and turns touches into
 * whole-degree setpoints. setThermostat stores the setpoint and mode; onDraw clamps the setpoint
 * to the mode's range and turns it into an angle with toSweep, while onTouchEvent goes the other
 * way through toTemperature, which uses the DialState points as scratch space. The highlighted
 * flag brightens the arc from the first touch, and a runnable is posted half a second after
 * release or cancel.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.honeybadger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DebugLog;
import unnamed.DialAngleListener;
import unnamed.DialState;
import unnamed.TemperatureUnit;
import unnamed.ThermostatMode;
import unnamed.ThermostatDialUpdater;

/**
 * Round setpoint dial of the HoneyBadger thermostat screen. It works in Fahrenheit: the ring runs
 * clockwise from 40F (bottom left) to 99F (bottom right), the same limits the thermostat edit
 * screen keeps (heat 40..90, cool 50..99). Dragging the knob reports the new setpoint to the
 * listener while moving and once more when released; only a heat or cool mode can be dragged.
 */
public class ThermostatDial extends View
{
    private static final float DIAL_MIN = 40.0f;
    private static final float DIAL_MAX = 99.0f;
    /**
     * Canvas angles run clockwise from the positive x axis, so 135 is bottom left and 135 + 270 =
     * 405, that is 45, is bottom right, leaving a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135.0f;
    private static final float SWEEP_ANGLE = 270.0f;
    private static final long HIGHLIGHT_TIME = 500L;

    private final DialState state = new DialState(this, (byte) 0);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Handler handler = new Handler();
    private final Runnable unhighlight = new ThermostatDialUpdater(this);
    private DialAngleListener listener;
    private float setpoint;
    private ThermostatMode mode = ThermostatMode.OFF;
    private boolean highlighted;
    private boolean dragging;

    public ThermostatDial(Context context)
    {
        this(context, null);
    }

    public ThermostatDial(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public static void setHighlighted(ThermostatDial dial, boolean highlighted)
    {
        dial.highlighted = highlighted;
    }

    public void setOnTemperatureChangedListener(DialAngleListener listener)
    {
        this.listener = listener;
    }

    /**
     * Shows a setpoint (Fahrenheit) for a mode; modes other than heat and cool show an empty ring.
     */
    public void setThermostat(float fahrenheit, ThermostatMode mode, TemperatureUnit unit)
    {
        this.setpoint = fahrenheit;
        this.mode = mode;
        // unit is only logged and changes nothing drawn.
        DebugLog.debug("ThermostatDial", "setThermostat " + fahrenheit + " " + mode + " " + unit);
        invalidate();
    }

    private boolean isHeat()
    {
        return mode == ThermostatMode.HEAT || mode == ThermostatMode.ENERGY_SAVING_HEAT;
    }

    private boolean isCool()
    {
        return mode == ThermostatMode.COOL || mode == ThermostatMode.ENERGY_SAVING_COOL;
    }

    private float clamp(float temperature)
    {
        // Heat allows 40..90, cool 50..99, any other mode the full 40..99; a cool drag to 45 gives
        // 50.
        float low = isCool() ? 50.0f : DIAL_MIN;
        float high = isHeat() ? 90.0f : DIAL_MAX;
        return Math.max(low, Math.min(high, temperature));
    }

    /** Angle (degrees clockwise from the ring's start) of a setpoint. */
    private float toSweep(float temperature)
    {
        // 59 degrees share 270 degrees of ring: 70 gives 30 * 270 / 59, about 137.3.
        return (temperature - DIAL_MIN) * SWEEP_ANGLE / (DIAL_MAX - DIAL_MIN);
    }

    /** Setpoint under a touch point, whole degrees. */
    private float toTemperature(float x, float y)
    {
        state.anchorPoint = state.startPoint;
        state.anchorPoint.set(getWidth() / 2.0f, getHeight() / 2.0f);
        state.touchPoint.set(x, y);
        state.touchPoint.subtract(state.anchorPoint, state.currentPoint);
        // With y growing downward, atan2 gives clockwise degrees in -180..180; a point straight
        // above the centre gives -90, so sweep 135 and 40 + 135 * 59 / 270 = 69.5, rounded to 70.
        float angle = (float) Math.toDegrees(Math.atan2(state.currentPoint.y, state.currentPoint.x));
        float sweep = angle - START_ANGLE;
        while (sweep < 0.0f)
        {
            sweep += 360.0f;
        }
        // The gap at the bottom belongs to whichever end is nearer.
        if (sweep > SWEEP_ANGLE)
        {
            // The half of the gap next to the 99 end snaps to 270, the rest to 0; straight below
            // the centre gives 315, exactly half way, so it reads 40.
            sweep = sweep - SWEEP_ANGLE < (360.0f - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0.0f;
        }
        state.angle = sweep;
        return clamp(Math.round(DIAL_MIN + sweep * (DIAL_MAX - DIAL_MIN) / SWEEP_ANGLE));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false when disabled or not heating or cooling lets the touch go to the views
        // behind.
        if (!isEnabled() || (!isHeat() && !isCool()))
        {
            return false;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Stops a runnable posted by an earlier release from running during this drag.
                handler.removeCallbacks(unhighlight);
                highlighted = true;
                dragging = true;
                state.downPoint.set(event.getX(), event.getY());
                // fall through: a tap moves the setpoint as a drag does
            case MotionEvent.ACTION_MOVE:
                // A move with no press seen by this view, as after a cancel, is ignored.
                if (!dragging)
                {
                    return false;
                }
                setpoint = toTemperature(event.getX(), event.getY());
                if (listener != null)
                {
                    listener.onAngleChanged(setpoint);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging)
                {
                    return false;
                }
                dragging = false;
                setpoint = toTemperature(event.getX(), event.getY());
                if (listener != null)
                {
                    listener.onAngleFinished(setpoint);
                }
                handler.postDelayed(unhighlight, HIGHLIGHT_TIME);
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // No final report is sent; setpoint keeps the value of the last move.
                dragging = false;
                handler.postDelayed(unhighlight, HIGHLIGHT_TIME);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The knob's radius equals the stroke and its centre sits on the ring, so radius plus
        // stroke is half the shorter side: a 240-pixel view gives stroke 20 and radius 100,
        // reaching 120.
        float stroke = Math.min(getWidth(), getHeight()) / 12.0f;
        float radius = Math.min(getWidth(), getHeight()) / 2.0f - stroke;
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(ring, START_ANGLE, SWEEP_ANGLE, false, paint);
        if (!isHeat() && !isCool())
        {
            return;
        }
        float sweep = toSweep(clamp(setpoint));
        paint.setColor(isHeat() ? Color.rgb(0xF2, 0x8C, 0x28) : Color.rgb(0x2A, 0x8C, 0xE0));
        // 0xC0 draws the arc at about three quarters opacity when not highlighted.
        if (highlighted)
        {
            paint.setAlpha(0xFF);
        }
        else
        {
            paint.setAlpha(0xC0);
        }
        canvas.drawArc(ring, START_ANGLE, sweep, false, paint);
        // Ring start plus sweep gives the knob's screen angle; cos and sin place it on the ring in
        // the same clockwise sense.
        double knob = Math.toRadians(START_ANGLE + sweep);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx + (float) (radius * Math.cos(knob)), cy + (float) (radius * Math.sin(knob)), stroke, paint);
        // The Paint is shared and the next draw begins with a stroked arc, so the style is put
        // back.
        paint.setStyle(Paint.Style.STROKE);
    }
}
