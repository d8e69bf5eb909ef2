/*
 * A Swing text field that registers itself as its own action listener and document listener, so
 * every edit and every Enter press runs the subclass's checkValue. After each edit, onDeselected
 * goes to every listener that still exists. After an action, onSelected goes to them only when the
 * modified flag is set. Listeners are held through weak references, so one no longer referenced
 * elsewhere can be collected and is then skipped. Subclasses set suppressEvents around their own
 * setText calls so that programmatic changes neither re-validate nor notify.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * JTextField with text validation
 *
 */
public abstract class ValidatingTextField extends JTextField implements ActionListener, DocumentListener {

    /**
     * Weak references keep the field from holding listeners alive. Entries whose listener was
     * collected stay in the list and are skipped when notifying, until clearListeners empties it.
     */
    protected ArrayList<WeakReference<SelectionListener>> listeners = new ArrayList<>();
    protected boolean modified = false;
    protected String message = "";
    /**
     * While true, the three document callbacks return at once. Set it before a programmatic text
     * change and reset it afterwards, or later edits will go unchecked.
     */
    protected boolean suppressEvents = false;
    protected ValueType valueType;

    public void clearListeners() {
        listeners.clear();
    }

    public void addListener(SelectionListener listener) {
        try {
            if (listener != null) {
                // Null listeners are ignored. Adding the same listener twice stores two
                // references, so it is notified twice.
                listeners.add(new WeakReference<>(listener));
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void notifyChanged() {
        try {
            for (WeakReference<SelectionListener> item : listeners) {
                SelectionListener listener = item.get();
                if (listener != null) {
                    listener.onDeselected(this, modified);
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void notifyAction() {
        try {
            for (WeakReference<SelectionListener> item : listeners) {
                SelectionListener listener = item.get();
                if (listener != null) {
                    listener.onSelected(this, modified);
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Creates a new instance of ValidatingTextField
     *
     * @param type type of the edited value
     */
    public ValidatingTextField(ValueType type) {
        try {
            this.addActionListener(this);
            this.getDocument().addDocumentListener(this);
            valueType = type;
            // Float is folded into Double and Short into Int, so valueType never holds Float or
            // Short after construction.
            if (valueType == ValueType.Float) {
                valueType = ValueType.Double;
            }
            if (valueType == ValueType.Short) {
                valueType = ValueType.Int;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Returns the modified flag
     *
     * @return true if the value is marked as modified
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Returns current diagnostic message
     *
     * @return the message, never null
     */
    public String getMessage() {
        // A subclass may assign null to message. This resets it to empty, so callers always get a
        // string.
        if (message == null) {
            message = "";
        }
        return message;
    }

    /**
     * Checks that the current text value is valid and sets the error message as
     * appropriate
     *
     * @return true if the current text value is valid
     */
    public abstract boolean checkValue();

    /**
     * Checks validity and notifies listeners if the value is modified
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            checkValue();
            // Validation runs on every action, but listeners hear of it only when modified is set.
            // This method never changes that flag.
            if (!modified) {
                return;
            }

            notifyAction();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void insertUpdate(DocumentEvent de) {
        try {
            // Document changes made while suppressed, such as a subclass clamping the text, skip
            // both checkValue and notifyChanged.
            if (suppressEvents) {
                return;
            }
            checkValue();
            notifyChanged();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void removeUpdate(DocumentEvent de) {
        try {
            if (suppressEvents) {
                return;
            }
            checkValue();
            notifyChanged();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void changedUpdate(DocumentEvent de) {
        try {
            if (suppressEvents) {
                return;
            }
            checkValue();
            notifyChanged();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

}
