/*
 * Shows the outcome of a practice round: the correct count, the incorrect count and the time
 * taken, read as strings from the hosting activity's intent extras. The return and again images
 * each post a FirstEvent carrying one of two string constants, and a subscriber decides where to
 * go from there.
 */
package vallatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

public class ResultFragment extends Fragment {
    /**
     * These are the message values a FirstEvent subscriber compares against to pick its action.
     */
    public final static String RETURN_TO_MAIN_PAGER = "RETURN_TO_MAIN_PAGER";
    public final static String RETURN_TO_PRACTICE_AGAIN = "RETURN_TO_PRACTICE_AGAIN";
    @Bind(R.id.return_iv)
    ImageView returnIv;
    @Bind(R.id.again_iv)
    ImageView againIv;
    @Bind(R.id.level_iv)
    ImageView levelIv;
    @Bind(R.id.correct_tv)
    TextView correctTv;
    @Bind(R.id.incorrect_tv)
    TextView incorrectTv;
    @Bind(R.id.cost_time_tv)
    TextView costTimeTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_result, null);

        ButterKnife.bind(this, v);

        // The "-1" defaults are shown only when there is no intent or no extras bundle. If the
        // bundle exists but lacks a key, getString returns null and the view shows "null" followed
        // by the unit.
        String correctNumb = "-1";
        String inCorrectNumb = "-1";
        String costTime = "-1s";
        Intent intent = getActivity().getIntent();
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null){
                correctNumb = bundle.getString("correct");
                inCorrectNumb = bundle.getString("inCorrect");
                costTime=bundle.getString("time");
            }
        }
        correctTv.setText(correctNumb+"题");
        incorrectTv.setText(inCorrectNumb+"题");
        costTimeTv.setText(costTime+"s");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.return_iv)
    public void onReturn() {
        // The event is posted on EventBus's default instance and nothing is returned here, so this
        // fragment does not react itself.
        EventBus.getDefault().post(new FirstEvent(RETURN_TO_MAIN_PAGER));
    }

    @OnClick(R.id.again_iv)
    public void onAgain() {
        EventBus.getDefault().post(new FirstEvent(RETURN_TO_PRACTICE_AGAIN));
    }

    /**
     * A separate class from the practice fragment's FirstEvent, so subscribers tell the two apart
     * by event type and this one by its msgType string.
     */
    public class FirstEvent {
        private String msgType;

        public FirstEvent(String msg) {
            this.msgType = msg;
        }

        public String getMsgType() {
            return msgType;
        }
    }
}
