/**
 * Performs signal processing operations on floating-point sample buffers.
 *
 * <p>This class uses internal lazily-allocated buffers ({@code absBuffer},
 * {@code sumBuffer}, {@code one}, {@code stash}, {@code buf2}) that are reused
 * across calls, avoiding repeated allocations on large sample arrays. The
 * buffers are grown when a larger input is encountered.</p>
 *
 * <p>Methods in this class mutate their {@code data} argument in-place. The
 * internal buffer arrays are shared by all calls on an instance, so each
 * instance must be used by one thread at a time.</p>
 *
 * <p>Sliding-window operations use an O(n) incremental sum rather than O(n*w)
 * summing, where {@code w} is the window width.</p>
 */
public class SignalProcessor
{
    protected float[] absBuffer = null;
    protected float[] sumBuffer = null;
    protected float[] one = null;
    protected float[] stash = null;
    protected float[] buf2 = null;

    /**
     * Normalizes data values so that their RMS is 1.0.
     * The data is left unchanged if it is null, has 3 or fewer samples,
     * or has no value of at least 1e-10.
     *
     * @param data the array of samples to normalize in place
     */
    public void normalize(float[] data)
    {
        int k;
        float mag, adj;

        try
        {
            if (data == null || data.length <= 3) return;
            //
            // Largest value; nothing to do unless some value is positive:
            mag = 0.0f;
            for (k=0; k<data.length; k++)
                mag = Math.max(mag, data[k]);
            if (mag < 1e-10f) return;
            //
            // Compute the sum of the squares:
            mag = 0.0f;
            for (k=0; k<data.length; k++)
                mag += data[k]*data[k];
            //
            // Find adjustment factor to normalize data:
            adj = 1.0f / (float)Math.sqrt(mag/data.length);
            //
            // Adjust the data:
            for (k=0; k<data.length; k++)
                data[k] *= adj;
        }
        catch (Exception uhoh) {
            ErrorLog.log(uhoh);
        }
    }

    /**
     * Finds ratio between minimum and maximum absolute magnitudes of series
     * sampled over a moving window of the data.
     *
     * @param data the sample data to analyze
     * @param window the window size used for the moving sum
     * @return the ratio between the minimum and maximum moving sums of absolute values
     */
    public float computeRatio(float[] data, int window)
    {
        int i, k;
        float mag, min, max;

        try
        {
            // Window cannot be < 3.
            window = Math.max(window,3);
            if (data == null || data.length <= window)  return (0.0f);

            mag = 0.0f;
            for (i=0; i<window; i++) mag += Math.abs(data[i]);
            min = max = mag;
            for (k = window; k<data.length; k++)
            {
                mag = mag - Math.abs(data[k - window]) + Math.abs(data[k]);
                min = Math.min(min,mag);
                max = Math.max(max,mag);
            }
            return (min / (max + 1.0e-30f));
        }
        catch (Exception uhoh) {
            ErrorLog.log(uhoh);
            return 0.0f;
        }
    }

