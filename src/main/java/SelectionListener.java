/**
 * Callback interface notified when a {@code ValidatingTextField} is selected
 * or deselected.
 */
public interface SelectionListener
{
	/**
	 * Called when the associated field is selected.
	 *
	 * @param which the field that was selected
	 * @param mode the selection mode (may be {@code true} or {@code false})
	 */
	public void onSelected(ValidatingTextField which, boolean mode);
	
	/**
	 * Called when the associated field is deselected.
	 *
	 * @param which the field that was deselected
	 * @param mode the deselection mode (may be {@code true} or {@code false})
	 */
	public void onDeselected(ValidatingTextField which, boolean mode);
}
