/*
 * Runs a sentence-building exercise with one pager page per question of a TrainingInfo topic, a
 * record button that captures microphone audio to a single fixed file, and a play button that
 * replays it. onCreate reads the topic and download paths from the intent extras and builds one
 * WordToSentencesFragment per question in initInfoSet. It then shows those fragments in the pager,
 * where each page change resets playback, recording and the next button. Recording and playback
 * share mRecorder, mPlayer, isRecording, isPlaying and gifFromResource. Each tap on record or play
 * flips its flag, and onPause tears down whatever is active. A FirstEvent from EventBus plays the
 * question's audio, and when that audio completes the dialog layout is revealed.
 */
package vallatix.activity;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.jaeger.library.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.WordToSentencesFragment;
import vallatix.utils.MyUtils;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;
import vallatix.view.RoundLightBarView;

public class WordToSentencesActivity extends BaseActivityNew {
    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.viewpager)
    NoSlideViewpager mViewpager;
    @Bind(R.id.bottom_image)
    ImageView bottom_image;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.record_iv)
    GifImageView mRecordIv;
    @Bind(R.id.record_layout)
    LinearLayout mRecordLayout;
    @Bind(R.id.play_iv)
    GifImageView playIv;
    @Bind(R.id.play_layout)
    LinearLayout playLayout;
    @Bind(R.id.next_layout)
    LinearLayout nextLayout;
    @Bind(R.id.lv_circularring)
    RoundLightBarView mLvCircularring;
    @Bind(R.id.recording_status_text)
    TextView mRecordingStatusText;
    @Bind(R.id.dialog_sentences_layout)
    LinearLayout mDialogSentencesLayout;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    /**
     * Topic read from the "download_file_info" extra. Its bank question list decides how many
     * pages exist and what each page shows.
     */
    private TrainingInfo.TopicListBean mTopicListInfo;
    /**
     * Base directory and subfolder name that getPath joins with each question's audio file name.
     */
    private String filePath;
    private String publishAudioPath;
    /**
     * Filled by getWordInfoList and read by initInfoSet. A key is a marker's text with '<', '>'
     * and '_' removed, and its value is the full marker, e.g. "2" maps to "<_2_>".
     */
    Map<String, String> resultMap = new HashMap<>();
    /**
     * Set only when a recording starts, to the same external-storage file every time. playAudio
     * replays whatever that file holds.
     */
    private String mFileName;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private boolean isRecording = false;
    private boolean isPlaying = false;
    /**
     * Animated icon shown on playIv during playback. Every path that ends playback stops it and
     * nulls it.
     */
    private GifDrawable gifFromResource;
    /**
     * Holds one fragment per question, in question order. Its size is the total in the title and
     * the count passed to the finish dialog.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_to_sentences);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Next stays disabled until recordOrStop stops a recording.
        nextLayout.setEnabled(false);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        // The launching intent must carry these extras. A null extras bundle or a missing topic
        // would throw here, before any view is filled.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        // The topic content shows for LENGTH_LONG. The action's empty handler only lets the user
        // dismiss it, which Snackbar does on any action click.
        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
        // initInfoSet must run before the adapter is built, because the adapter receives
        // mAllFragment and the title reads its size.
        initInfoSet();
        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        mViewpager.setAdapter(mViewPagerAdapter);
        // A freshly set adapter starts at item 0, so the title starts at 1. For example, with
        // three questions it reads 1/3.
        int current = mViewpager.getCurrentItem() + 1;//获取当前页面，加1
        titlebarTitleTv.setText("单词造句（" + current + "/" + mAllFragment.size() + "）");
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int pos = position + 1;
                titlebarTitleTv.setText("单词造句（" + pos + "/" + mAllFragment.size() + "）");
                // onPause is reused here to stop any player and end any recording before the new
                // page is used.
                onPause();
                setPlayOnclick(false);
                mDialogSentencesLayout.setVisibility(View.GONE);
                // Each new page starts with play and next disabled until the learner records
                // again.
                nextLayout.setEnabled(false);
                mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Play stays disabled until the first recording is stopped.
        playLayout.setEnabled(false);
    }

    @OnClick(R.id.next_layout)
    public void nextPager() {
        // With 4 pages, items 0 to 2 advance by one. Item 3 instead shows FinishedDialogFragment
        // with count 4.
        if (mViewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", mAllFragment.size());
            finishedDialog.setArguments(bundle);
            finishedDialog.show(fm, "");
        }
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.record_layout)
    public void recordOrStop() {
        // isRecording picks stop or start. The flag flips at the end whichever branch ran, even if
        // prepare or start failed.
        if (isRecording) {
            // Listeners and preview are cleared before stop. MediaRecorder.stop throws a
            // RuntimeException when no audio was captured, and the catches swallow it; the
            // recorder is released either way.
            if (mRecorder != null) {
                try {
                    mRecorder.setOnErrorListener(null);
                    mRecorder.setOnInfoListener(null);
                    mRecorder.setPreviewDisplay(null);
                    mRecorder.stop();
                } catch (IllegalStateException e) {

                } catch (RuntimeException e) {

                } catch (Exception e) {

                } finally {
                    // The recorder is released and nulled in every case, so the next start always
                    // builds a fresh MediaRecorder.
                    mRecorder.release();
                    mRecorder = null;
                }
                // These UI changes run only when a recorder existed. Stopping a recording is what
                // enables play and next.
                stopRecordAnim();
                setPlayOnclick(true);
                nextLayout.setEnabled(true);
                mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));
            }
        } else {
            // Before recording starts, any playback is stopped and its gif reset, and play is
            // disabled for as long as recording lasts.
            startRecordAnim();
            if (isPlaying) {
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);
                }
                isPlaying = false;
            }
            setPlayOnclick(false);
            // set the output file name
            mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Every page records to this one path, so each recording overwrites the previous one.
            mFileName += "/audiorecordtest.3gp";
            mRecorder = new MediaRecorder();
            // set audio source from microphone
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs the source, then the output format, then the file and encoder,
            // all before prepare. Setting the format after the encoder fails.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(mFileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // An IOException from prepare is swallowed. isRecording still becomes true, so the
            // next tap takes the stop branch.
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
            }
        }
        isRecording = !isRecording;
    }

    @OnClick(R.id.play_layout)
    public void playAudio() {
        // The stop branch only acts while the player is actually playing. isPlaying still flips to
        // false below.
        if (isPlaying) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);
            }
        } else {
            // Replays mFileName, the last file written by recordOrStop.
            mPlayer = new MediaPlayer();
            try {
                // If the gif fails to load, the static icon stays and playback still proceeds.
                gifFromResource = new GifDrawable(getResources(), R.mipmap.icon_play_shadow_gif);
                playIv.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mPlayer.setDataSource(mFileName);
                mPlayer.prepare();
                mPlayer.start();
            } catch (IOException e) {
            }
            // On natural completion the listener resets the icon, drops the player and sets
            // isPlaying back to false, so the next tap plays again.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);
                    mPlayer.release();
                    mPlayer = null;
                    mp.release();
                    isPlaying = false;
                }
            });
        }
        // Flipped here on tap. The completion listener above clears it separately when audio ends
        // on its own.
        isPlaying = !isPlaying;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Here the icon becomes the disabled one, unlike playAudio, which shows the enabled play
        // icon after stopping.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            if (gifFromResource != null) {
                gifFromResource.stop();
                gifFromResource = null;
            }
            playIv.setImageResource(R.mipmap.icon_play_disable);
        }
        // A recording in progress ends as a tap on stop would, so the next tap records again.
        if (isRecording) recordOrStop();
        // recordOrStop above nulls mRecorder, so this block only acts on a recorder that still
        // exists while isRecording is false.
        if (mRecorder != null) {
            try {
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.setPreviewDisplay(null);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                stopRecordAnim();
            } catch (IllegalStateException e) {

            } catch (RuntimeException e) {

            } catch (Exception e) {

            }
        }
    }

    /**
     * greenrobot EventBus delivers to onEventMainThread methods on the main thread. Delivery needs
     * the register call in onCreate. A true message hides bottom_image. The audio path must exist
     * or only a toast is shown.
     */
    public void onEventMainThread(WordToSentencesFragment.FirstEvent event) {
        if (event.getMsg()) {
            bottom_image.setVisibility(View.GONE);
        }
        if (!MyUtils.fileExist(event.getAudioPath())) {
            Toast.makeText(this, "音频不存在", Toast.LENGTH_SHORT).show();
        } else {

            // Any earlier player, whether question audio or a replay, is released before the
            // question audio gets a new one.
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(event.getAudioPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The listener is set before prepare and start, so completion is caught even for short
            // audio.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mDialogSentencesLayout.setVisibility(View.VISIBLE);
                    // On the last page the next label changes so that it ends the set, and
                    // nextPager then opens the finish dialog.
                    if (mViewpager.getCurrentItem() == mAllFragment.size() - 1) {
                        mNextTv.setText("完成");
                    }
                    // Posting to mRecordIv defers the sizing until the now-visible layout has been
                    // laid out and the image matrix is current.
                    mRecordIv.post(new Runnable() {
                        @Override
                        public void run() {
                            getImgDisplaySize();
                        }
                    });
                }
            });
            try {
                mPlayer.prepare();
                mPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sizes the ring to the record image's on-screen size. For example, with 200x200 drawable
     * bounds and scale 1.5, the image shows at 300x300 and the ring becomes 198x198.
     */
    private void getImgDisplaySize() {
        Drawable imgDrawable = mRecordIv.getDrawable();
        if (null != imgDrawable) {
            // 原图宽高
            int dw = mRecordIv.getDrawable().getBounds().width();
            int dh = mRecordIv.getDrawable().getBounds().height();
            Matrix m = mRecordIv.getImageMatrix();
            // Matrix.getValues needs at least 9 slots. Index 0 holds the x scale and index 4 the y
            // scale.
            float[] values = new float[10];
            m.getValues(values);
            // 图片实时缩放比例
            float sx = values[0];
            float sy = values[4];
            // 计算实际宽高
            int realImgShowWidth = (int) (dw * sx);
            int realImgShowHeight = (int) (dh * sy);
            // The cast requires the ring's parent to be a FrameLayout, or it throws
            // ClassCastException.
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) mLvCircularring.getLayoutParams();
            // Subtracting 0.34 of the size leaves 66% of each shown dimension, e.g. 300 becomes
            // 198.
            params.width = (int) (realImgShowWidth - 0.34 * realImgShowWidth);
            params.height = (int) (realImgShowHeight - 0.34 * realImgShowHeight);
            mLvCircularring.setLayoutParams(params);
        }
    }

    /**
     * Sets the status text for the stop action and shows and animates the ring. stopRecordAnim
     * reverses each step.
     */
    private void startRecordAnim() {
        mRecordingStatusText.setText("结束录音");
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();
    }

    private void stopRecordAnim() {
        mRecordingStatusText.setText("开始录音");
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
    }

    /**
     * Keeps the play icon matched to whether the play layout accepts taps.
     */
    private void setPlayOnclick(boolean enabled) {
        if (enabled) {
            playLayout.setEnabled(true);
            playIv.setImageResource(R.mipmap.icon_play_shadow);
        } else {
            playLayout.setEnabled(false);
            playIv.setImageResource(R.mipmap.icon_play_disable);
        }
    }

    /**
     * For each question this decodes the title, builds the audio path, parses the blanks into
     * resultMap, puts the bracketed answer in each blank, shuffles the bracketed answers and makes
     * a fragment. For example, "I <_1_> it" with answer "like" gives the sentence "I  [like]  it"
     * and the choices ["[like]"].
     */
    private void initInfoSet() {
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean= mTopicListInfo.getBankQList().get(i);
            //获取答案数组数据
            ArrayList<String> keys = new ArrayList<String>();
            String sentence = getShowText(bankQListBean.getBankQTitle());
            //音频路径
            String audioUrl = getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath);
            // 获取下划线替换内容
            getWordInfoList(bankQListBean.getBankQTitle());
            for (String keyValue : resultMap.keySet()) {
                // 遍历Map的key值，即为空格序号
                int index = Integer.valueOf(keyValue);
                // 判断是否存在此答案
                if (index <= bankQListBean.getTrainingBankAList().size()) {
                    sentence = sentence.replace(resultMap.get(keyValue), " [" + bankQListBean.getTrainingBankAList().get(index - 1).getBankATitle() + "] ");
                }
            }
            //随机数数组获取
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                keys.add("[" + bankQListBean.getTrainingBankAList().get(j).getBankATitle() + "]");
            }
            // The choices are shuffled per question so their order differs from the answer order.
            Collections.shuffle(keys);
            mAllFragment.add(TestDataUtil.setData(new WordToSentencesFragment(),keys,sentence,audioUrl));
        }
    }


    /**
     * "#auto" becomes an apostrophe and "&auto" becomes a double quote, e.g. "it#autos" becomes
     * "it's".
     */
    private String getShowText(String textStr) {
        if (textStr.contains("#auto")) {
            textStr = textStr.replace("#auto", "\'");
        }
        if (textStr.contains("&auto")) {
            textStr = textStr.replace("&auto", "\"");
        }
        return textStr;
    }

    /**
     * Keeps only the part after the last '/'. For example, "x/y/q1.mp3" with "/d" and "p" gives
     * "/d/p/q1.mp3". A name with no '/' is used whole, since lastIndexOf returns -1.
     */
    private String getPath(String fileUrl, String filePath, String publishUrlName) {
        return filePath + "/" + publishUrlName + "/" + fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
    }

    /**
     * Each pass takes the text from the first '<' through the first '>', strips '<', '>' and '_'
     * to form the key, and stores the full marker as the value. It then removes every copy of that
     * marker and recurses until no '<' and '>' pair remains. A repeated key overwrites its value.
     */
    private Map<String, String> getWordInfoList(String showStr) {
        if (showStr.contains("<") && showStr.contains(">")) {
            String initValue = showStr.substring(showStr.indexOf("<"), showStr.indexOf(">") + 1);
            String resultValue = initValue;
            if (resultValue.contains("<")) {
                resultValue = resultValue.replace("<", "");
            }
            if (resultValue.contains(">")) {
                resultValue = resultValue.replace(">", "");
            }
            if (resultValue.contains("_")) {
                resultValue = resultValue.replace("_", "");
            }
            // initInfoSet ignores the return value and reads resultMap directly.
            resultMap.put(resultValue, initValue);
            String conentStr = showStr.replace(initValue, "");
            getWordInfoList(conentStr);
        }
        return resultMap;
    }
}
