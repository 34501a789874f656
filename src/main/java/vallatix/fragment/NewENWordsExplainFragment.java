/*
 * Shows one saved English word and its explanations, read from a serialized NewWordsSqlInfo passed
 * in the arguments under "newWordsInfo". The views are bound in onCreateView and filled in
 * onActivityCreated, which runs after them. Tapping the eye layout shows or hides the explanation
 * panel and swaps the icon. The other layout opens NewEnglishWordsExplainActivity with the same
 * word object.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import vallatix.activity.NewEnglishWordsExplainActivity;
import vallatix.litepal.NewWordsSqlInfo;

public class NewENWordsExplainFragment extends Fragment{

    @Bind(R.id.new_words_en_tv)
    TextView mNewWordsEnTv;
    @Bind(R.id.show_new_words_explain_iv)
    ImageView mShowNewWordsExplainIv;
    @Bind(R.id.show_new_words_explain_layout)
    LinearLayout mShowNewWordsExplainLayout;
    @Bind(R.id.new_words_explain_tv)
    TextView mNewWordsExplainTv;
    @Bind(R.id.show_youdao_layout)
    LinearLayout mShowYoudaoLayout;
    @Bind(R.id.new_words_explain_layout)
    RelativeLayout mNewWordsExplainLayout;

    /**
     * Tracks whether the explanation panel is shown. It starts false, so the first tap shows the
     * panel.
     */
    private boolean isShowExplainLayout = false;
    /**
     * Replaced in onActivityCreated. The arguments must contain "newWordsInfo", or the text setup
     * that follows fails.
     */
    NewWordsSqlInfo mSqlInfo = new NewWordsSqlInfo();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_english_explain_words, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSqlInfo = (NewWordsSqlInfo) getArguments().getSerializable("newWordsInfo");
        mNewWordsEnTv.setText(mSqlInfo.getQuery());
        String explainStr = "";
        if (mSqlInfo.getExplains() != null) {
            // Each explanation is followed by a newline, so ["n. cat","v. hunt"] becomes "n.
            // cat\nv. hunt\n". A null list leaves the text empty.
            for (int i = 0; i < mSqlInfo.getExplains().size(); i++) {
                explainStr += mSqlInfo.getExplains().get(i) + "\n";
            }
        }
        mNewWordsExplainTv.setText(explainStr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.show_new_words_explain_layout)
    public void showNewWordsExplain() {
        // Chooses the action from the current state, then flips the flag, so each tap reverses the
        // previous one.
        if (isShowExplainLayout) {
            mNewWordsExplainLayout.setVisibility(View.GONE);
            mShowNewWordsExplainIv.setImageResource(R.mipmap.icon_eye_hide);
        } else {
            mNewWordsExplainLayout.setVisibility(View.VISIBLE);
            mShowNewWordsExplainIv.setImageResource(R.mipmap.icon_eye_show);
        }
        isShowExplainLayout = !isShowExplainLayout;
    }

    @OnClick(R.id.show_youdao_layout)
    public void goYoudaoLayout() {
        // Passes the same object under the same key the fragment reads, so the activity can read
        // it the same way.
        Intent intent = new Intent(getActivity(), NewEnglishWordsExplainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newWordsInfo", mSqlInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
