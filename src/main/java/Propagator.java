/**
 * Declares how to set a Record target, fill arrays with values or derivatives over time, evaluate
 * at a time, give lower and upper bounds, and copy from another Propagator.
 */
public interface Propagator {
  
  public void setTarget(Record target);
  public void computeValues(float[] destination, float time, float slice);
  public float evaluate(float time) throws Exception;
  public void computeDerivatives(float[] destination, float time, float slice);
  public float getLower();
  public float getUpper();
  public void assign(Propagator p) throws Exception;
  
}
