/*
 * Shows the evaluation result screen. onCreate colors the status bar, binds the views, titles the
 * page, swaps the back icon for a close icon, and places a new EvaluatingFragment in the
 * container. Tapping that icon finishes the activity.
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

import com.jaeger.library.StatusBarUtil;

import vallatix.BaseActivityNew;
import vallatix.fragment.EvaluatingFragment;

/**
 *    评测结果页面的Activity
 */
public class EvaluatingActivity extends BaseActivityNew {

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
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color), 0);
        ButterKnife.bind(this);
        titlebarTitleTv.setText("结果测评");
        // Only the image changes; the click still goes to goBack, so the close icon just finishes
        // the screen.
        titlebarBackIv.setImageResource(R.mipmap.icon_nav_close);
        EvaluatingFragment fragment = new EvaluatingFragment();
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // lets the commit run even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.titlebar_back_iv)
    public void  goBack(){
        finish();
    }


}
