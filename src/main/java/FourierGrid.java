/**
 * Two-dimensional transform over a complex grid, built by applying a one-dimensional Transform1D
 * along each axis. allocate must run first: it sizes the source arrays to the requested sizeX by
 * sizeY, and it sizes a working grid to the lengths the Transform1D instances report, which the
 * grid treats as possibly larger. Callers fill the source, call transform to get results in re and
 * im, and can then call computePolar for magnitude and phase. inverseTransform writes its result
 * back into the source. The scratch vectors are shared by every pass, so calls on one instance
 * must not overlap.
 */
public class FourierGrid
{
    /**
     * Transforms along the first index, of length rows, and along the second index, of length
     * cols.
     */
    protected Transform1D rowTransform;
    protected Transform1D colTransform;

    /**
     * Working grid dimensions, taken from the transforms' size() rather than from the requested
     * sizes.
     */
    protected int rows;
    protected int cols;

    /**
     * Working grid, rows by cols, which transform and inverseTransform update in place.
     */
    protected double[][] re;
    protected double[][] im;

    /**
     * Scratch vectors reused for every one-dimensional pass; rowRe and rowIm have length rows,
     * colRe and colIm length cols.
     */
    protected double[] rowRe;
    protected double[] rowIm;
    protected double[] colRe;
    protected double[] colIm;

    protected double[][] magnitude;
    protected double[][] phase;

    /**
     * Requested sizes after clamping to at least 1; the source arrays use these dimensions.
     */
    protected int sizeX;
    protected int sizeY;

    protected double[][] sourceRe;
    protected double[][] sourceIm;

    /**
     * Largest magnitude found by the last computePolar; it is 0 until computePolar runs, or when
     * every cell is zero.
     */
    protected double peakMagnitude = 0.0;


    public int getRows() { return this.rows; }
    public int getCols() { return this.cols; }

    public double[][] getRe() { return this.re; }
    public double[][] getIm() { return this.im; }

    public double[][] getMagnitude() { return this.magnitude; }
    public double[][] getPhase() { return this.phase; }

    public int getSizeX() { return this.sizeX; }
    public int getSizeY() { return this.sizeY; }

    public double[][] getSourceRe() { return this.sourceRe; }
    public double[][] getSourceIm() { return this.sourceIm; }

