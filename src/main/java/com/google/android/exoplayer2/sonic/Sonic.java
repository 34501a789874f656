package com.google.android.exoplayer2.sonic;

import java.util.Arrays;

/**
 * Time-scaling of interleaved 16-bit PCM (little-endian bytes, as MediaCodec gives them) for
 * {@link SonicMediaCodecAudioRenderer}.
 * <p>
 * speed changes the tempo at the same pitch: windowed segments of the input are overlap-added,
 * each taken near its ideal place where it best continues the segment before it (WSOLA), so at
 * speed s the output holds about 1/s as many samples. rate plays the sound as if at another sample
 * rate (tempo and pitch both change); pitch changes the pitch at the same tempo (a tempo change
 * by 1/pitch, then a rate change by pitch).
 */
public class Sonic {

    /** True once the stream buffers are set up for a valid sample rate and channel count. */
    boolean isReady;

    private int sampleRate;
    private int numChannels;
    private float speed = 1;
    private float pitch = 1;
    private float rate = 1;

    private int hop;          // frames per output step: half a segment
    private int seek;         // frames searched either side of a segment's ideal place
    private float[] window;   // rising half of a Hann window, hop frames; the falling half is 1 - it

    private short[] in = new short[0];
    private int inFrames;
    private double inPos;     // ideal place of the next segment in `in`, in frames
    private int prevEnd = -1; // where the previous segment's second half starts in `in`; -1 before the first
    private float[] tail;     // that second half, windowed down, waiting for the next segment

    private short[] mid = new short[0]; // tempo-scaled, before the rate change
    private int midFrames;
    private double midPos;    // read place of the rate change in `mid`, in frames

    private short[] out = new short[0];
    private int outFrames;

    public Sonic(int sampleRate, int numChannels) {
        allocateStreamBuffers(sampleRate, numChannels);
    }

    /** Sets the stream up for a sample rate and channel count; audio not yet read out is dropped. */
    void allocateStreamBuffers(int sampleRate, int numChannels) {
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
        isReady = sampleRate > 0 && numChannels > 0;
        hop = Math.max(1, sampleRate * 15 / 1000);
        seek = Math.max(1, sampleRate / 100);
        window = new float[hop];
        for (int i = 0; i < hop; i++) {
            window[i] = (float) (0.5 - 0.5 * Math.cos(Math.PI * i / hop));
        }
        inFrames = midFrames = outFrames = 0;
        inPos = midPos = 0;
        prevEnd = -1;
        tail = null;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /** Queues numBytes bytes of PCM and scales what can be scaled so far. */
    public void writeBytesToStream(byte[] buf, int numBytes) {
        if (!isReady) return;
        int frames = numBytes / (2 * numChannels);
        in = grow(in, (inFrames + frames) * numChannels);
        int base = inFrames * numChannels;
        for (int i = 0; i < frames * numChannels; i++) {
            in[base + i] = (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8));
        }
        inFrames += frames;
        changeTempo();
        changeRate();
    }

    /** Moves up to maxBytes bytes of scaled PCM (whole frames) into buf; returns how many. */
    public int readBytesFromStream(byte[] buf, int maxBytes) {
        if (!isReady) return 0;
        int frames = Math.min(outFrames, maxBytes / (2 * numChannels));
        int n = frames * numChannels;
        for (int i = 0; i < n; i++) {
            buf[2 * i] = (byte) out[i];
            buf[2 * i + 1] = (byte) (out[i] >> 8);
        }
        outFrames -= frames;
        System.arraycopy(out, n, out, 0, outFrames * numChannels);
        return 2 * n;
    }

    private void changeTempo() {
        double tempo = speed / pitch;
        int ch = numChannels;
        while (true) {
            int ideal = (int) inPos;
            int from = prevEnd < 0 ? ideal : Math.max(0, ideal - seek);
            int to = prevEnd < 0 ? ideal : ideal + seek;
            if (to + 2 * hop > inFrames) return;
            int k = prevEnd < 0 ? ideal : bestMatch(from, to);
            mid = grow(mid, (midFrames + hop) * ch);
            for (int i = 0; i < hop; i++) {
                for (int c = 0; c < ch; c++) {
                    float v = in[(k + i) * ch + c];
                    if (tail != null) v = v * window[i] + tail[i * ch + c];
                    mid[(midFrames + i) * ch + c] = clip(v);
                }
            }
            midFrames += hop;
            if (tail == null) tail = new float[hop * ch];
            for (int i = 0; i < hop; i++) {
                for (int c = 0; c < ch; c++) {
                    tail[i * ch + c] = in[(k + hop + i) * ch + c] * (1 - window[i]);
                }
            }
            prevEnd = k + hop;
            inPos += hop * tempo;
            // input before both the next search and the next target is not needed again
            int drop = Math.min(prevEnd, Math.max(0, (int) inPos - seek));
            inFrames -= drop;
            System.arraycopy(in, drop * ch, in, 0, inFrames * ch);
            inPos -= drop;
            prevEnd -= drop;
        }
    }

    /** The start in [from, to] whose hop frames best match the previous segment's second half. */
    private int bestMatch(int from, int to) {
        int ch = numChannels;
        int step = Math.max(1, sampleRate / 11025); // the sum is taken on about 11 kHz
        int best = from;
        double bestScore = -Double.MAX_VALUE;
        for (int j = from; j <= to; j++) {
            double dot = 0, energy = 1;
            for (int i = 0; i < hop; i += step) {
                double x = 0, t = 0;
                for (int c = 0; c < ch; c++) {
                    x += in[(j + i) * ch + c];
                    t += in[(prevEnd + i) * ch + c];
                }
                dot += x * t;
                energy += x * x;
            }
            double score = dot / Math.sqrt(energy);
            if (score > bestScore) {
                bestScore = score;
                best = j;
            }
        }
        return best;
    }

    private void changeRate() {
        double step = pitch * rate;
        int ch = numChannels;
        if (step == 1 && midPos == 0) {
            out = grow(out, (outFrames + midFrames) * ch);
            System.arraycopy(mid, 0, out, outFrames * ch, midFrames * ch);
            outFrames += midFrames;
            midFrames = 0;
            return;
        }
        while (midPos + 1 < midFrames) {
            int i = (int) midPos;
            float f = (float) (midPos - i);
            out = grow(out, (outFrames + 1) * ch);
            for (int c = 0; c < ch; c++) {
                out[outFrames * ch + c] = clip(mid[i * ch + c] * (1 - f) + mid[(i + 1) * ch + c] * f);
            }
            outFrames++;
            midPos += step;
        }
        int drop = Math.min((int) midPos, midFrames);
        midFrames -= drop;
        System.arraycopy(mid, drop * ch, mid, 0, midFrames * ch);
        midPos -= drop;
    }

    private static short clip(float v) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    private static short[] grow(short[] a, int need) {
        return a.length >= need ? a : Arrays.copyOf(a, Math.max(need, 2 * a.length));
    }
}
