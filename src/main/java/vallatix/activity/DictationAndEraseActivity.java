/*
 * Runs a paged dictation exercise with one DictationAndEraseFragment per question, built from the
 * topic passed in the intent. The questions are optionally shuffled according to a stored setting
 * and shown in a non-swiping pager. Progress moves over EventBus: a fragment's FirstEvent unlocks
 * the next button, its SecondEvent advances one page, and the settings fragment's event either
 * restarts this activity or rebroadcasts a SecondEvent. Each page change relocks the next button
 * and updates the "n/total" title, and moving past the last page opens a finished dialog that
 * carries the question count. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package vallatix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.DictationAndEraseFragment;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.ListeningAndWriteSettingFragment;
import vallatix.utils.ShareKeyUtils;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

/**
 *    听写擦除
 */
public class DictationAndEraseActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView mTitlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView mTitlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView mTitlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout mToolbar;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.content_layout)
    RelativeLayout mContentLayout;
    /**
     * Topic read from the "download_file_info" extra; its bank question list decides how many
     * pages are built.
     */
    private TrainingInfo.TopicListBean mTopicListInfo;
    private String filePath;
    private String publishAudioPath;
    /**
     * The order of this list, after any shuffle, is the page order, and its size is the total
     * shown in the title and sent to the finished dialog.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();
    private boolean randomSelect;
    private SharedPreferences sharedPreferences;
    private boolean isFirstInto = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_and_erase);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy bracket the onEventMainThread handlers
        // below; events posted outside that window are not delivered to this activity.
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        // All three extras come from the launching intent, which must carry a bundle; the two path
        // strings are combined per question in getPath.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        titlebarTitleTv.setText("听写");
        mTitlebarRightIv.setVisibility(View.VISIBLE);
        // Next stays disabled until a fragment posts FirstEvent(true), which the handler below
        // turns into an enabled, white button.
        mNextLayout.setEnabled(false);
        sharedPreferences = getSharedPreferences("listenAndWriteSetting", Activity.MODE_PRIVATE);
        // The random-play flag is read from the "listenAndWriteSetting" preferences and defaults
        // to false, so questions keep their bank order unless the setting is on.
        randomSelect = sharedPreferences.getBoolean(ShareKeyUtils.RANDOMPLAY, false);
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            // Each question's title goes through getShowText and its audio URL through getPath, so
            // every fragment receives display text and a local audio file path.
            mAllFragment.add(TestDataUtil.setData(new DictationAndEraseFragment(), new SelectWordSubInfo(getShowText(bankQListBean.getBankQTitle()), getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath))));
        }
        if (randomSelect) {
            // The shuffle runs before the adapter is created, so the adapter, the title counter
            // and go2Next all see the shuffled order.
            Collections.shuffle(mAllFragment);
        }
        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(mViewPagerAdapter);
        // Right after setAdapter the pager is on item 0, so with five questions the title starts
        // as "听写(1/5)" and replaces the plain title set earlier.
        int current = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("听写(" + current + "/" + mAllFragment.size() + ")");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based; with five pages, selecting position 4 gives pos 5, which
                // equals the size and switches the button label to the finish text.
                int pos = position + 1;
                titlebarTitleTv.setText("听写(" + pos + "/" + mAllFragment.size() + ")");
                // Relocking on every page change means each new question must report progress
                // again before next works.
                mNextLayout.setEnabled(false);
                mNextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
                mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
                if (pos == mAllFragment.size()) {
                    mNextTv.setText("完成");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstInto) {

        }
    }

    /**
     * Turns marker tokens back into quote characters; for example "it#autos" becomes "it's" and
     * "&autohi&auto" becomes "hi" wrapped in double quotes.
     */
    private String getShowText(String textStr) {
        if (textStr.contains("#auto")) {
            textStr = textStr.replace("#auto", "'");
        }
        if (textStr.contains("&auto")) {
            textStr = textStr.replace("&auto", "\"");
        }
        return textStr;
    }

    /**
     * Keeps only the text after the last slash; "a/b/q1.mp3" with filePath "/sdcard/dl" and
     * publishUrlName "p7" gives "/sdcard/dl/p7/q1.mp3". A URL with no slash gives index 0, so the
     * whole URL is used as the file name.
     */
    private String getPath(String audioUrl, String filePath, String publishUrlName) {
        String audioName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1);  //获取文件名
        return filePath + "/" + publishUrlName + "/" + audioName;
    }

    /**
     * 下一个题
     */
    @OnClick(R.id.next_layout)
    public void go2Next() {
        // Advances while the pager is not on the last index; on the last page it shows the
        // finished dialog instead. The SecondEvent handler repeats this same logic.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        } else { //显示完成对话框
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            // The dialog is told the total number of questions, not how many were answered.
            bundle.putInt("count", mAllFragment.size());
            finishedDialog.setArguments(bundle);
            finishedDialog.show(fm, "");
        }
    }

    /**
     * 设置
     */
    @OnClick(R.id.titlebar_right_iv)
    public void goSetting() {
        // Opens the settings screen, whose fragment answers through the
        // ListeningAndWriteSettingFragment.FirstEvent handler below.
        Intent intent = new Intent(this, SettingOfListenAndWriteActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posts FirstEvent(true) on every pause, including when the settings screen covers this
        // one.
        EventBus.getDefault().post(new FirstEvent(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlocks next: the button is enabled, its background turns white and its text takes the main
     * theme color.
     */
    public void onEventMainThread(DictationAndEraseFragment.FirstEvent event) {
        if (event.getMsg()) {
            mNextLayout.setEnabled(true);
            mNextLayout.setBackgroundColor(Color.WHITE);
            mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        }
    }

    /**
     * Auto-advances exactly as go2Next does, but only when the event carries true.
     */
    public void onEventMainThread(DictationAndEraseFragment.SecondEvent event) {
        if (event.getMsg()) {
            if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            } else {
                FragmentManager fm = getSupportFragmentManager();
                FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("count", mAllFragment.size());
                finishedDialog.setArguments(bundle);
                finishedDialog.show(fm, "");
            }
        }
    }

    public void onEventMainThread(ListeningAndWriteSettingFragment.FirstEvent event) {
        // Restarting with the same intent makes onCreate run again, which rereads the preferences
        // (for example the shuffle flag) and rebuilds every page.
        if (event.getType().equals("RESTART_ACTIVITY")) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else if (event.getType().equals("ONLY_CHANGE_THE_CURRENT_PAGE")) {
            // Any other type becomes a SecondEvent broadcast, carrying true only for
            // ONLY_CHANGE_THE_CURRENT_PAGE.
            EventBus.getDefault().post(new SecondEvent(true));
        } else {
            EventBus.getDefault().post(new SecondEvent(false));
        }
    }

    /**
     * An inner, non-static class, so each instance is tied to this activity; it is posted from
     * onPause.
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

    /**
     * Carries the settings decision that is rebroadcast from the settings event handler.
     */
    public class SecondEvent {
        private boolean mMsg;

        public SecondEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }
}
