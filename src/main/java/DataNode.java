/**
 * Pairs an integer index with the DataTable given at construction, which never changes.
 */
public class DataNode {
   public int index;
   final DataTable owner;

   protected DataNode(DataTable table) {
      this.owner = table;
   }
}
