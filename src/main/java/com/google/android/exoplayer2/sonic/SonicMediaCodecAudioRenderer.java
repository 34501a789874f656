package com.google.android.exoplayer2.sonic;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

import java.nio.ByteBuffer;

/**
 * 可变速音频(sonic)渲染器
 */
public final class SonicMediaCodecAudioRenderer extends MediaCodecAudioRenderer {
  private Sonic sonic;
  private MediaFormat outputFormat;
  /**
   * -1 (at the start and once a buffer is fully consumed) makes the next output buffer processed.
   * The same codec buffer can be passed in again while it is not fully consumed, and this index
   * keeps sonic from processing it twice.
   */
  private int bufferIndex = -1;
  private ByteBuffer bufferSub;
  private byte[] sonicBuffer;
  private float speed = 1;
  private float pitch = 1;
  private float rate = 1;

  public SonicMediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector
          , Handler eventHandler, AudioRendererEventListener eventListener
          , AudioCapabilities audioCapabilities, AudioProcessor... audioProcessors) {
    super(context, mediaCodecSelector, eventHandler, eventListener, audioCapabilities, audioProcessors);
  }

  /**
   * PCM input goes through the (raw) decoder too: a bypassed buffer never reaches sonic below.
   */
  @Override
  protected boolean shouldUseBypass(Format format) {
    return false;
  }

  @Override
  @TargetApi(16)
  protected final void onOutputFormatChanged(Format format, MediaFormat outputFormat) throws ExoPlaybackException {
    super.onOutputFormatChanged(format, outputFormat);
    this.outputFormat = outputFormat;
    // A format change after sonic exists resizes its stream buffers for the new sample rate and
    // channel count.
    if (sonic != null) sonic.allocateStreamBuffers(outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
  }

  @Override
  @TargetApi(16)
  protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodecAdapter codec, ByteBuffer buffer
          , int bufferIndex, int bufferFlags, int sampleCount, long bufferPresentationTimeUs, boolean shouldSkip, boolean isLastBuffer, Format format) throws ExoPlaybackException {
    if (bufferIndex != this.bufferIndex) {
      this.bufferIndex = bufferIndex;
      // Exact float equality: only when all three are 1 does the buffer pass through unprocessed.
      if (speed == 1 && pitch == 1 && rate == 1) {
        // normal playback: pass the decoded buffer through untouched
        bufferSub = null;
      } else if (initSonic(buffer.remaining())) {
        int position = buffer.position();
        int sonicProcessingSize = buffer.remaining();
        buffer.get(sonicBuffer, 0, sonicProcessingSize);
        sonic.writeBytesToStream(sonicBuffer, sonicProcessingSize);
        sonicProcessingSize = sonic.readBytesFromStream(sonicBuffer, sonicBuffer.length);
        // A writable buffer is overwritten in place, and its limit is set to the size sonic
        // produced.
        if (!buffer.isReadOnly()) {
          buffer.position(position);
          buffer.limit(position + sonicProcessingSize);
          buffer.put(sonicBuffer, 0, sonicProcessingSize);
          buffer.position(position);
        } else {
          // A read-only buffer cannot be overwritten, so sonicBuffer is wrapped instead. The
          // wrapper is replaced whenever sonicBuffer is reallocated to a different length.
          if (bufferSub == null || bufferSub.capacity() != sonicBuffer.length) bufferSub = ByteBuffer.wrap(sonicBuffer, 0, 0);
          bufferSub.position(0);
          bufferSub.limit(sonicProcessingSize);
        }
      } else {
        bufferSub = null;
      }
    }
    // bufferSub is used only for read-only buffers; writable ones already hold the processed
    // bytes.
    boolean processed = super.processOutputBuffer(positionUs, elapsedRealtimeUs, codec, (bufferSub != null && buffer.isReadOnly() ? bufferSub : buffer), bufferIndex, bufferFlags, sampleCount, bufferPresentationTimeUs, shouldSkip, isLastBuffer, format);
    // A released buffer's index can come back with the next buffer, which must be processed too.
    if (processed) this.bufferIndex = -1;
    return processed;
  }

  /**
   * A flush (seek) or release drops the buffer in hand, so its index too can come back with new data.
   */
  @Override
  protected void resetCodecStateForFlush() {
    super.resetCodecStateForFlush();
    bufferIndex = -1;
  }

  @TargetApi(16)
  private boolean initSonic(int bufferSize) {
    // Sonic is created lazily and needs the output format, so before the first format change this
    // returns false and audio plays at normal speed. Speed, pitch and rate set earlier are applied
    // here.
    if (sonic == null && outputFormat != null) {
      sonic = new Sonic(outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
      sonic.setSpeed(speed);
      sonic.setPitch(pitch);
      sonic.setRate(rate);
    }
    if (sonic != null) {
      if (sonicBuffer == null) {
        // At least 4096 bytes, grown to fit the whole input: 2048 gives 4096, 8192 gives 8192.
        if (4096 >= bufferSize) sonicBuffer = new byte[4096];
        else sonicBuffer = new byte[bufferSize];
      } else if (sonicBuffer.length < bufferSize) sonicBuffer = new byte[bufferSize];
    }
    // False unless sonic exists, reports isReady, and the buffer can hold bufferSize bytes; on false
    // the input buffer is used unchanged.
    return (sonic != null && sonic.isReady && sonicBuffer != null && sonicBuffer.length >= bufferSize);
  }

  /**
   * Once sonic exists its live value is returned; before that, the stored value.
   */
  public float getSonicSpeed() {
    return sonic != null ? sonic.getSpeed() : speed;
  }

  public void setSonicSpeed(float speed) {
    this.speed = speed;
    if (sonic != null) sonic.setSpeed(speed);
  }

  public float getSonicPitch() {
    return sonic != null ? sonic.getPitch() : pitch;
  }

  public void setSonicPitch(float pitch) {
    this.pitch = pitch;
    if (sonic != null) sonic.setPitch(pitch);
  }

  public float getSonicRate() {
    return sonic != null ? sonic.getRate() : rate;
  }

  public void setSonicRate(float rate) {
    this.rate = rate;
    if (sonic != null) sonic.setRate(rate);
  }

}
