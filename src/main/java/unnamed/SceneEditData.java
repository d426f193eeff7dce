package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SceneEditData implements Response, Parcelable {

    public static final Parcelable.Creator CREATOR = new SceneEditDataCreator();
    /**
     * Device List
     */
    public DeviceData devices[];
    /** Scene Type */
    public int sceneType = 0;
    /** Scene # */
    public int sceneNumber = 0;
    /** Scene Name */
    public String sceneName = "";

    /**
     * Create from parcel data
     *
     * @param in parcel data
     */
    public SceneEditData(Parcel in) {

        // Read scene type
        sceneType = in.readInt();
        // Read scene #
        sceneNumber = in.readInt();
        // Read scene name
        sceneName = in.readString();
        // Read devices indicator
        DebugLog.debug("Optimus:SceneEditData", "deviceList....." + "sceneNumber" +  sceneName);
        // A 1 marker means an array follows; otherwise devices stays null.
        if (in.readInt() == 1) {
            // Read devices
            Parcelable list[] = in.readParcelableArray(DeviceData.class.getClassLoader());
            // Check devices
            if (list != null) {
                // The copy converts the Parcelable[] into a DeviceData[], because a direct array
                // cast would fail at runtime.
                devices = (DeviceData[])(Arrays.copyOf(list, list.length, DeviceData[].class));
            }
            // If the array read returns null, devices is still null here and this log call throws.
            DebugLog.debug("Optimus:SceneEditData", "deviceList....." + devices.length);
        } else {
            DebugLog.debug("Optimus:SceneEditData", "deviceList....." + (devices == null ? 0 : devices.length));
        }
    }

    public SceneEditData() {
    }

    @Override
    public final int describeContents() {

        // NA
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        // Write scene type
        dest.writeInt(sceneType);
        // Write scene #
        dest.writeInt(sceneNumber);
        // Write scene name
        dest.writeString(sceneName);
        // Check devices
        if (devices == null) {
            // No Devices
            dest.writeInt(0);
        } else {
            // Write devices indicator
            dest.writeInt(1);
            // Write devices
            dest.writeParcelableArray(devices, flags);
        }
    }
}
