/*
 * Runs a single-page word-matching exercise. onCreate reads the topic passed in the intent, builds
 * a shuffled answer list and a list of sentences with the answers filled in, and hands both to one
 * MatchTheWordFragment shown in a non-swiping pager. The next row starts disabled: a FirstEvent
 * from the fragment enables it, and a page change disables it again. go2Next advances the pager,
 * or finishes the activity on the last page. The EventBus subscription opened in onCreate is
 * closed in onDestroy.
 */
package vallatix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.jaeger.library.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.MatchTheWordFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class MatchTheWordActivity extends BaseActivityNew {

    @Bind(R.id.container)
    CoordinatorLayout container;
    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.next_layout)
    LinearLayout nextLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    /**
     * Topic read from the intent extra "download_file_info" in onCreate; its questions and their
     * answers feed the fragment.
     */
    private TrainingInfo.TopicListBean mTopicListInfo;

    /**
     * Pages for the pager. onCreate adds exactly one, so the page count below is 1 and the last
     * page is index 0.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();// 所有item的fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_word_by_pic);
        ButterKnife.bind(this);
        // Registering lets onEventMainThread receive FirstEvent on the main thread until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        titlebarTitleTv.setText("单词搭配");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));

        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras()
                .getSerializable("download_file_info");

        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            Snackbar.make(container, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG).setActionTextColor
                    (getResources()
                    .getColor(R.color.main_base_color)).setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
        // The row stays disabled until the fragment posts FirstEvent.
        nextLayout.setEnabled(false);
        ArrayList<String> answers = new ArrayList<>(); //答案
        ArrayList<String> sentences = new ArrayList<>();//库中的句子
        // Each answer adds one entry to answers and one to sentences, so both lists always have the
        // same size. Example: questions with 3 and 2 answers give 5 entries each.
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {

            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList()
                    .get(i);
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean
                        trainingBankAListBean = bankQListBean.getTrainingBankAList().get(j);
                String  answer =   trainingBankAListBean.getBankATitle();
                // An answer with neither bracket is wrapped, so "like" becomes "[like]". One that
                // already holds either bracket is left unchanged.
                if (!answer.contains("[") && !answer.contains("]")) {
                    answer = "[" + answer+"]";
                }
                answers.add(answer);

                // Each answer repeats its question's sentence, so a question with two answers
                // yields two sentences, each filled with a different answer.
                String sentence = bankQListBean.getBankQTitle();
                //转义字符
                if (sentence.contains("#auto")) {
                    sentence = sentence.replace("#auto", "'");
                }
                if (sentence.contains("&auto")) {
                    sentence = sentence.replace("&auto", "\"");
                }
                // Everything from the first "<" to the last ">" is replaced by the bracketed
                // answer padded with spaces, so "I <blank> it" with "[like]" gives "I  [like]
                // it". A sentence lacking either sign keeps its text.
                if (sentence.contains("<")&&sentence.contains(">")) {
                    String replaceStr= sentence.substring(sentence.indexOf("<") ,sentence.lastIndexOf(">")+1);
                    sentence = sentence.replace(replaceStr, " " + answer + " ");
                }
                sentences.add(sentence);
                           }
        }

        // Only answers is shuffled, so after this its order no longer matches sentences; each
        // sentence still holds its own answer inline.
        Collections.shuffle(answers);//打乱顺序
        mAllFragment.add(TestDataUtil.setData(new MatchTheWordFragment(), answers, sentences));

        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(),
                mAllFragment);
        viewpager.setAdapter(mViewPagerAdapter);
        // getCurrentItem is 0 right after the adapter is set, so the title shows page 1 of 1.
        int current = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("单词搭配（" + current + "/" + mAllFragment.size() + "）");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int pos = position + 1;
                titlebarTitleTv.setText("单词搭配（" + pos + "/" + mAllFragment.size() + "）");
                // Selecting a page resets the next row to its disabled look, so the user must
                // answer the new page before advancing.
                nextLayout.setEnabled(false);
                nextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
                nextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.next_layout)
    public void go2Next() {
        // With one page the check is 0 < 0, which is false, so a tap finishes the activity.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        } else {
            //完成测试
            finish();
        }
    }

    /**
     * EventBus calls this on the main thread when the fragment posts FirstEvent. It enables the
     * next row and, on the last page, switches the row's label to the finish text.
     */
    public void onEventMainThread(MatchTheWordFragment.FirstEvent event) {
        nextLayout.setEnabled(true);
        nextLayout.setBackgroundColor(Color.WHITE);
        nextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        // Index 0 >= 0 holds with a single page, so the label changes on the first event.
        if (viewpager.getCurrentItem() >= mAllFragment.size() - 1) {
            nextTv.setText("完成");
        }
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
