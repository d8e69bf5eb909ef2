/*
 * Checks FourierGrid's two-dimensional transform in three ways. An impulse must give a flat
 * magnitude of 1 and a linear phase. A forward then inverse transform on a 3 by 5 grid must return
 * the input. Writing a shorter column must zero the rest of that column.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class FourierGridTest
{
    @Test
    public void impulseTransformsToFlatMagnitude() throws Exception
    {
        FourierGrid grid = new FourierGrid();
        grid.allocate(4, 4);
        grid.setColumnDouble(0, new double[] {0, 1, 0, 0});
        grid.transform();
        grid.computePolar();

        // A single unit impulse has magnitude 1 at every frequency, so the peak is also 1.
        assertEquals(1.0, grid.getPeakMagnitude(), 1e-12);
        for (int x = 0; x < 4; x++)
        {
            for (int y = 0; y < 4; y++)
            {
                assertEquals(1.0, grid.getMagnitude()[x][y], 1e-12);
            }
        }
        // an impulse one step along x turns each frequency k by -2 pi k / 4
        assertEquals(0.0, grid.getPhase()[0][2], 1e-12);
        assertEquals(-Math.PI / 2, grid.getPhase()[1][3], 1e-12);
        // Frequency 3 gives -6π/4 = -3π/2, which wraps to π/2.
        assertEquals(Math.PI / 2, grid.getPhase()[3][0], 1e-12);
    }

    @Test
    public void transformThenInverseOnGridNotSquare() throws Exception
    {
        FourierGrid grid = new FourierGrid();
        // Neither side, 3 or 5, is a power of two.
        grid.allocate(3, 5);
        double[][] columns = new double[5][];
        double sum = 0;
        for (int y = 0; y < 5; y++)
        {
            columns[y] = new double[] {y + 1, 2 * y - 3, 0.5 * y};
            grid.setColumnDouble(y, columns[y]);
            sum += columns[y][0] + columns[y][1] + columns[y][2];
        }
        grid.transform();
        // The zero-frequency term is the sum of all inputs: 15 from y+1, 5 from 2y-3 (-3-1+1+3+5)
        // and 5 from 0.5y, giving 25.
        assertEquals(sum, grid.getRe()[0][0], 1e-9);

        grid.fillSource(0, 0);
        grid.inverseTransform();
        double[] column = new double[3];
        for (int y = 0; y < 5; y++)
        {
            grid.getColumnDouble(y, column);
            assertArrayEquals(columns[y], column, 1e-9);
        }
    }

    @Test
    public void shortColumnZeroesTheRest() throws Exception
    {
        FourierGrid grid = new FourierGrid();
        grid.allocate(3, 2);
        grid.setColumnDouble(1, new double[] {4, 5, 6});
        // The one-value float column overwrites 4, 5, 6 with 7, and positions 1 and 2 must become
        // 0 rather than keep 5 and 6.
        grid.setColumnFloat(1, new float[] {7});
        double[] column = new double[3];
        grid.getColumnDouble(1, column);
        assertArrayEquals(new double[] {7, 0, 0}, column);
    }
}
