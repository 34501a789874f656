/*
 * Runs a text-and-listening screen as a stack of fragments in the container layout, with
 * TextAndListeningListFragment as the first back stack entry. The back icon and the hardware back
 * key each pop one entry, and finish the activity when only that first entry is left. Events from
 * TextAndListeningFragment hide or show the toolbar and pop back. Events from
 * SelectResultDialogFragment restore the toolbar and, on quit, unwind to the list.
 */
package vallatix.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.jaeger.library.StatusBarUtil;

import de.greenrobot.event.EventBus;

import vallatix.BaseActivityNew;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.SelectResultDialogFragment;
import vallatix.fragment.TextAndListeningFragment;
import vallatix.fragment.TextAndListeningListFragment;

/**
 * 文本听力对照
 */
public class TextAndListeningActivity extends BaseActivityNew {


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
    @Bind(R.id.container)
    CoordinatorLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_listening_comprehension);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        titlebarTitleTv.setText("文本听力对照");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));

        TrainingInfo.TopicListBean info = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        if (!TextUtils.isEmpty(info.getTopicContent())) {
            Snackbar.make(container, info.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

        }

        TextAndListeningListFragment fragment = new TextAndListeningListFragment();
        if (!fragment.isAdded()) {
            // Adding the list fragment to the back stack makes the entry count 1, which goBack,
            // onKeyDown and the quit handler treat as the bottom of the stack.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment, "first_fragment").addToBackStack("first_fragment")
                    .commitAllowingStateLoss();
        }

    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // With one entry left only the list remains, so the activity finishes rather than emptying
        // the container. With three entries, one pop leaves two.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {

            getSupportFragmentManager().popBackStack();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Shows the toolbar before going back, since a detail fragment may have hidden it
            // through FirstEvent.
            toolbar.setVisibility(View.VISIBLE);
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                finish();
            } else {

                getSupportFragmentManager().popBackStack();
            }
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SelectResultDialogFragment.FirstEvent event) {
        if ("ONCLICK_TO_QUIT".equals(event.getMsg())) {
            toolbar.setVisibility(View.VISIBLE);

            // popBackStackImmediate updates the entry count at once, and the loop relies on that
            // to stop at the first entry.
            while (getSupportFragmentManager().getBackStackEntryCount() != 1) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }

        if ("ONCLICK_TO_RESTART".equals(event.getMsg())) {
            toolbar.setVisibility(View.VISIBLE);

        }

    }

    public void onEventMainThread(TextAndListeningFragment.FirstEvent event) {
        // A true message hides the toolbar; a false one leaves it unchanged.
        if (event.isMsg()) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(TextAndListeningFragment.SecondEvent event) {
        if (event.isMsg()) {
            toolbar.setVisibility(View.VISIBLE);
            // Pops only when something sits above the list fragment, so the first entry is never
            // removed here.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }
}
