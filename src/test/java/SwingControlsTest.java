/*
 * Tests the Swing helpers. It covers DoubleRangeField clamping and validity colouring, and
 * ValidatingTextField selection events. It checks that BaseComponent refreshes on Broadcaster
 * dispatches and value changes and passes them on to its own listeners. It also covers
 * StackTraceTableModel, UiUtil's recursive enabling, colouring and parse-and-clamp helpers, and
 * setting the cursor on the frame held by AppHolder. AppHolder is a shared singleton, so the
 * cursor test puts its frame back to null in a finally block.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class SwingControlsTest
{
    /**
     * A minimal BaseComponent that counts refresh calls, so tests can see when an event reaches
     * it.
     */
    static class CountingComponent extends BaseComponent
    {
        int refreshed = 0;

        CountingComponent(PropertyStore settings, String name, String label)
        {
            super(settings, name, label, -5, 20);
        }

        public JComponent createComponent() { return new JPanel(); }

        public void refresh() { refreshed++; }
    }

    @Test
    public void doubleRangeFieldClampsAndChecks()
    {
        DoubleRangeField field = new DoubleRangeField();
        field.setRange(0, 10);
        // On a new field, clampValue(5) returns the given 5 and writes it back as "5.0". Parseable
        // text wins over the argument, and text outside 0 to 10 is clamped to the nearer bound and
        // rewritten.
        assertEquals(5.0, field.clampValue(5));
        assertEquals("5.0", field.getText());
        field.setText("7.5");
        assertEquals(7.5, field.clampValue(5));
        field.setText("-3");
        assertEquals(0.0, field.clampValue(5));
        assertEquals("0.0", field.getText());
        field.setText("12");
        assertEquals(10.0, field.clampValue(5));
        assertEquals("10.0", field.getText());

        // Unparseable or out-of-range text fails checkValue and turns the text red. After
        // clearRange any number passes, and the foreground goes back to black.
        field.setText("abc");
        assertFalse(field.checkValue());
        assertEquals(Color.red, field.getForeground());
        field.setText("11");
        assertFalse(field.checkValue());
        field.setText("3");
        assertTrue(field.checkValue());
        field.clearRange();
        field.setText("11");
        assertTrue(field.checkValue());
        assertEquals(Color.black, field.getForeground());
    }

    @Test
    public void textFieldNotifiesSelectionListeners()
    {
        List<String> heard = new ArrayList<>();
        SelectionListener listener = new SelectionListener()
        {
            public void onSelected(ValidatingTextField which, boolean mode) { heard.add("selected " + mode); }

            public void onDeselected(ValidatingTextField which, boolean mode) { heard.add("deselected " + mode); }
        };
        DoubleRangeField field = new DoubleRangeField();
        field.addListener(listener);
        // setText reports onDeselected with mode false, and a posted action adds nothing.
        // clampValue adds no event itself, but the action posted after it reports onSelected with
        // mode true. After clearListeners no further event is heard.
        field.setText("1");
        assertEquals(List.of("deselected false"), heard);
        field.postActionEvent();
        assertEquals(1, heard.size());

        field.clampValue(2);
        assertEquals(1, heard.size());
        field.postActionEvent();
        assertEquals("selected true", heard.get(1));

        field.clearListeners();
        field.setText("4");
        assertEquals(2, heard.size());
    }

    @Test
    public void componentHearsValuesAndTellsListeners() throws Exception
    {
        // A null settings store is replaced by a non-null one, and the width starts at 0.
        CountingComponent component = new CountingComponent(null, "", "");
        assertNotNull(component.getSettings());
        assertEquals(0, component.getWidth());
        List<Object> heard = new ArrayList<>();
        ComponentListener listener = (source, sender) -> heard.add(source);
        component.addListener(listener);

        Broadcaster broadcaster = new Broadcaster();
        broadcaster.addListener(component);
        // A dispatch calls refresh once and tells the component's listeners, with the component as
        // the source. A StringListValue change does the same. After both lists are cleared,
        // dispatch reaches nothing, and onValue still refreshes but tells no one, so heard stays
        // at 2.
        broadcaster.dispatch("value");
        assertEquals(1, component.refreshed);
        assertEquals(List.of(component), heard);

        StringListValue value = new StringListValue();
        value.addListener(component);
        value.setString(0, "x");
        assertEquals(2, component.refreshed);

        broadcaster.clearListeners();
        broadcaster.dispatch("value");
        component.clearListeners();
        component.onValue(null);
        assertEquals(3, component.refreshed);
        assertEquals(2, heard.size());
    }

    @Test
    public void stackTraceAsTable()
    {
        Exception exception = new Exception();
        StackTraceElement top = exception.getStackTrace()[0];
        // The model has one row per stack frame and four columns: class name, file name, line
        // number as text, and method name. A row or column outside the table reads as "", and a
        // null exception gives an empty table.
        StackTraceTableModel model = new StackTraceTableModel(exception);
        assertEquals(exception.getStackTrace().length, model.getRowCount());
        assertEquals(4, model.getColumnCount());
        assertEquals("SwingControlsTest", model.getValueAt(0, 0));
        assertEquals("SwingControlsTest.java", model.getValueAt(0, 1));
        assertEquals(Integer.toString(top.getLineNumber()), model.getValueAt(0, 2));
        assertEquals("stackTraceAsTable", model.getValueAt(0, 3));
        assertEquals("", model.getValueAt(-1, 0));
        assertEquals("", model.getValueAt(model.getRowCount(), 0));
        assertEquals("", model.getValueAt(0, 4));

        StackTraceTableModel empty = new StackTraceTableModel(null);
        assertEquals(0, empty.getRowCount());
        assertEquals(0, empty.getColumnCount());
    }

    @Test
    public void enableAndColourComponentTrees()
    {
        JPanel outer = new JPanel();
        JPanel inner = new JPanel();
        JButton button = new JButton();
        outer.add(inner);
        inner.add(button);

        // The last flag decides whether children are included: false changes only the outer panel,
        // and true reaches the nested button. The background helper follows the same rule.
        UiUtil.setEnabledRecursive(outer, false, false);
        assertFalse(outer.isEnabled());
        assertTrue(button.isEnabled());
        UiUtil.setEnabledRecursive(outer, false, true);
        assertFalse(button.isEnabled());

        UiUtil.setBackgroundRecursive(outer, Color.green, false);
        assertNotEquals(Color.green, button.getBackground());
        UiUtil.setBackgroundRecursive(outer, Color.green, true);
        assertEquals(Color.green, inner.getBackground());
        assertEquals(Color.green, button.getBackground());
    }

    @Test
    public void parseAndClampNumbers()
    {
        // The arguments are text, default, minimum and maximum. Text above the maximum gives the
        // maximum, text below the minimum gives the minimum, and unparseable text gives the
        // default.
        assertEquals(10, UiUtil.parseIntClamped("50", 7, 1, 10));
        assertEquals(1, UiUtil.parseIntClamped("-5", 7, 1, 10));
        assertEquals(5, UiUtil.parseIntClamped("5", 7, 1, 10));
        assertEquals(7, UiUtil.parseIntClamped("x", 7, 1, 10));
        assertEquals(2.5, UiUtil.parseDoubleClamped("9", 1.5, 0, 2.5));
        assertEquals(0.0, UiUtil.parseDoubleClamped("-9", 1.5, 0, 2.5));
        assertEquals(1.5, UiUtil.parseDoubleClamped("x", 1.5, 0, 2.5));

        JTextField field = new JTextField("50");
        // The field variants apply the same rules and also write the result back into the field,
        // so "x" becomes "7".
        assertEquals(10, UiUtil.clampIntField(field, 7, 1, 10));
        assertEquals("10", field.getText());
        field.setText("-5");
        assertEquals(1, UiUtil.clampIntField(field, 7, 1, 10));
        assertEquals("1", field.getText());
        field.setText("x");
        assertEquals(7, UiUtil.clampIntField(field, 7, 1, 10));
        assertEquals("7", field.getText());
        field.setText("9");
        assertEquals(2.5, UiUtil.clampDoubleField(field, 1.5, 0, 2.5));
        assertEquals("2.5", field.getText());
        field.setText("-9");
        assertEquals(0.0, UiUtil.clampDoubleField(field, 1.5, 0, 2.5));
        field.setText("x");
        assertEquals(1.5, UiUtil.clampDoubleField(field, 1.5, 0, 2.5));
        assertEquals("1.5", field.getText());
    }

    @Test
    public void busyCursorOnTheApplicationFrame()
    {
        // With no frame held, setCursorType must not fail. Once a frame is set, setCursorType
        // changes that frame's cursor type.
        AppHolder.getInstance().setFrame(null);
        UiUtil.setCursorType(Cursor.WAIT_CURSOR);

        JFrame frame = new JFrame();
        try
        {
            AppHolder.getInstance().setFrame(frame);
            UiUtil.setCursorType(Cursor.WAIT_CURSOR);
            assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
            UiUtil.setCursorType(Cursor.DEFAULT_CURSOR);
            assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        }
        finally
        {
            AppHolder.getInstance().setFrame(null);
            frame.dispose();
        }
    }
}
