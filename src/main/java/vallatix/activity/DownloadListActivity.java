/*
 * Hosts the download list. onCreate inflates the shared single-fragment layout, binds the title
 * bar, sets the title and puts a new DownloadListFragment into the container. The back icon
 * finishes the activity.
 */
package vallatix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import vallatix.BaseActivityNew;
import vallatix.fragment.DownloadListFragment;

/**
 *   下载列表
 */
public class DownloadListActivity extends BaseActivityNew {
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
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        ButterKnife.bind(this);
        titlebarTitleTv.setText("下载");
        //  跳转到下载列表
        DownloadListFragment fragment = new DownloadListFragment();
        // replace removes any fragment already in the container, so a recreated activity shows a
        // fresh fragment. commitAllowingStateLoss lets the commit go through even after state is
        // saved, at the risk of losing this transaction on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commitAllowingStateLoss();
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
