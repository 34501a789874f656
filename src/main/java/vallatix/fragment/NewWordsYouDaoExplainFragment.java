/*
 * Fills a word detail screen from one NewWordsSqlInfo passed in the arguments under
 * "newWordsInfo". onCreateView only inflates and binds the views. All text is set in
 * onActivityCreated, which puts the basic explanations one per line, adds a label before each
 * phonetic that is present, and builds a web explanation block that is shown only when it has
 * content. The arguments must hold that entry, since it is read without a null check.
 */
package vallatix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import vallatix.litepal.NewWordsSqlInfo;
import vallatix.litepal.NewWordsWebExplain;

/**
 * 有道的新词讲解
 */
public class NewWordsYouDaoExplainFragment extends Fragment {

    /**
     * Placeholder until onActivityCreated replaces it with the entry from the arguments.
     */
    NewWordsSqlInfo mSqlInfo = new NewWordsSqlInfo();
    @Bind(R.id.new_words_en_tv)
    TextView mNewWordsEnTv;
    @Bind(R.id.new_words_voice_uk_tv)
    TextView mNewWordsVoiceUkTv;
    @Bind(R.id.new_words_voice_us_tv)
    TextView mNewWordsVoiceUsTv;
    @Bind(R.id.new_words_explain_tv)
    TextView mNewWordsExplainTv;
    @Bind(R.id.new_words_explain_web_tv)
    TextView mNewWordsExplainWebTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_english_words_youdao, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSqlInfo = (NewWordsSqlInfo) getArguments().getSerializable("newWordsInfo");
        mNewWordsEnTv.setText(mSqlInfo.getQuery());
        // Each explanation ends with a newline, e.g. ["a", "b"] gives "a\nb\n". A null list leaves
        // the text empty.
        String explainStr = "";
        if (mSqlInfo.getExplains() != null) {
            for (int i = 0; i < mSqlInfo.getExplains().size(); i++) {
                explainStr = explainStr + mSqlInfo.getExplains().get(i) + "\n";
            }
        }
        mNewWordsExplainTv.setText(explainStr);
        // A missing phonetic leaves the layout's text in place rather than showing the label
        // alone.
        if (mSqlInfo.getUkPhonetic() != null) {
            mNewWordsVoiceUkTv.setText("英 "+mSqlInfo.getUkPhonetic());
        }
        if (mSqlInfo.getUsPhonetic() != null) {
            mNewWordsVoiceUsTv.setText("美 "+mSqlInfo.getUsPhonetic());
        }
        String explainWebStr = "";
        if (mSqlInfo.getWebExplains() != null) {
            for (int i = 0; i < mSqlInfo.getWebExplains().size(); i++) {
                NewWordsWebExplain webExplain = mSqlInfo.getWebExplains().get(i);
                // Builds one line per web entry: the key, a space, then its meanings joined by ";"
                // with a newline after the last one. For example, key "run" with ["x", "y"] gives
                // "run x;y\n". An entry with null or no meanings adds only the key and a space, so
                // the next key follows on the same line.
                explainWebStr = explainWebStr + webExplain.getKey() + " ";
                if (webExplain.getMeans() != null)
                    for (int j = 0; j < webExplain.getMeans().size(); j++) {
                        if (j < webExplain.getMeans().size() - 1) {
                            explainWebStr = explainWebStr + webExplain.getMeans().get(j) + ";";
                        } else {
                            explainWebStr = explainWebStr + webExplain.getMeans().get(j) + "\n";
                        }
                    }
            }
        }
        // The header line is added only when some web entry was appended. Otherwise the view keeps
        // the visibility set in the layout.
        if (explainWebStr != ""){
            mNewWordsExplainWebTv.setVisibility(View.VISIBLE);
            explainWebStr = "拓展 " + "\n" + explainWebStr;
            mNewWordsExplainWebTv.setText(explainWebStr);
        }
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
}
