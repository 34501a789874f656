/*
 * Runs a listen-and-write exercise. onCreate reads a topic, a download directory and an audio
 * folder name from the launching intent, builds one WriteAnswerByListeningFragment per bank
 * question, and pages through them in a ViewPager whose title shows the 1-based position. Playback
 * control goes over EventBus: the activity posts FirstEvent for the pause state and SecondEvent
 * for speed, and it receives the fragment's ThirdEvent, SecondEvent and FourEvent to update its
 * pause icon, speed label and next button. The next button is hidden on every page change and
 * shown again only by a FourEvent carrying true; on the last page it opens a
 * FinishedDialogFragment instead of advancing.
 */
package vallatix.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.jaeger.library.StatusBarUtil;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.adapter.GroupAdapter;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.WriteAnswerByListeningFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class WriteAnswerByListeningActivity extends BaseActivityNew {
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
    @Bind(R.id.start_or_pause_iv)
    ImageView startOrPauseIv;
    @Bind(R.id.speed_tv)
    TextView speedTv;
    @Bind(R.id.change_speed_layout)
    LinearLayout changeSpeedLayout;
    @Bind(R.id.state_layout)
    RelativeLayout stateLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    private TrainingInfo.TopicListBean mTopicListInfo;
    /**
     * One fragment per bank question, in list order. Its size drives the title counter and both
     * last-page checks.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();
    private String filePath;
    private String publishAudioPath;
    /**
     * Kept in a field so the item-click handler can dismiss it; it is set back to null after each
     * selection.
     */
    private PopupWindow popupWindow;
    private EdgeEffectCompat rightEdge;
    /**
     * True while playback is shown as paused. It is flipped by the start/pause button, forced to
     * true by onPause and ThirdEvent, and forced to false by the fragment's SecondEvent.
     */
    private boolean mIsPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_answer_by_listening);
        // Must follow setContentView so the bound ids exist, and must precede every use of
        // titlebarTitleTv, mContainer and viewpager below.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; until then the
        // onEventMainThread methods receive events.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        titlebarTitleTv.setText("听发音写单词");
        // The intent must carry extras with these three keys: a missing bundle throws here, and a
        // missing topic fails on the next line.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.main_base_color)).setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show();
        }
        // Each question's fragment gets its content, its title with quote placeholders restored,
        // and the local path of its audio file.
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            mAllFragment.add(TestDataUtil.setData(new WriteAnswerByListeningFragment(),
                    mTopicListInfo.getBankQList().get(i).getBankQContent(),
                    getShowText(mTopicListInfo.getBankQList().get(i).getBankQTitle()),
                    getPath(mTopicListInfo.getBankQList().get(i).getBankQAudioUrl(), filePath, publishAudioPath)));
        }
        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(mViewPagerAdapter);
        // Right after setAdapter the current item is 0, so the title starts at "1/N", where N is
        // the number of questions.
        int current = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("听发音写单词（" + current + "/" + mAllFragment.size() + "）");
        // Grab the ViewPager's private overscroll edge effects via reflection
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses. Any
            // lookup, access or cast failure is caught and printed, which leaves rightEdge null.
            Field leftEdgeField = viewpager.getClass().getDeclaredField("mLeftEdge");
            Field rightEdgeField = viewpager.getClass().getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                EdgeEffectCompat leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewpager);
                rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewpager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based index to the 1-based number used in the title. For example,
                // position 2 of 5 pages shows 3/5.
                int pos=position+1;
                titlebarTitleTv.setText("听发音写单词（" + pos + "/" + mAllFragment.size() + "）");
                // Only the last page relabels the next button; the label is not changed back by
                // any later page selection.
                if (pos == mAllFragment.size()) {
                    mNextTv.setText("完成");
                }
                // Hides the next button on every page change. Only a FourEvent whose message is
                // true makes it visible again.
                mNextLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.change_speed_layout)
    public void showChangeSpeed() {
        showWindow(changeSpeedLayout);
    }

    // Restores quote characters that were stored as placeholders
    private String getShowText(String textStr) {
        // For example, "it#autos" becomes "it's", and "&autohi&auto" becomes "hi" wrapped in
        // double quotes. A null title would throw at the first contains call.
        if (textStr.contains("#auto")) {
            textStr = textStr.replace("#auto", "'");
        }
        if (textStr.contains("&auto")) {
            textStr = textStr.replace("&auto", "\"");
        }
        return textStr;
    }

    private String getPath(String fileUrl, String filePath, String publishUrlName) {
        // Keeps only the part of the URL after the last slash. For example, ("a/b/word1.mp3",
        // "/data/dl", "pub") gives "/data/dl/pub/word1.mp3". A URL with no slash gives lastIndexOf
        // -1, so the whole URL is used as the file name.
        return filePath + "/" + publishUrlName + "/" + fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
    }

    private void showWindow(View parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.group_list_common, null);
        ListView lv_group = (ListView) view.findViewById(R.id.lvGroup);
        final List<String> groups = new ArrayList<>();
        groups.add("1X 慢速");
        groups.add("2X 常速");
        groups.add("3X 快速");
        final GroupAdapter groupAdapter = new GroupAdapter(this, groups);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        lv_group.setAdapter(groupAdapter);
        // The popup is 100dp by 145dp, converted to pixels. Focusable and outside-touchable,
        // together with a background drawable, let a tap outside close it.
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 145));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Centres the popup on the screen width. For example, a 1080px screen and a 300px popup
        // give 540 − 150 = 390, passed as the x offset from the anchor.
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(parent, xPos, 0);
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps list rows 0, 1 and 2 to the factors 0.5, 1.0 and 1.5. The label shown in
                // speedTv is the row's own text.
                float speed;
                switch (position) {
                    case 0:
                        speed = 0.5f;
                        break;
                    case 1:
                        speed = 1.0f;
                        break;
                    case 2:
                        speed = 1.5f;
                        break;
                    default:
                        speed = 1.0f;
                        break;
                }
                speedTv.setText(groups.get(position));
                // Posts the activity's own SecondEvent carrying the float factor. This type is
                // distinct from the fragment's SecondEvent handled below.
                EventBus.getDefault().post(new SecondEvent(speed));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.start_or_pause_iv)
    public void doStartOrPause() {
        // Picks the icon for the state being entered: leaving pause shows the playing icon, and
        // entering pause shows the pause icon. The flag is flipped afterwards.
        if (mIsPaused) {
            startOrPauseIv.setImageResource(R.mipmap.icon_navbar_playing);
        } else {
            startOrPauseIv.setImageResource(R.mipmap.icon_navbar_pause);
        }
        mIsPaused = !mIsPaused;
        // Posts the new state, so true means playback is now paused.
        EventBus.getDefault().post(new FirstEvent(mIsPaused));
    }

    @OnClick(R.id.next_layout)
    public void nextPager() {
        // Advances while the page is not the last one. For example, with 5 pages, index 3 moves to
        // 4, and at index 4 the finished dialog opens.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            // Passes the total question count to the dialog under the key "count".
            bundle.putInt("count", mAllFragment.size());
            finishedDialog.setArguments(bundle);
            finishedDialog.show(fm, "");
        }
    }

    /**
     * Forces the paused state and pause icon without posting FirstEvent back.
     */
    public void onEventMainThread(WriteAnswerByListeningFragment.ThirdEvent event) {
        mIsPaused = true;
        startOrPauseIv.setImageResource(R.mipmap.icon_navbar_pause);
    }

    /**
     * Resets the speed label to the normal-speed row and shows the playing state.
     */
    public void onEventMainThread(WriteAnswerByListeningFragment.SecondEvent event) {
        speedTv.setText("2X 常速");
        mIsPaused = false;
        startOrPauseIv.setImageResource(R.mipmap.icon_navbar_playing);
    }

    /**
     * Only a true message shows the next button; false leaves its current visibility unchanged.
     */
    public void onEventMainThread(WriteAnswerByListeningFragment.FourEvent event) {
        if (event.getMsg()) {
            mNextLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the activity leaves the foreground, it forces the paused state and broadcasts
        // FirstEvent(true), whatever the previous state was.
        mIsPaused = true;
        startOrPauseIv.setImageResource(R.mipmap.icon_navbar_pause);
        EventBus.getDefault().post(new FirstEvent(mIsPaused));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Carries the playback speed factor chosen in the popup: 0.5, 1.0 or 1.5.
     */
    public class SecondEvent {
        private float mMsg;

        public SecondEvent(float msg) {
            mMsg = msg;
        }

        public float getMsg() {
            return mMsg;
        }
    }

    /**
     * Carries the pause flag, where true means paused. It is posted by the start/pause button and
     * by onPause.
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
}
