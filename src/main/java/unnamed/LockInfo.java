package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.PageActivity;

import java.util.HashMap;
import java.util.Set;

/**
 *
 * Class to represent a lock's info
 */
public class LockInfo implements Response, Parcelable {

	/**
	 * Index
	 */
	public int lockIndex = 0;
	/**
	 * Number
	 */
	public int lockNumber = 0;
	/**
	 * Name
	 */
	public String lockName = null;
	/**
	 * Mode
	 */
	public LockState lockMode = null;
	/**
	 * State
	 */
	public BatteryLevel lockState = null;
	/**
	 * Values
	 */
	public HashMap lockValues = null;
	/**
	 * Locked state
	 */
	public boolean locked = false;
	/**
	 * Enabled state
	 */
	public boolean enabled = false;

	public LockInfo() {
	}

	/**
	 * Create from parcel data
	 *
	 * @param in parcel data
	 */
	private LockInfo(Parcel in) {

		// Read from the parcel
		this.readFromParcel(in);
	}

	LockInfo(Parcel in, byte b) {
		this(in);
	}

	/**
	 * Method to create object from parcel data
	 *
	 * @param in parcel data
	 */
	private void readFromParcel(Parcel in) {

		// Read index
		this.lockIndex = in.readInt();
		// Read lock number
		this.lockNumber = in.readInt();
		// Read name
		this.lockName = in.readString();
		// Check mode
		if (in.readInt() == 1) {
			// Read mode
			this.lockMode = LockState.fromValue(in.readInt());
		} else {
			// Invalid
			this.lockMode = null;
		}
		// Check state
		if (in.readInt() == 1) {
			// Read state
			this.lockState = BatteryLevel.fromValue(in.readInt());
		} else {
			// Invalid
			this.lockState = null;
		}
		// Check values
		if (in.readInt() == 1) {
			// read bundle
			Bundle values = in.readBundle();
			// Create map
			this.lockValues = new HashMap();
			// Walk keys
			for (String key : values.keySet()) {
				this.lockValues.put(DeviceType.fromValue(Integer.valueOf(key).intValue()), values.getInt(key));
			}
		}
		// Read locked state
		this.locked = (in.readInt() == 1);
		// Read enabled state
		this.enabled = (in.readInt() == 1);
	}

	/**
	 * <p>
	 * Method to save lock info for scenes.
	 * </p>
	 *
	 * @param sceneNumber scene number
	 * @param deviceNumber device number
	 * @param deviceCategory device category
	 * @param screenType screen sending the command
	 * @param pageActivity activity sending the commands
	 */
	public final void saveLockInfo(int sceneNumber, int deviceNumber, int deviceCategory, ScreenType screenType, PageActivity pageActivity) {

		// lockMode must be non-null here, since its code is used both in this log line and in the
		// command values.
		DebugLog.info("Optimus:LockInfo", "saveLockInfo" + this.lockMode.getCode());

		// When no LOCK entry exists in lockValues, -1 is sent as the lock value.
		Integer val = -1;

		if(this.lockValues != null)
		{
			DeviceType type = DeviceType.LOCK;
			if(this.lockValues.get(type) !=null)
			{
				val = (Integer) this.lockValues.get(type);
			}
		}
		// Argument order is scene number, device number, category, lock value, mode code; for
		// example scene 2, device 5, category 1, value -1, mode 3 gives {"2","5","1","-1","3"}.
		String values[] = { Integer.toString(sceneNumber),
							Integer.toString(deviceNumber),
							Integer.toString(deviceCategory),
							Integer.toString(val),
							Integer.toString(this.lockMode.getCode())
							};

		// The save command is sent first and the commit follows, so the commit covers the lock
		// just saved.
		pageActivity.sendCommand(screenType, CommandType.SAVE_LOCK_FOR_SCENE, values);
		pageActivity.sendCommand(ScreenType.SCENE_DEVICES_SCREEN, CommandType.COMMIT_SCENE_DATA, null);

	}

	@Override
	public int describeContents() {

		// NA
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Write index
		dest.writeInt(this.lockIndex);
		// Write number
		dest.writeInt(this.lockNumber);
		// Write name
		dest.writeString(this.lockName);
		// Check mode
		if (this.lockMode == null) {
			// No Mode
			dest.writeInt(0);
		} else {
			// Write mode
			dest.writeInt(1);
			// Write mode
			dest.writeInt(this.lockMode.getCode());
		}
		// Check state
		if (this.lockState == null) {
			// No State
			dest.writeInt(0);
		} else {
			// Write state
			dest.writeInt(1);
			// Write state
			dest.writeInt(this.lockState.getCode());
		}
		// Check values
		if (this.lockValues != null) {
			// Set present
			dest.writeInt(1);
			// Create bundle
			Bundle values = new Bundle();
			// Walk keys
			for (DeviceType key : (Set<DeviceType>) this.lockValues.keySet()) {
				// Every value must be a non-null Integer or the cast and unboxing fail.
				values.putInt(String.valueOf(key.getCode()), ((Integer)this.lockValues.get(key)).intValue());
			}
			// Write bundle
			dest.writeBundle(values);
		} else {
			// Set not present
			dest.writeInt(0);
		}
		// Write locked
		dest.writeInt((this.locked ? 1 : 0));
		// Write enabled
		dest.writeInt((this.enabled ? 1 : 0));
	}

	/**
	 * Creator
	 */
	public static final Parcelable.Creator CREATOR = new LockInfoCreator();
}
