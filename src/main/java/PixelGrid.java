/*
 * Maps between world coordinates and integer screen positions through a rotated, scaled grid. A
 * world point is shifted by the origin, rotated by the angle, divided by the pixel size and
 * rounded to a grid cell, then scaled by zoom and shifted by the offset. computeFromWorld and
 * computeFromScreen write their results into public scratch fields rather than returning them, so
 * callers read those fields right after each call. The conversions use cosines, sines and
 * reciprocals cached by updateDerived; setAngle, setPixelSize, setOrigin and both loaders call it,
 * which also resets the bounds. The settings persist either as a binary record through
 * RandomAccessFile or as named properties through PropertyStore.
 */
import java.io.RandomAccessFile;

public class PixelGrid 
{
    /**
     * World position that maps to grid cell (0, 0); setOrigin also resets the bounds, because it
     * goes through updateDerived(true).
     */
    public double originX = 0.0;
    public double originY = 0.0;
    /**
     * Screen position of grid cell (0, 0); the offset setters do not call updateDerived, so
     * changing the offset keeps the current bounds.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Screen pixels per grid cell on each axis; updateDerived raises any value below 1 to 1, so
     * once it has run the integer divisions in computeFromScreen never divide by zero.
     */
    public int zoomX = 1;
    public int zoomY = 1;
    /**
     * World units per grid cell; updateDerived raises either value below 10.0 to 10.0 before
     * taking its reciprocal.
     */
    public double pixelWidth = 25.0;
    public double pixelHeight = 25.0;
    /**
     * Rotation of the grid against the world axes, in radians, as Math.cos and Math.sin expect.
     */
    public double angle = 0.0;
    /**
     * Caches filled by updateDerived; they go stale if zoom, angle or pixel size are assigned
     * directly without calling it.
     */
    protected double cosAngle = 0.0;
    protected double sinAngle = 0.0;
    protected double inverseZoomX = 1.0;
    protected double inverseZoomY = 1.0;
    protected double inversePixelWidth = 1.0;
    protected double inversePixelHeight = 1.0;
    /**
     * Screen-space bounds: setViewSize pins them to a view rectangle, while resetBounds and
     * extendBounds use them as a running minimum and maximum.
     */
    protected int minX;
    protected int maxX;
    protected int viewWidth;
    protected int minY;
    protected int maxY;
    protected int viewHeight;
    /**
     * Running minima of the rotated local coordinates, plus the world point those minima map back
     * to; resetBounds clears the local minima but not the corner.
     */
    public double minLocalX;
    public double minLocalY;
    public double minCornerY;
    public double minCornerX;
    /**
     * Property names used by saveToFile and loadFromFile, assigned once by the static initializer.
     */
    public static final String keyGridSize;
    public static final String keyOriginX;
    public static final String keyOriginY;
    public static final String keyOffsetX;
    public static final String keyOffsetY;
    public static final String keyZoomX;
    public static final String keyZoomY;
    public static final String keyPixelWidth;
    public static final String keyPixelHeight;
    public static final String keyAngle;
    /**
     * Outputs of the conversion methods, overwritten by each call; tempY holds the local
     * coordinate along the pixel width and tempX the one along the pixel height.
     */
    public double tempX;
    public double tempY;
    public double worldX;
    public double worldY;
    public int gridX;
    public int gridY;
    public int screenX;
    public int screenY;
    public int relativeGridX;
    public int relativeGridY;
    /**
     * Static flag shared by every instance; extendBounds and readFrom read it.
     */
    public static boolean updating;
    /**
     * Used by readFrom: entry 1 for a wrong magic number, entry 0 for every other rejected record.
     */
    private static final String[] errorMessages;
    
    public double getAngle() {
        return this.angle;
    }
    
    /**
     * Goes through updateDerived(true) so the cached cosine and sine follow the new angle; this
     * also empties the bounds.
     */
    public void setAngle(final double angle) {
        this.angle = angle;
        this.updateDerived(true);
    }
    
