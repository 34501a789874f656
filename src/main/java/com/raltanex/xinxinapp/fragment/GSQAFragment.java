/*
 * Q&A history list: each ListEvent from EventBus replaces the shown questions 100 ms after it
 * arrives. Sticky registration delivers the last posted ListEvent as soon as the view is created,
 * so the history appears even if it was posted before this fragment existed.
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

import com.gensee.entity.QAMsg;
import com.raltanex.gensee.voddemo.QaHistoryAdapter;
import com.raltanex.xinxinapp.activities.WebSiteActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GSQAFragment extends Fragment {

    private List<QAMsg> data = new ArrayList<>();
    private View mView;

    @Bind(R.id.listview)
    ListView listview;
    private QaHistoryAdapter mAdapter;

    private Handler mHander = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_gs_qa, null);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().registerSticky(this);

        // The adapter starts with the empty initial list; later events pass their own list through
        // setData.
        mAdapter = new QaHistoryAdapter(getActivity(),data);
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
    public void onEventMainThread(WebSiteActivity.ListEvent event){
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Empties the list currently held, which after the first event is the list a
                // previous event carried, before pointing the field at the new one.
                data.clear();
                data = event.getMsg();
                mAdapter.setData(data);
                // listview is null once onDestroyView has unbound, so only the scroll is skipped
                // then.
                if (listview != null){
                    listview.setSelection(data.size()-1);
                }
            }
        }, 100);
    }
}
