/*
 * Shows a listen-and-choose question built from the SelectWordInfo passed under the "option"
 * argument: one lettered row per option, of which only the first accepted tap counts. A tap posts
 * a FirstEvent with the pick's correctness and text on the default EventBus, marks a wrong pick,
 * and highlights every correct option. When the page is reported visible, a delayed task starts an
 * animated speaker icon and plays the audio at the info's path. Hiding the page or pausing stops
 * and releases the player, and the end of playback or a pause stops the icon.
 */
package vallatix.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.bean.SelectWordInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;

public class SelectWordByListeningFragment extends Fragment {

    /**
     * Letter prefixes for the rows. There are seven, so at most seven options are shown, and each
     * is two characters long, which the bold span over 0..2 relies on.
     */
    private String[] mIndex = {"A.", "B.", "C.", "D.", "E.", "F.", "G."};
    /**
     * Rows in option order, so index i here is option i of getData; the reveal loop depends on
     * this pairing.
     */
    private List<View> mSubView = new ArrayList<View>();

    @Bind(R.id.select_word_container_layout)
    LinearLayout selectWordContainerLayout;
    @Bind(R.id.listening_iv)
    GifImageView listeningIv;
    private int mPading;
    private SelectWordInfo selectWordInfo;
    /**
     * True while the page is reported visible; the delayed start task checks it so a page hidden
     * within the 200 ms never starts playing.
     */
    private boolean isGiving2Me;
    /**
     * Set by the first tap released inside its row and never cleared here, so every later tap on
     * any row is ignored.
     */
    private boolean isHasSelected;
    /**
     * Animated icon for the current playback; set by the delayed start task and stopped and
     * dropped on completion or pause.
     */
    private GifDrawable gifFromResource;
    private Handler mHandler = new Handler();
    /**
     * At most one player is kept: it is released before a new one is made, when the page is hidden
     * and on pause.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Payload posted after a pick: msg is whether the picked option is correct, key is its content
     * text.
     */
    public class FirstEvent {
        private boolean mMsg;
        private String key;

        public FirstEvent(boolean msg, String key) {
            mMsg = msg;
            this.key = key;
        }

        public boolean getMsg() {
            return mMsg;
        }

        public String getKey() {
            return key;
        }

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_word_by_listening, null);
        ButterKnife.bind(this, v);
        mPading = DensityUtil.dip2px(getActivity(), 10);

        // Requires an arguments bundle; if it holds no "option" entry, no rows are built.
        selectWordInfo = (SelectWordInfo) getArguments().getSerializable("option");

