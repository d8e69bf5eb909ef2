/**
 * Holds float x and y coordinates tied to the Chart given at construction.
 */
public class Position {
  public float x;  
  public float y;  
  final Chart owner;
  protected Position(Chart owner) {  
    this.owner = owner;
  }
  
}
