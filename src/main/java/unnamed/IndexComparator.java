/*
 * Orders CameraInfo objects by cameraId compared as text, and logs the left-hand entry's name and
 * id on each call; text order puts 10 before 9.
 */
package unnamed;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
	public final int compare(Object paramObject1, Object paramObject2) {
		CameraInfo localCameraInfo1 = (CameraInfo) paramObject1;
		CameraInfo localCameraInfo2 = (CameraInfo) paramObject2;
		DebugLog.debug("Optimus:MyIntComparable",
				new StringBuilder("Name...").append(localCameraInfo1.name)
						.append("Index..").append(localCameraInfo1.cameraId).toString());
		return String.valueOf(localCameraInfo1.cameraId).compareTo(
				String.valueOf(localCameraInfo2.cameraId));
	}
}
