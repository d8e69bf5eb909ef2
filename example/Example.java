/*
 * Runs one linear demo on the main thread: it registers a frame, configures a DoubleRangeField and
 * shows it on the Swing thread, and prints a clampValue result. It then fills one Context column
 * with squares, prints every chunk a RangeIndex loads from it, disposes the frame and exits.
 */
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Does the caller's part: hands its frame to AppHolder, shows a
 * DoubleRangeField, and indexes a small Context in chunks.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        JFrame frame = new JFrame("Example");
        // Registered first; until setFrame runs, AppHolder.getFrame returns null.
        AppHolder.getInstance().setFrame(frame);
        DoubleRangeField field = new DoubleRangeField();
        field.setRange(0.0, 100.0);
        field.clampValue(50.0);
        field.setText("250");
        // Adding the field and showing the frame happen on the event dispatch thread, and
        // invokeAndWait blocks main until they finish.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(field);
            frame.setSize(300, 80);
            frame.setVisible(true);
        });
        System.out.println("clampValue: " + field.clampValue(50.0));

        Context context = new Context();
        // addColumn returns the column's position; on this fresh, empty schema that is 0.
        int column = context.getSchema().addColumn("samples", "value", ValueType.Int);
        for (int i = 0; i < 25; i++)
        {
            // Each record stores i squared, so the values run 0, 1, 4 up to 576.
            context.addRow().getValues().setInt(column, i * i);
        }
        RangeIndex index = new RangeIndex();
        index.setSource(context);
        index.loadChunks(10);
        for (DataChunk chunk : index.ranges)
        {
            System.out.println("range " + chunk.label + ": " + chunk.data.getRowCount() + " records");
        }

        SwingUtilities.invokeAndWait(frame::dispose);
        // exit stops the JVM even if Swing threads are still alive.
        System.exit(0);
    }
}
