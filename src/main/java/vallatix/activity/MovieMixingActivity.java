/*
 * Shows a MovieMixingFragment in the container under a title bar, with the back icon finishing the
 * activity.
 */
package vallatix.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import vallatix.BaseActivityNew;
import vallatix.fragment.MovieMixingFragment;

public class MovieMixingActivity extends BaseActivityNew {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        // Binding must follow setContentView so the views exist; it fills the fields used on the
        // next line.
        ButterKnife.bind(this);
        titlebarTitleTv.setText("电影配音");
        MovieMixingFragment fragment = new MovieMixingFragment();
        // replace drops whatever fragment the container already holds. commitAllowingStateLoss
        // lets the transaction proceed even after the activity state was saved, but then the
        // change is not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment)
                .commitAllowingStateLoss();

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
