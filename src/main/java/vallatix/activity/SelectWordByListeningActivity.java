/*
 * Runs a listen-and-pick-the-word quiz. onCreate reads a topic and two path strings from the
 * intent, builds one SelectWordByListeningFragment per question with its options and local audio
 * path, and shows them in a pager whose title reads current/total. The next button starts
 * disabled, is enabled by an EventBus answer event from a question fragment, and is disabled again
 * on each page change, so each question must be answered before moving on. An answer event either
 * opens an IFlyTestDialogFragment or, on the last page, a FinishedDialogFragment; the test
 * dialog's own event also leads to the finished dialog on the last page. EventBus registration in
 * onCreate is undone in onDestroy.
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
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.IFlyTestDialogFragment;
import vallatix.fragment.SelectWordByListeningFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class SelectWordByListeningActivity extends BaseActivityNew {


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
    @Bind(R.id.container)
    CoordinatorLayout container;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    private TrainingInfo.TopicListBean info;
    private String filePath;
    private String audioPath;

    /**
     * Holds one fragment per question, in question order; its size is the total shown in the title
     * and the bound for the last-page checks.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_word_by_pic);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        ButterKnife.bind(this);
        // Registering before any fragment exists ensures no answer event is missed; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // The intent must carry extras holding "download_file_info", otherwise bundle or info is
        // null and the code below throws.
        Bundle bundle = getIntent().getExtras();
        info = (TrainingInfo.TopicListBean) bundle.getSerializable("download_file_info");
        filePath = bundle.getString("download_file_path");
        audioPath = bundle.getString("download_audio_path");
        // Shows the topic's instructions, if any, in a long Snackbar; its action handler is empty
        // because tapping a Snackbar action already dismisses it.
        if (!TextUtils.isEmpty(info.getTopicContent())) {
            Snackbar.make(container, info.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .show();

        }
        // Disabled from the start so that go2Next cannot run until onEventMainThread reports an
        // answer for the first page.
        nextLayout.setEnabled(false);
        for (int i = 0; i < info.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = info.getBankQList().get(i);
            ArrayList<SelectWordSubInfo> options = new ArrayList<>();
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean trainingBankAListBean = bankQListBean.getTrainingBankAList().get(j);
                // A correct flag of 0 marks a wrong option and any other value a right one, e.g.
                // flags 0,1,0 give false,true,false.
                if (trainingBankAListBean.getCorrectFlg() == 0) {
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), false));
                } else {
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), true));
                }
            }
            // The question's remote audio URL is turned into a local file path under filePath and
            // audioPath before it is handed to the fragment.
            mAllFragment.add(TestDataUtil.setData(new SelectWordByListeningFragment(), options, getAudioPath(bankQListBean.getBankQAudioUrl(), filePath, audioPath)));
        }
        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(mViewPagerAdapter);
        // Right after setAdapter the pager sits on item 0, so with 5 questions the title starts at
        // "1/5".
        int current = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("听发音选单词（" + current + "/" + mAllFragment.size() + "）");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third page shows 3 in the title.
                int pos = position + 1;
                titlebarTitleTv.setText("听发音选单词（" + pos + "/" + mAllFragment.size() + "）");
                // Each new page starts with next disabled and greyed out until its own answer
                // event arrives.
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
     * Keeps only the file name after the last "/", e.g. "x/y/q1.mp3" with filePath "/sd" and
     * audioFolder "a" gives "/sd/a/q1.mp3". With no "/" the whole string is used.
     */
    private String getAudioPath(String audioUrl, String filePath, String audioFolder) {
        // A null audioUrl throws NullPointerException here.
        int index = audioUrl.lastIndexOf("/");
        String audioName = audioUrl.substring(index + 1);
        return filePath + "/" + audioFolder + "/" + audioName;
    }

    /**
     * Turns the "#auto" placeholder into an apostrophe and "&auto" into a double quote, e.g.
     * "don#autot" becomes "don't"; a null text throws.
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

    @OnClick(R.id.next_layout)
    public void go2Next() {
        // On the last page nothing happens, e.g. with 5 fragments and current item 4 the pager
        // stays where it is.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }
    }

    /**
     * Called on the main thread for each answer event from a question fragment; it enables and
     * restyles next, then a true message opens the test dialog with the event's key.
     */
    public void onEventMainThread(SelectWordByListeningFragment.FirstEvent event) {
        nextLayout.setEnabled(true);
        nextLayout.setBackgroundColor(Color.WHITE);
        nextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        if (event.getMsg()) {
            FragmentManager fm = getSupportFragmentManager();
            IFlyTestDialogFragment testDialog = new IFlyTestDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", event.getKey());
            testDialog.setArguments(bundle);
            testDialog.show(fm, "fragment_bottom_dialog");
        } else {
            // Before the last page nothing more happens; the user moves on with the now enabled
            // next button.
            if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {

            } else {
                FragmentManager fm = getSupportFragmentManager();
                FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
                Bundle bundle = new Bundle();
                // The finished dialog receives the total number of questions as "count".
                bundle.putInt("count", mAllFragment.size());
                finishedDialog.setArguments(bundle);
                finishedDialog.show(fm, "");
            }
        }
    }

    /**
     * Called when the test dialog posts its event; only on the last page does it open the finished
     * dialog, using the same check as the answer handler.
     */
    public void onEventMainThread(IFlyTestDialogFragment.FirstEvent event) {
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {

        } else {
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
        // Closes the activity directly whatever page is showing, since questions live in the pager
        // and not on a back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
