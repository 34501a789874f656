/*
 * Binds MovieMixInfo rows, each with text, a progress bar, a record button and a play button. It
 * drives per-row microphone recording to a PCM file and playback of that file over a background
 * track. A record click starts a countdown and a RecordThread that writes samples to the row's
 * file, and a play click streams the same file to an AudioTrack from a worker thread. Both click
 * handlers first scan every row so that only the row already busy can be stopped. State changes
 * are stored in the row's info and shown through notifyDataSetChanged, which rebinds rows in
 * getView, and totalResult tells the listener after a recording ends whether every row is
 * complete.
 */
package vallatix.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.Constant;
import vallatix.bean.MovieMixInfo;
import vallatix.utils.MyUtils;
import vallatix.utils.PCMFormat;
import vallatix.utils.PermissionFunction;
import vallatix.utils.TimeUtil;
import vallatix.view.RoundLightBarView;

public class MovieMixAdapter extends BaseAdapter {


    /**
     * RecordThread rounds its buffer size up to a whole multiple of this many frames.
     */
    private static final int FRAME_COUNT = 160;
    private static final int sampleDuration = 100;
    /**
     * Animated play icon; getView creates a new one for each playing row it binds, and stops and
     * drops the current one when it binds a completed row that is not playing.
     */
    private GifDrawable gifFromResource;
    /**
     * totalResult calls this without a null check, so it has to be set before any recording ends
     * or is stopped.
     */
    private RecordCompleteListener mListener;
    private Context mContext;

    /**
     * Seconds left in the current countdown, set when a recording starts and by the timer callback. RecordThread keeps
     * reading only while this is above zero.
     */
    private int myCurrentTime;
    /**
     * Holder of the row that getView bound most recently; the sizing task posted in getView reads
     * this field when it runs, not when it was posted.
     */
    ViewHolder holder = null;
    /**
     * Background music of the current playback, released by stopPlay.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The track of the current playback; stopPlay releases it and sets it to null, which also ends
     * that playback's thread.
     */
    private volatile AudioTrack player;
    /**
     * Row states; the constructor replaces this with the caller's list, so both share one list.
     */
    private List<MovieMixInfo> mDataList = new ArrayList<>();
    /**
     * Gets one path per started recording, so recording the same row again adds its path again.
     */
    private ArrayList<String> audioPaths = new ArrayList<>();
    /**
     * The current recording; an earlier RecordThread that is still reading ends once it is no
     * longer this one.
     */
    private volatile RecordThread recordThread;

    public void setRecordCompleteListener(RecordCompleteListener listener) {
        mListener = listener;
    }

    public interface RecordCompleteListener {
        void completedAllRecord(boolean flag);
    }