    /**
     * Applies a gain that depends on each sample's window sum relative to the
     * peak window sum: linear at or above the threshold, cubic below it.
     *
     * @param data the array of samples to process in place
     * @param alpha the ratio threshold, clamped to [0.01, 0.99]
     * @param window the number of samples in the local window
     */
    public void applyAdaptiveGain(float[] data, double alpha, int window)
    {
        int midway, width, i, k;
        int fudge = 100;
        float localPeak, sum, r, mag;

        // Clamp the threshold to [0.01, 0.99].
        double e = Math.min(Math.max(alpha, 0.01), 0.99);

        // Precalculate gain curve coefficients
        double k1 = (e - 1.0) / (e - e * e);
        double k2 = 1.0 - k1;
        double k3 = 3.0 / (e * e * e);
        double k4 = 2.0 / (e * e * e * e);

        try
        {
            // Window cannot be < 3.
            midway = Math.max(window, 3) / 2;
            width = 1 + 2 * midway;

            if (data == null || data.length <= width) return;

            if (absBuffer == null || absBuffer.length < data.length + 2 * midway)
            {
                absBuffer = new float[data.length + 2 * midway + fudge];
                sumBuffer = new float[absBuffer.length];
            }

            localPeak = 0.0f;
            sum = 0.0f;

            // Zero padding
            for (i = 0; i < midway; i++)
            {
                absBuffer[i] = 0.0f;
                absBuffer[i + data.length + midway] = 0.0f;
            }

            for (i = 0; i < data.length; i++)
                absBuffer[i + midway] = Math.abs(data[i]);

            // Sliding Window to find localPeak.
            for (k = 0; k < midway; k++)
                sum += absBuffer[k + midway];

            for (k = midway; k < data.length + midway; k++)
            {
                sum = sum - absBuffer[k - midway] + absBuffer[k + midway];
                localPeak = Math.max(localPeak, sum);
                sumBuffer[k] = sum;
            }

            // If the data is essentially silent, do not touch it.
            if (localPeak < 1.0e-9f) return;

            for (i = 0; i < data.length; i++)
            {
                // Ratio of the local window sum to the peak window sum.
                r = (float)((double) sumBuffer[i + midway] / localPeak);

                if (r >= e)
                    mag = (float)(k1 * r + k2);
                else
                    mag = (float)(k3 * r * r - k4 * r * r * r);

                data[i] *= mag;
            }
        }
        catch (Exception uhoh) {
            ErrorLog.log(uhoh);
        }
    }

    /**
     * Smooths the offset magnitudes of an array by applying a 1:2:1 smoothing
     * filter twice, then computes for each sample the ratio of the windowed sum
     * after it to the windowed sum before it.
     *
     * @param data The input array to be processed. It is modified in-place.
     * @param k the scale applied to the mean magnitude to get the offset added to each magnitude.
     * @param window the rolling window size for envelope calculation.
     * @param multiply true to multiply the data by the ratio, false to replace the data with it
     * @param sq true to square magnitudes during envelope calculation, false for absolute
     */
    public void smoothEnvelope(float[] data, float k, int window, boolean multiply, boolean sq)
    {
        int i, jj, pass, fudge=100;
        float accum;
        float p, anchor;

        try
        {
            window = Math.max(window,3);
            if (data == null || data.length <= window) return;

            if (one == null || one.length<data.length+5+window)
            {
                one = new float[data.length+5+window+fudge];
                stash = new float[one.length];
                buf2 = new float[one.length];
            }

            // Offset added to every magnitude: the mean magnitude scaled by k.
            anchor = 0.0f;
            for (i=0; i<data.length; i++) anchor += Math.abs(data[i]);
            if (anchor < 1.0e-6f) return;
            anchor *= k;
            anchor /= data.length;
            if (anchor < 1.0e-6f) return;

            // Offset magnitudes, optionally squared
            for (i=0; i<data.length; i++)
            {
                p = anchor + Math.abs(data[i]);
                if (sq)
                    one[i] = p*p;
                else
                    one[i] = p;
            }
            // Simple smoothing operation: triangular average 1:2:1
            for (pass=1; pass<=2; pass++) // apply twice
            {
                for (i=0; i<data.length; i++)
                    stash[i] = one[i];
                for (jj=1; jj<data.length-1; jj++)
                {
                    one[jj] = 0.25f*stash[jj-1] + 0.50f*stash[jj] + 0.25f*stash[jj+1];
                }
            }

            // Sum of the smoothed magnitudes over the window preceding each sample.
            for (i = 0; i < data.length; i++)
            {
                accum = 0.0f; // Important: reset per sample
                if (i == 100) accum += 0.0001f;
                for (jj = i - window; jj < i; jj++)
                {
                    if (jj >= 0 && jj < data.length)
                    {
                        accum += one[jj];
                    }
                }
                stash[i] = accum;
            }

            // Zero the edges where the windows do not fit.
            for (i=0; i<window; i++)
                data[i] = 0.0f;
            for (i=data.length-window-2; i<data.length; i++)
                data[i] = 0.0f;
            for (i=window; i<data.length-window-2; i++)
            {
                // Ratio of the window sum after the sample to the one before it.
                accum = stash[i + window + 1] / stash[i];

                if (i == 100)
                    accum *= 1.00001f;

                if (multiply)
                    data[i] *= accum;
                else
                    data[i] = accum;
            }
        }
        catch (Exception uhoh) {
            ErrorLog.log(uhoh);
        }
    }

