/*
 * Runs a word expansion page: key-word tags and a picture grid, both filled from a WordExpandInfo
 * in the arguments. Tapping a tag plays the audio of pictures whose answer text equals it, through
 * one MediaPlayer that is released before each clip and when the page is hidden. Match events from
 * the grid remove keys until none remain, and then a completion event is posted. Visibility from
 * setUserVisibleHint gates both event handlers, so only the shown page reacts.
 */
package vallatix.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import vallatix.adapter.MatchWordListAdapter;
import vallatix.adapter.TagAdapter;
import vallatix.adapter.WordExpandAdapter;
import vallatix.bean.WordExpandInfo;
import vallatix.bean.WordExpandSubInfo;
import vallatix.utils.MyUtils;
import vallatix.view.FlowTagLayout;

/**
 * 词语扩充Fragment。
 */

public class WordExpandFragment extends Fragment {


    @Bind(R.id.flow_tag_layout)
    FlowTagLayout flowTagLayout;
    @Bind(R.id.match_gv)
    GridView matchGv;
    private TagAdapter mTagAdapter;
    private ArrayList<String> mKeys;
    /**
     * Set only by setUserVisibleHint and false until the page is first reported visible, so events
     * posted before that are ignored.
     */
    private boolean isGiving2Me = false;
    private MediaPlayer mediaPlayer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the EventBus registration here pairs with the unregister in
        // onDestroyView.
        View v = inflater.inflate(R.layout.fragment_word_expand, null);
        ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        mTagAdapter = new TagAdapter(getActivity());
        flowTagLayout.setAdapter(mTagAdapter);

        Bundle arguments = this.getArguments();
        final WordExpandInfo info = (WordExpandInfo) arguments.getSerializable("option");

        mTagAdapter.setSelectCharacterListener(new TagAdapter.SelectCharacterInterface() {
            @Override
            public void selectCharacter(String str) {
                // Every picture whose answer text matches is played, but each startPlayAudio call
                // releases the previous player, so with two matches only the second keeps playing.
                for (WordExpandSubInfo wordExpandSubInfo : info.getPictures()) {
                    if (wordExpandSubInfo.getAnswerText().equals(str)) {
                        startPlayAudio(wordExpandSubInfo.getAudioPath());
                    }
                }
            }
        });
        mKeys = info.getKeys();
        mTagAdapter.onlyAddAll(mKeys);
        WordExpandAdapter adapter = new WordExpandAdapter(getActivity());
        matchGv.setAdapter(adapter);
        adapter.setData(info.getPictures());
        return v;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isGiving2Me = true;
        } else {
            isGiving2Me = false;
            // Leaving the page stops and releases any clip, so its audio does not continue behind
            // another page.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public void onEventMainThread(WordExpandAdapter.FirstEvent event) {
        if (isGiving2Me) {
            // Returning early once the list is empty keeps the completion event from being posted
            // more than once.
            if (mKeys == null || mKeys.isEmpty()) {
                return;
            }
            if (mKeys.contains(event.getMsg())) {
                // remove drops only the first equal entry, so a key listed twice needs two
                // matching events. Example: with keys [a, b], event a leaves [b]; event b empties
                // the list, changes the background and posts FirstEvent(true).
                mKeys.remove(event.getMsg());
                mTagAdapter.clearAndAddAll(mKeys);
            }
            if (mKeys.isEmpty()) {
                flowTagLayout.setBackgroundResource(R.mipmap.img_words_blank);
                EventBus.getDefault().post(new FirstEvent(true));
            }
        }
    }

    public void onEventMainThread(MatchWordListAdapter.SecondEvent event) {
        if (isGiving2Me) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            IFlyTestDialogFragment testDialog = new IFlyTestDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", event.getMsg());
            testDialog.setArguments(bundle);
            testDialog.show(fm, "fragment_bottom_dialog");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    private void startPlayAudio(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Any existing player is released first, so at most one clip plays at a time; a missing
        // file only shows a toast.
        if (!MyUtils.fileExist(path)) {
            Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
        } else {
            mediaPlayer = new MediaPlayer();
            // Exceptions are printed and swallowed; prepare is synchronous, and the player stays
            // in the field even if a step failed, so the next call or a page change still releases
            // it.
            try {
                mediaPlayer.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.prepare();
                mediaPlayer.start();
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

}