    public MovieMixAdapter(Context context, List<MovieMixInfo> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    /**
     * Stops playback or recording of any busy row whose stored position lies between the first and
     * last visible positions. A row that is both playing and recording only has its playback
     * stopped, since the recording check sits in the else branch.
     */
    public void setItemChange(ListView mListView) {
        for (MovieMixInfo movieMixInfo : mDataList) {
            if (movieMixInfo.isPlaying()) {
                int p = movieMixInfo.getPosition();
                if (p >= mListView.getFirstVisiblePosition() && p <= mListView.getLastVisiblePosition()) {
                    stopPlay(p, movieMixInfo);
                }
            } else if (movieMixInfo.isRecording()) {
                int p = movieMixInfo.getPosition();
                if (p >= mListView.getFirstVisiblePosition() && p <= mListView.getLastVisiblePosition()) {
                    stopRecord(p, movieMixInfo);
                    totalResult();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public MovieMixInfo getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view gets a fresh holder stored as its tag; a recycled view reuses the holder
        // stored there.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_movie_mix, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The ring's size depends on the image's laid-out scale, so it is measured after layout by
        // posting to the view's queue.
        holder.recordIv.post(new Runnable() {
            @Override
            public void run() {
                getImgDisplaySize(holder.recordIv, holder.lvCircularring);
            }
        });
        MovieMixInfo info = mDataList.get(position);

        if (info != null) {
            holder.contentTv.setText(info.getContent());
            holder.contentCHTv.setText(info.getContentCH());
            // Shows a 1-based index; for example, the third of ten rows reads 3/10.
            holder.indexTv.setText(position + 1 + "/" + mDataList.size());
            holder.progressBar.setProgress(info.getProgress());

            // Four states are checked in order. A completed idle row gets a still, enabled play
            // icon with the ring hidden. An unrecorded row gets a disabled icon. A recording row
            // gets a disabled icon and the animated ring. Whatever is left, a playing row with a
            // complete recording, gets the animated play icon.
            if (!info.isPlaying() && info.isCompleteRecord()) {
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                holder.playIv.setEnabled(true);
                holder.playIv.setImageResource(R.mipmap.icon_play_shadow);

                holder.lvCircularring.stopAnimation();
                holder.lvCircularring.setVisibility(View.GONE);

            } else if (!info.isCompleteRecord() && !info.isRecording()) {
                holder.playIv.setEnabled(false);
                holder.playIv.setImageResource(R.mipmap.icon_play_disable);
                holder.lvCircularring.setVisibility(View.GONE);

            } else if (info.isRecording()) {
                holder.playIv.setEnabled(false);
                holder.playIv.setImageResource(R.mipmap.icon_play_disable);
                holder.lvCircularring.setVisibility(View.VISIBLE);
                holder.lvCircularring.startAnimation();

            } else {
                holder.playIv.setEnabled(true);

                try {
                    gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.icon_play_shadow_gif);
                    holder.playIv.setImageDrawable(gifFromResource);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        // The scan runs before anything starts. Another row playing or recording blocks the click
        // with a toast. This row's playback is stopped and the scan goes on. This row's recording
        // is stopped and reported instead of a new one starting.
        holder.recordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final MovieMixInfo moviewInfo = getItem(position);
                // The position stored here is what both click scans compare with the clicked
                // position.
                moviewInfo.setPosition(position);
                Log.d("开始测试", String.valueOf(position) + "==========" + v.getTag());

                for (MovieMixInfo info : mDataList) {
                    if (info.isPlaying()) {
                        if (info.getPosition() != position) {
                            Toast.makeText(mContext, "只能操作当前项...", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            stopPlay(position, moviewInfo);
                        }
                    }
                    if (info.isRecording()) {
                        if (info.getPosition() != position) {
                            Toast.makeText(mContext, "只能操作当前项...", Toast.LENGTH_SHORT).show();
                        } else {
                            stopRecord(position, moviewInfo);
                            totalResult();
                        }
                        return;
                    }
                }

                // The file is named by row position, so row 3 writes SD_PARENT_PATH followed by
                // 3.pcm, and recording the row again reuses that path.
                final String name = Constant.SD_PARENT_PATH + position + ".pcm";
                audioPaths.add(name);
                startRecordAnim(position, name, moviewInfo);
            }
        });

        // Any playing row ends this click: the same row is stopped, so a second click turns
        // playback off, while another row only gets a toast.
        holder.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MovieMixInfo moviewInfo = getItem(position);

                for (MovieMixInfo info : mDataList) {
                    if (info.isPlaying()) {
                        if (info.getPosition() != position) {
                            Toast.makeText(mContext, "只能操作当前项...", Toast.LENGTH_SHORT).show();
                        } else {
                            stopPlay(position, moviewInfo);
                        }
                        return;
                    }
                }

                moviewInfo.setPlaying(true);
                mDataList.set(position, moviewInfo);
                notifyDataSetChanged();
                // The track uses the smallest buffer the platform accepts for mono 16-bit at the
                // recording rate, and the worker reads the file in chunks of exactly that size.
                final int audioBufSize = AudioTrack.getMinBufferSize(Constant.RecordSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                player = new AudioTrack(AudioManager.STREAM_MUSIC, Constant.RecordSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufSize, AudioTrack.MODE_STREAM);
                mediaPlayer = new MediaPlayer();
                try {
                    // Background music starts 15 seconds in; if it cannot be opened it is
                    // released, and playback goes on with the recording alone.
                    mediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ComposeAudio/background.mp3");
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.seekTo(15 * 1000);
                } catch (IOException e) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                player.play();
                // The worker keeps its own reference so it can compare it with the field and tell
                // whether stopPlay has run since.
                final AudioTrack track = player;
                final String name = Constant.SD_PARENT_PATH + position + ".pcm";
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        int i = 0;
                        byte[] data = new byte[audioBufSize];
                        File file = new File(name);
                        FileInputStream dis = null;
                        boolean isStoped = false;
                        // Each pass closes the last pass's stream, reopens the file and skips the
                        // bytes already played. The loop ends once no bytes remain after the last
                        // chunk read, once the file cannot be read, or once stopPlay has taken this
                        // playback's track away.
                        while (!isStoped) {
                            try {
                                if (dis != null) {
                                    dis.close();
                                }
                                dis = new FileInputStream(file);
                                // i counts the bytes already handed to the track; with a 3840-byte
                                // buffer, for example, the third pass skips 7680 bytes.
                                dis.skip(i);
                                dis.read(data, 0, audioBufSize);
                                i += audioBufSize;
                            } catch (Exception e) {
                                dis = null;
                            }

                            track.write(data, 0, audioBufSize);

                            try {
                                if (dis == null || dis.available() == 0 || player != track) {
                                    Log.e("888", "已经停止");
                                    if (dis != null) {
                                        dis.close();
                                    }
                                    // The players are released and the list refreshed on the main
                                    // thread, unless this playback was stopped there already.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (player == track) {
                                                stopPlay(position, moviewInfo);
                                            }
                                        }
                                    });
                                    isStoped = true;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        });

        return convertView;
    }

    /**
     * Sizes the recording ring to 66 percent of the image's shown size, and does nothing while the
     * image has no drawable. Values 0 and 4 of the image matrix are its x and y scales, so a
     * 200-pixel-wide drawable at scale 1.5 shows 300 pixels and the ring gets 300 - 102 = 198. The
     * ring's parent must give it FrameLayout layout params, or the cast fails.
     */
    private void getImgDisplaySize(GifImageView recordIv, RoundLightBarView lvCircularring) {
        Drawable imgDrawable = recordIv.getDrawable();
        if (imgDrawable == null) return;
        int dw = recordIv.getDrawable().getBounds().width();
        int dh = recordIv.getDrawable().getBounds().height();
        Matrix m = recordIv.getImageMatrix();
        float[] values = new float[10];
        m.getValues(values);
        float sx = values[0];
        float sy = values[4];
        int realImgShowWidth = (int) (dw * sx);
        int realImgShowHeight = (int) (dh * sy);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lvCircularring.getLayoutParams();

        params.width = (int) (realImgShowWidth - 0.34 * realImgShowWidth);
        params.height = (int) (realImgShowHeight - 0.34 * realImgShowHeight);

        lvCircularring.setLayoutParams(params);

    }

    /**
     * Releases the music and the track and marks the row idle; setting player to null is what ends
     * the playback worker's loop, because the worker checks whether player is still its track.
     */
    private void stopPlay(int position, MovieMixInfo info) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        info.setPlaying(false);
        mDataList.set(position, info);
        notifyDataSetChanged();
    }

    /**
     * Stops the countdown and marks the row complete; RecordThread checks isCompleteRecord before
     * each read, so its loop ends too. The file written so far is kept.
     */
    private void stopRecord(int position, MovieMixInfo info) {
        TimeUtil.getInterface().stopCountDownTime();
        info.setRecording(false);
        info.setCompleteRecord(true);
        mDataList.set(position, info);
        notifyDataSetChanged();
    }

    /**
     * Marks the row recording and leaves an empty file at the path. It then runs a countdown over
     * the row's seconds, which updates progress and myCurrentTime, and starts a RecordThread that
     * reads while the countdown lasts.
     */
    private void startRecordAnim(final int position, final String name, final MovieMixInfo info) {
        info.setRecording(true);
        info.setCompleteRecord(false);
        File recordFile = new File(name);
        if (recordFile.exists()) {
            recordFile.delete();
        }
        try {
            recordFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final int second = info.getSecond();
        // Set before the thread starts, so its first loop check sees the full time; with zero
        // seconds the thread writes nothing.
        myCurrentTime = second;

        TimeUtil.getInterface().countDownTime(second, new TimeUtil.TimeListener() {
            @Override
            public void getTime(int time) {
                myCurrentTime = time;

                int elapsed = second - time;
                // Progress is the elapsed share in percent: with 10 seconds and 7 left, elapsed is
                // 3 and progress is 30.
                info.setProgress((int) ((float) elapsed / second * 100));

                // Reaching zero completes the row here as well, which also ends RecordThread's
                // loop through both myCurrentTime and isCompleteRecord.
                if (time <= 0) {
                    info.setRecording(false);
                    info.setCompleteRecord(true);
                    info.setProgress(100);

                    totalResult();
                }
                mDataList.set(position, info);
                Log.d("开始测试   录音过程中", " position== " + position + " ,info.isPlaying()== " + info.isPlaying()
                        + "  ,info.isCompleteRecord() " + info.isCompleteRecord() + "  ,info.getProgress()==  " + info.getProgress());
                notifyDataSetChanged();
            }
        });

        // Assigning recordThread before start makes any older RecordThread leave its loop at its
        // next check, since it is no longer the current one.
        new Thread(recordThread = new RecordThread(name,info)).start();

    }

    /**
     * Compares the count of completed rows with the row count; an empty list counts as all
     * complete.
     */
    private void totalResult() {
        int currentCount = 0;
        for (MovieMixInfo info : mDataList) {
            if (info.isCompleteRecord()) {
                currentCount++;
            }
        }
        if (currentCount == mDataList.size()) {
            mListener.completedAllRecord(true);
        } else {
            mListener.completedAllRecord(false);
        }
    }

    static class ViewHolder {
        @Bind(R.id.index_tv)
        TextView indexTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.contentCH_tv)
        TextView contentCHTv;
        @Bind(R.id.progress_bar)
        ProgressBar progressBar;
        @Bind(R.id.second_tv)
        TextView secondTv;
        @Bind(R.id.play_iv)
        GifImageView playIv;
        @Bind(R.id.record_iv)
        GifImageView recordIv;
        @Bind(R.id.lv_circularring)
        RoundLightBarView lvCircularring;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Records mono microphone audio at Constant.RecordSampleRate into one row's file until the
     * countdown ends, the row is completed or a newer recording starts.
     */
    private class RecordThread implements Runnable{

        String path;
        private int audioRecordBufferSize;
        PCMFormat pcmFormat = PCMFormat.PCM_16BIT;
        MovieMixInfo info;
        // Each recording has its own recorder and buffer, so a thread that is still ending does
        // not stop or read the next recording's.
        private AudioRecord audioRecord;
        private short[] audioRecordBuffer;



        public RecordThread(String name, MovieMixInfo info) {
            path = name;
            this.info = info;

            int audioRecordMinBufferSize = AudioRecord.getMinBufferSize(Constant.RecordSampleRate, AudioFormat.CHANNEL_IN_MONO, pcmFormat.getAudioFormat());

            // Starts from 100 ms of audio, is raised to the platform minimum, then is rounded up
            // to whole FRAME_COUNT frames. At 2 bytes per frame and 44100 Hz that is 8820 bytes,
            // or 4410 frames; the remainder of 90 rounds this up to 4480 frames, 8960 bytes.
            audioRecordBufferSize = pcmFormat.getBytesPerFrame() * Constant.RecordSampleRate / 10;

            if (audioRecordMinBufferSize > audioRecordBufferSize) {
                audioRecordBufferSize = audioRecordMinBufferSize;
            }
            // round the buffer up to a whole multiple of FRAME_COUNT frames
            final int bytesPerFrame = pcmFormat.getBytesPerFrame();
            final int frameSize = audioRecordBufferSize / bytesPerFrame;
            if (frameSize % FRAME_COUNT != 0) {
                audioRecordBufferSize = (frameSize + (FRAME_COUNT - frameSize % FRAME_COUNT)) * bytesPerFrame;
            }

            audioRecordBuffer = new short[audioRecordBufferSize];

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, Constant.RecordSampleRate,
                    AudioFormat.CHANNEL_IN_MONO, pcmFormat.getAudioFormat(), audioRecordBufferSize);
        }

        private void NoRecordPermission() {
            PermissionFunction.ShowCheckPermissionNotice("录音");
        }

        @Override
        public void run() {
            // The constructor's recorder is released before this thread makes its own.
            audioRecord.release();
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, Constant.RecordSampleRate,
                    AudioFormat.CHANNEL_IN_MONO, pcmFormat.getAudioFormat(), audioRecordBufferSize);

            // A failed start only shows the permission notice; the loop still runs and ends at the
            // first read that returns no samples.
            try {
                audioRecord.startRecording();
            } catch (Exception e) {
                NoRecordPermission();
            }
            // This stream may be null; the loop then still reads but writes nothing.
            final BufferedOutputStream bufferedOutputStream = MyUtils.GetBufferedOutputStreamFromFile(path);

            // Stops when the countdown reaches zero, stopRecord marks the row complete or a newer
            // recording has started.
            while (myCurrentTime > 0 && !info.isCompleteRecord() && recordThread == this) {
                final int audioRecordReadDataSize = audioRecord.read(audioRecordBuffer, 0, audioRecordBufferSize);
                if (audioRecordReadDataSize > 0) {
                    if (bufferedOutputStream != null) {
                        try {
                            // Only the samples actually read are converted, in the byte order that
                            // Constant.isBigEnding selects.
                            final byte[] outputByteArray = MyUtils.GetByteBuffer(audioRecordBuffer, audioRecordReadDataSize, Constant.isBigEnding);
                            bufferedOutputStream.write(outputByteArray);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    // A non-positive read count is shown as missing microphone permission, and ends
                    // the recording.
                    NoRecordPermission();
                    break;
                }
            }
            // The file is closed before the recorder is stopped, and close errors are ignored.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) { }
            }

            // 停止录音器，并释放空间
            try {
                // Exceptions from stop or release are ignored, and the field is set to null only
                // when both succeed.
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (IllegalStateException stateEx) {
            } catch (RuntimeException e) {
            } catch (Exception e) { }

            try {
                Thread.sleep(500L);
            } catch (Exception e) {}
        }
    }
}
