/**
 * Holds a float score, starting at -9999, and an index.
 */
public class BestMatch {
  
  public float score = -9999;
  public int index = 0;
  public BestMatch() {
  }
  
}
