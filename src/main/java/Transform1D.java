/**
 * One-dimensional complex fast Fourier transform on a power-of-two size.
 */
public class Transform1D
{
    /**
     * Transform length: the smallest power of two not below n. For example, n of 5 gives 8, and n
     * of 0 or 1 gives 1.
     */
    protected int size;
    /**
     * Working buffers that forward fills and inverse reads; real() and imag() return these arrays
     * themselves.
     */
    protected double[] real;
    protected double[] imag;

    public Transform1D(int n)
    {
        size = 1;
        while (size < n)
        {
            size *= 2;
        }
        real = new double[size];
        imag = new double[size];
    }

    public int size()
    {
        return size;
    }

    public double[] real()
    {
        return real;
    }

    public double[] imag()
    {
        return imag;
    }

    /**
     * transforms re/im into real()/imag()
     */
    public void forward(double[] re, double[] im)
    {
        // Both inputs must hold at least size values or arraycopy throws; entries beyond size are
        // ignored.
        System.arraycopy(re, 0, real, 0, size);
        System.arraycopy(im, 0, imag, 0, size);
        // Sign -1 gives the forward kernel exp(-2πi·kn/size).
        compute(real, imag, -1.0);
    }

    /**
     * transforms real()/imag() back into re/im, scaled by 1/size
     */
    public void inverse(double[] re, double[] im)
    {
        // The spectrum is copied out first, so the result lands in the caller's arrays and
        // real()/imag() still hold the spectrum afterwards.
        System.arraycopy(real, 0, re, 0, size);
        System.arraycopy(imag, 0, im, 0, size);
        compute(re, im, 1.0);
        for (int i = 0; i < size; i++)
        {
            // Dividing by size makes inverse undo forward, so a round trip returns the original
            // values.
            re[i] /= size;
            im[i] /= size;
        }
    }

    // in-place radix-2 transform; sign is the exponent's sign
    protected void compute(double[] re, double[] im, double sign)
    {
        // First pass, bit-reversal permutation: j tracks the bit-reversed i by adding one at the
        // top bit and carrying downward, and swapping only when i < j moves each pair once. For
        // size 8, i=1 pairs with j=4 and i=3 with j=6.
        for (int i = 1, j = 0; i < size; i++)
        {
            int bit = size >> 1;
            for (; (j & bit) != 0; bit >>= 1)
            {
                j ^= bit;
            }
            j ^= bit;
            if (i < j)
            {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        // Second pass: butterflies over blocks of len, doubling from 2 to size. Each one pairs a
        // with b = a+len/2, rotates the b term by the twiddle factor and stores the sum at a and
        // the difference at b.
        for (int len = 2; len <= size; len *= 2)
        {
            double angle = sign * 2.0 * Math.PI / len;
            for (int start = 0; start < size; start += len)
            {
                for (int k = 0; k < len / 2; k++)
                {
                    // Twiddle factor w = exp(i·angle·k); for len 4 and sign -1, k=1 gives angle
                    // -π/2, so w = -i.
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    int a = start + k;
                    int b = a + len / 2;
                    double xr = re[b] * wr - im[b] * wi;
                    double xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
    }
}
// end class
