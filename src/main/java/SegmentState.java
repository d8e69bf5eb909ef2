/**
 * Holds mutable state for one segment: its endpoints, sample buffers, running accumulators and
 * sums, bounds and indexes. measure derives length and angle from the endpoints; reset clears only
 * the finished flag, accumulators and sums, leaving endpoints, samples, bounds and indexes
 * unchanged.
 */
public class SegmentState {

  public boolean finished = false;
  public boolean measured = false;
  public double startX = 0;
  public double startY = 0;
  public double endX = 0;
  public double endY = 0;
  public double length = 0;
  public double angle = 0;
  public int segmentIndex = 0;
  public float lastValue = -9999;
  public float[] samplesX = new float[10];
  public float[] samplesY = new float[10];
  public double accumX = 0;
  public double accumY = 0;
  public double sumX = 0;
  public double sumY = 0;
  public double minX = 0;
  public double minY = 0;
  public double maxX = 0;
  public double maxY = 0;
  public int bestIndex = -9999;
  public int lastIndex = -9999;

  public SegmentState() {
  }

  public void reset() {
    finished = false;
    accumX = 0;
    accumY = 0;
    sumX = 0;
    sumY = 0;
  }

  public void measure() {
    measured = true;
    double dx = endX - startX;
    double dy = endY - startY;
    // The 1.0e-40 term keeps a zero-length segment from giving a length of exactly zero.
    length = Math.sqrt(dx * dx + dy * dy + 1.0e-40);
    angle = 0;
    // Segments no longer than 0.01 keep angle 0 instead of an atan2 direction.
    if (length > 0.01) {
      angle = Math.atan2(dy, dx);
    }
  }

}
