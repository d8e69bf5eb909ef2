/*
 * Holds one session's state: an update mode starting as Interactive, two contexts starting null, a
 * dirty flag starting false and an empty property map.
 */
import java.util.HashMap;

public class SessionState {
   public UpdateMode mode;
   public Context primary;
   public Context secondary;
   public boolean dirty;
   public HashMap<String, Object> properties;

   public SessionState() {
      this.mode = UpdateMode.Interactive;
      this.primary = null;
      this.secondary = null;
      this.dirty = false;
      this.properties = new HashMap<>();
   }
}
