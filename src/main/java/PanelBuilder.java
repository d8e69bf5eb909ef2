/*
 * Contract for building a Swing panel from labeled options and components, each tied to a method
 * name.
 */
import javax.swing.JComponent;

public interface PanelBuilder
{
	void addOption(String label, String method, String comment, boolean forInput);
	void addComponent(JComponent cb, String label, String method);
	void show();
	void hide();
	void reset();
	JComponent createComponent(String type, String label, String method);
}
