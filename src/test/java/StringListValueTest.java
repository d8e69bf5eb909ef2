/*
 * Tests StringListValue, an indexed list of strings with a message. It has typed getters and
 * setters, a binary round trip through a RandomAccessFile, copying, sorting, removal and change
 * notification to listeners. Each test works on a fresh value, and the file tests use a JUnit
 * temporary directory.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class StringListValueTest
{
    @TempDir
    Path dir;

    @Test
    public void typedValuesByIndex() throws Exception
    {
        // Setting index 3 on an empty value grows the list to fit, and reading index 6, past the
        // end, returns "" instead of throwing.
        StringListValue value = new StringListValue();
        value.setInt(3, 7);
        value.setDouble(0, 2.5);
        value.setBoolean(1, true);
        value.setFloat(2, 1.25f);
        assertEquals(7, value.getInt(3));
        assertEquals(2.5, value.getDouble(0));
        assertTrue(value.getBoolean(1));
        assertEquals(1.25f, value.getFloat(2));
        assertEquals("", value.getItem(6));

        value.setString(4, "word");
        // A non-numeric item reads as -9999.0 through getDouble, but getInt lets the
        // NumberFormatException through.
        assertEquals(-9999.0, value.getDouble(4));
        assertThrows(NumberFormatException.class, () -> value.getInt(4));
    }

    @Test
    public void writeThenReadBack() throws Exception
    {
        // The constructor sets the message and creates 2 items, the first left as "".
        StringListValue value = new StringListValue("name", 2);
        value.setString(1, "b");
        try (RandomAccessFile file = new RandomAccessFile(dir.resolve("v").toFile(), "rw"))
        {
            value.writeTo(file);
            file.seek(0);
            StringListValue read = new StringListValue();
            read.readFrom(file);
            assertEquals("name", read.message);
            assertEquals(List.of("", "b"), read.items);
        }

        try (RandomAccessFile file = new RandomAccessFile(dir.resolve("w").toFile(), "rw"))
        {
            // A file holding only two ints and no bytes after them must make readFrom fail instead
            // of returning a partial value.
            file.writeInt(1);
            file.writeInt(1000);
            file.seek(0);
            assertThrows(Exception.class, () -> new StringListValue().readFrom(file));
        }
    }

    @Test
    public void copySortAndRemove() throws Exception
    {
        StringListValue value = new StringListValue("name", 3);
        value.setString(0, "b");
        value.setString(1, "c");
        value.setString(2, "a");

        // The copy keeps its own item list and message, so sorting the original leaves the copy's
        // order b, c, a.
        StringListValue copy = (StringListValue)value.copy();
        value.sortItems(3);
        assertEquals(List.of("a", "b", "c"), value.items);
        assertEquals(List.of("b", "c", "a"), copy.items);
        assertEquals("name", copy.message);

        value.removeAt(0);
        assertEquals(List.of("b", "c"), value.items);
    }

    @Test
    public void listenersHearChanges() throws Exception
    {
        ArrayList<Object> heard = new ArrayList<>();
        // The listener receives the changed StringListValue itself.
        ValueListener listener = heard::add;
        StringListValue value = new StringListValue();
        value.addListener(listener);
        value.setString(0, "x");
        assertEquals(List.of(value), heard);
    }
}
