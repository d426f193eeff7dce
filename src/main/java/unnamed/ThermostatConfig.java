/*
 * Response for thermostat settings: setpoints, unit flag, modes, schedule map, lockout and offset,
 * each null, false or 0 by default.
 */
package unnamed;

import java.util.TreeMap;

public final class ThermostatConfig implements Response {
   public int[] setpoints = null;
   public boolean celsius = false;
   public ZoneInfo2[] modes = null;
   public TreeMap schedule = null;
   public boolean lockout = false;
   public int offset = 0;
}
