/*
 * Enumerates reader models, each pairing a DeviceType with an integer model code, and renders them
 * as "Device: Type=..., Model=..." text for logs.
 */
package app.device;

public enum DeviceModel {
   ID_UNKNOWN(DeviceType.TYPE_UNKNOWN, 1),
   ID_SUMUP(DeviceType.TYPE_SUMUP, 2);

   /**
    * Integer code 1 or 2; toString maps exactly these two values to MODEL_UNKNOWN and MODEL_SUMUP.
    */
   public final int model;
   public final DeviceType type;

   private DeviceModel(DeviceType type, int model) {
      this.type = type;
      this.model = model;
   }

   @Override
   public final String toString() {
      DeviceType type = this.type;
      int model = this.model;
      StringBuilder builder = new StringBuilder("Device: Type=");
      builder.append(type.toString());
      builder.append(", Model=");
      String modelName;
      if (model != 1) {
         if (model != 2) {
            throw null;
         }

         modelName = "MODEL_SUMUP";
      } else {
         modelName = "MODEL_UNKNOWN";
      }

      builder.append(modelName);
      return builder.toString();
   }
}
