/*
 * Shows the stored new-word list. onCreate loads every NewWordsSqlInfo row through LitePal, passes
 * the list to a NewEnglishWordsFragment under the "sqlInfo" key, and adds that fragment to the
 * back stack. The back key and the title bar icon both go through goBack, which pops fragments
 * until only the first entry remains and then finishes.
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

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

import vallatix.fragment.NewEnglishWordsFragment;
import vallatix.litepal.NewWordsSqlInfo;

public class NewEnglishWordsActivity extends AppCompatActivity {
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_english_words);
        ButterKnife.bind(this);
        mTitlebarTitleTv.setText("生词本");
        // The true argument asks LitePal to load associated models eagerly along with each row.
        List<NewWordsSqlInfo> sqlInfo = DataSupport.findAll(NewWordsSqlInfo.class, true);
        NewEnglishWordsFragment fragment = new NewEnglishWordsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sqlInfo", (Serializable) sqlInfo);
        fragment.setArguments(bundle);
        // Adding this first fragment to the back stack makes the count 1, which goBack treats as
        // the bottom.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment)
                .addToBackStack(null).commitAllowingStateLoss();

    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // With only the list fragment the count is 1, so the activity finishes. With two entries,
        // one pop returns to the list.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            goBack();
            // Returning true marks back as handled, so the default back handling never runs.
            return true;
        }
        // Other keys (volume and the like) keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

}
