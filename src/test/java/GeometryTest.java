/*
 * Tests geometry helpers. For PixelGrid it covers mappings among screen, grid and world
 * coordinates and the tracking of bounds. It also checks ArcRange's angular membership,
 * SegmentState's length and angle, and Vector3's normalize, cross product and element-wise
 * product. turnedGrid builds a rotated, zoomed and offset grid for a screen-to-world-to-screen
 * round trip, which is then repeated on a clone.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class GeometryTest
{
    static PixelGrid turnedGrid()
    {
        PixelGrid grid = new PixelGrid();
        grid.zoomX = 2;
        grid.zoomY = 3;
        grid.setOffsetX(5);
        grid.setOffsetY(7);
        grid.setOrigin(100, 200);
        grid.setPixelSize(20, 30);
        grid.setAngle(0.5);
        return grid;
    }

    @Test
    public void pixelGridMapsWorldGridAndScreen()
    {
        PixelGrid grid = turnedGrid();
        // With offsets 5 and 7 and zooms 2 and 3, screen (45, 67) is expected at grid (20, 20),
        // matching (45-5)/2 and (67-7)/3.
        grid.computeFromScreen(45, 67);
        assertEquals(20, grid.gridX);
        assertEquals(20, grid.gridY);
        double worldX = grid.worldX;
        double worldY = grid.worldY;
        // 20 cells of width 20 give 400 and 20 cells of height 30 give 600; these are rotated by
        // the 0.5 angle and added to origin x 100.
        assertEquals(100 + 400 * Math.cos(0.5) - 600 * Math.sin(0.5), worldX, 1e-9);
        assertEquals(worldX, grid.toWorldX(45, 67), 1e-9);
        assertEquals(worldY, grid.toWorldY(45, 67), 1e-9);

        // Mapping back must land on the same screen pixel, and the clone must carry every setting
        // needed to do the same.
        grid.computeFromWorld(worldX, worldY);
        assertEquals(45, grid.screenX);
        assertEquals(67, grid.screenY);

        PixelGrid copy = grid.clone();
        copy.computeFromWorld(worldX, worldY);
        assertEquals(45, copy.screenX);
        assertEquals(67, copy.screenY);
    }

    @Test
    public void pixelGridTracksBounds()
    {
        PixelGrid grid = new PixelGrid();
        grid.setPixelSize(20, 30);
        assertEquals(0, grid.getCountX());
        // A radius of 100 around (0, 0) spans 200 by 200; the expected counts 11 and 7 match
        // 200/20+1 and floor(200/30)+1.
        grid.extendBoundsByRadius(0, 0, 100);
        assertEquals(11, grid.getCountX());
        assertEquals(7, grid.getCountY());
        assertEquals(-100.0, grid.minCornerX, 1e-9);
        assertEquals(-100.0, grid.minCornerY, 1e-9);
        // Reaching x 300 widens the span to 400, which is expected to give 400/20+1 = 21 cells.
        grid.extendBounds(300, 0);
        assertEquals(21, grid.getCountX());
    }

    @Test
    public void arcRangeHoldsItsSector()
    {
        ArcRange range = new ArcRange();
        assertTrue(range.contains(0.4));
        assertFalse(range.contains(0.6));
        assertTrue(range.contains(Math.PI - 0.4));

        range.configure(-1, 0.5, false);
        // 2π-1.2 is inside, so membership wraps around 2π instead of comparing the raw angle with
        // a negative bound.
        assertTrue(range.contains(2 * Math.PI - 1.2));
        assertFalse(range.contains(Math.PI - 1));

        range.configure(0, 10, false);
        assertTrue(range.contains(1.5));
        assertFalse(range.contains(1.6));
        range.configure(0, -1, false);
        assertFalse(range.contains(0.01));
    }

    @Test
    public void segmentAndVectors()
    {
        SegmentState segment = new SegmentState();
        segment.endX = 3;
        segment.endY = 4;
        segment.measure();
        assertEquals(5.0, segment.length, 1e-12);
        // angle follows atan2(dy, dx) for the 3-4-5 triangle.
        assertEquals(Math.atan2(4, 3), segment.angle, 1e-12);
        segment.endX = 0.001;
        segment.endY = 0.001;
        segment.measure();
        // For a segment this short, angle is exactly 0 rather than the π/4 that atan2 would give.
        assertEquals(0.0, segment.angle);

        Vector3 v = new Vector3();
        v.set(3, 0, 4);
        v.normalize();
        assertArrayEquals(new double[] {0.6, 0, 0.8}, new double[] {v.x, v.y, v.z}, 1e-12);
        Vector3 zero = new Vector3();
        zero.normalize();
        // A zero vector must stay zero after normalize instead of turning into NaN from 0/0.
        assertArrayEquals(new double[] {0, 0, 0}, new double[] {zero.x, zero.y, zero.z});

        Vector3 a = new Vector3();
        a.set(1, 2, 3);
        Vector3 b = new Vector3();
        b.set(4, 5, 6);
        Vector3 result = new Vector3();
        result.setCross(a, b);
        // (1,2,3)×(4,5,6) = (2·6-3·5, 3·4-1·6, 1·5-2·4) = (-3, 6, -3).
        assertArrayEquals(new double[] {-3, 6, -3}, new double[] {result.x, result.y, result.z});
        result.setMultiply(a, b);
        // The product is element-wise: 1·4, 2·5, 3·6.
        assertArrayEquals(new double[] {4, 10, 18}, new double[] {result.x, result.y, result.z});
    }
}
