/*
 * Shows one listening-question page. It fills in the question text and one lettered row per option
 * from the serialized "option" argument, plays the page's audio file a second after the page
 * becomes visible or resumes, and grades spoken answers that arrive over EventBus. The visibility
 * hint and the resume and pause callbacks set isGiving2Me, and the answer and speed handlers and
 * onPrepared act only while it is true, so pages out of view ignore broadcasts. The player is one
 * static field that playRunnable, the hide and pause paths and ThirdEvent each release and set to
 * null. Grading colours the matched row and, on a wrong pick, each correct row, then posts
 * FirstEvent with the result.
 */
package vallatix.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.quaroria.library_exo.IMediaPlayer;
import com.quaroria.library_exo.KExoMediaPlayer;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.activity.AnswerQuestionByListeningActivity;
import vallatix.bean.AnswerQuestionByListeningInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;

public class AnswerQuestionByListeningFragment extends Fragment implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnCompletionListener {


    /**
     * Posted each time this page becomes visible; this code only ever builds it with true.
     */
    public class SecondEvent {
        private boolean mMsg;

        public SecondEvent(boolean msg) {
            this.mMsg = msg;
        }

        public boolean getMsg() {
            return this.mMsg;
        }
    }

    /**
     * Carries the grading result out of the fragment and is posted only when at least one option
     * matched the answer.
     */
    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            this.mMsg = msg;
        }

        public boolean getMsg() {
            return this.mMsg;
        }
    }


    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.select_word_container_layout)
    LinearLayout selectWordContainerLayout;
    /**
     * Static, so every instance of this fragment shares one player, and releasing it from any page
     * stops whatever clip is playing.
     */
    private static IMediaPlayer mediaPlayer;
    /**
     * Labels for the option rows; their count caps how many rows are built, so a list of nine
     * options shows only seven rows.
     */
    private String[] mIndex = new String[]{"A.", "B.", "C.", "D.", "E.", "F.", "G."};
    private List<SelectWordSubInfo> mData = new ArrayList<>();
    private List<View> mSubView = new ArrayList<>();
    /**
     * True only while this page is both shown to the user and resumed.
     */
    private boolean isGiving2Me = false;
    private Handler mHandler = new Handler();//发送Handler消息
    private String playPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One option row per item in allInfo.getData(), up to the seven labels in mIndex.
        // Row i in mSubView matches item i in mData, and the answer handler relies on that.
        View view = inflater.inflate(R.layout.fragment_answer_que_by_listening, null);
        // bind must come before the setText and addView calls below, since it fills the fields
        // they use; onDestroyView undoes both this bind and the register.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The fragment must be created with an AnswerQuestionByListeningInfo stored under
        // "option", or this line fails.
        AnswerQuestionByListeningInfo allInfo = (AnswerQuestionByListeningInfo) getArguments().getSerializable("option");
        questionTv.setText(allInfo.getQuestion());
        mData = allInfo.getData();
        playPath = allInfo.getPath();
        for (int i = 0; i < mData.size() && i < mIndex.length; i++) {
            View item_view = inflater.inflate(R.layout.select_word_list_item, null);
            TextView temp_tv = (TextView) item_view.findViewById(R.id.word_tv);
            SelectWordSubInfo temp = mData.get(i);
            // An option with empty content still gets a row, but that row keeps whatever text the
            // item layout gives it.
            if (!TextUtils.isEmpty(temp.getContent())) {
                SpannableString msp = new SpannableString(mIndex[i] + " " + temp.getContent());
//Span 的起始点
                msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                temp_tv.setText(msp);
            }
            mSubView.add(item_view);
            selectWordContainerLayout.addView(item_view);
        }
        return view;
    }

    //语速变化监听
    public void onEventMainThread(AnswerQuestionByListeningActivity.SecnodtEvent event) {
        if (isGiving2Me && mediaPlayer != null) {
            // The event's value goes straight to the player's speed, and it is ignored while the
            // page is hidden or no clip is loaded.
            mediaPlayer.setSonicSpeed(event.getMsg());
        }
    }

    //监听用户回答结果
    public void onEventMainThread(AnswerQuestionByListeningActivity.FirstEvent event) {
        // result is the recognised answer, compared case-insensitively with each option, so
        // "Apple" matches "apple".
        String result = event.getMsg();
        if (isGiving2Me && mData != null && !mData.isEmpty()) {
            int px = DensityUtil.dip2px(getActivity(), 10);
            boolean isCorrect = false;
            boolean isOutOfAnswers = true;
            // Bounded by mSubView, which can be shorter than mData, so mData.get(i) stays in
            // range. Several options with the same text all match and are all coloured.
            for (int i = 0; i < mSubView.size(); i++) {
                SelectWordSubInfo temp = mData.get(i);
                if (result.equalsIgnoreCase(temp.getContent())) {//匹配到的答案
                    isOutOfAnswers = false;
                    View temp_view = mSubView.get(i);
                    LinearLayout temp_layout = (LinearLayout) temp_view.findViewById(R.id.select_word_layout);
                    ImageView temp_iv = (ImageView) temp_view.findViewById(R.id.face_iv);
                    TextView temp_tv = (TextView) temp_view.findViewById(R.id.word_tv);
                    if (temp.isCorrect()) {
                        isCorrect = true;
                        temp_layout.setBackgroundResource(R.drawable.shape_correct_bg);
                        temp_layout.setPadding(px, px, px, px);
                        temp_tv.setTextColor(Color.WHITE);
                        temp_iv.setImageResource(R.mipmap.icon_true_face);
                        temp_iv.setVisibility(View.VISIBLE);
                    } else {
                        temp_layout.setBackgroundResource(R.drawable.shape_incorrect_bg);
                        temp_layout.setPadding(px, px, px, px);
                        temp_iv.setImageResource(R.mipmap.icon_false_face);
                        temp_iv.setVisibility(View.VISIBLE);
                        temp_tv.setTextColor(Color.WHITE);
                        for (int j = 0; j < mSubView.size(); j++) {
                            SelectWordSubInfo temp2 = mData.get(j);
                            if (temp2.isCorrect()) {
                                View correct_view = mSubView.get(j);
                                LinearLayout correct_layout = (LinearLayout) correct_view.findViewById(R.id.select_word_layout);
                                ImageView correct_iv = (ImageView) correct_view.findViewById(R.id.face_iv);
                                TextView correct_tv = (TextView) correct_view.findViewById(R.id.word_tv);
                                correct_layout.setBackgroundResource(R.drawable.shape_correct_bg);
                                correct_layout.setPadding(px, px, px, px);
                                correct_tv.setTextColor(Color.WHITE);
                                correct_iv.setImageResource(R.mipmap.icon_true_face);
                                correct_iv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            // When nothing matched, the user is asked to speak again and no result is posted, so
            // the caller keeps waiting for an answer.
            if (isOutOfAnswers) {
                Toast.makeText(getActivity(), "Sorry，robot未找到匹配的选项，请重新说话！", Toast.LENGTH_SHORT).show();
            } else {
                // isCorrect is true when any matched option was correct, even if a wrong option
                // with the same text also matched.
                EventBus.getDefault().post(new FirstEvent(isCorrect));
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // A clip that finishes preparing after the page was hidden or paused is left unstarted.
        if (isGiving2Me) {
            // Each new clip starts at normal speed, pitch and rate; a later SecnodtEvent changes
            // only the speed.
            float speed = 1.0f;
            mediaPlayer.setSonicSpeed(speed);
            mediaPlayer.setSonicPitch(speed);
            mediaPlayer.setSonicRate(speed);
            mp.start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.e("888", "onCompletion");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Errors are only logged: the user sees nothing and no retry is scheduled.
        Log.e("888", "onError");
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("888", "true");
            isGiving2Me = true;
            EventBus.getDefault().post(new SecondEvent(true));
            // playRunnable runs one second later; if the page is hidden before then,
            // removeCallbacks on the other branch cancels it.
            mHandler.postDelayed(playRunnable, 1000);
        } else {
            Log.e("888", "false");
            isGiving2Me = false;
            mHandler.removeCallbacks(playRunnable);
            // Hiding this page releases the shared player even if another page started it.
            if (mediaPlayer != null) {
                mediaPlayer.stop();//停止播放
                mediaPlayer.release();//释放资源
                mediaPlayer = null;
            }
        }
    }

    /**
     * Drops any existing player, checks that the file exists, then builds a new player with this
     * fragment as its listener and prepares it asynchronously, so that onPrepared can start it.
     * Without an attached activity, no player is created.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();//停止播放
                mediaPlayer.release();//释放资源
                mediaPlayer = null;
            }
            if (!MyUtils.fileExist(playPath)) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
            } else {
                if (getActivity() != null) {
                    mediaPlayer = new KExoMediaPlayer(getActivity());
                    mediaPlayer.setOnPreparedListener(AnswerQuestionByListeningFragment.this);
                    mediaPlayer.setOnErrorListener(AnswerQuestionByListeningFragment.this);
                    mediaPlayer.setOnCompletionListener(AnswerQuestionByListeningFragment.this);
                    // Failures while setting the source or preparing are only printed; the player
                    // stays assigned but never starts.
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(playPath);
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    //停止播放
    public void onEventMainThread(AnswerQuestionByListeningActivity.ThirdEvent event) {
        // ThirdEvent stops the clip without touching isGiving2Me, so a later resume or visibility
        // change can play it again.
        mHandler.removeCallbacks(playRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();//停止播放
            mediaPlayer.release();//释放资源
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is read again here because onPause cleared the flag.
        isGiving2Me = getUserVisibleHint();
        // The clip that onPause stopped plays again, once, on the page the user sees.
        if (isGiving2Me) {
            // Removing first leaves a single pending start when setUserVisibleHint has just posted
            // one too.
            mHandler.removeCallbacks(playRunnable);
            mHandler.postDelayed(playRunnable, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared before releasing, so a prepare that completes afterwards does not
        // start the clip.
        isGiving2Me = false;
        mHandler.removeCallbacks(playRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();//停止播放
            mediaPlayer.release();//释放资源
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView, so no event reaches this
        // fragment once its views are null. The player is not released here because onPause, which
        // runs earlier in the lifecycle, has already released it.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
