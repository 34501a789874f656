package com.google.android.exoplayer2.sonic;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.quaroria.library_exo.IMediaPlayer;
import com.quaroria.library_exo.KExoMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sample packages' clips are plain 16-bit PCM WAV: at 1.5x they too go through sonic and come out
 * shorter. The device's raw decoder is the host's part, registered for every test by FreshProcess.
 */
@RunWith(RobolectricTestRunner.class)
public class SonicPcmSpeedTest {

    private static final int RATE = 8000;
    private File wav;
    private ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener counter = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            written.write(data, 0, data.length);
        }
    };

    @Before
    public void setUp() throws Exception {
        ShadowAudioTrack.addAudioDataListener(counter);
        wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.wav");
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * RATE).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * RATE).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(2 * RATE).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * RATE);
        for (int i = 0; i < RATE; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        FileOutputStream os = new FileOutputStream(wav);
        os.write(b.array());
        os.close();
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(counter);
    }

    @Test
    public void pcmClipAtOneAndAHalfWritesLessAudio() throws Exception {
        int normal = play(1f);
        int fast = play(1.5f);
        assertTrue("1x wrote " + normal, normal > RATE * 2 * 9 / 10);
        double ratio = (double) fast / normal;
        assertTrue("1.5x wrote " + fast + " against " + normal, ratio > 0.55 && ratio < 0.8);
    }

    private int play(float speed) throws Exception {
        written = new ByteArrayOutputStream();
        final int[] done = new int[1];
        IMediaPlayer player = new KExoMediaPlayer(RuntimeEnvironment.getApplication());
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                done[0]++;
            }
        });
        player.setDataSource(wav.getPath());
        player.setSonicSpeed(speed);
        player.prepareAsync();
        for (int i = 0; i < 3000 && done[0] == 0; i++) {
            ShadowLooper.idleMainLooper(10, MILLISECONDS);
            Thread.sleep(1);
        }
        assertEquals(1, done[0]);
        player.release();
        return written.size();
    }
}