    public void setOffsetX(final int offsetX) {
        this.offsetX = offsetX;
    }
    
    public int getOffsetX() {
        return this.offsetX;
    }
    
    public void setOffsetY(final int offsetY) {
        this.offsetY = offsetY;
    }
    
    public int getOffsetY() {
        return this.offsetY;
    }
    
    public int getZoomY() {
        return this.zoomY;
    }
    
    public int getZoomX() {
        return this.zoomX;
    }
    
    /**
     * Pins the bounds to a view starting at 0; for example, 640 by 480 gives x from 0 to 639 and y
     * from 0 to 479. Call it after setAngle, setPixelSize or setOrigin, because those reset these
     * bounds.
     */
    public void setViewSize(final int viewWidth, final int viewHeight) {
        this.minY = (this.minX = 0);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.maxX = this.minX + this.viewWidth - 1;
        this.maxY = this.minY + this.viewHeight - 1;
    }
    
    public int getMinX() {
        return this.minX;
    }
    
    public int getMaxX() {
        return this.maxX;
    }
    
    public int getMinY() {
        return this.minY;
    }
    
    public int getMaxY() {
        return this.maxY;
    }
    
    /**
     * Sets each minimum to the largest value and each maximum to the smallest, so the first
     * extendBounds call replaces both; until then getCountX and getCountY return 0.
     */
    public void resetBounds() {
        this.minLocalX = Double.MAX_VALUE;
        this.minLocalY = Double.MAX_VALUE;
        this.minY = Integer.MAX_VALUE;
        this.maxY = Integer.MIN_VALUE;
        this.minX = Integer.MAX_VALUE;
        this.maxX = Integer.MIN_VALUE;
    }
    
    /**
     * Feeds one world point through computeFromWorld and widens the screen bounds and local minima
     * to include it. minCornerX and minCornerY then hold the world point of the minimum local
     * corner, found with the same inverse rotation that computeFromScreen uses.
     */
    public void extendBounds(final double x, final double y) {
        // Read once before the conversion; when it is set, each call flips ErrorLog.toggleFlag.
        final boolean updating = PixelGrid.updating;
        this.computeFromWorld(x, y);
        this.minX = Math.min(this.minX, this.screenX);
        this.maxX = Math.max(this.maxX, this.screenX);
        this.minY = Math.min(this.minY, this.screenY);
        this.maxY = Math.max(this.maxY, this.screenY);
        // Each minimum follows its own local axis: minLocalX takes tempY, the width-axis
        // coordinate, and minLocalY takes tempX, the height-axis coordinate.
        this.minLocalX = Math.min(this.minLocalX, this.tempY);
        this.minLocalY = Math.min(this.minLocalY, this.tempX);
        this.minCornerX = this.originX + this.cosAngle * this.minLocalX - this.sinAngle * this.minLocalY;
        this.minCornerY = this.originY + this.cosAngle * this.minLocalY + this.sinAngle * this.minLocalX;
        if (updating) {
            ErrorLog.toggleFlag = !ErrorLog.toggleFlag;
        }
    }
    
    /**
     * Extends by the four corners of a square of half-side radius centred on the point; a square's
     * extremes along any rotated axis lie at its corners, so this covers the whole square at any
     * angle.
     */
    public void extendBoundsByRadius(final double x, final double y, final double radius) {
        this.extendBounds(x - radius, y - radius);
        this.extendBounds(x - radius, y + radius);
        this.extendBounds(x + radius, y - radius);
        this.extendBounds(x + radius, y + radius);
    }
    
    /**
     * Inclusive cell count: minX 3 and maxX 7 give 5, and after resetBounds maxX is below minX, so
     * the result is 0.
     */
    public int getCountX() {
        if (this.maxX < this.minX) {
            return 0;
        }
        return this.maxX - this.minX + 1;
    }
    
    public int getCountY() {
        if (this.maxY < this.minY) {
            return 0;
        }
        return this.maxY - this.minY + 1;
    }
    
