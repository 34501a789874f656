/*
 * Runs a matching exercise with a list of sentences and a flow layout of key words. The list
 * adapter reports matches and other actions as EventBus events. Each matched key is removed from
 * the flow layout, and once none are left the fragment shows a completion image and posts its own
 * FirstEvent. Event handling lasts from onCreateView, which registers, to onDestroyView, which
 * unregisters. The handlers only act while setUserVisibleHint marks this fragment as the page
 * being shown.
 */
package vallatix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vallatix.adapter.MatchWordListAdapter;
import vallatix.adapter.TagAdapter;
import vallatix.view.FlowTagLayout;

public class MatchTheWordFragment extends Fragment {
    @Bind(R.id.flow_tag_layout)
    FlowTagLayout flowTagLayout;
    @Bind(R.id.match_lv)
    ListView matchLv;
    @Bind(R.id.temp_scroll)
    ScrollView mTempScroll;
    @Bind(R.id.complete_image)
    ImageView mCompleteImage;
    private TagAdapter mTagAdapter;
    private ArrayList<String> mKeys;
    /**
     * Gates all three event handlers. EventBus delivers a post to every registered instance, so
     * only the visible page should react.
     */
    private boolean isGiving2Me = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match_the_word, null);
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // bound views exist.
        EventBus.getDefault().register(this);
        //流式布局
        mTagAdapter = new TagAdapter(getActivity());
        flowTagLayout.setAdapter(mTagAdapter);
        // A missing arguments bundle throws here. mKeys is a copy that is changed in place as keys
        // get matched, so a rebuilt view starts again from all the keys in the arguments.
        mKeys = getArguments().getStringArrayList("keys");

        if (mKeys != null && !mKeys.isEmpty()) {
            mKeys = new ArrayList<>(mKeys);
            mTagAdapter.onlyAddAll(mKeys);

            MatchWordListAdapter adapter = new MatchWordListAdapter(getActivity());
            matchLv.setAdapter(adapter);

            ArrayList<String> sentences = getArguments().getStringArrayList("sentences");
            // Without sentences the list adapter gets no data, but the key tags are still shown.
            if(sentences != null && !sentences.isEmpty()){
                adapter.setData(sentences, mKeys);
            }
        }
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isGiving2Me = true;
        } else {
            isGiving2Me = false;
        }
    }

    /**
     * Example: with keys ["a","b"], a match of "a" leaves ["b"] on screen, and a match of "b"
     * empties the list and triggers completion. A message that is not a key changes nothing. Once
     * the list is empty the outer check fails, so completion happens once per view.
     */
    public void onEventMainThread(MatchWordListAdapter.FirstEvent event) {
        if(!isGiving2Me){
            return;
        }
        if (mKeys != null && !mKeys.isEmpty()) {
            if (mKeys.contains(event.getMsg())) {
                mKeys.remove(event.getMsg());
                mTagAdapter.clearAndAddAll(mKeys);
            }
            if(mKeys.isEmpty()){
                mTempScroll.setVisibility(View.GONE);
                mCompleteImage.setVisibility(View.VISIBLE);
                // The posted type is this class's inner FirstEvent, not the adapter's, so this
                // handler does not receive its own post.
                EventBus.getDefault().post(new FirstEvent(true));
            }
        }
    }

    /**
     * Opens a test dialog for the key carried by the event, using the activity's fragment manager
     * under a fixed tag.
     */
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

    /**
     * The event carries the list position to scroll to.
     */
    public void onEventMainThread(MatchWordListAdapter.ThirdEvent event) {
        if (isGiving2Me) {
            if(matchLv != null){
                matchLv.smoothScrollToPosition(event.getMsg());
            }
        }
    }

    /**
     * Completion notice posted to other subscribers. This file only ever builds it with true. It
     * is a non-static inner class, so each instance holds a reference to this fragment.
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

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregistering ends event delivery, which matters because the handlers use view fields that
     * unbind has just cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
