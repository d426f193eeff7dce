/*
 * A combined hour-and-minute picker view. It inflates its layout, wires four arrow images and an
 * AM/PM button, and keeps the stepped number in mValue. An arrow click finds the text field next
 * to the arrow. It steps the hour within 1 to 12 or the minute within 0 to 59 with wrap-around,
 * writes the field and calls notifyChange, which reports to the single PickerListener. Moving into
 * or out of hour 12 flips mAmPm through setAMPM, which also relabels the button. String setters
 * such as setHour write the fields directly. Static accessors that take the picker as an argument
 * expose its private state.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.util.Formatter;

import unnamed.AmPm;
import unnamed.AmPmClickListener;
import unnamed.FormatBuffer;
import unnamed.DebugLog;
import unnamed.PickerInputFilter;
import unnamed.PickerKeyListener;
import unnamed.PickerListener;
import unnamed.PickerRepeater;

public class NumberPicker extends RelativeLayout implements View.OnClickListener
{
    
    /**
     * Delay in milliseconds that getDelay returns; nothing in this class reads it otherwise.
     */
    private long mDelay = 300L;
    
    /**
     * setHourValue and changeMinute set it to the old mValue just before each change, so it holds
     * the value from before the latest step.
     */
    private int mPreviousValue;
    
    /**
     * The lower range of the picker.
     */
    private int mStart;
    
    /**
     * The upper range of the picker.
     */
    private int mEnd;
    
    /**
     * Formatted hour, last set by setHourValue or setHour; onClick hands it to updateDisplay when
     * the hour field is selected.
     */
    private String mHour;
    
    /**
     * Minute text, last set by changeMinute or setMinutes; changeMinute stores it without a
     * leading zero, for example "5", while the field shows "05".
     */
    private String mMinutes;
    
    /**
     * Kept apart from mHour, but setSolarHour writes to the same hour text view, so whichever of
     * setHour or setSolarHour ran last decides what is shown.
     */
    private String mSolarHour;
    
    private String mSolarMinutes;
    
    /**
     * The number being displayed.
     */
    public int mValue;
    
    /**
     * The next number that is to be displayed when user clicks on increment/decrement buttons
     */
    private int mNextValue;
    
    /*
     * Handler to update the UI with a delay
     */
    private final Handler mHandler;
    
    /**
     * The maximum value that user can select
     */
    private int mMaxValue;
    
    /**
     * The minimum value that user can select
     */
    private int mMinValue;
    
    /**
     * Two-digit minute text built in onClick: 7 becomes "07" and 42 stays "42".
     */
    private String mFormatted;
    
    public static boolean sActive;
    
    private final TextView mHourText;
    
    private final TextView mMinuteText;
    
    /**
     * The hour or minute field beside the arrow clicked last; onClick sets it before any step
     * branch writes to it.
     */
    private TextView mSelectedText;
    
    /**
     * The corresponding object of AmPm class
     */
    private AmPm mAmPm;
    
    /**
     * Button to toggle between AMPM Modes
     */
    public Button mAmPmButton;
    
    /**
     * Increment/Decrement buttons to adjust the hour and minute values.
     */
    private ImageView mIncrementOne;
    
    private ImageView mDecrementOne;
    
    private ImageView mIncrementTwo;
    
    private ImageView mDecrementTwo;
    
    /**
     * Attached to the AM/PM button at the end of the constructor.
     */
    private View.OnClickListener mClickListener = new AmPmClickListener(
            this);
    
    // Listener notified when the picker value changes
    private PickerListener mOnChangeListener;
    
    public NumberPicker(Context context)
    {
        this(context, null);
    }
    
    public NumberPicker(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public NumberPicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        new PickerRepeater(this);
        // Inflate the view from the layout resource.
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(infService);
        
        // attachToRoot is true, so the layout's views become children of this picker and the
        // findViewById calls below can reach them.
        layoutInflater.inflate(R.layout.number_picker, this, true);
        
        // The no-argument Handler binds to the constructing thread's Looper; getHandler hands it
        // out.
        mHandler = new Handler();
        new PickerInputFilter(this, (byte) 0);
        // getFilter returns this key listener.
        mFilter = new PickerKeyListener(this, (byte) 0);
        
        // Increment one is an ImageView...
        mIncrementOne = (ImageView) findViewById(R.id.increment_one);
        mIncrementOne.setOnClickListener(this);
        
        mDecrementOne = (ImageView) findViewById(R.id.decrement_one);
        mDecrementOne.setOnClickListener(this);
        
        mIncrementTwo = (ImageView) findViewById(R.id.increment_two);
        mIncrementTwo.setOnClickListener(this);
        
        mDecrementTwo = (ImageView) findViewById(R.id.decrement_two);
        mDecrementTwo.setOnClickListener(this);
        
        mHourText = (TextView) findViewById(R.id.timepicker_txt_hour);
        
        mMinuteText = (TextView) findViewById(R.id.timepicker_txt_minute);
        
        // The override of setEnabled below passes the state on to the child buttons and text
        // fields, so a picker created disabled has inactive children.
        if (!isEnabled())
        {
            // Must stay after the four arrows and two text views are looked up, because the
            // overriding setEnabled calls setEnabled on each of them.
            setEnabled(false);
        }
        
        // initialize the values
        mStart = 1;
        // Hour range used by the hour arrows and setHourValue: hours run 1 to 12 and wrap at both
        // ends.
        mEnd = 12;
        mMinValue = 0;
        // changeMinute wraps minutes above this bound to 0 and below 0 back to it.
        mMaxValue = 59;
        
        mAmPmButton = (Button) findViewById(R.id.timepicker_btn_AM);
        mAmPmButton.setOnClickListener(mClickListener);
    }
    
    public static int parseValue(NumberPicker numpick, String s)
    {
        // The picker argument is not used; text that is not a plain integer, such as "" or "1a",
        // makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(s);
    }
    
    private final InputFilter mFilter;
    
    static
    {
        new FormatBuffer();
    }
    
    private static final char[] DIGITS = new char[]
    { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    
    public static char[] getDigits()
    {
        // Returns the static array itself, so any change a caller makes is seen by every picker.
        return DIGITS;
    }
    
    public static String[] getDisplayedValues(NumberPicker numpick)
    {
        // Always returns null, just as isLocked and isExpanded below always return false.
        return null;
    }
    
    public static boolean isLocked(NumberPicker numpick)
    {
        return false;
    }
    
    public static boolean isExpanded(NumberPicker numpick)
    {
        return false;
    }
    
    public static long getDelay(NumberPicker numpick)
    {
        return numpick.mDelay;
    }
    
    public static int getMaxValue(NumberPicker numpick)
    {
        return numpick.mMaxValue;
    }
    
    public static Handler getHandler(NumberPicker numpick)
    {
        return numpick.mHandler;
    }
    
    public static InputFilter getFilter(NumberPicker numpick)
    {
        return numpick.mFilter;
    }
    
    public static AmPm getAmPmOf(NumberPicker numpick)
    {
        return numpick.mAmPm;
    }
    
    public static PickerListener getOnChangeListener(
            NumberPicker numpick)
    {
        return numpick.mOnChangeListener;
    }
    
    public static void setAmPm(NumberPicker numpick, AmPm mAmPm)
    {
        numpick.mAmPm = mAmPm;
    }
    
    private void updateDisplay(View pSelectedView, String value)
    {
        // An empty string rewrites the hour field from mValue whichever field is selected. Any
        // other value, including null, goes to the else branch, where the selected view's tag
        // chooses the range. The view must carry a tag, because getTag().toString() is called on
        // it.
        if (("").equals(value))
        {
            mHourText.setText(formatNumber(mValue));
            
        }
        else
        {
            if (pSelectedView.getTag().toString().equals("1"))
            {
                setValueInRange(value, 12, 1);
            }
            else
                if (pSelectedView.getTag().toString().equals("2"))
                {
                    setValueInRange(value, 59, 0);
                }
        }
        
    }
    
    /**
     * Parses cs straight into mValue before the range check, so mValue takes the parsed number
     * even when it lies outside lowerLimit to upperLimit. Non-numeric text throws
     * NumberFormatException.
     */
    private void setValueInRange(CharSequence cs, int upperLimit,
            int lowerLimit)
    {
        DebugLog.debug("NumberPicker", "Current Str.." + mValue + ":"
                + cs);
        mValue = Integer.parseInt(cs.toString());
        if ((mValue >= lowerLimit) && (mValue <= upperLimit))
        {
            if (mValue != mValue)
            {
                mPreviousValue = mValue;
                mValue = mValue;
                notifyChange();
            }
        }
    }
    
    private void changeMinute(int currentVal)
    {
        // Out-of-range input jumps to the opposite end: 60 becomes 0 and -1 becomes 59. A larger
        // overshoot such as 75 also becomes 0.
        if (currentVal > mMaxValue)
        {
            currentVal = 0;
        }
        else
            if (currentVal < 0)
            {
                currentVal = mMaxValue;
            }
        mPreviousValue = mValue;
        mValue = currentVal;
        mMinutes = formatNumber(mValue);
        notifyChange();
    }
    
    /**
     * The "%01d" pattern sets a minimum width of one, so no zero padding is added: 7 gives "7" and
     * 12 gives "12".
     */
    private static String formatNumber(int value)
    {
        DebugLog.debug("NumberPicker", "formatNumber..hours" + value);
        StringBuilder mBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mBuilder);
        Object[] mArgs = new Object[1];
        mArgs[0] = value;
        
        mBuilder.delete(0, mBuilder.length());
        
        mFormatter.format("%01d", mArgs);
        DebugLog.debug("NumberPicker", "formatNumber..hours"
                + mFormatter.toString());
        return mFormatter.toString();
        
    }
    
    private void notifyChange()
    {
        DebugLog.info("NumberPicker", "notifyChange" + mValue);
        // With no listener set, changes happen without any report. The listener always receives 0
        // as its second argument, never mValue.
        if (mOnChangeListener != null)
        {
            mOnChangeListener
                    .onPickerValueChanged(this, 0);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // This line is outside the try block, so a clicked view that is not an ImageView, or whose
        // parent is not a RelativeLayout, throws ClassCastException out of onClick.
        RelativeLayout parent = (RelativeLayout) ((ImageView) v)
                .getParent();
        // Every arrow click resets both fields to white.
        TextView hourTxtVw = (TextView) findViewById(R.id.timepicker_txt_hour);
        hourTxtVw.setTextColor(getResources().getColor(R.color.white));
        TextView minTxtVw = (TextView) findViewById(R.id.timepicker_txt_minute);
        minTxtVw.setTextColor(getResources().getColor(R.color.white));
        try
        {
            // The arrow's RelativeLayout parent is expected to hold the hour or minute field as
            // its first child. If it holds something else, mSelectedText keeps its earlier value.
            View focusTextVw = (View) parent.getChildAt(0);// It is always the
            // first view only..
            
            if (focusTextVw != null)
            {
                if ((focusTextVw.getId() == R.id.timepicker_txt_hour)
                        || (focusTextVw.getId() == R.id.timepicker_txt_minute))
                {
                    mSelectedText = (TextView) focusTextVw;
                    // Tag "1" marks the hour field and "2" the minute field, the same tags
                    // updateDisplay checks.
                    if (mSelectedText.getTag().equals("1"))
                    {
                        updateDisplay(mSelectedText, mHour);
                    }
                    else
                        if (mSelectedText.getTag().equals("2"))
                        {
                            updateDisplay(mSelectedText, mMinutes);
                        }
                    if (!mSelectedText.hasFocus())
                    {
                        mSelectedText.requestFocus();
                    }
                }
                
                // Hour step up. If mValue is 11, mNextValue is 12, which equals mEnd, so AM/PM
                // flips and setHourValue(12) runs. If mValue is 12, mNextValue is 13 and wraps to
                // 1, there is no flip, and setHourValue(13) also wraps to 1.
                if (R.id.increment_one == v.getId())
                {
                    mNextValue = mValue + 1;
                    if (mNextValue > mEnd)
                    {
                        mNextValue = mStart;
                        
                    }
                    
                    // Toggle AM/PM when the hour moves up to 12
                    AmPm mSavSelectedAMPM = mAmPm;
                    // The flip reads the saved value: PM becomes AM, and anything else, null
                    // included, becomes PM.
                    if (mNextValue == mEnd)
                    {
                        if (mSavSelectedAMPM == AmPm.PM)
                        {
                            setAMPM(AmPm.AM);
                        }
                        else
                        {
                            setAMPM(AmPm.PM);
                        }
                    }
                    // setHourValue applies its own wrap; mNextValue only decides whether AM/PM
                    // flips.
                    setHourValue(mValue + 1);
                    
                    mSelectedText.setText(formatNumber(mValue));
                    
                }
                else
                    if (R.id.decrement_one == v.getId())
                    {
                        // Hour step down flips AM/PM when leaving 12. If mValue is 12, mNextValue
                        // is 11, equal to mEnd - 1, so AM/PM flips. If mValue is 1, mNextValue is
                        // 0 and wraps to 12 with no flip, and setHourValue(0) sets 12.
                        int mIncrementLimit = mEnd - 1;
                        mNextValue = mValue - 1;
                        if (mNextValue < mStart)
                        {
                            mNextValue = mEnd;
                            
                        }
                        // Toggle AM/PM when the hour moves down from 12
                        AmPm mSavSelectedAMPM = mAmPm;
                        if (mNextValue == mIncrementLimit)
                        {
                            if (mSavSelectedAMPM == AmPm.PM)
                            {
                                setAMPM(AmPm.AM);
                            }
                            else
                            {
                                setAMPM(AmPm.PM);
                            }
                        }
                        setHourValue(mValue - 1);
                        
                        mSelectedText.setText(formatNumber(mValue));
                        
                    }
                    else
                        if (R.id.increment_two == v.getId())
                        {
                            // Minute step: 59 becomes 0 and shows "00". The hour arrows use the
                            // same mValue field, so each step starts from whatever the last step
                            // of either kind left.
                            changeMinute(mValue + 1);
                            if (mValue < 10)
                                mFormatted = "0" + mValue;
                            else
                                mFormatted = String.valueOf(mValue);
                            mSelectedText.setText(mFormatted);
                        }
                        else
                            if (R.id.decrement_two == v.getId())
                            {
                                // 0 becomes 59 and shows "59"; 10 becomes 9 and shows "09".
                                changeMinute(mValue - 1);
                                if (mValue < 10)
                                    mFormatted = "0" + mValue;
                                else
                                    mFormatted = String.valueOf(mValue);
                                mSelectedText.setText(mFormatted);
                            }
                
            }
        }
        catch (Exception e)
        {
            // Any exception inside the try, such as non-numeric text reaching Integer.parseInt, is
            // logged and swallowed, and the rest of that click's work is skipped.
            DebugLog.logException("NumberPicker", "Exception", e);
        }
    }
    
    /**
     * Method to be invoked when user wants to switch the ampm display between
     * am/pm
     */
    public void setAMPM(AmPm aMPM)
    {
        // The array needs one entry per AmPm constant in ordinal order. A shorter array throws
        // ArrayIndexOutOfBoundsException at setText after mAmPm has already changed, and a null
        // aMPM throws at ordinal().
        String[] ampmText = getResources().getStringArray(
                R.array.str_arr_timeampm);
        mAmPm = aMPM;
        DebugLog.info("NumberPicker", "mSelectedAMPM now" + mAmPm);
        DebugLog.info("NumberPicker",
                "onAMPMClickListener" + mAmPm.ordinal());
        mAmPmButton.setText(ampmText[mAmPm.ordinal()]);
        
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        // The child views take the same enabled state as the picker.
        super.setEnabled(enabled);
        mIncrementOne.setEnabled(enabled);
        mDecrementOne.setEnabled(enabled);
        mIncrementTwo.setEnabled(enabled);
        mDecrementTwo.setEnabled(enabled);
        mHourText.setEnabled(enabled);
        mMinuteText.setEnabled(enabled);
    }
    
    // Formatting is fixed; the supplied formatter is ignored.
    public void setFormatter(FormatBuffer formatter)
    {
    }
    
    /**
     * Get the current hour value
     * 
     * @return the current hour
     */
    public final String getHour()
    {
        return mHour;
    }
    
    /**
     * Set the current hour value, wrapping around the start/end range
     * 
     * @param hourin24format
     *            the new hour value
     */
    public final void setHourValue(int hourin24format)
    {
        AmPm ampmValue = mAmPm;
        DebugLog.info("NumberPicker", "Current Hour" + hourin24format
                + "hourin24format..." + 0);
        // Out-of-range input jumps to the opposite end rather than wrapping by modulus: 13 and 20
        // both become 1, and 0 and -5 both become 12. The value is not converted from a 24-hour
        // clock.
        if (hourin24format > mEnd)
        {
            hourin24format = mStart;
            DebugLog.info("NumberPicker", "Current Hour..mEnd"
                    + hourin24format + "mend" + mEnd);
            
        }
        else
            if (hourin24format < mStart)
            {
                hourin24format = mEnd;
                DebugLog.info("NumberPicker", "Current Hour..mStart"
                        + hourin24format + "mstart" + mStart);
                
            }
        
        // notifyChange runs after mValue and mHour are updated. This method does not write the
        // hour text view; onClick does that afterwards.
        mPreviousValue = mValue;
        mValue = hourin24format;
        mHour = formatNumber(mValue);
        notifyChange();
        
    }
    
    public void setHour(String hour)
    {
        // Stores and shows the string as given, with no range check, formatting or listener call.
        mHour = hour;
        mHourText.setText(hour);
    }
    
    /**
     * @return the current minutes value
     */
    public final String getMinutes()
    {
        return mMinutes;
    }
    
    public void setMinutes(String minutes)
    {
        mMinutes = minutes;
        mMinuteText.setText(minutes);
    }
    
    public final String getSolarHour()
    {
        return mSolarHour;
    }
    
    public void setSolarHour(String solarHour)
    {
        mSolarHour = solarHour;
        mHourText.setText(mSolarHour);
    }
    
    public final String getSolarMinutes()
    {
        return mSolarMinutes;
    }
    
    public void setSolarMinutes(String solarMinutes)
    {
        // Shares mMinuteText with setMinutes; whichever setter ran last decides what is shown.
        mSolarMinutes = solarMinutes;
        mMinuteText.setText(mSolarMinutes);
    }
    
    /**
     * @return the current AmPm
     */
    public final AmPm getAmPm()
    {
        return mAmPm;
    }
    
    /**
     * Sets the listener notified when the picker value changes.
     */
    public void setOnChangeListener(PickerListener listener)
    {
        // Only one listener is kept: a new call replaces the old one, and null turns notification
        // off.
        mOnChangeListener = listener;
    }
    
    /**
     * @return the am/pm button text this will be "am" or "pm".
     */
    public final String getAmPmLabel()
    {
        // Reads the text that setAMPM puts on the button; until setAMPM first runs, this is
        // whatever the layout gave the button.
        return mAmPmButton.getText().toString();
    }
}