    /**
     * updateDerived(true) already calls resetBounds, so the second call repeats the same reset.
     */
    public PixelGrid() {
        this.updateDerived(true);
        this.resetBounds();
    }
    
    /**
     * Copies only the persisted settings; the constructor and updateDerived(true) leave the copy's
     * bounds reset, so view size and accumulated bounds are not carried over.
     */
    @Override
    public PixelGrid clone() {
        final PixelGrid pixelGrid = new PixelGrid();
        pixelGrid.originX = this.originX;
        pixelGrid.originY = this.originY;
        pixelGrid.offsetX = this.offsetX;
        pixelGrid.offsetY = this.offsetY;
        pixelGrid.zoomX = this.zoomX;
        pixelGrid.zoomY = this.zoomY;
        pixelGrid.pixelWidth = this.pixelWidth;
        pixelGrid.pixelHeight = this.pixelHeight;
        pixelGrid.angle = this.angle;
        pixelGrid.updateDerived(true);
        return pixelGrid;
    }
    
    /**
     * Values below 10.0 are raised by updateDerived, so setPixelSize(4, 30) stores 10.0 and 30.0.
     */
    public void setPixelSize(final double pixelWidth, final double pixelHeight) {
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
        this.updateDerived(true);
    }
    
    public double getPixelHeight() {
        return this.pixelHeight;
    }
    
    public double getPixelWidth() {
        return this.pixelWidth;
    }
    
    public void setOrigin(final double originX, final double originY) {
        this.originX = originX;
        this.originY = originY;
        this.updateDerived(true);
    }
    
    public double getOriginX() {
        return this.originX;
    }
    
    public double getOriginY() {
        return this.originY;
    }
    
    /**
     * Reads the layout written by writeTo: a magic int, a version int, four ints (offsets, then
     * zooms) and five doubles (origin, pixel size, angle), all big-endian as RandomAccessFile
     * defines. Fields are assigned as they are read, so a failure partway leaves the earlier
     * fields changed without updateDerived having run. Every exception goes to ErrorLog.report and
     * is then rethrown.
     */
    public void readFrom(final RandomAccessFile randomAccessFile) throws Exception {
        try {
            final int magic = randomAccessFile.readInt();
            if (1000923 != magic) {
                throw new Exception(PixelGrid.errorMessages[1]);
            }
            final int version = randomAccessFile.readInt();
            // Only version 1000 is read; any other version, or version 1000 while the static
            // updating flag is set, ends in the exception built from errorMessages[0].
            if (version == 1000) {
                this.offsetX = randomAccessFile.readInt();
                this.offsetY = randomAccessFile.readInt();
                this.zoomX = randomAccessFile.readInt();
                this.zoomY = randomAccessFile.readInt();
                this.originX = randomAccessFile.readDouble();
                this.originY = randomAccessFile.readDouble();
                this.pixelWidth = randomAccessFile.readDouble();
                this.pixelHeight = randomAccessFile.readDouble();
                this.angle = randomAccessFile.readDouble();
                this.updateDerived(true);
                if (!PixelGrid.updating) {
                    return;
                }
            }
            throw new Exception(PixelGrid.errorMessages[0]);
        }
        catch (Exception ex4) {
            ErrorLog.report(ex4);
            throw ex4;
        }
    }
    
    /**
     * The write order must match readFrom field for field; errors are reported and rethrown, and
     * any bytes written before a failure stay in the file.
     */
    public void writeTo(final RandomAccessFile randomAccessFile) throws Exception {
        try {
            randomAccessFile.writeInt(1000923);
            randomAccessFile.writeInt(1000);
            randomAccessFile.writeInt(this.offsetX);
            randomAccessFile.writeInt(this.offsetY);
            randomAccessFile.writeInt(this.zoomX);
            randomAccessFile.writeInt(this.zoomY);
            randomAccessFile.writeDouble(this.originX);
            randomAccessFile.writeDouble(this.originY);
            randomAccessFile.writeDouble(this.pixelWidth);
            randomAccessFile.writeDouble(this.pixelHeight);
            randomAccessFile.writeDouble(this.angle);
        }
        catch (Exception ex2) {
            ErrorLog.report(ex2);
            throw ex2;
        }
    }
    
