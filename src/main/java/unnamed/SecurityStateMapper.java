package unnamed;

public final class SecurityStateMapper implements Response {
   private static int[] ordinalCache;
   public SceneExtraData armState;

   /**
    * Maps an action code to an arm state: 3 gives ARM_AWAY, 7 gives DISARM, and 1 and every other
    * value, including unknown ones, give ARM_STAY.
    */
   public static SceneExtraData getSecurityActionState(int securityActionValue) {
      DebugLog.debug("Optimus:SecurityInfo", "getSecurityActionState securityActionValue: " + securityActionValue);
      SceneExtraData state;
      switch(securityActionValue) {
      case 1:
         state = SceneExtraData.ARM_STAY;
         break;
      case 2:
      case 4:
      case 5:
      case 6:
      default:
         state = SceneExtraData.ARM_STAY;
         break;
      case 3:
         state = SceneExtraData.ARM_AWAY;
         break;
      case 7:
         state = SceneExtraData.DISARM;
      }

      return state;
   }

   // Lazily builds the switch table indexed by SceneExtraData ordinals
   public static int[] stateSwitchTable() {
      int[] result = ordinalCache;
      int[] table;
      if(result == null) {
         // Sized to the enum so any ordinal indexes it; states left unset read as 0.
         table = new int[SceneExtraData.allValues().length];

         try {
            // Each entry is guarded on its own so a missing constant leaves only that slot at 0
            // instead of aborting the build.
            table[SceneExtraData.ARM_AWAY.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            table[SceneExtraData.ARM_STAY.ordinal()] = 3;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            table[SceneExtraData.DISARM.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            table[SceneExtraData.NONE.ordinal()] = 4;
         } catch (NoSuchFieldError e) {
            ;
         }

         // Published only once fully filled, so no caller sees a half-built table.
         ordinalCache = table;
         result = table;
      }

      return result;
   }
}
