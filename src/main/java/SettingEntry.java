public class SettingEntry {
   public String name;
   public String value;
   public String units;
   final SettingsGroup group;

   protected SettingEntry(SettingsGroup group) {
      this.group = group;
   }
}
