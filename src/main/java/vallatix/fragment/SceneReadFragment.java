/*
 * Builds one scene question page from the SceneReadInfo in its arguments, plays question or option
 * audio through one player shared by all pages, and grades a spoken answer. onCreateView draws the
 * options and keeps their views in mSubView at the same indexes as mData, and the event handler
 * reads both by index. isGiving2Me, set from visibility and the resume state, gates both starting
 * audio and answering events, since every created page is registered.
 */
package vallatix.fragment;

import android.graphics.BitmapFactory;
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

import vallatix.activity.SceneReadActivity;
import vallatix.bean.SceneReadInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;

/**
 * One scene read-along page: the scene picture, the question (played when the page is shown) and
 * the answers. The learner says an answer; SceneReadActivity posts the recognized text, the
 * visible page marks the answer it names (and the right one, if it was wrong) and posts
 * FirstEvent.
 */
public class SceneReadFragment extends Fragment implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnCompletionListener {

    /**
     * Carries whether the recognized answer matched a correct option.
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

    @Bind(R.id.pic_iv)
    ImageView picIv;
    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.select_word_container_layout)
    LinearLayout selectWordContainerLayout;
    /**
     * Static, so one player is shared by every page; each page releases it before building its
     * own.
     */
    private static IMediaPlayer mediaPlayer;
    /**
     * Option letters: their count caps the options shown at seven, and each label is two
     * characters, which the bold span relies on.
     */
    private String[] mIndex = new String[]{"A.", "B.", "C.", "D.", "E.", "F.", "G."};
    private List<SelectWordSubInfo> mData = new ArrayList<>();
    /**
     * The options' row views, index for index with mData.
     */
    private List<View> mSubView = new ArrayList<>();
    /**
     * True only while the page is shown and resumed; gates audio start and answer handling.
     */
    private boolean isGiving2Me = false;
    private Handler mHandler = new Handler();
    /**
     * Read by playRunnable when it runs: the question audio at first, an option's audio once it is
     * tapped.
     */
    private String playPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene_read, null);
        ButterKnife.bind(this, view);
        // Registered on each view creation and unregistered in onDestroyView, so the page hears
        // answers only while it has views.
        EventBus.getDefault().register(this);
        // The arguments must hold a SceneReadInfo under "option"; without it this line throws.
        SceneReadInfo allInfo = (SceneReadInfo) getArguments().getSerializable("option");
        questionTv.setText(allInfo.getQuestion());
        playPath = allInfo.getQuestionPath();
        // The picture is drawn only when its file exists, with corners rounded by 10 dp converted
        // to pixels.
        if (MyUtils.fileExist(allInfo.getImageId())) {
            picIv.setImageBitmap(MyUtils.toRoundCornerImage(BitmapFactory.decodeFile(allInfo.getImageId()),
                    DensityUtil.dip2px(getContext(), 10)));
        }
        mData = allInfo.getData();
        mSubView.clear();
        // Eight options give seven rows; the eighth has no letter and is left out.
        for (int i = 0; i < mData.size() && i < mIndex.length; i++) {
            View item_view = inflater.inflate(R.layout.select_word_list_item, null);
            TextView temp_tv = (TextView) item_view.findViewById(R.id.word_tv);
            final SelectWordSubInfo option = mData.get(i);
            item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped option plays its own audio at once, replacing the question audio.
                    playPath = option.getAudioPath();
                    mHandler.post(playRunnable);
                }
            });
            // An empty content leaves the row's text as the layout sets it; the bold span covers
            // the letter and dot, as in "B. dog".
            if (!TextUtils.isEmpty(option.getContent())) {
                SpannableString msp = new SpannableString(mIndex[i] + " " + option.getContent());
                msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                temp_tv.setText(msp);
            }
            mSubView.add(item_view);
            selectWordContainerLayout.addView(item_view);
        }
        return view;
    }

    //监听用户回答结果
    public void onEventMainThread(SceneReadActivity.FirstEvent event) {
        String result = event.getMsg();
        // Every registered page gets the event, so all but the shown one return here.
        if (!isGiving2Me || mData == null || mData.isEmpty()) {
            return;
        }
        boolean isCorrect = false;
        boolean isOutOfAnswers = true;
        // Loops over the shown rows only, so options past the seventh can never match.
        for (int i = 0; i < mSubView.size(); i++) {
            SelectWordSubInfo option = mData.get(i);
            // The match ignores case only: "Dog" matches "dog", "dogs" does not. Example: with A
            // "cat" wrong and B "dog" right, saying "cat" marks A wrong, then B right, and posts
            // FirstEvent(false).
            if (option.getContent().equalsIgnoreCase(result)) {
                isOutOfAnswers = false;
                markOption(i, option.isCorrect());
                if (option.isCorrect()) {
                    isCorrect = true;
                } else {
                    for (int j = 0; j < mSubView.size(); j++) {
                        if (mData.get(j).isCorrect()) {
                            markOption(j, true);
                        }
                    }
                }
            }
        }
        // If no option matches, the learner is asked to speak again and no FirstEvent is posted.
        if (isOutOfAnswers) {
            Toast.makeText(getActivity(), "Sorry，robot未找到匹配的选项，请重新说话！", Toast.LENGTH_SHORT).show();
        } else {
            EventBus.getDefault().post(new FirstEvent(isCorrect));
        }
    }

    private void markOption(int i, boolean correct) {
        // 10 dp in pixels, the padding every marked row gets.
        int px = DensityUtil.dip2px(getActivity(), 10);
        View temp_view = mSubView.get(i);
        LinearLayout temp_layout = (LinearLayout) temp_view.findViewById(R.id.select_word_layout);
        ImageView temp_iv = (ImageView) temp_view.findViewById(R.id.face_iv);
        TextView temp_tv = (TextView) temp_view.findViewById(R.id.word_tv);
        temp_layout.setBackgroundResource(correct ? R.drawable.shape_correct_bg : R.drawable.shape_incorrect_bg);
        // Set after the background because a new background drawable can replace the view's
        // padding.
        temp_layout.setPadding(px, px, px, px);
        temp_tv.setTextColor(Color.WHITE);
        temp_iv.setImageResource(correct ? R.mipmap.icon_true_face : R.mipmap.icon_false_face);
        temp_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Starts only if the page is still shown when preparation ends, at normal speed.
        if (isGiving2Me) {
            mp.setSonicSpeed(1.0f);
            mp.setSonicPitch(1.0f);
            mp.setSonicRate(1.0f);
            mp.start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isGiving2Me = isVisibleToUser;
        if (isVisibleToUser) {
            // The question is played a second after the page is shown.
            mHandler.postDelayed(playRunnable, 1000);
        } else {
            // Hiding a page drops its pending play and stops the shared player, whichever page
            // started it.
            stopPlay();
        }
    }

    private void stopPlay() {
        // Removing the pending runnable keeps a page that was just hidden from starting its audio
        // a second later.
        mHandler.removeCallbacks(playRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulled so the next stopPlay, on any page, skips a released player.
            mediaPlayer = null;
        }
    }

    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops any earlier player first, so only one sound plays at a time.
            stopPlay();
            if (!MyUtils.fileExist(playPath)) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
            } else if (getActivity() != null) {
                mediaPlayer = new KExoMediaPlayer(getActivity());
                mediaPlayer.setOnPreparedListener(SceneReadFragment.this);
                mediaPlayer.setOnErrorListener(SceneReadFragment.this);
                mediaPlayer.setOnCompletionListener(SceneReadFragment.this);
                try {
                    mediaPlayer.setDataSource(playPath);
                    // Playback begins in onPrepared, which starts it only if the page is still
                    // shown; a failure here is printed and nothing plays.
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Back from a pause, the shown page answers events again; its audio is not replayed here.
        isGiving2Me = getUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so a player prepared after this point will not start.
        isGiving2Me = false;
        stopPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and stops events, undoing what onCreateView set up.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
