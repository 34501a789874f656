/*
 * Runs a word expansion drill on one page. onCreate reads a topic and download folder names from
 * the Intent extras and shows the topic content in a Snackbar. initInfoSet then puts every answer
 * of every question into a single WordExpandFragment: a shuffled list of bracketed answer titles,
 * plus an ordered list pairing each title with its audio and picture file paths. EventBus delivers
 * a WordExpandFragment.FirstEvent, which reveals the next button and, on the last page, opens
 * FinishedDialogFragment. The EventBus registration made in onCreate is undone in onDestroy.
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
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.bean.WordExpandSubInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.WordExpandFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class WordExpandActivity extends BaseActivityNew {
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
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.next_layout)
    LinearLayout nextLayout;
    @Bind(R.id.container)
    CoordinatorLayout container;
    private String filePath;
    /**
     * Topic from "download_file_info"; every answer of each of its questions ends up in the single
     * fragment.
     */
    private TrainingInfo.TopicListBean mTopicListInfo;

    private List<Fragment> mAllFragment = new ArrayList<>();
    private String publishPicPath;
    private String publishAudioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_expand);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        // The picture and audio folder names come from separate extras, and getPath joins each one
        // with filePath.
        publishPicPath = getIntent().getExtras().getString("download_pic_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");

        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            Snackbar.make(container, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
        // The button is set up enabled and with active colors but kept hidden; onEventMainThread
        // makes it visible.
        nextLayout.setVisibility(View.GONE);
        nextLayout.setEnabled(true);
        nextLayout.setBackgroundColor(Color.WHITE);
        nextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        // Must run before the adapter is created, because the adapter receives mAllFragment as
        // filled here.
        initInfoSet();
        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(mViewPagerAdapter);
        int current = viewpager.getCurrentItem() + 1;
        // initInfoSet adds exactly one fragment, so the title reads 1/1.
        titlebarTitleTv.setText("单词拓展练习（" + current + "/" + mAllFragment.size() + "）");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int pos = position + 1;
                titlebarTitleTv.setText("单词拓展练习（" + pos + "/" + mAllFragment.size() + "）");
                // Each page change hides the next button again until another FirstEvent arrives.
                nextLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @OnClick(R.id.next_layout)
    public void nextPager() {
        // With the single page built by initInfoSet, 0 < 0 is false and the click leaves the page
        // unchanged.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }
    }

    // Gathers all answers of every question into a single fragment.
    private void initInfoSet() {
        List<WordExpandSubInfo> wordInfos = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                String title = bankQListBean.getTrainingBankAList().get(j).getBankATitle();
                // Wraps only when neither bracket is present: "apple" becomes "[apple]", while
                // "[apple]" or "apple]" is kept as it is.
                if (!title.contains("[") && !title.contains("]")) {
                    title = "[" + title + "]";
                }
                keys.add(title);
                // wordInfos keeps question order and pairs each title with its audio path and its
                // question's picture path; only keys is shuffled.
                wordInfos.add(new WordExpandSubInfo(title, getPath(bankQListBean.getTrainingBankAList().get(j).getBankAAudioUrlAm(), filePath, publishAudioPath), getPath(bankQListBean.getBankQPicUrl(), filePath, publishPicPath)));
            }
        }
        Collections.shuffle(keys);
        // keys and wordInfos hold the same titles and have the same length, but in different
        // orders.
        mAllFragment.add(TestDataUtil.setData(new WordExpandFragment(), keys, wordInfos));
    }
    private String getPath(String fileUrl, String filePath, String publishUrlName) {
        // Keeps the last path segment of the URL: "a/b/c.png" with filePath "/sd" and
        // publishUrlName "pic" gives "/sd/pic/c.png".
        return filePath + "/" + publishUrlName + "/" + fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
    }

    /**
     * Reacts to every FirstEvent without reading it. With the single page, current item 0 meets 0
     * >= 0, so each event opens the finished dialog with count 1.
     */
    public void onEventMainThread(WordExpandFragment.FirstEvent event) {
        nextLayout.setVisibility(View.VISIBLE);
        if (viewpager.getCurrentItem() >= mAllFragment.size() - 1) {
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", mAllFragment.size());
            finishedDialog.setArguments(bundle);
            finishedDialog.show(fm, "");
        }
    }
    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching the activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
