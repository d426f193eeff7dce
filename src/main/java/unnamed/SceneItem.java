package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * Class to represent a scene item
 */
public final class SceneItem implements Response, Parcelable {

	/**
	 * Type
	 */
	public int type = 0;
	/**
	 * Name
	 */
	public String name = null;
	/**
	 * Status
	 */
	public ActionDetails state = null;
	/**
	 * Detail
	 */
	public ActionItem detail = null;
	/**
	 * Lock
	 */
	public LockInfo lockInfo = null;
	/**
	 * Extra
	 */
	public SceneAction extra = null;
	/**
	 * Trouble
	 */
	public SecurityActionType trouble = null;
	/**
	 * Index
	 */
	public int index = -1;
	/**
	 * Scene #
	 */
	public Integer category = null;
	/**
	 * Enabled
	 */
	public boolean enabled = false;
	/**
	 * Settings
	 */
	public DeviceState settings = null;

	public SceneItem() {
	}

	/**
	 * Create from parcel data
	 *
	 * @param in parcel data
	 */
	private SceneItem(Parcel in) {

		// Read index
		this.index = in.readInt();
		// Read type
		this.type = in.readInt();
		// Read name
		this.name = in.readString();
		// Read state
		this.state = ActionDetails.fromCode(in.readInt());
		// Check presence
		if (in.readInt() == 1) {
			// Read data
			this.detail = in.readParcelable(ActionItem.class.getClassLoader());
		} else {
			// Invalid
			this.detail = null;
		}
		// Check presence
		if (in.readInt() == 1) {
			// Read data
			this.lockInfo = in.readParcelable(LockInfo.class.getClassLoader());
		} else {
			// Invalid
			this.lockInfo = null;
		}
		// Check presence
		if (in.readInt() == 1) {
			// Read data
			this.extra = in.readParcelable(SceneAction.class.getClassLoader());
		} else {
			// Invalid
			this.extra = null;
		}
		// Check presence
		if (in.readInt() == 1) {
			// Read data
			this.trouble = SecurityActionType.fromCode(in.readInt());
		} else {
			// Invalid
			this.trouble = null;
		}
		// Check presence
		if (in.readInt() == 1) {
			// Read data
			this.settings = in.readParcelable(DeviceState.class.getClassLoader());
		} else {
			// Invalid
			this.settings = null;
		}
		// Read enabled
		this.enabled = (in.readInt() == 1);
	}

	/**
	 * The byte argument only distinguishes this package-visible entry point for the creator from
	 * the private parcel constructor.
	 */
	SceneItem(Parcel in, byte b) {
		this(in);
	}

	@Override
	public final int describeContents() {

		// NA
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {

		// Write index
		dest.writeInt(this.index);
		// Write type
		dest.writeInt(this.type);
		// Write name
		dest.writeString(this.name);
		// Write state code
		dest.writeInt(this.state.getCode());
		// Check detail
		if (this.detail == null) {
			// Not present
			dest.writeInt(0);
		} else {
			// Set present
			dest.writeInt(1);
			// Write detail
			dest.writeParcelable(this.detail, flags);
		}
		// Check lock
		if (this.lockInfo == null) {
			// Not present
			dest.writeInt(0);
		} else {
			// Set present
			dest.writeInt(1);
			// Write lock
			dest.writeParcelable(this.lockInfo, flags);
		}
		// Check extra
		if (this.extra == null) {
			// Not present
			dest.writeInt(0);
		} else {
			// Set present
			dest.writeInt(1);
			// Write extra
			dest.writeParcelable(this.extra, flags);
		}
		// Check trouble
		if (this.trouble == null) {
			// Not present
			dest.writeInt(0);
		} else {
			// Set present
			dest.writeInt(1);
			// Write trouble code
			dest.writeInt(this.trouble.getCode());
		}
		// Check settings
		if (this.settings == null) {
			// Not present
			dest.writeInt(0);
		} else {
			// Set present
			dest.writeInt(1);
			// Write settings
			dest.writeParcelable(this.settings, flags);
		}
		// Write enabled
		dest.writeInt((this.enabled ? 1 : 0));
	}

	/**
	 * Creator
	 */
	public static final Parcelable.Creator CREATOR = new SceneItemCreator();
}
