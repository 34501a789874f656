/*
 * Shows the result screen after a practice run and sends the user either out or into the same
 * practice again. onCreate hides the title bar, shows a result fragment, and keeps the training
 * item, file paths and the practice screen's class name from the incoming intent. The fragment's
 * choice arrives as an EventBus event on the main thread: one message type just closes this
 * screen, the other rebuilds an intent from the kept values, starts the named activity and closes
 * this one. Registration in onCreate is paired with unregistration in onDestroy.
 */
package vallatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import vallatix.BaseActivityNew;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.ResultFragment;

public class ResultActivity extends BaseActivityNew {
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
    @Bind(R.id.container_layout)
    FrameLayout containerLayout;
    private String publishAudioPath;
    private String activityName;
    private String picPath;
    private String filePath;
    private TrainingInfo.TopicListBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        ButterKnife.bind(this);
        // EventBus finds the handler by the onEventMainThread method name, so renaming that method
        // would stop delivery.
        EventBus.getDefault().register(this);
        // The toolbar is bound but hidden, so its back icon cannot be tapped while this screen
        // shows.
        toolbar.setVisibility(View.GONE);
        ResultFragment fragment = new ResultFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commitAllowingStateLoss();
        // These values are kept only to be handed on if the user chooses to practise again;
        // activityName must be a full class name usable with setClassName.
        activityName = getIntent().getStringExtra("activityName");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        info = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        picPath = getIntent().getExtras().getString("download_pic_path");


    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ResultFragment.FirstEvent event) {
        // The two checks are separate ifs; a message type matching neither is ignored.
        if (event.getMsgType() == ResultFragment.RETURN_TO_MAIN_PAGER) {
            finish();
        }

        if (event.getMsgType() == ResultFragment.RETURN_TO_PRACTICE_AGAIN) {
            Intent intent = new Intent();
            intent.setClassName(this, activityName);
            Bundle bundle = new Bundle();
            // The same keys read in onCreate are written back, so each value passes through
            // unchanged to the practice screen.
            bundle.putSerializable("download_file_info", info);
            bundle.putString("download_file_path", filePath);
            bundle.putString("download_audio_path", publishAudioPath);
            bundle.putString("download_pic_path", picPath);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing after the start removes the result screen, so going back from the new run
            // does not return here.
            finish();

        }
    }
}
