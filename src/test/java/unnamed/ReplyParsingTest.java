/*
 * Feeds raw text straight to ProcessManager.onText with no socket. Each string packs several
 * NUL-terminated frames into one call, the way one read can deliver them. The listener appends
 * every (screen, command, data) triple it gets in arrival order, so the tests can index the
 * results by frame order and check both the count and the parsed objects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the reply path rests on: ProcessManager splits what one read carries on NUL, tells
 * broadcasts from replies, and hands each to the parser of the screen that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

	/**
	 * Entry i belongs to the i-th frame that produced a callback. Frames that were skipped leave
	 * no entry, so the indexes shift past them.
	 */
	private final List<Object[]> reported = new ArrayList<Object[]>();

	private final ProcessManager client = new ProcessManager(new ProtocolListener() {
		public void onConnected() {
		}

		public void onCommand(ScreenType screen, CommandType command, Response data) {
			reported.add(new Object[] { screen, command, data });
		}
	});

	/**
	 * Checks the command before the cast, so a reply of the wrong kind fails as an assertion
	 * instead of a ClassCastException.
	 */
	private StatusBroadcast broadcast(int i) {
		assertEquals(CommandType.STATUS_BROADCAST, reported.get(i)[1]);
		return (StatusBroadcast) reported.get(i)[2];
	}

	/**
	 * Builds "='A:0,<screen code>,<command code>,<fields>". The caller adds the closing \0.
	 */
	private static String reply(ScreenType screen, CommandType command, String fields) {
		return "='A:0," + screen.getCode() + "," + command.getCode() + "," + fields;
	}

	@Test
	public void partitionStatusTakesTheFirstMatchingCodeAndItsMarkers() {
		// Four 0P=s frames give four broadcasts. "AW>30" gives ARM_AWAY with an exit of 30
		// seconds. "DN$14" gives beep code 14, and since it has no exit part, exitSeconds stays
		// -1.
		client.onText("='A:0,0P=s,\"AW>30\"\0='A:0,0P=s,\"-AW\"\0='A:0,0P=s,\"Dn\"\0='A:0,0P=s,\"DN$14\"\0");
		assertEquals(4, reported.size());
		assertTrue(broadcast(0).isPartition);
		assertEquals(ArmMode.ARM_AWAY, broadcast(0).partition.armMode);
		assertEquals(30, broadcast(0).exitSeconds);
		assertEquals(ArmMode.SYSTEM_STANDBY, broadcast(1).partition.armMode);
		assertEquals(ArmMode.DISARM_NOTREADY_ARM_AWAY, broadcast(2).partition.armMode);
		assertEquals(ArmMode.DISARM_NOTREADY_ARM, broadcast(3).partition.armMode);
		assertEquals(14, broadcast(3).beepCode);
		assertEquals(-1, broadcast(3).exitSeconds);
	}

	@Test
	public void zoneStatusTokensGiveStateAndZoneNumber() {
		// Three zone frames. "1@12A" is an active burglary alarm on zone 12, and "1!7" is a fault
		// on zone 7. With "1*-5" the sign stays in the zone number (-5) and bypassActive stays
		// false.
		client.onText("='A:0,0S=s,\"1@12A\"\0='A:0,0S=s,\"1!7\"\0='A:0,0S=s,\"1*-5\"\0");
		ZoneStatus2 alarm = broadcast(0).zoneStatus;
		assertTrue(broadcast(0).isZone);
		assertTrue(alarm.alarmActive);
		assertEquals(ZoneAlarmKind.BURGLARY_ALARM, alarm.alarmKind);
		assertEquals(12, alarm.zoneNumber);
		ZoneStatus2 fault = broadcast(1).zoneStatus;
		assertTrue(fault.faultActive);
		assertEquals(ZoneStatus.Fault, fault.status);
		assertEquals(7, fault.zoneNumber);
		ZoneStatus2 restored = broadcast(2).zoneStatus;
		assertFalse(restored.bypassActive);
		assertEquals(-5, restored.zoneNumber);
	}

	@Test
	public void zWaveBroadcastCodesNameTheDeviceAndItsValue() {
		// The Z frames have the form "Z<node>,<code>,<value>". "Z-7" has no code, so it reports a
		// deleted device, and its index comes out as 7 without the sign.
		client.onText("='A:0,0S=s,\"Z12,BS,255\"\0='A:0,0S=s,\"Z30,T1,72\"\0='A:0,0S=s,\"Z-7\"\0");
		assertTrue(broadcast(0).deviceUpdate);
		assertEquals(12, broadcast(0).deviceInfo.index);
		assertEquals(DeviceType.BINARY_SWITCH, broadcast(0).deviceInfo.statusType);
		assertEquals("255", broadcast(0).deviceInfo.label);
		assertEquals(DeviceType.TS_HEATSETPOINT, broadcast(1).deviceInfo.statusType);
		assertEquals("72", broadcast(1).deviceInfo.label);
		assertEquals(DeviceType.DEVICE_DELETED, broadcast(2).deviceInfo.statusType);
		assertEquals(7, broadcast(2).deviceInfo.index);
	}

	@Test
	public void listReplyIsSplitOnQuotedCarriageReturns() {
		client.onText(reply(ScreenType.GARAGE_SCREEN, CommandType.GET_GARAGE_LIST,
				"1,\"\r\",\"0~253~SW~1~Garage\\\"s\nDoor\",\"\r\",\"1~254~GO~0~Shed\"\0"));
		assertEquals(CommandType.GET_GARAGE_LIST, reported.get(0)[1]);
		DeviceListHolder list = (DeviceListHolder) reported.get(0)[2];
		assertTrue(list.enabled);
		assertEquals(2, list.devices.length);
		assertEquals(253, list.devices[0].number);
		assertEquals(DoorState.DOOR_CLOSED, list.devices[0].mode);
		assertEquals(GarageSensorType.GARAGE_WITH_SENSOR, list.devices[0].status);
		assertEquals("Garage\"s Door", list.devices[0].name);
		assertEquals(DoorState.DOOR_OPENED, list.devices[1].mode);
		assertEquals("Shed", list.devices[1].name);
	}

	@Test
	public void unknownOrMalformedReplyIsSkippedAndTheBatchGoesOn() {
		// Of four frames, the unknown command 9999 is still reported, with null data. "xx" and
		// "@1" produce no report, and the partition frame after them still parses, which gives two
		// entries in all.
		client.onText("='A:0,19,9999,1\0='A:0,xx\0='A:0,@1\0='A:0,0P=s,\"DR\"\0");
		assertEquals(2, reported.size());
		assertNull(reported.get(0)[2]);
		assertEquals(ArmMode.DISARM_READY_ARM, broadcast(1).partition.armMode);
	}
}
