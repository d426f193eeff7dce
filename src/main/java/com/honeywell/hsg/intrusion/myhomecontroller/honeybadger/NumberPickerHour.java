/*
 * Keeps an hour from 1 to 24 in the public value field and shows it in a vertical column of a "+"
 * button, an editable hour field and a "-" button. Taps step the hour through changeValue, which
 * wraps past either end, rewrites the field and notifies the listener, while setHour sets it
 * silently. A long press raises the incrementing or decrementing flag and posts the repeater, and
 * the shared touch listener clears both flags on release or cancel. Typed text only reaches value
 * when getSelectedHour is called.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.honeybadger;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.DebugLog;
import unnamed.HourInputFilter;
import unnamed.HourInputFilter2;
import unnamed.HourRepeater;
import unnamed.IndexListener;

/**
 * Hour picker of the smart-away screen: a "+" button, the hour field and a "-" button. The hour
 * runs 1..24 and wraps; holding a button repeats the step. Each change is reported to the
 * IndexListener with the new hour.
 */
public class NumberPickerHour extends LinearLayout implements View.OnClickListener, View.OnLongClickListener
{
    private static final char[] DIGIT_CHARACTERS = new char[]
    { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    private static final int START = 1;
    private static final int END = 24;

    /** The hour shown. */
    public int value = START;

    private final Handler repeatHandler = new Handler();
    private final Runnable repeater = new HourRepeater(this);
    private final long repeatDelay = 300L;
    private final InputFilter baseFilter;
    private final EditText text;
    private final Button increment;
    private final Button decrement;
    private boolean incrementing;
    private boolean decrementing;
    private IndexListener listener;

    public NumberPickerHour(Context context)
    {
        this(context, null);
    }

    public NumberPickerHour(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // One object serves as the field's key listener below and as the filter getBaseFilter
        // hands out; the cast there relies on it being built as HourInputFilter2.
        baseFilter = new HourInputFilter2(this, (byte) 0);
        increment = new Button(context);
        increment.setText("+");
        text = new EditText(context);
        text.setGravity(Gravity.CENTER);
        text.setFilters(new InputFilter[] { new HourInputFilter(this, (byte) 0) });
        text.setKeyListener((HourInputFilter2) baseFilter);
        decrement = new Button(context);
        decrement.setText("-");
        addView(increment);
        addView(text);
        addView(decrement);
        increment.setOnClickListener(this);
        decrement.setOnClickListener(this);
        increment.setOnLongClickListener(this);
        decrement.setOnLongClickListener(this);
        // Shared by both buttons, so lifting or cancelling the touch ends any hold started by
        // onLongClick.
        View.OnTouchListener release = new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    incrementing = false;
                    decrementing = false;
                }
                // Returning false leaves the event to the button, so its own click and long-click
                // handling still run.
                return false;
            }
        };
        increment.setOnTouchListener(release);
        decrement.setOnTouchListener(release);
        updateView();
    }

    public static String[] getDisplayedValues(NumberPickerHour picker)
    {
        return null;
    }

    public static InputFilter getBaseFilter(NumberPickerHour picker)
    {
        return picker.baseFilter;
    }

    public static char[] getDigitCharacters()
    {
        return DIGIT_CHARACTERS;
    }

    /**
     * Falls back to START for text that is not a whole number but does no range check, which
     * callers do: "ab" gives 1, "30" gives 30.
     */
    public static int parseValue(NumberPickerHour picker, String s)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            return START;
        }
    }

    public static int getMaxValue(NumberPickerHour picker)
    {
        return END;
    }

    public static boolean isIncrementing(NumberPickerHour picker)
    {
        return picker.incrementing;
    }

    public static boolean isDecrementing(NumberPickerHour picker)
    {
        return picker.decrementing;
    }

    public static Handler getRepeatHandler(NumberPickerHour picker)
    {
        return picker.repeatHandler;
    }

    public static long getRepeatDelay(NumberPickerHour picker)
    {
        return picker.repeatDelay;
    }

    public void setOnChangeListener(IndexListener listener)
    {
        this.listener = listener;
    }

    /** Sets the hour shown, without notifying. */
    public void setHour(String hour)
    {
        value = parseValue(this, hour);
        // Unreadable and out-of-range input both end at START: "30" parses to 30 and becomes 1.
        if (value < START || value > END)
        {
            value = START;
        }
        updateView();
    }

    /** The hour as typed or stepped to. */
    public String getSelectedHour()
    {
        // The field may hold a typed hour not yet taken in; a readable one in 1..24 that differs
        // from value goes through changeValue, which also notifies. With value 3 and "7" typed the
        // result is "7"; with "30" or an empty field it stays "3".
        String typed = text.getText().toString();
        if (typed.length() > 0)
        {
            int hour = parseValue(this, typed);
            if (hour >= START && hour <= END && hour != value)
            {
                changeValue(hour);
            }
        }
        return Integer.toString(value);
    }

    /** Moves to an hour, wrapping past either end, and notifies the listener. */
    public void changeValue(int hour)
    {
        // Wraps rather than clamps: 24 + 1 becomes 1 and 1 - 1 becomes 24, and anything above 24
        // lands on 1, anything below 1 on 24.
        if (hour > END)
        {
            hour = START;
        }
        else if (hour < START)
        {
            hour = END;
        }
        value = hour;
        updateView();
        DebugLog.debug("NumberPickerHour", "changeValue " + value);
        if (listener != null)
        {
            listener.onIndexChanged(value);
        }
    }

    private void updateView()
    {
        text.setText(Integer.toString(value));
        text.setSelection(text.getText().length());
    }

    public void onClick(View v)
    {
        // Focus leaves the hour field before the stepped hour is written into it.
        text.clearFocus();
        if (v == increment)
        {
            changeValue(value + 1);
        }
        else if (v == decrement)
        {
            changeValue(value - 1);
        }
    }

    public boolean onLongClick(View v)
    {
        text.clearFocus();
        // Any view other than increment is treated as the decrement button.
        if (v == increment)
        {
            incrementing = true;
        }
        else
        {
            decrementing = true;
        }
        // Posted once straight away; the flags raised above are what isIncrementing and
        // isDecrementing report until the touch listener clears them.
        repeatHandler.post(repeater);
        // Consuming the long click keeps the button from also firing onClick when released.
        return true;
    }
}