    /**
     * Stores the same nine settings as writeTo under named keys; any failure is reported to
     * ErrorLog and swallowed, so the caller gets no signal.
     */
    public void saveToFile(final String s) {
        try {
            final PropertyStore propertyStore = new PropertyStore();
            propertyStore.putInt(PixelGrid.keyOffsetX, this.offsetX);
            propertyStore.putInt(PixelGrid.keyOffsetY, this.offsetY);
            propertyStore.putInt(PixelGrid.keyZoomX, this.zoomX);
            propertyStore.putInt(PixelGrid.keyZoomY, this.zoomY);
            propertyStore.putDouble(PixelGrid.keyOriginX, this.originX);
            propertyStore.putDouble(PixelGrid.keyOriginY, this.originY);
            propertyStore.putDouble(PixelGrid.keyPixelWidth, this.pixelWidth);
            propertyStore.putDouble(PixelGrid.keyPixelHeight, this.pixelHeight);
            propertyStore.putDouble(PixelGrid.keyAngle, this.angle);
            propertyStore.saveTo(s);
        }
        catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }
    
    /**
     * Missing keys fall back to 0, which updateDerived then lifts to a zoom of 1 and a pixel size
     * of 10.0 rather than the field default of 25.0; errors are reported and swallowed.
     */
    public void loadFromFile(final String s) {
        try {
            final PropertyStore propertyStore = new PropertyStore();
            propertyStore.loadFrom(s);
            this.offsetX = propertyStore.getInt(PixelGrid.keyOffsetX, 0);
            this.offsetY = propertyStore.getInt(PixelGrid.keyOffsetY, 0);
            this.zoomX = propertyStore.getInt(PixelGrid.keyZoomX, 0);
            this.zoomY = propertyStore.getInt(PixelGrid.keyZoomY, 0);
            this.originX = propertyStore.getDouble(PixelGrid.keyOriginX, 0.0);
            this.originY = propertyStore.getDouble(PixelGrid.keyOriginY, 0.0);
            this.pixelWidth = propertyStore.getDouble(PixelGrid.keyPixelWidth, 0.0);
            this.pixelHeight = propertyStore.getDouble(PixelGrid.keyPixelHeight, 0.0);
            this.angle = propertyStore.getDouble(PixelGrid.keyAngle, 0.0);
            this.updateDerived(true);
        }
        catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }
    
    /**
     * Clamps zoom to at least 1 and pixel size to at least 10.0, then recomputes the cached
     * values; for example, zoom 0 becomes 1 with inverse 1.0, and pixel width 25.0 gives inverse
     * 0.04. Pass false to keep the current bounds.
     */
    public void updateDerived(final boolean clearBounds) {
        try {
            this.zoomX = Math.max(this.zoomX, 1);
            this.inverseZoomX = 1.0 / this.zoomX;
            this.zoomY = Math.max(this.zoomY, 1);
            this.inverseZoomY = 1.0 / this.zoomY;
            this.cosAngle = Math.cos(this.angle);
            this.sinAngle = Math.sin(this.angle);
            this.pixelWidth = Math.max(10.0, this.pixelWidth);
            this.pixelHeight = Math.max(10.0, this.pixelHeight);
            this.inversePixelWidth = 1.0 / this.pixelWidth;
            this.inversePixelHeight = 1.0 / this.pixelHeight;
            if (clearBounds) {
                this.resetBounds();
            }
        }
        catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }
    
