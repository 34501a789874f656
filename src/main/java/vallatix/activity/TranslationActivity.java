/*
 * Runs a translation drill. onCreate reads a topic from the Intent extras and builds one
 * TranslationFragment per question, holding the sentence with its numbered placeholders replaced
 * by bracketed answers, the answers shuffled as choices with local audio paths, and the question
 * content. A NoSlideViewpager shows these pages while the title shows position out of total. The
 * next button starts disabled; EventBus delivers a FirstEvent from a fragment, and isMsg true
 * enables the button, while each page change disables it again. On the last page the button opens
 * FinishedDialogFragment instead of paging.
 */
package vallatix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.bean.TranslationInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.TranslationFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class TranslationActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView mTitlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.bottom_image)
    ImageView mBottomImage;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.viewpager)
    NoSlideViewpager mViewpager;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    /**
     * Maps a placeholder number such as "1" to the placeholder text as it appears in the title,
     * such as "<_1_>"; onCreate reads it right after getWordInfoList fills it.
     */
    Map<String, String> resultMap = new HashMap<>();
    private String filePath;
    /**
     * Topic passed in under "download_file_info"; the size of its BankQList sets how many pages
     * are built.
     */
    private TrainingInfo.TopicListBean mTopicListInfo;
    private List<Fragment> mAllFragment = new ArrayList<>();
    private String publishAudioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment_with_tips);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; this registration is what lets onEventMainThread
        // receive fragment events.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        // All three extras are read from getExtras without checks, so the launching Intent must
        // supply them.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");

        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            // The action's click listener is empty, and Snackbar dismisses itself when its action
            // is tapped, so the action only closes the tip.
            Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
        // Stays disabled until onEventMainThread receives an event with isMsg true.
        mNextLayout.setEnabled(false);
        for (int i = 0; i <  mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            ArrayList<TranslationInfo.KeyVideoInfo> keys = new ArrayList<>();
            // The quote markers are restored before placeholders are replaced, so the replacements
            // work on the same text the title holds.
            String sentences = getShowText(bankQListBean.getBankQTitle());
            String translationInfo = bankQListBean.getBankQContent();
            getWordInfoList(bankQListBean.getBankQTitle());
            // Worked example: title "I <_1_> it" yields key "1" for "<_1_>"; if the first answer's
            // title is "like", the sentence becomes "I [like]  it", with the added space doubled.
            for (String keyValue : resultMap.keySet()) {
                // Integer.valueOf throws NumberFormatException if a placeholder holds anything but
                // digits once '<', '>' and '_' are stripped.
                int index = Integer.valueOf(keyValue);
                // Placeholder numbers are 1-based, hence index - 1 below; numbers greater than the
                // answer count are left unreplaced in the sentence.
                if(index <= bankQListBean.getTrainingBankAList().size()) {
                    sentences = sentences.replace(resultMap.get(keyValue), "[" + getShowText(bankQListBean.getTrainingBankAList().get(index - 1).getBankATitle()) + "] ");
                }
            }
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                // Choices use the same bracketed form as the sentence but without the trailing
                // space. Each is paired with the answer's audio file under filePath and
                // publishAudioPath.
                keys.add(new TranslationInfo.KeyVideoInfo("[" + getShowText(bankQListBean.getTrainingBankAList().get(j).getBankATitle()) + "]", getPath(bankQListBean.getTrainingBankAList().get(j).getBankAAudioUrlAm(), filePath, publishAudioPath)));
            }
            // Only the choices are shuffled; the sentence keeps its order, so the choice order no
            // longer follows the placeholder order.
            Collections.shuffle(keys);
            mAllFragment.add(TestDataUtil.setData(new TranslationFragment(), keys, sentences, translationInfo));
        }

        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        mViewpager.setAdapter(mViewPagerAdapter);
        // getCurrentItem is 0 right after setAdapter, so with four pages the first title shows
        // 1/4.
        int current = mViewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("翻译（" + current + "/" + mAllFragment.size() + "）");
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int pos = position + 1;
                titlebarTitleTv.setText("翻译（" + pos + "/" + mAllFragment.size() + "）");
                // Every newly shown page starts with the next button disabled and greyed, so a new
                // FirstEvent is needed on each page before moving on.
                mNextLayout.setEnabled(false);
                mNextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
                mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
                // pos is 1-based, so this holds only on the last page, where the button text is
                // switched.
                if (pos == mAllFragment.size()) {
                    mNextTv.setText("完成");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.next_layout)
    public void go2Next() {
        // Example with 3 pages: items 0 and 1 advance, while item 2 fails 2 < 2 and opens the
        // finished dialog with count 3.
        if (mViewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", mAllFragment.size());
            finishedDialog.setArguments(bundle);
            finishedDialog.show(fm, "");
        }
    }

    // Collects each <n> placeholder of the title into resultMap, keyed by its number without '<', '>' and '_'.
    private Map<String, String> getWordInfoList(String showStr) {
        // substring spans from the first '<' to the first '>', so each call takes the leftmost
        // placeholder. replace then removes every copy of it, and the recursion handles the rest
        // until the string lacks '<' or '>'. For example, "<_1_> or <_2_>" adds "1" and then "2".
        if (showStr.contains("<") && showStr.contains(">")) {
            String initValue = showStr.substring(showStr.indexOf("<"), showStr.indexOf(">") + 1);
            String resultValue = initValue;
            if (resultValue.contains("<")) {
                resultValue = resultValue.replace("<", "");
            }
            if (resultValue.contains(">")) {
                resultValue = resultValue.replace(">", "");
            }
            if (resultValue.contains("_")) {
                resultValue = resultValue.replace("_", "");
            }
            // A repeated placeholder yields the same key, so put overwrites it with an equal
            // value.
            resultMap.put(resultValue, initValue);

            String replaceStr = showStr.replace(initValue, "");
            getWordInfoList(replaceStr);
        }
        return resultMap;
    }

    // Turns the "#auto" and "&auto" markers back into quote characters.
    private String getShowText(String textStr) {
        // Every occurrence is replaced, so "don#autot" becomes "don't".
        if (textStr.contains("#auto")) {
            textStr = textStr.replace("#auto", "'");
        }
        if (textStr.contains("&auto")) {
            textStr = textStr.replace("&auto", "\"");
        }
        return textStr;
    }

    /**
     * Keeps only the file name after the last '/'. With "a/b/c.mp3", filePath "/sd" and
     * publishUrlName "audio" the result is "/sd/audio/c.mp3"; a URL with no '/' is used whole,
     * since lastIndexOf returns -1.
     */
    private String getPath(String fileUrl, String filePath, String publishUrlName) {
        return filePath + "/" + publishUrlName + "/" + fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted TranslationFragment.FirstEvent.
     * Events with isMsg false leave the button as it is.
     */
    public void onEventMainThread(TranslationFragment.FirstEvent event) {
        if (event.isMsg()) {
            mNextLayout.setEnabled(true);
            mNextLayout.setBackgroundColor(Color.WHITE);
            mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        }
    }

}
