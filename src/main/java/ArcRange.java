/**
 * Tests whether an angle lies within an arc of the given width centred on a start direction and,
 * when bounded, also within the same-width arc centred on the opposite direction. configure clamps
 * and normalizes the inputs and caches both unit vectors and a cosine threshold, and contains
 * compares dot products against that threshold.
 */
public class ArcRange {
  
  protected boolean bounded = false;
  protected double startAngle = 0;
  protected double width = 0;
  protected double startCos;
  protected double startSin;
  protected double endCos;
  protected double endSin;
  /**
   * Cosine of half the width: a direction lies inside an arc when its dot product with the arc's
   * centre vector is at least this value.
   */
  protected double threshold = 0;
  
  public ArcRange() {
    configure(0, 1.0, true);
  }
  
  public void update(Context context) {
  }
  
  // contains ********************************************************* contains **
  
  public boolean contains(double angle) {  
    try {

      double cos = Math.cos(angle);
      double sin = Math.sin(angle);
      // Example: width 1.0 gives threshold cos(0.5), about 0.878; an angle 0.4 from the start has
      // dot product cos(0.4), about 0.921, so it is inside.
      if ((cos * startCos + sin * startSin) >= threshold) {
        return true;
      }
      if (bounded && (cos * endCos + sin * endSin) >= threshold) {
        return true;
      }
      return false;
    }    
    catch (Exception ex) {
      ErrorLog.report(ex);
      return false;
    }  
  }
  
  // configure ********************************************************* configure **
  
  public void configure(double startAngle, double width, boolean bounded) {  
    try {
      
      this.bounded = bounded;      
      this.startAngle = startAngle;
      this.width = width;
      // The width is held between 1.0e-3 and 3.1405926535897932 radians before the threshold is
      // taken from it.
      this.width = Math.max(this.width, 1.0e-3);
      this.width = Math.min(this.width, 3.1405926535897932);
      threshold = Math.cos(this.width * 0.5);
      
      // startAngle is between 0 - 2 pi
      while (this.startAngle > 6.283185307179586) {
        this.startAngle -= 6.283185307179586;
        if (PixelGrid.updating) {
          break;
        }
      }
      while (this.startAngle < 0) {
        this.startAngle += 6.283185307179586;
        if (PixelGrid.updating) {
          break;
        }
      }
      startCos = Math.cos(this.startAngle);
      startSin = Math.sin(this.startAngle);
      endCos = Math.cos(this.startAngle + Math.PI);
      endSin = Math.sin(this.startAngle + Math.PI);
      
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
    }
  }
  
}
