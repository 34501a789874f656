/*
 * Shows a detailed explanation of one saved word by hosting a single fragment in the container.
 * onCreate reads the word record from the intent extras under "newWordsInfo", passes it to the
 * fragment under the same key, and puts that fragment on the back stack. The title-bar back icon
 * and the hardware back key both go through goBack, which finishes the activity once one back
 * stack entry or fewer is left.
 */
package vallatix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import vallatix.fragment.NewWordsYouDaoExplainFragment;
import vallatix.litepal.NewWordsSqlInfo;

public class NewEnglishWordsExplainActivity extends AppCompatActivity {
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
    LinearLayout mContainerLayout;

    /**
     * This default instance is replaced in onCreate by the record from the intent.
     */
    NewWordsSqlInfo mSqlInfo = new NewWordsSqlInfo();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_english_words);
        // Binding must follow setContentView so the title views exist, and precede the setText
        // call that uses them.
        ButterKnife.bind(this);
        mTitlebarTitleTv.setText("单词详解");
        // getExtras() gives null when the intent has no extras, which would throw here, so callers
        // must supply "newWordsInfo".
        mSqlInfo= (NewWordsSqlInfo) getIntent().getExtras().getSerializable("newWordsInfo");
        NewWordsYouDaoExplainFragment fragment = new NewWordsYouDaoExplainFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("newWordsInfo",mSqlInfo);
        fragment.setArguments(bundle);
        // Because the first fragment is itself added to the back stack, the count is 1 while only
        // it is shown; goBack relies on that count. commitAllowingStateLoss lets the commit run
        // even after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // With one entry, popping would leave the container empty, so the activity finishes
        // instead; with two or more, only the top fragment is removed.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Back is consumed here and routed through goBack so it follows the same stack rule; other
     * keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
