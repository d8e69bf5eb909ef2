/**
 * Holds three independent boolean flags, each starting false.
 */
public class ToggleFlags {
  
  public boolean flag1 = false;
  public boolean flag2 = false;
  public boolean flag3 = false;  
  
  public ToggleFlags() {
  }
  
  
}
