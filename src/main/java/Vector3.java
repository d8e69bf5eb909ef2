/**
 * Mutable three-component double vector whose operations write their result into this instance.
 */
public class Vector3 {
   public double x = 0.0F;
   public double y = 0.0F;
   public double z = 0.0F;

   public void set(double newX, double newY, double newZ) {
      this.x = newX;
      this.y = newY;
      this.z = newZ;
   }

   public void normalize() {
      try {
         double lengthSq = this.x * this.x + this.y * this.y + this.z * this.z;
         // A squared length below 1e-20 (a length below 1e-10) leaves the vector unchanged instead
         // of dividing by a value near zero.
         if (lengthSq < 1.0E-20) {
            return;
         }

         double dist = Math.sqrt(lengthSq);
         this.x /= dist;
         this.y /= dist;
         this.z /= dist;
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   /**
    * Components are written one at a time, so passing this vector as a or b would feed the new x
    * into the y and z terms; a = (1, 0, 0) and b = (0, 1, 0) give (0, 0, 1).
    */
   public void setCross(Vector3 a, Vector3 b) {
      try {
         this.x = a.y * b.z - a.z * b.y;
         this.y = a.z * b.x - a.x * b.z;
         this.z = a.x * b.y - a.y * b.x;
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   /**
    * Componentwise product: (1, 2, 3) and (4, 5, 6) give (4, 10, 18).
    */
   public void setMultiply(Vector3 a, Vector3 b) {
      try {
         this.x = a.x * b.x;
         this.y = a.y * b.y;
         this.z = a.z * b.z;
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }
}
