package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device of a scene or smart action: its slot, Z-Wave number, name and, for the security
 * device (229), its security value.
 */
public class DeviceData implements Response, Parcelable {

	/** Slot (index) of the device in the scene */
	public int deviceIndex = 0;
	/** Z-Wave device number */
	public int deviceNumber = 0;
	/** Device name */
	public String name = null;
	/** Security value of device 229 */
	public int specialValue = 0;

	/**
	 * Leaves every field at its default: 0 for the numbers, null for the name.
	 */
	public DeviceData() {
	}

	/**
	 * Create from parcel data
	 *
	 * @param in parcel data
	 */
	DeviceData(Parcel in) {
		// The read order must match writeToParcel exactly: index, number, name, then specialValue.
		// Changing one side alone misreads every later field.
		this.deviceIndex = in.readInt();
		this.deviceNumber = in.readInt();
		this.name = in.readString();
		this.specialValue = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.deviceIndex);
		dest.writeInt(this.deviceNumber);
		// A null name is written and read back as null.
		dest.writeString(this.name);
		dest.writeInt(this.specialValue);
	}

	/**
	 * Creator
	 */
	public static final Parcelable.Creator CREATOR = new DeviceCreator();
}