    /**
     * Example with origin (0, 0), angle 0, pixel width 25, zoomX 2 and offsetX 10: world x 60
     * gives tempY 60, gridX round(2.4) = 2 and screenX 10 + 2 * 2 = 14.
     */
    public void computeFromWorld(final double x, final double y) {
        try {
            this.worldX = x;
            this.worldY = y;
            final double dx = x - this.originX;
            final double dy = y - this.originY;
            this.tempX = this.cosAngle * dy - this.sinAngle * dx;
            this.tempY = this.cosAngle * dx + this.sinAngle * dy;
            this.gridX = (int)Math.round(this.tempY * this.inversePixelWidth);
            this.gridY = (int)Math.round(this.tempX * this.inversePixelHeight);
            // Relative cells are measured from minX and minY as they stand, and those are
            // screen-space values when filled by setViewSize or extendBounds.
            this.relativeGridX = this.gridX - this.minX;
            this.relativeGridY = this.gridY - this.minY;
            this.screenX = this.offsetX + this.zoomX * this.gridX;
            this.screenY = this.offsetY + this.zoomY * this.gridY;
        }
        catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }
    
    /**
     * Undoes computeFromWorld without rounding: integer division by zoom truncates toward zero,
     * then the cell index times the pixel size is rotated back and the origin added. With offsetX
     * 10, zoomX 2, pixel width 25, angle 0 and origin 0, screen x 15 gives gridX 2 and worldX 50,
     * the centre of the cell that computeFromWorld rounds to 2.
     */
    public void computeFromScreen(final int x, final int y) {
        try {
            this.screenX = x;
            this.screenY = y;
            this.gridX = (this.screenX - this.offsetX) / this.zoomX;
            this.gridY = (this.screenY - this.offsetY) / this.zoomY;
            this.tempY = this.gridX * this.pixelWidth;
            this.tempX = this.gridY * this.pixelHeight;
            this.worldX = this.originX + this.tempY * this.cosAngle - this.tempX * this.sinAngle;
            this.worldY = this.originY + this.tempY * this.sinAngle + this.tempX * this.cosAngle;
        }
        catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }
    
    /**
     * Fractional screen-to-world step that multiplies by the cached zoom reciprocals instead of
     * dividing as integers, so positions between cells map continuously; it overwrites tempX and
     * tempY and returns only the world y.
     */
    public double toWorldY(final double x, final double y) {
        try {
            this.tempY = (x - this.offsetX) * this.inverseZoomX * this.pixelWidth;
            this.tempX = (y - this.offsetY) * this.inverseZoomY * this.pixelHeight;
            return this.originY + this.cosAngle * this.tempX + this.sinAngle * this.tempY;
        }
        catch (Exception ex) {
            ErrorLog.report(ex);
            return 0.0;
        }
    }
    
    /**
     * Same local step as toWorldY, returning the world x; calling both for one point computes
     * tempX and tempY twice with the same results.
     */
    public double toWorldX(final double x, final double y) {
        try {
            this.tempY = (x - this.offsetX) * this.inverseZoomX * this.pixelWidth;
            this.tempX = (y - this.offsetY) * this.inverseZoomY * this.pixelHeight;
            return this.originX + this.cosAngle * this.tempY - this.sinAngle * this.tempX;
        }
        catch (Exception ex) {
            ErrorLog.report(ex);
            return 0.0;
        }
    }
    
    // XORs every character with a repeating five-value key.
    private static String decode(final String encoded) {
        // toCharArray works on a copy, so the argument string is left unchanged; XOR with the same
        // key undoes itself, so this one routine both encodes and decodes.
        final char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        // intern returns the shared canonical instance, so equal keys compare equal with == as
        // well as with equals.
        return new String(chars).intern();
    }
    
    static {
        // Runs once when the class loads, before any instance can use the keys, and assigns each
        // final field exactly once.
        keyOffsetX = decode("");
        keyOriginX = decode("");
        keyZoomY = decode("");
        keyPixelWidth = decode("");
        keyAngle = decode("");
        keyPixelHeight = decode("");
        keyOriginY = decode("");
        keyGridSize = decode("");
        keyOffsetY = decode("");
        keyZoomX = decode("");
        final String[] messages = new String[2];
        messages[0] = decode("");
        messages[1] = decode("");
        errorMessages = messages;
    }
}
