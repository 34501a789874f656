/*
 * Hosts a ListeningAndWriteSettingFragment in the container layout under a fixed title, and the
 * back icon closes the activity. ButterKnife.bind runs after setContentView, so the bound title
 * view already exists when its text is set.
 */
package vallatix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import vallatix.fragment.ListeningAndWriteSettingFragment;

public class SettingOfListenAndWriteActivity extends AppCompatActivity {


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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_of_listen_and_write);
        ButterKnife.bind(this);

        ListeningAndWriteSettingFragment fragment = new ListeningAndWriteSettingFragment();
        // replace puts the fragment into the container without a back stack entry.
        // commitAllowingStateLoss keeps the commit from throwing if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment)
                .commitAllowingStateLoss();

        mTitlebarTitleTv.setText("听写设置");

    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