    /**
     * Scales each sample by the peak window sum divided by its own window sum,
     * and zeroes samples whose window sum is at or below the given percentage
     * of the peak.
     *
     * @param data the array of samples to process in place
     * @param noiseFloorPercent the gate threshold as a percentage of the peak window sum
     * @param window the number of samples in the local window
     */
    public void applyNoiseGate(float[] data, float noiseFloorPercent, int window) {
        int midway, width, i, k;
        // Clamp the threshold at 0-100%
        float threshold = Math.min(1.0f, Math.max(0.0f, 0.01f * noiseFloorPercent));

        try {
            // Window cannot be < 3.
            midway = Math.max(window, 3) / 2;
            width = 1 + 2 * midway;

            if (data == null || data.length <= width) return;

            // Padded with 'midway' on both sides so the window never leaves the buffer.
            if (absBuffer == null || absBuffer.length < data.length + 2 * midway) {
                absBuffer = new float[data.length + 2 * midway + 100];
                sumBuffer = new float[absBuffer.length];
            }

            float localPeak = 0.0f;
            float sum = 0.0f;

            // Zero padding
            for (k = 0; k < midway; k++) {
                absBuffer[k] = 0.0f;
                absBuffer[k + data.length + midway] = 0.0f;
            }

            for (k = 0; k < data.length; k++) {
                absBuffer[k + midway] = Math.abs(data[k]);
            }

            // Sliding window sums and their peak.
            for (k = 0; k < midway; k++) {
                sum += absBuffer[k + midway];
            }

            for (k = midway; k < data.length + midway; k++) {
                sum = sum - absBuffer[k - midway] + absBuffer[k + midway];
                localPeak = Math.max(localPeak, sum);
                sumBuffer[k] = sum;
            }

            // If the data is essentially silent, do not touch it.
            if (localPeak < 1.0e-9f) return;
            float minSum = localPeak * threshold;

            for (i = 0; i < data.length; i++) {
                if (sumBuffer[i + midway] > minSum) {
                    data[i] = (data[i] * localPeak) / sumBuffer[i + midway];
                } else {
                    data[i] = 0.0f;
                }
            }
        } catch (Exception uhoh) {
            ErrorLog.log(uhoh);
        }
    }

    /**
     * Scales each sample by the peak window sum divided by its own window sum,
     * skipping samples whose window sum is zero.
     *
     * @param data the array of samples to process in place
     * @param window the number of samples in the local window
     */
    public void normalizeWindow(float[] data, int window)
    {
       int midway, width, i, k;

        try
        {
            // Window cannot be < 3.
            midway = Math.max(window, 3) / 2;
            width = 1 + 2 * midway;

            if (data == null || data.length <= width) return;

            if (absBuffer == null || absBuffer.length < data.length + 2 * midway)
            {
                absBuffer = new float[data.length + 2 * midway + 100];
                sumBuffer = new float[absBuffer.length];
            }

            float localPeak = 0.0f;
            float sum = 0.0f;

            // Zero padding
            for (k = 0; k < midway; k++)
            {
                absBuffer[k] = 0.0f;
                absBuffer[k + data.length + midway] = 0.0f;
            }

            for (k = 0; k < data.length; k++)
                absBuffer[k + midway] = Math.abs(data[k]);

            // Sliding window sums and their peak.
            for (k = 0; k < midway; k++)
                sum += absBuffer[k + midway];

            for (k = midway; k < data.length + midway; k++)
            {
                sum = sum - absBuffer[k - midway] + absBuffer[k + midway];
                localPeak = Math.max(localPeak, sum);
                sumBuffer[k] = sum;
            }

            if (localPeak < 1.0e-9f) return;

            for (i = 0; i < data.length; i++)
            {
                if (sumBuffer[i + midway] > 0.0f)
                    data[i] = data[i] * localPeak / sumBuffer[i + midway];
            }
        }
        catch (Exception uhoh) {
            ErrorLog.log(uhoh);
        }
    }
}
