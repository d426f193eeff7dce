/*
 * Maps numeric security action codes to SecurityActionType values and holds one arm state; a
 * static helper lazily builds and caches a lookup table indexed by that enum's ordinals.
 */
package unnamed;

public final class SecurityStateMapper implements Response {
   private static int[] ordinalCache;
   public SecurityActionType armState;

   /**
    * Code 3 gives ARM_AWAY and 7 gives DISARM; every other value, 1 included, falls to ARM_STAY,
    * so for example 0 or 42 both return ARM_STAY.
    */
   public static SecurityActionType getSecurityActionState(int securityActionValue) {
      DebugLog.debug("Optimus:SecurityInfo", "getSecurityActionState securityActionValue: " + securityActionValue);
      SecurityActionType state;
      switch(securityActionValue) {
      case 1:
         state = SecurityActionType.ARM_STAY;
         break;
      case 2:
      case 4:
      case 5:
      case 6:
      default:
         state = SecurityActionType.ARM_STAY;
         break;
      case 3:
         state = SecurityActionType.ARM_AWAY;
         break;
      case 7:
         state = SecurityActionType.DISARM;
      }

      return state;
   }

   // Lazily builds the switch table indexed by SecurityActionType ordinals
   public static int[] stateSwitchTable() {
      // The table is built on the first call and cached in the static field for later calls.
      int[] result = ordinalCache;
      int[] table;
      if(result == null) {
         // Sized to the enum's value count, so ordinals with no entry below hold 0: ARM_AWAY gets
         // 2, ARM_STAY 3, DISARM 1 and NONE 4.
         table = new int[SecurityActionType.allValues().length];

         // Each entry is guarded separately, so a constant missing from the enum at run time
         // leaves its slot at 0 instead of stopping the build.
         try {
            table[SecurityActionType.ARM_AWAY.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            table[SecurityActionType.ARM_STAY.ordinal()] = 3;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            table[SecurityActionType.DISARM.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            table[SecurityActionType.NONE.ordinal()] = 4;
         } catch (NoSuchFieldError e) {
            ;
         }

         ordinalCache = table;
         result = table;
      }

      return result;
   }
}
