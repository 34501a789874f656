/*
 * Presents one listening-test question. LoadDate reads a ListeningTestInfo from the "option"
 * argument, shows its question and options, and one second later plays the question audio through
 * a static IMediaPlayer shared by every instance. The options list stays disabled until a playback
 * completes; after that, tapping an option plays that option's audio through the same
 * playRunnable. The hosting activity drives the fragment over EventBus with three events: one sets
 * playback speed, one carries the answer text, which is matched against the options and reported
 * back as FirstEvent, and one stops audio. destoryDate undoes the registration, any pending
 * playback and the player.
 */
package vallatix.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.quaroria.library_exo.IMediaPlayer;
import com.quaroria.library_exo.KExoMediaPlayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.activity.ListeningTestActivity;
import vallatix.bean.ListeningTestInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;
import vallatix.view.MyAdapter;
import vallatix.view.MyListView;

/**
 * work:听力测试fragment
 */

public class ListeningTestFragment extends BaseFragment implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {
    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.listview_choose)
    MyListView listview_choose;
    private List<SelectWordSubInfo> mData = new ArrayList<>();
    private MyAdapter myAdapter;
    private int visiblePosition;
    /**
     * Static, so a stop or release from any instance affects the player of every other instance.
     */
    private static IMediaPlayer mediaPlayer;
    private String audioUrl;
    private Handler mHandler=new Handler();
    /**
     * Releases any existing player, then builds a new one for the current audioUrl. Playback
     * starts only later, in onPrepared, after prepareAsync finishes.
     */
    private Runnable playRunnable=new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
            }
            // A missing file shows a toast and returns with mediaPlayer still null, so the list
            // stays disabled unless an earlier clip has already completed.
            if (!MyUtils.fileExist(audioUrl)) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Skipped when the fragment is detached, because the player needs an activity
                // context.
                if (getActivity() != null) {
                    mediaPlayer = new KExoMediaPlayer(getActivity());
                    mediaPlayer.setOnPreparedListener(ListeningTestFragment.this);
                    mediaPlayer.setOnErrorListener(ListeningTestFragment.this);
                    mediaPlayer.setOnCompletionListener(ListeningTestFragment.this);
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(audioUrl);
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    @Override
    protected void LoadDate() {
        // Registration is unconditional, so this relies on destoryDate unregistering before
        // LoadDate runs again.
        EventBus.getDefault().register(this);
        mData.clear();
        if (myAdapter != null)
            myAdapter.notifyDataSetChanged();
        ListeningTestInfo allInfo = (ListeningTestInfo) (getArguments().getSerializable("option"));
        // Replaces mData with the info's own list; the clear above acted on the previous list.
        mData = allInfo.getData();
        questionTv.setText(allInfo.getQuestion());
        audioUrl = allInfo.getQuestionPath();
        myAdapter = new MyAdapter(getActivity(), R.layout.listening_test_item, mData, true);
        // Kept disabled so options cannot be tapped until onCompletion re-enables the list.
        listview_choose.setEnabled(false);
        listview_choose.setAdapter(myAdapter);
        listview_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Overwrites audioUrl, so from now on playRunnable plays the tapped option's audio
                // instead of the question.
                audioUrl=mData.get(position).getAudioPath();
                mHandler.post(playRunnable);
            }
        });
        EventBus.getDefault().post(new SecondEvent(true));
        // Delays the first playback of the question audio by 1000 ms. destoryDate and ThirdEvent
        // cancel it if it is still pending.
        mHandler.postDelayed(playRunnable,1000);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_listening_test;
    }

    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(playRunnable);
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }
    /**
     * Refreshes only rows at or after the first visible position. For example, with first visible
     * 2 and itemIndex 5, child 3 is passed to the adapter. Rows above the visible range are
     * skipped.
     */
    private void updateView(int itemIndex) {
        //得到第一个可显示控件的位置，
        visiblePosition = listview_choose.getFirstVisiblePosition();
        //只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
        if (itemIndex - visiblePosition >= 0) {
            //得到要更新的item的view
            View view =listview_choose.getChildAt(itemIndex - visiblePosition);
            //调用Adapter.updateView方法更新界面
            myAdapter.updateView(view, itemIndex,visiblePosition,listview_choose);
        }
    }
    //接收上级activity设置的当前语速
    public void onEventMainThread(ListeningTestActivity.SecnodtEvent event) {
        if(mediaPlayer!=null){
            mediaPlayer.setSonicSpeed(event.getMsg());
        }
    }
    //接收用户选项
    public void onEventMainThread(ListeningTestActivity.FirstEvent event) {
        // Matching ignores case, and every option whose text matches is refreshed. The answer
        // counts as correct if any matched option is correct; an empty option list does nothing.
        if (mData != null && !mData.isEmpty()) {
            boolean isOutOfAnswers = true;
            boolean isCorrect = false;
            for (int i = 0; i < mData.size(); i++) {
                SelectWordSubInfo info = mData.get(i);
                if (info.getContent().equalsIgnoreCase(event.getMsg())) {
                    isOutOfAnswers = false;
                    updateView(i);
                    if (mData.get(i).isCorrect()) {
                        isCorrect = true;
                    }
                }
            }
            if (isOutOfAnswers) {
                Toast.makeText(getActivity(), "Sorry，robot未找到匹配的选项，请重新说话！", Toast.LENGTH_SHORT).show();
            } else {
                EventBus.getDefault().post(new FirstEvent(isCorrect));
            }
        }
    }

    //上级activity传递的关闭音频播放器event
    public void onEventMainThread(ListeningTestActivity.ThirdEvent event) {
        mHandler.removeCallbacks(playRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Resets speed, pitch and rate to 1 on the new player before starting it.
        mediaPlayer.setSonicSpeed(1);
        mediaPlayer.setSonicPitch(1);
        mediaPlayer.setSonicRate(1);
        mp.start();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Runs after the question clip and after each option clip; the first completion unlocks
        // the options.
        listview_choose.setEnabled(true);
        Log.e("888", "onCompletion");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("888", "onError");
        // Returning false reports the error as not handled to the player library.
        return false;
    }

    /**
     * Carries whether the matched answer was correct back to subscribers.
     */
    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }
    public class SecondEvent {
        private boolean mMsg;

        public SecondEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }
}
