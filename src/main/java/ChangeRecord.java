/**
 * Holds one change tied to its DocumentBase; new records start as SequenceModified with no payload
 * and every flag false.
 */
public class ChangeRecord {
   public SequenceState state;
   public Object payload;
   public boolean isReady;
   public boolean isLocked;
   public boolean isHidden;
   public boolean isEnabled;
   final DocumentBase parent;

   public ChangeRecord(DocumentBase parent) {
      this.parent = parent;
      this.state = SequenceState.SequenceModified;
      this.payload = null;
   }
}
