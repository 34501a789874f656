/*
 * Hosts the scene speaking practice screen by placing one OneSceneSpeakPracticeFragment into
 * container_layout. onCreate inflates the layout, binds the views, paints the status bar and
 * toolbar black and reads a serialized topic from the launching intent. The title bar back icon
 * and the hardware back key share one rule: with at most one back stack entry the activity
 * finishes, otherwise the top fragment is popped. Because the first fragment is itself added to
 * the back stack, a count of 1 means only that fragment is showing.
 */
package vallatix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.bean.SceneKindInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.OneSceneSpeakPracticeFragment;

public class SceneSpeakPracticeActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView mTitlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView mTitlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView mTitlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView mTitlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout mToolbar;
    @Bind(R.id.container_layout)
    FrameLayout mContainerLayout;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    private TrainingInfo.TopicListBean mTopicListInfo;
    List<SceneKindInfo> sceneKindList = new ArrayList<>();
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_speak_practice);
        // Binding must follow setContentView, since the binder looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.BLACK);
        // The launching intent must carry extras; getExtras returns null without them and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        mTopicListInfo = (TrainingInfo.TopicListBean) bundle.getSerializable("download_file_info");
        mToolbar.setBackgroundColor(Color.BLACK);
        mTitlebarTitleTv.setText("场景口语练习");
        OneSceneSpeakPracticeFragment fragment = new OneSceneSpeakPracticeFragment();
        // addToBackStack makes the entry count 1 for the first fragment, which goBack and
        // onKeyDown treat as the last screen. commitAllowingStateLoss lets the commit run even
        // after state is saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout,fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // With a count of 1, popping would leave container_layout empty, so the activity closes
        // instead; with 2 or more, the top fragment is removed.
        if (getSupportFragmentManager().getBackStackEntryCount()<=1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the default handling never pops the first fragment and
        // leaves an empty container.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount()<=1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
            // Returning true stops the key from reaching super, which would otherwise apply the
            // default back behaviour as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
