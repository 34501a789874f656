/*
 * Replay chat list: the session bean comes from the fragment arguments and feeds the adapter, and
 * EventBus events fill or empty the list. A FirstEvent appends a batch of messages 100 ms later,
 * guarded against a detached or unbound fragment. A SecondEvent clears the list at once.
 * Registration and view binding last from onCreateView to onDestroyView.
 */
package com.raltanex.xinxinapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.gensee.routine.UserInfo;
import com.raltanex.gensee.voddemo.PlayActivity;
import com.raltanex.xinxinapp.adapter.ChatListVodAdapter;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.LiveBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播回放的聊天fragment
 */
@SuppressLint("ValidFragment")
public class ChatVodFragment extends Fragment {

    List<ChatItemInfo> data = new ArrayList<>();
    private View mView;

    @Bind(R.id.listview)
    ListView listview;
    private ChatListVodAdapter mAdapter;

    private Handler mHander = new Handler();
    private UserInfo mySelf = null;
    private LiveBean mLiveBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chat_vod, null);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);

        // The arguments must hold a Serializable LiveBean under "option"; if there are no
        // arguments, this throws.
        mLiveBean = (LiveBean) this.getArguments().getSerializable("option");
        View header = inflater.inflate(R.layout.header, null);
        mAdapter = new ChatListVodAdapter(getActivity(), mLiveBean);
        //作为第一个条目,占位置
        listview.addHeaderView(header);
        listview.setAdapter(mAdapter);
        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }

    //用于在界面和sdk的回调中通信的事件总线
    public void onEventMainThread(PlayActivity.FirstEvent event){
        // If a SecondEvent arrives within the 100 ms delay, the list is cleared first and this
        // batch is still appended afterwards.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null){
                    return;
                }

                if (listview == null){
                    return;
                }

                // Batches accumulate; only a SecondEvent empties the list.
                data.addAll(event.getMsg());

                // mySelf is never assigned in this class, so the adapter always gets null.
                mAdapter.setData(data, mySelf);
                listview.setSelection(data.size() - 1);
            }
        }, 100);

    }
    //用于在界面和sdk的回调中通信的事件总线
    public void onEventMainThread(PlayActivity.SecondEvent event){
        if (data != null){
            data.clear();
            mAdapter.setData(data, mySelf);
        }


    }
}