        if (selectWordInfo != null) {
            for (int i = 0; i < selectWordInfo.getData().size(); i++) {
                // Options past the seventh get no row; with nine options, only rows A to G appear.
                if (i < mIndex.length) {
                    final SelectWordSubInfo info = selectWordInfo.getData().get(i);
                    View item_view = inflater.inflate(R.layout.select_word_list_item, null);
                    TextView tv = (TextView) item_view.findViewById(R.id.word_tv);
                    final ImageView iv = (ImageView) item_view.findViewById(R.id.face_iv);
                    // With empty content the row keeps the layout's default text but is still
                    // added and can be picked. Otherwise the text becomes, e.g., "B. apple", and
                    // the span bolds "B.".
                    if (!TextUtils.isEmpty(info.getContent())) {
                        SpannableString msp = new SpannableString(mIndex[i] + " " + info.getContent());
                        msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(msp);
                    }
                    mSubView.add(item_view);
                    selectWordContainerLayout.addView(item_view);

                    final LinearLayout layout = (LinearLayout) item_view.findViewById(R.id.select_word_layout);
                    // Each row gets its own rectangle, captured only by that row's listener.
                    final Rect originRect = new Rect();
                    // 按下时记录区域，抬起时仍在区域内才算选中
                    item_view.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(final View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // Stores the row's on-screen bounds at touch-down; lift-off
                                    // compares raw screen coordinates against them, so a finger
                                    // that slides off the row before lifting selects nothing.
                                    v.getGlobalVisibleRect(originRect);
                                    break;

                                case MotionEvent.ACTION_UP:
                                    boolean isInside = originRect.contains((int) event.getRawX(),
                                            (int) event.getRawY());

                                    if (isInside && !isHasSelected) {
                                        isHasSelected = true;
                                        boolean isCorrect = false;
                                        // A wrong pick turns its own row red with a false face. A
                                        // correct pick is styled by the loop below along with
                                        // every other correct option.
                                        if (!info.isCorrect()) {
                                            layout.setBackgroundResource(R.drawable.shape_incorrect_bg);
                                            layout.setPadding(mPading, mPading, mPading, mPading);
                                            iv.setImageResource(R.mipmap.icon_false_face);
                                        } else {
                                            isCorrect = true;
                                        }

                                        // 发送选择结果
                                        EventBus.getDefault().post(new FirstEvent(isCorrect, info.getContent()));

                                        // The picked row's face icon is shown in both cases; for a
                                        // correct pick its image is set in the loop.
                                        iv.setVisibility(View.VISIBLE);

                                        TextView tv = (TextView) v.findViewById(R.id.word_tv);
                                        tv.setTextColor(Color.WHITE);

                                        // mSubView never outgrows the option list, since one row
                                        // is added per shown option, so index i pairs with option
                                        // i.
                                        for (int i = 0; i < mSubView.size(); i++) {
                                            if (i < selectWordInfo.getData().size()) {
                                                SelectWordSubInfo option = selectWordInfo.getData().get(i);
                                                if (option.isCorrect()) {
                                                    View temp_view = mSubView.get(i);
                                                    final LinearLayout temp_layout = (LinearLayout) temp_view.findViewById(R.id.select_word_layout);
                                                    final ImageView temp_iv = (ImageView) temp_view.findViewById(R.id.face_iv);
                                                    final TextView temp_tv = (TextView) temp_view.findViewById(R.id.word_tv);
                                                    // A correct pick highlights the correct rows at
                                                    // once. After a wrong pick they are highlighted 200
                                                    // ms later, so the red mark shows first.
                                                    if (isCorrect) {
                                                        temp_layout.setBackgroundResource(R.drawable.shape_correct_bg);
                                                        temp_layout.setPadding(mPading, mPading, mPading, mPading);
                                                        temp_tv.setTextColor(Color.WHITE);
                                                        temp_iv.setImageResource(R.mipmap.icon_true_face);
                                                        temp_iv.setVisibility(View.VISIBLE);
                                                    } else {
                                                        mHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                temp_layout.setBackgroundResource(R.drawable.shape_correct_bg);
                                                                temp_layout.setPadding(mPading, mPading, mPading, mPading);
                                                                temp_tv.setTextColor(Color.WHITE);
                                                                temp_iv.setImageResource(R.mipmap.icon_true_face);
                                                                temp_iv.setVisibility(View.VISIBLE);
                                                            }
                                                        }, 200);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    break;
                            }
                            // Returning false leaves the event to the view's own handling; by
                            // Android's touch rules, ACTION_UP only reaches this listener if the
                            // view takes the gesture, for example when it is clickable.
                            return false;
                        }

                    });
                }
            }
        }

        return v;
    }

    /**
     * 播放mp3
     */
    private void startPlayMP3(String path) {

        // Releases any earlier player first, so two clips never overlap.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // A missing file only shows a toast and leaves mediaPlayer null.
        if (!MyUtils.fileExist(path)) {
            Toast.makeText(getContext(), "音频文件不存在", Toast.LENGTH_SHORT).show();
        } else {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // prepare blocks until the file is ready, then start begins playback.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 播放完之后停止动画
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible schedules the start 200 ms later. Becoming hidden stops and releases
        // the player at once, and the delayed task then returns early through the cleared flag.
        if (isVisibleToUser) {
            isGiving2Me = true;
            // Audio and the animated icon start 200 ms after the page becomes visible, if it is
            // still the page shown and its screen is still running.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Does nothing if the page was hidden again during the delay, or if the
                    // fragment is not in the resumed state.
                    if (!isGiving2Me || !isResumed()) {
                        return;
                    }
                    try {
                        // A fresh GifDrawable is made on each start; listeningIv must still be
                        // bound, which holds while the fragment is resumed.
                        gifFromResource = new GifDrawable(getResources(), R.mipmap.btn_voice_play);
                        listeningIv.setImageDrawable(gifFromResource);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    startPlayMP3(selectWordInfo.getPath());
                }
            }, 200);
        } else {
            isGiving2Me = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing releases the player and stops the icon but leaves isGiving2Me as it was.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (gifFromResource != null) {
            gifFromResource.stop();
            gifFromResource = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
