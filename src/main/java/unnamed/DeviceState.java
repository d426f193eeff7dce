package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Set;

/**
 *
 * Class to represent a device state
 */
public class DeviceState implements Response, Parcelable {

	/**
	 * Category
	 */
	public int category = 0;
	/**
	 * Number
	 */
	public int number = 0;
	/**
	 * Name
	 */
	public String name = "";
	/**
	 * Mode
	 */
	public DoorState mode = null;
	/**
	 * Status
	 */
	public GarageSensorType status = null;
	/**
	 * Value Min
	 */
	public int minValue = 0;
	/**
	 * Value Max
	 */
	public int maxValue = 0;
	/**
	 * Order
	 */
	public int order = 0;
	/**
	 * Priority
	 */
	public int priority = 0;
	/**
	 * Flags
	 */
	public int flags = 0;
	/**
	 * Active
	 */
	public boolean active = false;
	/**
	 * Values by device type
	 */
	public HashMap properties = null;

	public DeviceState() {
	}

	/**
	 * Create from parcel data
	 *
	 * @param in parcel data
	 */
	private DeviceState(Parcel in) {

		// Read from the parcel
		this.readFromParcel(in);
	}

	DeviceState(Parcel in, byte b) {
		this(in);
	}

	/**
	 * Method to create object from parcel data
	 *
	 * @param in parcel data
	 */
	private void readFromParcel(Parcel in) {

		// Read number
		this.number = in.readInt();
		// Read category
		this.category = in.readInt();
		// Read name
		this.name = in.readString();
		// Check mode
		if (in.readInt() == 1) {
			// Read mode
			this.mode = DoorState.fromValue(in.readInt());
		} else {
			// Invalid
			this.mode = null;
		}
		// Check status
		if (in.readInt() == 1) {
			// Read status
			this.status = GarageSensorType.fromCode(in.readInt());
		} else {
			// Invalid
			this.status = null;
		}
		// Read minimum value
		this.minValue = in.readInt();
		// Read maximum value
		this.maxValue = in.readInt();
		// Read priority
		this.priority = in.readInt();
		// Read flags
		this.flags = in.readInt();
		// Read properties
		if (in.readInt() == 1) {
			// read bundle
			Bundle properties = in.readBundle();
			// Create map
			this.properties = new HashMap();
			// Walk keys
			for (String key : properties.keySet()) {
				// A key that is not a decimal integer makes Integer.valueOf throw
				// NumberFormatException.
				this.properties.put(DeviceType.fromValue(Integer.valueOf(key).intValue()), properties.getInt(key));
			}
		}
		//read order
		this.order = in.readInt();
		//read active state
		this.active = (in.readInt() == 1);
	}

	@Override
	public int describeContents() {

		// NA
		return 0;
	}

	/**
	 * A null name is written as a null string; mode and status each carry a 1/0 presence marker
	 * before their code.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Write number
		dest.writeInt(this.number);
		// Write category
		dest.writeInt(this.category);
		// Write name
		dest.writeString(this.name);
		// Check mode
		if (this.mode == null) {
			// No Mode
			dest.writeInt(0);
		} else {
			// Write mode
			dest.writeInt(1);
			// Write mode
			dest.writeInt(this.mode.getCode());
		}
		// Check status
		if (this.status == null) {
			// No Status
			dest.writeInt(0);
		} else {
			// Write status
			dest.writeInt(1);
			// Write status
			dest.writeInt(this.status.getCode());
		}
		// Write minimum value
		dest.writeInt(this.minValue);
		// Write maximum value
		dest.writeInt(this.maxValue);
		// Write priority
		dest.writeInt(this.priority);
		// Write flags
		dest.writeInt(this.flags);
		// Check properties
		if (this.properties != null) {
			// Set present
			dest.writeInt(1);
			// Create bundle
			Bundle properties = new Bundle();
			// Walk keys
			for (DeviceType key : (Set<DeviceType>) this.properties.keySet()) {
				// Every map value must be a non-null Integer, otherwise the cast or unboxing fails
				// here.
				properties.putInt(String.valueOf(key.getCode()), ((Integer)this.properties.get(key)).intValue());
			}
			// Write bundle
			dest.writeBundle(properties);
		} else {
			// Set not present
			dest.writeInt(0);
		}
		//write order
		dest.writeInt(this.order);
		//write active state
		dest.writeInt(this.active ? 1 : 0);
	}

	/**
	 * Creator
	 */
	public static final Parcelable.Creator CREATOR = new DeviceStateCreator();
}
