/*
 * Lists the recorder's sample formats, each pairing its bytes per frame with the matching
 * AudioFormat encoding; only 16-bit PCM at two bytes per frame is defined.
 */
package vallatix.utils;

import android.media.AudioFormat;

/**
 * The sample format of the dubbing recorder.
 */
public enum PCMFormat {
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private int bytesPerFrame;
    private int audioFormat;

    PCMFormat(int bytesPerFrame, int audioFormat) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
