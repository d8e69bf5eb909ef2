/*
 * Tests SignalProcessor's in-place operations on float arrays: RMS normalization, a
 * steady-versus-burst ratio, adaptive gain, a noise gate, window normalization and envelope
 * smoothing. The levels helper builds step signals in blocks of 30 samples. Indices such as 10, 45
 * and 75 therefore sit well inside the first, second and third blocks, away from the steps.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class SignalProcessorTest
{
    /**
     * For example, levels(1, 0.6f) gives 60 samples: 1 at indices 0 to 29 and 0.6 at indices 30 to
     * 59.
     */
    static float[] levels(float... perThirty)
    {
        float[] data = new float[30 * perThirty.length];
        for (int i = 0; i < data.length; i++)
        {
            data[i] = perThirty[i / 30];
        }
        return data;
    }

    @Test
    public void normalizeGivesUnitRms()
    {
        SignalProcessor processor = new SignalProcessor();
        float[] data = {1, 2, 3, 4, 5};
        processor.normalize(data);
        double sum = 0;
        for (float v : data)
        {
            sum += v * v;
        }
        // A mean of squares of 1 means the data now has unit RMS.
        assertEquals(1.0, sum / data.length, 1e-6);

        // As asserted, a three-sample array and an all-negative array come back unchanged.
        float[] shortData = {1, 2, 3};
        processor.normalize(shortData);
        assertArrayEquals(new float[] {1, 2, 3}, shortData);
        float[] negative = {-1, -2, -3, -4};
        processor.normalize(negative);
        assertArrayEquals(new float[] {-1, -2, -3, -4}, negative);
    }

    @Test
    public void ratioOfSteadyAndBurst()
    {
        SignalProcessor processor = new SignalProcessor();
        assertEquals(1.0f, processor.computeRatio(levels(1), 4), 1e-6f);
        // A quiet block, a loud block and a quiet block give a ratio of 0.01, the level ratio of
        // the blocks, while an all-zero input gives 0 rather than dividing by zero.
        float[] burst = levels(0.01f, 1, 0.01f);
        assertEquals(0.01f, processor.computeRatio(burst, 4), 1e-6f);
        assertEquals(0.0f, processor.computeRatio(new float[4], 4));
    }

    @Test
    public void adaptiveGainKeepsLoudAndLiftsQuiet()
    {
        SignalProcessor processor = new SignalProcessor();
        float[] data = levels(1, 0.6f);
        // The block at level 1 keeps its level, while the 0.6 block is lifted by a factor of 1.8
        // to 1.08; input near 1e-12 is left untouched.
        processor.applyAdaptiveGain(data, 0.5, 5);
        assertEquals(1.0f, data[10], 1e-5f);
        assertEquals(0.6f * 1.8f, data[45], 1e-5f);

        float[] silence = levels(1e-12f, 2e-13f);
        float[] before = silence.clone();
        processor.applyAdaptiveGain(silence, 0.5, 5);
        assertArrayEquals(before, silence);
    }

    @Test
    public void noiseGateAndWindowNormalizing()
    {
        SignalProcessor processor = new SignalProcessor();
        float[] gated = levels(1, 0.5f, 0.01f);
        // Blocks at 1 and 0.5 both come out at 1, while the 0.01 block is gated to 0.
        processor.applyNoiseGate(gated, 10, 5);
        assertEquals(1.0f, gated[10], 1e-6f);
        assertEquals(1.0f, gated[45], 1e-6f);
        assertEquals(0.0f, gated[75]);

        float[] normalized = levels(1, 0.01f, 0);
        processor.normalizeWindow(normalized, 5);
        assertEquals(1.0f, normalized[10], 1e-6f);
        assertEquals(1.0f, normalized[45], 1e-5f);
        assertEquals(0.0f, normalized[75]);
    }

    @Test
    public void envelopeRatioAfterOverBefore()
    {
        SignalProcessor processor = new SignalProcessor();
        float[] ratio = levels(1, 3);
        // The first and last samples of the output are 0, steady blocks give a ratio of 1, and
        // near the step at 30 the ratio exceeds 1.2. With both flags set, the second block reads
        // its level 3 instead.
        processor.smoothEnvelope(ratio, 1, 5, false, false);
        for (int i : new int[] {0, 4, 53, 59})
        {
            assertEquals(0.0f, ratio[i]);
        }
        assertEquals(1.0f, ratio[10], 1e-6f);
        assertTrue(ratio[27] > 1.2f);
        assertEquals(1.0f, ratio[45], 1e-6f);

        float[] multiplied = levels(1, 3);
        processor.smoothEnvelope(multiplied, 1, 5, true, true);
        assertEquals(3.0f, multiplied[45], 1e-5f);
        assertTrue(multiplied[27] > 1.2f);
    }
}
