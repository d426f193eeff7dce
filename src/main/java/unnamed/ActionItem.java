/*
 * Parcelable description of one device action: its type, device numbers, name, flags, value bounds
 * and an optional parameter map keyed by DeviceType. writeToParcel and readFromParcel go through
 * the fields in one shared order. Booleans are written as 1 or 0, and the optional type and
 * parameter map each get a 1 or 0 presence marker before them. ActionItemCreator rebuilds items
 * through the package-level parcel constructor, so any field added must be written and read at the
 * same position in both methods, or every later field shifts.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

public class ActionItem implements Response, Parcelable {
   public SwitchState type;
   public int deviceIndex;
   public int deviceNumber;
   public String name;
   public int actionIndex;
   public boolean enabled = false;
   public boolean locked = false;
   public boolean flagged = false;
   /**
    * Maps DeviceType to Integer; stays null unless set directly or read from a parcel whose map
    * marker is 1.
    */
   public HashMap parameters = null;
   public int minValue = -1;
   public int maxValue = -1;
   public boolean checkable = false;
   public boolean pending = false;
   public boolean required = false;
   /**
    * Used by Android to rebuild ActionItem instances and arrays from a parcel.
    */
   public static final Creator CREATOR = new ActionItemCreator();

   public ActionItem() {
   }

   private ActionItem(Parcel parcel) {
      this.readFromParcel(parcel);
   }

   /**
    * Entry point for ActionItemCreator; the byte argument is ignored and only separates this
    * signature from the private constructor.
    */
   ActionItem(Parcel parcel, byte unused) {
      this(parcel);
   }

   /**
    * Mirrors writeToParcel field for field; only an int of exactly 1 counts as true or present, so
    * a type marker of 0 leaves type null.
    */
   private void readFromParcel(Parcel parcel) {
      boolean requiredFlag = true;
      if(parcel.readInt() == 1) {
         this.type = SwitchState.fromValue(parcel.readInt());
      }

      this.deviceIndex = parcel.readInt();
      this.deviceNumber = parcel.readInt();
      this.name = parcel.readString();
      this.actionIndex = parcel.readInt();
      boolean flag;
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.enabled = flag;
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.locked = flag;
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.flagged = flag;
      // Bundle keys are a DeviceType's getValue() as decimal text, for example "5", turned back
      // through Integer.valueOf and DeviceType.fromValue; a non-numeric key throws
      // NumberFormatException.
      if(parcel.readInt() == 1) {
         Bundle bundle = parcel.readBundle();
         this.parameters = new HashMap();
         Iterator keys = bundle.keySet().iterator();

         while(keys.hasNext()) {
            String key = (String)keys.next();
            this.parameters.put(DeviceType.fromValue(Integer.valueOf(key).intValue()), Integer.valueOf(bundle.getInt(key)));
         }
      }

      this.minValue = parcel.readInt();
      this.maxValue = parcel.readInt();
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.checkable = flag;
      if(parcel.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.pending = flag;
      if(parcel.readInt() != 1) {
         requiredFlag = false;
      }

      this.required = requiredFlag;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Writes in exactly the order readFromParcel reads, with the flags argument not consulted.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      if(this.type == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeInt(this.type.getValue());
      }

      parcel.writeInt(this.deviceIndex);
      parcel.writeInt(this.deviceNumber);
      parcel.writeString(this.name);
      parcel.writeInt(this.actionIndex);
      parcel.writeInt(this.enabled ? 1 : 0);
      parcel.writeInt(this.locked ? 1 : 0);
      parcel.writeInt(this.flagged ? 1 : 0);
      // Values are unboxed, so every map value must be a non-null Integer; a key whose getValue()
      // is 5 mapped to 12 becomes bundle entry "5" with int 12.
      if(this.parameters != null) {
         parcel.writeInt(1);
         Bundle bundle = new Bundle();
         Iterator keys = this.parameters.keySet().iterator();

         while(keys.hasNext()) {
            DeviceType key = (DeviceType)keys.next();
            bundle.putInt(String.valueOf(key.getValue()), ((Integer)this.parameters.get(key)).intValue());
         }

         parcel.writeBundle(bundle);
      } else {
         parcel.writeInt(0);
      }

      parcel.writeInt(this.minValue);
      parcel.writeInt(this.maxValue);
      parcel.writeInt(this.checkable ? 1 : 0);
      parcel.writeInt(this.pending ? 1 : 0);
      parcel.writeInt(this.required ? 1 : 0);
   }
}