    /**
     * Reallocates every array and discards earlier data. Sizes below 1 are raised to 1, e.g.
     * allocate(0, 8) gives sizeX 1. rows and cols must be read from the transforms before the grid
     * arrays are created, because the grid is sized by them.
     */
    public void allocate(int sizeX, int sizeY)
    {
        try
        {
            this.sizeX = Math.max(1, sizeX);
            this.sizeY = Math.max(1, sizeY);

            this.sourceRe = new double[this.sizeX][this.sizeY];
            this.sourceIm = new double[this.sizeX][this.sizeY];

            this.rowTransform = new Transform1D(this.sizeX);
            this.rows = this.rowTransform.size();

            this.colTransform = new Transform1D(this.sizeY);
            this.cols = this.colTransform.size();

            this.re = new double[this.rows][this.cols];
            this.im = new double[this.rows][this.cols];

            this.magnitude = new double[this.rows][this.cols];
            this.phase = new double[this.rows][this.cols];

            this.rowRe = new double[this.rows];
            this.rowIm = new double[this.rows];
            this.colRe = new double[this.cols];
            this.colIm = new double[this.cols];

            fillSource(0.0, 0.0);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Sets every source cell to the given complex value and leaves the working grid untouched.
     */
    public void fillSource(double real, double imag) throws Exception
    {
        try
        {
            for (int x = 0; x < this.sizeX; x++)
            {
                for (int y = 0; y < this.sizeY; y++)
                {
                    this.sourceRe[x][y] = real;
                    this.sourceIm[x][y] = imag;
                }
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Sets every working-grid cell and leaves the source untouched.
     */
    public void fillGrid(double real, double imag) throws Exception
    {
        try
        {
            for (int x = 0; x < this.rows; x++)
            {
                for (int y = 0; y < this.cols; y++)
                {
                    this.re[x][y] = real;
                    this.im[x][y] = imag;
                }
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public double getPeakMagnitude()
    {
        return this.peakMagnitude;
    }

    /**
     * Converts each grid cell to polar form, e.g. re 3 and im 4 give magnitude 5 and phase
     * atan2(4, 3), about 0.927 radians. Cells with zero power get magnitude and phase 0 and do not
     * affect the peak.
     */
    public void computePolar()
    {
        try
        {
            this.peakMagnitude = 0.0;

            for (int x = 0; x < this.rows; x++)
            {
                for (int y = 0; y < this.cols; y++)
                {
                    double real = this.re[x][y];
                    double imag = this.im[x][y];
                    double power = real * real + imag * imag;

                    if (power > 0.0)
                    {
                        this.magnitude[x][y] = Math.sqrt(power);
                        this.phase[x][y] = Math.atan2(imag, real);
                        this.peakMagnitude = Math.max(this.peakMagnitude, this.magnitude[x][y]);
                    }
                    else
                    {
                        this.magnitude[x][y] = 0.0;
                        this.phase[x][y] = 0.0;
                    }
                }
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Writes one source column: index selects the second coordinate y, and the values run along x.
     * Up to sizeX values are copied with imaginary part 0 and any remaining cells are zeroed, e.g.
     * sizeX 4 with a 3-element source sets x 0 to 2 and clears x 3. An out-of-range index or a
     * null source is logged and rethrown.
     */
    public void setColumnFloat(int index, float[] source) throws Exception
    {
        try
        {
            int limit = Math.min(this.sizeX, source.length);

            for (int x = 0; x < limit; x++)
            {
                this.sourceRe[x][index] = source[x];
                this.sourceIm[x][index] = 0.0;
            }

            for (int x = limit; x < this.sizeX; x++)
            {
                this.sourceRe[x][index] = 0.0;
                this.sourceIm[x][index] = 0.0;
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    /**
     * Double counterpart of setColumnFloat, with the same copy and zero-fill rules.
     */
    public void setColumnDouble(int index, double[] source) throws Exception
    {
        try
        {
            int limit = Math.min(this.sizeX, source.length);

            for (int x = 0; x < limit; x++)
            {
                this.sourceRe[x][index] = source[x];
                this.sourceIm[x][index] = 0.0;
            }

            for (int x = limit; x < this.sizeX; x++)
            {
                this.sourceRe[x][index] = 0.0;
                this.sourceIm[x][index] = 0.0;
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    /**
     * Copies only the real parts of source column index into target. If target is shorter than
     * sizeX, the extra rows are dropped; target entries past sizeX are left unchanged.
     */
    public void getColumnFloat(int index, float[] target) throws Exception
    {
        try
        {
            int limit = Math.min(this.sizeX, target.length);

            for (int x = 0; x < limit; x++)
            {
                target[x] = (float)this.sourceRe[x][index];
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    /**
     * Double counterpart of getColumnFloat, with the same truncation rules.
     */
    public void getColumnDouble(int index, double[] target) throws Exception
    {
        try
        {
            int limit = Math.min(this.sizeX, target.length);

            for (int x = 0; x < limit; x++)
            {
                target[x] = this.sourceRe[x][index];
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    /**
     * Runs both one-dimensional passes in place on the working grid; the source is read but not
     * changed. Failures are logged and not rethrown, so callers see no exception.
     */
    public void transform() throws Exception
    {
        try
        {
            // Copy the source into the grid, zero-padding the cells outside it.
            for (int x = 0; x < this.rows; x++)
            {
                for (int y = 0; y < this.cols; y++)
                {
                    if (x < this.sizeX && y < this.sizeY)
                    {
                        this.re[x][y] = this.sourceRe[x][y];
                        this.im[x][y] = this.sourceIm[x][y];
                    }
                    else
                    {
                        this.re[x][y] = 0.0;
                        this.im[x][y] = 0.0;
                    }
                }
            }

            // First pass: for each column y, the values along x are gathered into the row scratch
            // and transformed, and the transform's output arrays are copied back into the grid.
            for (int y = 0; y < this.cols; y++)
            {
                for (int x = 0; x < this.rows; x++)
                {
                    this.rowRe[x] = this.re[x][y];
                    this.rowIm[x] = this.im[x][y];
                }

                // The result is read from real() and imag() rather than from the arrays passed to
                // forward.
                this.rowTransform.forward(this.rowRe, this.rowIm);

                for (int x = 0; x < this.rows; x++)
                {
                    this.re[x][y] = this.rowTransform.real()[x];
                    this.im[x][y] = this.rowTransform.imag()[x];
                }
            }

            // Second pass: each row x of the first pass's output is transformed along y,
            // completing the two-dimensional result.
            for (int x = 0; x < this.rows; x++)
            {
                for (int y = 0; y < this.cols; y++)
                {
                    this.colRe[y] = this.re[x][y];
                    this.colIm[y] = this.im[x][y];
                }

                this.colTransform.forward(this.colRe, this.colIm);

                for (int y = 0; y < this.cols; y++)
                {
                    this.re[x][y] = this.colTransform.real()[y];
                    this.im[x][y] = this.colTransform.imag()[y];
                }
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Undoes the passes in the opposite axis order, second index first. Each vector is loaded into
     * the transform's own real() and imag() arrays, inverse is given the scratch arrays, and those
     * scratch arrays are then read back as the result. Failures are logged and not rethrown.
     */
    public void inverseTransform() throws Exception
    {
        try
        {
            for (int x = 0; x < this.rows; x++)
            {
                for (int y = 0; y < this.cols; y++)
                {
                    this.colTransform.real()[y] = this.re[x][y];
                    this.colTransform.imag()[y] = this.im[x][y];
                }

                this.colTransform.inverse(this.colRe, this.colIm);

                for (int y = 0; y < this.cols; y++)
                {
                    this.re[x][y] = this.colRe[y];
                    this.im[x][y] = this.colIm[y];
                }
            }

            for (int y = 0; y < this.cols; y++)
            {
                for (int x = 0; x < this.rows; x++)
                {
                    this.rowTransform.real()[x] = this.re[x][y];
                    this.rowTransform.imag()[x] = this.im[x][y];
                }

                this.rowTransform.inverse(this.rowRe, this.rowIm);

                for (int x = 0; x < this.rows; x++)
                {
                    this.re[x][y] = this.rowRe[x];
                    this.im[x][y] = this.rowIm[x];
                }
            }

            // Only the requested sizeX by sizeY area is copied back, so the padding cells that
            // transform added are discarded.
            for (int x = 0; x < this.sizeX; x++)
            {
                for (int y = 0; y < this.sizeY; y++)
                {
                    this.sourceRe[x][y] = this.re[x][y];
                    this.sourceIm[x][y] = this.im[x][y];
                }
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }
}
// endclass
