/*
 * Holds editable schedule fields and turns them into localized display text. scheduleFrequency is
 * the central value: updateScheduleType derives selectedScheduleType from its bits 1024 and 2048,
 * and getScheduleDescription combines its weekday entries with that type. For the time wording to
 * appear, updateScheduleType must run before getScheduleDescription, or a parcel must supply the
 * type. Only scheduleFrequency, startHour, startMinutes, the two day-flag arrays and
 * selectedScheduleType cross a Parcel. Every other field comes back with its initializer value.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.util.ArrayList;

public final class ScheduleEditData implements Response, Parcelable {

    /**
     * Creator
     */
    public static final Parcelable.Creator CREATOR = new ScheduleEditDataCreator();
    /**
     * Name
     */
    public String name = "";
    /**
     * Index
     */
    public int index = 0;
    /**
     * Flags
     */
    public int flags = 0;
    /**
     * Description
     */
    public String description = null;
    /**
     * Priority
     */
    public int priority = 0;
    /**
     * Enabled
     */
    public boolean enabled = false;
    /**
     * Active
     */
    public boolean active = false;
    /**
     * Label
     */
    public String label = "";
    /**
     * Title
     */
    public String title = "";
    /**
     * Summary
     */
    public String summary = null;
    /**
     * Mode
     */
    public int mode = 0;
    /**
     * Hour
     */
    public int hour = 0;
    /**
     * Minute
     */
    public int minute = 0;
    /**
     * Duration
     */
    public int duration = 0;
    /**
     * Interval
     */
    public int interval = 0;
    /**
     * Repeat
     */
    public int repeat = 0;
    /**
     * Start time
     */
    public int startTime = 0;
    /**
     * End time
     */
    public int endTime = 0;
    /**
     * Day flags
     */
    public int dayFlags[] = new int[2];
    /**
     * readIntArray fills an existing array, so the receiving dayFlags and extraDayFlags must have
     * the same length as the arrays that were written.
     */
    public int extraDayFlags[] = new int[2];
    /**
     * getScheduleDescription passes this to ActivityFlags.toDaysOfWeek, and updateScheduleType
     * tests bits 1024 and 2048. Zero or a negative value means not scheduled.
     */
    public int scheduleFrequency;
	public int startHour;
	public int startMinutes;
	/**
	 * Null until updateScheduleType runs or a parcel carries a value. It chooses the time wording
	 * in getScheduleDescription.
	 */
	public ScheduleFrequency selectedScheduleType;
	public int column4;
	public int column5;
	public int column6;
	public int column7;
	public int column8;
	public int column9;
	public int column10;
	public int column11;
	public int column13;
	public int column14;
	public int column15;
	public boolean column16Flag = false;
	public int month;
	public int day;
	public int year;
	public String dateText;
	public String firstText;
	public String secondText;
	public String thirdText;
	public String fourthText;


	public ScheduleEditData() {
		super();
	}

	/**
	 * Reads in exactly the order writeToParcel writes, and both arrays are filled in place.
	 */
	private ScheduleEditData(Parcel in) {

		scheduleFrequency = in.readInt();
		startHour = in.readInt();
		startMinutes =  in.readInt();
        in.readIntArray(dayFlags);
        in.readIntArray(extraDayFlags);
        // Check presence
        if (in.readInt() == 1) {
			// Only runs when the presence flag is 1. A 0 flag, written for a null type, leaves the
			// field null.
			this.selectedScheduleType = ScheduleFrequency.fromCode(in.readInt());
        }
	}

	ScheduleEditData(Parcel in, byte b) {
		this(in);
	}

	/**
	 * For example, entries 1 and 3 set give the plural days label, a space, those two short day
	 * names joined by ", ", then "; ", the time label, a space and the time text. A frequency of
	 * zero or below returns the not-scheduled string.
	 */
	public final String getScheduleDescription(Context context) {

		DebugLog.debug("Optimus:ScheduleEditData", "getScheduleDescription scheduleFrequency: " + scheduleFrequency + " selectedScheduleType: "+selectedScheduleType);
		if(scheduleFrequency > 0){
			DebugLog.info("Optimus:ScheduleEditData", "scheduleFrequency > 0");
			StringBuffer buffer = new StringBuffer();
			StringBuffer dayOfWeekBuffer = new StringBuffer();
			int[] daysOfWeek = ActivityFlags.toDaysOfWeek(scheduleFrequency);
			int dayIndex = 0;
			ArrayList<Integer> daysOfWeekArray = new ArrayList<Integer>();
			for(int day : daysOfWeek){
				// Only the first seven entries count. A value of 1 marks a day, and its position
				// indexes the short day-name array.
				if(dayIndex <= 6 && day == 1){
					DebugLog.info("Optimus:ScheduleEditData", "day value"+dayIndex);
					daysOfWeekArray.add(Integer.valueOf(dayIndex));
				}
				dayIndex++;
			}

			// Two or more days take the plural label and one day the singular. With no days
			// neither is added, and the check below returns early.
			if(daysOfWeekArray.size() > 1){
				buffer.append(context.getString(R.string.strv_smart_action_title_days_to_run));
			}
			else if(daysOfWeekArray.size() == 1){
				buffer.append(context.getString(R.string.strv_smart_action_title_day_to_run));
			}


			buffer.append(" ");
			int dayItem = 0;
	        for (Integer d : daysOfWeekArray) {
				dayOfWeekBuffer.append(context.getResources().getStringArray(R.array.str_arr_days_of_week_short)[d.intValue()]);
				dayItem++;
	        	if(dayItem < daysOfWeekArray.size()){
	        		dayOfWeekBuffer.append(", ");
	        	}
			}

	        DebugLog.debug("Optimus:ScheduleEditData", "getScheduleDescription dayOfWeekBuffer..." + daysOfWeekArray.size());

	        // A positive frequency whose first seven entries are all unset still reports not
	        // scheduled.
	        if(dayOfWeekBuffer.length() == 0){
        		//return days are none
	        	return context.getString(R.string.strv_smart_action_title_not_scheduled);
	        }

	        buffer.append(dayOfWeekBuffer);
			buffer.append("; ");
			buffer.append(context.getString(R.string.strv_smart_action_title_time_to_run));
			buffer.append(" ");

			DebugLog.debug("Optimus:ScheduleEditData", "selectedScheduleType..." + selectedScheduleType);
			//ScheduleType.WEEKLY
			if(selectedScheduleType == ScheduleFrequency.WEEKLY){
				DebugLog.info("Optimus:ScheduleEditData", "ScheduleType.WEEKLY startHour: "+startHour + " startMinutes: "+startMinutes);
				buffer.append(ActivityFlags.formatTime(this.startHour, this.startMinutes));

				// The suffix depends only on startHour: 12 through 23 gives PM, and lower hours
				// give AM.
				if(this.startHour >= 12)
				{
					buffer.append(context.getString(R.string.strv_pm));

				}
				else
				{
					buffer.append(context.getString(R.string.strv_am));
				}

			}
			//ScheduleType.SUNRISE
			else if(selectedScheduleType == ScheduleFrequency.SUNRISE){
				DebugLog.info("Optimus:ScheduleEditData", "ScheduleType.SUNRISE");
				buffer.append(context.getString(R.string.strv_at_sunrise));
			}
			//ScheduleType.SUNSET
			else if(selectedScheduleType == ScheduleFrequency.SUNSET){
				DebugLog.info("Optimus:ScheduleEditData", "ScheduleType.SUNSET");
				buffer.append(context.getString(R.string.strv_at_sunset));
			}



			// When selectedScheduleType is null, no time text follows the time-to-run label.
			return buffer.toString();

		}
		else{
			// not scheduled
			return context.getString(R.string.strv_smart_action_title_not_scheduled);
		}

	}

	public final int describeContents() {
		// NA
		return 0;
	}

	/**
	 * Writes the layout the private constructor reads: three ints, two int arrays, then a 0/1
	 * presence flag followed by the type code when present.
	 */
	public final void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(scheduleFrequency);
		dest.writeInt(startHour);
		dest.writeInt(startMinutes);
		dest.writeIntArray(dayFlags);
		dest.writeIntArray(extraDayFlags);

		if(selectedScheduleType == null){
	        dest.writeInt(0);
		}
		else{
	        dest.writeInt(1);
	        dest.writeInt(selectedScheduleType.getCode());
		}

	}

    /**
     * Only bit 1024 set gives SUNRISE, and only bit 2048 set gives SUNSET. Both or neither give
     * WEEKLY. For example, 1027 gives SUNRISE, while 3072 (1024+2048) gives WEEKLY.
     */
    public final void updateScheduleType(){
		DebugLog.debug("Optimus:ScheduleEditData", "isSunrise scheduleFrequency: " + scheduleFrequency);
		boolean isSunrise = ((scheduleFrequency & 1024) > 0) && !((scheduleFrequency & 2048) > 0);
		if(isSunrise){
			DebugLog.info("Optimus:ScheduleEditData", "isSunrise");
		}
		else{
			DebugLog.info("Optimus:ScheduleEditData", "!isSunrise");
		}
		if(isSunrise){
			selectedScheduleType = ScheduleFrequency.SUNRISE;
		}
		else{
			DebugLog.debug("Optimus:ScheduleEditData", "isSunset scheduleFrequency: " + scheduleFrequency);
			boolean isSunset = !((scheduleFrequency & 1024) > 0) && ((scheduleFrequency & 2048) > 0);
			if(isSunset){
				DebugLog.info("Optimus:ScheduleEditData", "isSunset");
			}
			else{
				DebugLog.info("Optimus:ScheduleEditData", "!isSunset");
			}
			if(isSunset){
				selectedScheduleType = ScheduleFrequency.SUNSET;
			}
			else{
				selectedScheduleType = ScheduleFrequency.WEEKLY;
			}
		}
		DebugLog.debug("Optimus:ScheduleEditData", "isSunrise selectedScheduleType: " + selectedScheduleType);
	}



}
