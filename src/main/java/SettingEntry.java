/**
 * Holds a name, a value and units as strings, tied for life to the Group given at construction.
 */
public class SettingEntry {
   public String name;
   public String value;
   public String units;
   final Group group;

   protected SettingEntry(Group group) {
      this.group = group;
   }
}
