/*
 * Builds WAV tones in the cache folder, registers a matching decoder with Robolectric's codec
 * shadows, plays the tones through KExoMediaPlayer and collects every buffer the player writes to
 * an AudioTrack. The listener appends into whichever stream the written field holds at that
 * moment, so play() swaps in a fresh one before each run. It then reads the collected bytes back
 * as little-endian 16-bit samples. The speed checks compare sample counts and zero-crossing rates
 * between runs at 1x and 1.5x. A separate test checks that a missing file gives one error followed
 * by one completion.
 */
package com.quaroria.library_exo;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Plays a 1 s µ-law or PCM WAV tone through KExoMediaPlayer. The device's G.711 decoder is the host's
 * part: the test registers one with Robolectric's codec shadows, and counts what reaches the AudioTrack.
 */
@RunWith(RobolectricTestRunner.class)
public class KExoMediaPlayerTest {

    private static final String MLAW = "audio/g711-mlaw";
    private static final String DECODER = "test.g711.mlaw.decoder";
    /**
     * Sample rate in Hz; a tone is RATE samples long, so one second.
     */
    private static final int RATE = 8000;
    private File wav;
    /**
     * Not final: play() replaces it for each run, and the listener reads the field again on every
     * write.
     */
    private ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener counter = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            written.write(data, 0, data.length);
        }
    };

    @Before
    public void setUp() throws Exception {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(DECODER)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(MLAW, RATE, 1)).build())
                .build());
        // Input is 4096 bytes and output 8192 because each µ-law byte decodes to one 2-byte PCM
        // sample, so a full input buffer exactly fills the output.
        ShadowMediaCodec.addDecoder(DECODER, new ShadowMediaCodec.CodecConfig(4096, 8192, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                // The collected samples are read back as little-endian shorts, so the decoder
                // writes in that order too.
                out.order(ByteOrder.LITTLE_ENDIAN);
                while (in.hasRemaining()) out.putShort(ulawToPcm(in.get()));
            }
        }));
        ShadowAudioTrack.addAudioDataListener(counter);
        // µ-law is the default clip; the PCM test overwrites wav before playing.
        wav = tone(true);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(counter);
    }

    @Test
    public void playsAClip_fasterSpeedWritesLessAudio() throws Exception {
        // stop and release are safe on a player that was never prepared
        KExoMediaPlayer idle = new KExoMediaPlayer(RuntimeEnvironment.getApplication());
        idle.stop();
        idle.release();
        assertFasterWritesLessAtThePitch();
    }

    /** The sample packages' clips are plain 16-bit PCM WAV: through the device's raw decoder (FreshProcess's) they too reach sonic. */
    @Test
    public void pcmClip_fasterSpeedWritesLessAudio() throws Exception {
        wav = tone(false);
        assertFasterWritesLessAtThePitch();
    }

    private void assertFasterWritesLessAtThePitch() throws Exception {
        short[] normal = play(1f);
        short[] fast = play(1.5f);
        // At 1x, at least 7200 of the tone's 8000 samples must arrive.
        assertTrue("1x wrote " + normal.length, normal.length > RATE * 9 / 10);
        double ratio = (double) fast.length / normal.length;
        // At 1.5x the ideal ratio is 1/1.5, about 0.67, so 8000 samples at 1x should give about
        // 5333; anything from 0.55 to 0.8 passes.
        assertTrue("1.5x wrote " + fast.length + " against " + normal.length, ratio > 0.55 && ratio < 0.8);
        // the same pitch: as many zero crossings a sample
        assertEquals(crossings(normal), crossings(fast), 0.05 * crossings(normal));
    }

    @Test
    public void missingFile_reportsAnErrorThenCompletes() throws Exception {
        // events[0] counts errors and events[1] counts completions.
        final int[] events = new int[2];
        IMediaPlayer player = new KExoMediaPlayer(RuntimeEnvironment.getApplication());
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                events[0]++;
                // With onError returning false, the test still expects exactly one completion to
                // follow the error.
                return false;
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                events[1]++;
            }
        });
        player.setDataSource(new File(wav.getParentFile(), "none.mp3").getPath());
        player.prepareAsync();
        // Polls up to 1000 rounds of 10 ms of looper time plus 1 ms of real sleep, and leaves
        // early once completion arrives, so the player's own threads get to post back.
        for (int i = 0; i < 1000 && events[1] == 0; i++) {
            ShadowLooper.idleMainLooper(10, MILLISECONDS);
            Thread.sleep(1);
        }
        assertEquals(1, events[0]);
        assertEquals(1, events[1]);
        player.release();
    }

    /** Plays the clip as the exercise screens do, and returns the samples written to the AudioTrack. */
    private short[] play(final float speed) throws Exception {
        // A fresh buffer, so each run's count holds only its own samples.
        written = new ByteArrayOutputStream();
        final int[] events = new int[2];
        IMediaPlayer player = new KExoMediaPlayer(RuntimeEnvironment.getApplication());
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                events[0]++;
                mp.setSonicSpeed(speed);
                mp.setSonicPitch(1f);
                mp.setSonicRate(1f);
                mp.start();
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                events[1]++;
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Any error during playback fails the test.
                throw new AssertionError("error " + extra);
            }
        });
        player.reset();
        player.setDataSource(wav.getPath());
        // also before prepare: under Robolectric the AudioTrack takes the whole clip before onPrepared
        player.setSonicSpeed(speed);
        player.prepareAsync();
        // Up to 3000 rounds, about 30 s of looper time, for the one-second clip to play to
        // completion.
        for (int i = 0; i < 3000 && events[1] == 0; i++) {
            ShadowLooper.idleMainLooper(10, MILLISECONDS);
            Thread.sleep(1);
        }
        assertEquals(1, events[0]);
        assertEquals(1, events[1]);
        player.stop();
        player.release();
        // Two bytes per sample; an odd trailing byte is dropped.
        short[] samples = new short[written.size() / 2];
        ByteBuffer.wrap(written.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    /** Writes a 1 s 440 Hz WAV tone, 8-bit µ-law (format 7) or 16-bit PCM (format 1). */
    private static File tone(boolean ulaw) throws Exception {
        int width = ulaw ? 1 : 2;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), ulaw ? "tone.wav" : "pcm.wav");
        // The buffer holds a 44-byte RIFF header plus the data: 8044 bytes for µ-law and 16044 for
        // PCM.
        ByteBuffer b = ByteBuffer.allocate(44 + width * RATE).order(ByteOrder.LITTLE_ENDIAN);
        // A canonical header: the RIFF size is 36 plus the data size, then a 16-byte fmt chunk
        // with format tag 7 or 1, one channel, the rate, a byte rate and block align taken from
        // the sample width, bits per sample, and the data chunk size.
        b.put("RIFF".getBytes()).putInt(36 + width * RATE).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) (ulaw ? 7 : 1)).putShort((short) 1).putInt(RATE).putInt(width * RATE)
                .putShort((short) width).putShort((short) (8 * width)).put("data".getBytes()).putInt(width * RATE);
        for (int i = 0; i < RATE; i++) {
            // Amplitude 8000 of the 16-bit range; at 440 Hz and 8000 Hz sampling, one cycle spans
            // about 18.2 samples.
            int sample = (int) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE));
            if (ulaw) b.put(pcmToUlaw(sample)); else b.putShort((short) sample);
        }
        FileOutputStream os = new FileOutputStream(file);
        os.write(b.array());
        os.close();
        return file;
    }

    /**
     * Gives the fraction of adjacent pairs whose sign differs. A 440 Hz tone gives about 880
     * crossings per 8000 samples, roughly 0.11, and a pitch shift would scale that rate.
     */
    private static double crossings(short[] s) {
        int n = 0;
        for (int i = 1; i < s.length; i++) if ((s[i - 1] < 0) != (s[i] < 0)) n++;
        return (double) n / s.length;
    }

    /**
     * Clips the magnitude to 32635, adds the 0x84 bias, takes the highest set bit from bit 14 down
     * to bit 7 as the exponent and the next four bits as the mantissa, then inverts all bits. For
     * 1000: 1132 has bit 10 highest, so the exponent is 3, the mantissa is (1132 >> 6) & 15 = 1,
     * and the result is ~0x31 = 0xCE.
     */
    private static byte pcmToUlaw(int s) {
        int sign = s < 0 ? 0x80 : 0;
        s = Math.min(Math.abs(s), 32635) + 0x84;
        int exp = 7;
        for (int mask = 0x4000; (s & mask) == 0 && exp > 0; mask >>= 1) exp--;
        return (byte) ~(sign | (exp << 4) | ((s >> (exp + 3)) & 0x0f));
    }

    /**
     * Reverses the encoding. For 0xCE, v = 0x31 and ((1 << 3) + 132) << 3 = 1120; minus 132 that
     * gives 988, so 1000 comes back as 988, within its segment's step.
     */
    private static short ulawToPcm(byte u) {
        int v = ~u & 0xff;
        int s = ((((v & 0x0f) << 3) + 0x84) << ((v >> 4) & 7)) - 0x84;
        return (short) ((v & 0x80) != 0 ? -s : s);
    }
}
