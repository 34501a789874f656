/*
 * Shows a series of picture-based word-choice questions, one SelectWordByPictureFragment per
 * question, in a NoSlideViewpager. onCreate reads a topic bean and two path strings from the
 * intent extras, turns each question's answers into SelectWordSubInfo options, and builds the
 * fragments. A page listener keeps the title counter and the next button in step with the selected
 * page. Answer results arrive as EventBus FirstEvent posts; a false message enables the next
 * button, a true one advances after a short delay, and on the last page either one opens
 * FinishedDialogFragment.
 */
package vallatix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.SelectWordByPictureFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class SelectWordByPictureActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.next_layout)
    LinearLayout nextLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.container)
    CoordinatorLayout container;

    /**
     * Holds one fragment per question, in question order. Its size is the total shown in the title
     * and the bound used by go2Next and the event handler.
     */
    private List<Fragment> mAllFragment;
    /**
     * Topic bean taken from the "download_file_info" extra. The page listener reads it again to
     * rebuild the title.
     */
    private TrainingInfo.TopicListBean info;
    private Handler mHandler;
    /**
     * Base directory and subfolder name from the intent extras; getPicPath combines them into each
     * question's local image path.
     */
    private String filePath, picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_word_by_pic);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        ButterKnife.bind(this);
        mHandler = new Handler();
        mAllFragment = new ArrayList<>();

        // Registers before the fragments are built, so FirstEvent posts from them reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        info = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        picPath = getIntent().getExtras().getString("download_pic_path");
        if (!TextUtils.isEmpty(info.getTopicContent())) {
            Snackbar.make(container, info.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

        }

        // The next button starts disabled, and only an answer event enables it.
        nextLayout.setEnabled(false);
        for (int i = 0; i < info.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = info.getBankQList().get(i);
            ArrayList<SelectWordSubInfo> options = new ArrayList<>();
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean trainingBankAListBean = bankQListBean.getTrainingBankAList().get(j);
                // A correct flag of 0 marks the option wrong; any other value marks it correct.
                if (trainingBankAListBean.getCorrectFlg() == 0) {
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), false));
                } else {
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), true));
                }
            }

            // TestDataUtil.setData receives the new fragment, its options and the picture path,
            // and the value it returns is the one added to the list.
            mAllFragment.add(TestDataUtil.setData(new SelectWordByPictureFragment(), options, getPicPath(bankQListBean.getBankQPicUrl(), filePath, picPath)));
        }

        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(mViewPagerAdapter);
        // Right after the adapter is set the current item is 0, so the title starts at 1 of n;
        // with five questions it reads (1/5).
        int current = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText(info.getTopicTitle() + "（" + current + "/" + mAllFragment.size() + "）");


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so position 2 of 5 is shown as 3/5.
                int pos = position + 1;
                titlebarTitleTv.setText(info.getTopicTitle() + "（" + pos + "/" + mAllFragment.size() + "）");
                // Resets the next button to its disabled state and colours for the new page until
                // that page's own answer event arrives.
                nextLayout.setEnabled(false);
                nextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
                nextTv.setTextColor(getResources().getColor(R.color.unenable_tv));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Joins filePath, the subfolder name and the last path segment of the URL. For example,
     * "/data/x", "pics" and ".../a/b.png" give "/data/x/pics/b.png". A URL without a slash is used
     * whole, because lastIndexOf returns -1 and substring then starts at 0.
     */
    private String getPicPath(String bankQPicUrl, String filePath, String picUrlName) {

        return filePath + "/" + picUrlName + "/" + bankQPicUrl.substring(bankQPicUrl.lastIndexOf("/") + 1);

    }

    /**
     * Turns the "#auto" placeholder into a single quote and "&auto" into a double quote, so
     * "it#autos" becomes "it's".
     */
    private String getShowText(String textStr) {
        String showStr = textStr;
        if (showStr.contains("#auto")) {
            showStr = showStr.replace("#auto", "\'");
        }
        if (showStr.contains("&auto")) {
            showStr = showStr.replace("&auto", "\"");
        }
        return showStr;
    }

    @OnClick(R.id.next_layout)
    public void go2Next() {
        // Does nothing on the last page, so the index never moves past the final fragment.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }

    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }


    /**
     * A false message switches the next button to its enabled state and active colours. The page
     * decision runs 10 ms later through mHandler.
     */
    public void onEventMainThread(final SelectWordByPictureFragment.FirstEvent event) {
        if (!event.getMsg()) {
            nextLayout.setEnabled(true);
            nextLayout.setBackgroundColor(Color.WHITE);
            nextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Before the last page, only a true message advances. On the last page either
                // message opens the finished dialog, with the question count passed under "count".
                if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
                    if (event.getMsg()) {
                        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    }
                } else {
                    FragmentManager fm = getSupportFragmentManager();
                    FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", mAllFragment.size());
                    finishedDialog.setArguments(bundle);
                    finishedDialog.show(fm, "");

                }
            }
        }, 10);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the activity so EventBus stops delivering FirstEvent posts to it after it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }
}
