/*
 * Shows a question-and-answer list for an RtSdk session and sends the user's questions to it. A
 * non-blank question from the send button or from the keyboard's send or Enter action goes to
 * qaAddQuestion. The edit box is cleared at once through mHandler, and only a failed result comes
 * back, as a toast. Question updates arrive as SecondEvent posts on the EventBus while the view
 * exists. They are merged into mQaQuestionMap by question id and copied in map order into dataList
 * for the adapter, with every group expanded.
 */
package com.raltanex.gensee.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSdk;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.raltanex.xinxinapp.activities.GSPlayerActivity;
import com.raltanex.xinxinapp.adapter.QaExpandListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class QaFragment extends Fragment{

    /**
     * Message codes for mHandler. SUCCESS is sent when a question is handed to the SDK, not when
     * the SDK confirms it.
     */
    private static final int SEND_MESSAGE_SUCCESS = 0X01;
    private static final int SEND_MESSAGE_FAIL = 0X02;

    private View mView;
    @Bind(R.id.gsQaListView)
    ExpandableListView mGsQaListView;
    @Bind(R.id.gsQaEdit)
    EditText mGsQaEdit;
    @Bind(R.id.gsQaSend)
    ImageButton mGsQaSend;

    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    @Bind(R.id.ly_loadingBar)
    LinearLayout mLyLoadingBar;
    @Bind(R.id.rl_tip)
    RelativeLayout mRlTip;

    private RtSdk rtSdk;
    private QaExpandListAdapter mListAdapter;

    List<QaQuestion> dataList = new ArrayList<>();
    /**
     * The handler is built with the current thread's looper, so the SDK's result callback can post
     * here and the UI work runs on the thread that created the fragment.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Once the user has left the screen there is no context for the toast or the input.
            if (getContext() == null) {
                return false;
            }
            switch (msg.what){

                case SEND_MESSAGE_SUCCESS:
                    mGsQaEdit.setText("");
                    hideSoftInputmethod(getContext());
                    break;

                case SEND_MESSAGE_FAIL:
                    Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    break;
            }

            return false;
        }
    });

    private UserInfo mUserInfo;
    /**
     * Keeps insertion order, so the list shows questions in the order they were last put; see the
     * remove before the put in onEventMainThread.
     */
    private LinkedHashMap<String, QaQuestion> mQaQuestionMap = new LinkedHashMap<>();

    public QaFragment(RtSdk rtSdk){
        this.rtSdk = rtSdk;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.gs_qa_layout, null);
        ButterKnife.bind(this, mView);

        // Registration happens on each view creation and is undone in onDestroyView, so events
        // only reach the fragment while its bound views exist.
        EventBus.getDefault().register(this);

        // If this is null, onEventMainThread fetches it again on the next event and passes it to
        // the adapter.
        mUserInfo = rtSdk.getSelfUserInfo();
        mListAdapter = new QaExpandListAdapter(getContext(), mUserInfo);
        mGsQaListView.setAdapter(mListAdapter);

        for (int i = 0; i < mGsQaListView.getCount(); i++) {
            mGsQaListView.expandGroup(i);
        }

        // Consuming every group click keeps groups from being collapsed by a tap, so they stay
        // expanded.
        mGsQaListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        mGsQaEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL is the action id for an Enter key press, so a hardware Enter also
                // sends. Every action returns true and is consumed.
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEND) {

                    String content = mGsQaEdit.getText().toString();
                            // Trimming makes a whitespace-only entry, such as three spaces, count
                            // as empty, which shows the toast instead of sending.
                            if (!TextUtils.isEmpty(content.trim())) {
                                mHandler.sendEmptyMessage(SEND_MESSAGE_SUCCESS);
                                rtSdk.qaAddQuestion(content, new OnTaskRet() {
                                    @Override
                                    public void onTaskRet(boolean isSend, int code, String desc) {

                                        if (!isSend) {

                                            mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                return true;
            }
        });

        return mView;
    }

    /**
     * Runs the same checks and send steps as the keyboard action, triggered by the button click
     * that QaFragment$$ViewBinder binds.
     */
    @OnClick(R.id.gsQaSend)
    public void sendQa() {

        String content = mGsQaEdit.getText().toString();
        if (!TextUtils.isEmpty(content.trim())) {
            mHandler.sendEmptyMessage(SEND_MESSAGE_SUCCESS);
            rtSdk.qaAddQuestion(content, new OnTaskRet() {
                @Override
                public void onTaskRet(boolean isSend, int code, String desc) {

                    if (!isSend) {

                        mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * @param context  上下文
     */
    public void hideSoftInputmethod(Context context) {
        // The cast requires an Activity, and the caller passes getContext(). With no focused view
        // there is no window token and nothing to hide.
        Activity activity = (Activity) context;
        if (activity.getCurrentFocus() != null) {
            InputMethodManager im = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the bound views and unregistering together means no event touches mGsQaListView
        // after the view is gone.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods with this name on the main thread. The user info is fetched again
     * here if it was null when the view was made.
     */
    public void onEventMainThread(GSPlayerActivity.SecondEvent event) {
        if (mUserInfo == null) {
            mUserInfo = rtSdk.getSelfUserInfo();
            mListAdapter.setUserInfo(mUserInfo);
        }
        if(event.getQaQuestion() != null){
            // Removing first makes the following put append at the end: with A, B, C held, an
            // update to A leaves B, C, A.
            mQaQuestionMap.remove(event.getQaQuestion().getStrQuestionId());
            // A shown question is stored as given. A hidden one is kept only if the current user
            // owns it, with its answer list set to null, and otherwise stays removed.
            if(event.isShow()) {
                mQaQuestionMap.put(event.getQaQuestion().getStrQuestionId(), event.getQaQuestion());
            } else {
                if(mUserInfo != null && event.getQaQuestion().getLlQuestionOwnerId() == mUserInfo.getId()){
                    QaQuestion qaQuestion = event.getQaQuestion();
                    qaQuestion.setQaAnswerList(null);
                    mQaQuestionMap.put(event.getQaQuestion().getStrQuestionId(), qaQuestion);
                }
            }

            // Rebuilds the adapter's list in map order, then expands all groups and selects the
            // last one.
            dataList.clear();
            Iterator<String> iter = mQaQuestionMap.keySet().iterator();

            while (iter.hasNext()) {
                String key = iter.next();
                dataList.add(mQaQuestionMap.get(key));
            }
            mListAdapter.setData(dataList);
            for (int i = 0; i < mGsQaListView.getCount(); i++) {
                mGsQaListView.expandGroup(i);
            }

            mGsQaListView.setSelectedGroup(dataList.size() - 1);
        }
    }
}
