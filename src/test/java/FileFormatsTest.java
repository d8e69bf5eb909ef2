/*
 * JUnit tests that round-trip FileHeader and PixelGrid through a RandomAccessFile, and TextLogFile
 * through a text file, in a temporary folder. Each binary test writes, seeks back to 0 and reads,
 * so the read sees exactly the bytes just written. The failing cases check two things: a second
 * argument of 999 instead of 1000 makes both write and read throw, and an overwritten leading int
 * makes readFrom throw.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.Collections;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileFormatsTest
{
    @TempDir
    Path dir;

    @Test
    public void fileHeaderWriteThenRead() throws Exception
    {
        try (RandomAccessFile file = new RandomAccessFile(dir.resolve("h").toFile(), "rw"))
        {
            // The same value, 1000, is passed to write and to the reading constructor; the later
            // asserts show that a different one is rejected in both directions.
            new FileHeader(null, "title", "author", 1200, 3).write(file, 1000);
            file.seek(0);
            FileHeader read = new FileHeader(null, file, 1000);
            assertEquals("title", read.title);
            assertEquals("author", read.author);
            assertEquals(1200, read.version);
            assertEquals(3, read.flags);

            assertThrows(Exception.class, () -> read.write(file, 999));
            file.seek(0);
            assertThrows(Exception.class, () -> new FileHeader(null, file, 999));
        }
    }

    @Test
    public void pixelGridWriteThenRead() throws Exception
    {
        PixelGrid grid = new PixelGrid();
        grid.setOrigin(12.5, -4);
        grid.setPixelSize(20, 30);
        grid.setAngle(0.75);
        grid.setOffsetX(3);
        grid.zoomY = 4;
        try (RandomAccessFile file = new RandomAccessFile(dir.resolve("g").toFile(), "rw"))
        {
            grid.writeTo(file);
            file.seek(0);
            PixelGrid read = new PixelGrid();
            read.readFrom(file);
            assertEquals(12.5, read.getOriginX());
            assertEquals(-4.0, read.getOriginY());
            assertEquals(20.0, read.getPixelWidth());
            assertEquals(30.0, read.getPixelHeight());
            assertEquals(0.75, read.getAngle());
            assertEquals(3, read.getOffsetX());
            assertEquals(4, read.getZoomY());

            // Overwriting the first int of a valid grid record with 1 must make readFrom throw, so
            // that leading int is checked on read.
            file.seek(0);
            file.writeInt(1);
            file.seek(0);
            assertThrows(Exception.class, () -> new PixelGrid().readFrom(file));
        }
    }

    @Test
    public void textLogLoadAppendSave()
    {
        String path = dir.resolve("log.txt").toString();
        TextLogFile log = new TextLogFile(path);
        DefaultListModel<String> model = new DefaultListModel<>();
        model.addElement("stale");
        // The log file does not exist yet, and fillModel must still empty the model, dropping the
        // stale entry.
        log.fillModel(model);
        assertEquals(0, model.size());

        log.addLine("first");
        log.appendTimestamped("second");
        log.appendWithSeparator("third");
        // The lines must reach disk here, because the check below reads them back through a new
        // TextLogFile on the same path.
        log.save();

        // the saved lines come back; the hidden separator may split them further
        new TextLogFile(path).fillModel(model);
        java.util.List<String> lines = Collections.list(model.elements());
        assertTrue(lines.size() >= 4);
        // Only first is compared exactly; the other two are checked with endsWith, which allows
        // any prefix the append methods add.
        assertTrue(lines.get(0).equals("first"));
        assertTrue(lines.stream().anyMatch(line -> line.endsWith("second")));
        assertTrue(lines.get(lines.size() - 1).endsWith("third"));
    }
}
