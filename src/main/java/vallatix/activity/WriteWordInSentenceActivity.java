/*
 * Runs a timed listen-and-fill quiz for one topic read from the launching intent's extras.
 * onCreate turns each question into a WriteWordInSentenceFragment page, with each blank marker
 * swapped for its answer in angle brackets. It shows the pages in a NoSlideViewpager and starts a
 * countdown of the topic's limit in seconds. Pages report back through EventBus: a FirstEvent asks
 * for an audio file to be played, and a SecondEvent records the answer and enables Next. From the
 * last page, Next opens ResultActivity with the counts and elapsed seconds, as the countdown
 * reaching zero also does.
 */
package vallatix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.jaeger.library.StatusBarUtil;
import com.quaroria.library_exo.IMediaPlayer;
import com.quaroria.library_exo.KExoMediaPlayer;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vallatix.BaseActivityNew;
import vallatix.adapter.GroupAdapter;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.WriteWordInSentenceFragment;
import vallatix.utils.MyUtils;
import vallatix.utils.TestDataUtil;
import vallatix.utils.TimeUtil;
import vallatix.view.NoSlideViewpager;

public class WriteWordInSentenceActivity extends BaseActivityNew implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {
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
  @Bind(R.id.state_layout)
  LinearLayout stateLayout;
  @Bind(R.id.bottom_layout)
  LinearLayout bottomLayout;
  @Bind(R.id.viewpager)
  NoSlideViewpager viewpager;
  @Bind(R.id.correct_tv)
  TextView correctTv;
  @Bind(R.id.incorrect_tv)
  TextView incorrectTv;
  @Bind(R.id.cost_time_tv)
  TextView costTimeTv;
  @Bind(R.id.change_speed_layout)
  LinearLayout changeSpeedLayout;
  @Bind(R.id.speed_tv)
  TextView speedTv;
  @Bind(R.id.next_tv)
  TextView mNextTv;
  @Bind(R.id.next_layout)
  LinearLayout mNextLayout;
  @Bind(R.id.container)
  CoordinatorLayout mContainer;
  private Context mContext;
  private TrainingInfo.TopicListBean mTopicListInfo;
  private final int RECORD_OFF = 0;
  private final int RECORD_ON = 1;
  private String filePath;
  private String publishAudioPath;

  /**
   * Filled by getWordInfoList. Each key is a marker's inner text with '<', '>' and '_' removed,
   * and each value is the marker as written, e.g. "1" → "<_1_>". One map serves the whole
   * activity, so keys from earlier questions are still present when later questions are filled in.
   */
  Map<String, String> resultMap = new HashMap<>();

  private Handler mHandler = new Handler();
  /**
   * Time limit in seconds, set in onCreate from the topic's limit in minutes. Because it is
   * static, every instance of this activity shares it.
   */
  private static int STANDARDTIME;
  private List<Fragment> mAllFragment = new ArrayList<>();
  private int mCorrectNumb = 0;
  private int mIncorrectNumb = 0;
  private int timeLeft = 0;
  /**
   * Maps a 1-based page number to whether that page was answered correctly. Answering a page again
   * overwrites its entry.
   */
  private HashMap<Integer, Boolean> answerResultMap = new HashMap<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_write_word_in_sentence);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    mContext = this;
    StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
    // The intent must carry these extras. If getExtras() or the topic is null, onCreate throws.
    mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
    filePath = getIntent().getExtras().getString("download_file_path");
    publishAudioPath = getIntent().getExtras().getString("download_audio_path");
    // For example, a 5-minute limit gives 300 seconds.
    STANDARDTIME = mTopicListInfo.getTimeLimit() * 60;

    if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
      Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
          .setActionTextColor(getResources().getColor(R.color.main_base_color)).setAction("我知道了", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
      }).show();

    }

    for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
      TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
      String sentences = getShowText(bankQListBean.getBankQTitle());
      String audioUrl = getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath);
      getWordInfoList(bankQListBean.getBankQTitle());
      // For example, a title "I <_1_> it" puts "1" → "<_1_>" in resultMap, and the sentence
      // becomes "I  <first answer>  it", with the answer taken from TrainingBankAList index 0.
      for (String keyValue : resultMap.keySet()) {
        int index = Integer.valueOf(keyValue);
        // Integer.valueOf throws on a key that is not numeric. This check keeps index - 1 inside
        // the answer list when a key left over from another question exceeds this question's
        // answer count.
        if (index <= bankQListBean.getTrainingBankAList().size()) {
          sentences = sentences.replace(resultMap.get(keyValue), " <" + bankQListBean.getTrainingBankAList().get(index - 1).getBankATitle() + "> ");
        }
      }
      // Pages are added in question order, so page i shows question i.
      mAllFragment.add(TestDataUtil.setData(new WriteWordInSentenceFragment(), audioUrl, sentences));
    }
    MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
    viewpager.setAdapter(mViewPagerAdapter);

    // A newly set adapter starts at item 0, so the title shows 1/N.
    int current = viewpager.getCurrentItem() + 1;
    titlebarTitleTv.setText("听录音填单词（" + current + "/" + mAllFragment.size() + "）");
    correctTv.setText(mCorrectNumb + "");
    incorrectTv.setText(mIncorrectNumb + "");
    // The layout gives the first page's disabled colours; a LinearLayout ignores android:enabled.
    mNextLayout.setEnabled(false);

    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // position is 0-based; the title and the last-page check use the 1-based pos. For example,
        // position 4 of 5 pages shows 5/5 and relabels Next as 完成.
        int pos = position + 1;
        titlebarTitleTv.setText("听录音填单词（" + pos + "/" + mAllFragment.size() + "）");
        if (pos == mAllFragment.size()) {
          mNextTv.setText("完成");
        }
        // Each newly selected page starts with Next disabled and greyed out until that page's
        // SecondEvent enables it again.
        mNextLayout.setEnabled(false);
        mNextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
        mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // The callback gets the seconds remaining, kept in timeLeft. Elapsed is
    // STANDARDTIME - timeLeft, e.g. 300 - 120 = 180.
    TimeUtil.getInterface().countDownTime(STANDARDTIME, timeListener = new TimeUtil.TimeListener() {
      @Override
      public void getTime(int time) {
        // timeLeft feeds both the elapsed time sent to ResultActivity and the restart in onResume.
        timeLeft = time;
        costTimeTv.setText("剩余 " + time + "s");
        // At zero the quiz ends as if Next had been pressed on the last page, so the reported
        // elapsed time is the full STANDARDTIME.
        if (time == 0) {
          Intent intent = new Intent(WriteWordInSentenceActivity.this, ResultActivity.class);
          intent.putExtra("activityName", getComponentName().getClassName());
          Bundle bundle = new Bundle();
          bundle.putString("correct", mCorrectNumb + "");
          bundle.putString("inCorrect", mIncorrectNumb + "");
          bundle.putString("time", (STANDARDTIME - timeLeft) + "");
          bundle.putSerializable("download_file_info", mTopicListInfo);
          bundle.putString("download_file_path", filePath);
          bundle.putString("download_audio_path", publishAudioPath);
          intent.putExtras(bundle);
          startActivity(intent);
          WriteWordInSentenceActivity.this.finish();
        }
      }
    });
  }

  @OnClick(R.id.change_speed_layout)
  public void showChangeSpeed() {
    showWindow(changeSpeedLayout);
  }


  /**
   * Builds a popup list of three speeds under parent. Picking one updates speedTv, sets the speed
   * on the live player and closes the popup.
   */
  private void showWindow(View parent) {
    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.group_list_common, null);
    ListView lv_group = (ListView) view.findViewById(R.id.lvGroup);

    // 设置数据适配器
    final List<String> groups = new ArrayList<String>();
    groups.add("1X 慢速");
    groups.add("2X 常速");
    groups.add("3X 快速");
    GroupAdapter groupAdapter = new GroupAdapter(this, groups);
    groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
    lv_group.setAdapter(groupAdapter);

    popupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 145));
    // 设置可以获取焦点
    popupWindow.setFocusable(true);
    // 设置可以触摸弹出框以外的区域
    popupWindow.setOutsideTouchable(true);
    // 设置背景，点击外部时可关闭弹出框
    popupWindow.setBackgroundDrawable(new BitmapDrawable());

    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    // This offset is measured from the anchor's left edge: half the screen width minus half the
    // popup's pixel width, e.g. 1080/2 - 300/2 = 390.
    int xPos = windowManager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
    popupWindow.showAsDropDown(parent, xPos, 0);

    lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions map to speeds as 0 → 0.5, 1 → 1.0 and 2 → 1.5. The speed reaches only the
        // player that exists now, and onPrepared sets 1.0 on each newly prepared player.
        float speed = 1.0f;
        switch (position) {
          case 0:
            speed = 0.5f;
            break;
          case 1:
            speed = 1f;
            break;
          case 2:
            speed = 1.5f;
            break;
        }
        speedTv.setText(groups.get(position));
        if (mediaPlayer != null)
          mediaPlayer.setSonicSpeed(speed);
        if (popupWindow != null) {
          popupWindow.dismiss();
          // Nulling the field lets the null check above skip a popup that is already gone.
          popupWindow = null;
        }
      }
    });
  }

  @OnClick(R.id.titlebar_back_iv)
  public void goBack() {
    finish();
  }

  @OnClick(R.id.next_layout)
  public void goNextPager() {
    // With 5 pages, items 0–3 move one page on, and item 4 opens the results.
    if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
      viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
    } else {
      TimeUtil.getInterface().stopCountDownTime();
      Intent intent = new Intent(this, ResultActivity.class);
      intent.putExtra("activityName", getComponentName().getClassName());
      Bundle bundle = new Bundle();
      bundle.putString("correct", mCorrectNumb + "");
      bundle.putString("inCorrect", mIncorrectNumb + "");
      bundle.putString("time", (STANDARDTIME - timeLeft) + "");
      bundle.putSerializable("download_file_info", mTopicListInfo);
      bundle.putString("download_file_path", filePath);
      bundle.putString("download_audio_path", publishAudioPath);
      intent.putExtras(bundle);
      startActivity(intent);
      WriteWordInSentenceActivity.this.finish();
    }
  }


  /**
   * Static, so one player is shared across instances. It is released both in onPause and before
   * each new playback in playRunnable.
   */
  private static IMediaPlayer mediaPlayer;

  @Override
  protected void onPause() {
    // Stops the countdown, cancels any playback still queued and releases the player. onResume
    // restarts the countdown from timeLeft.
    super.onPause();
    TimeUtil.getInterface().stopCountDownTime();
    mHandler.removeCallbacks(playRunnable);
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();//解除资源与播放器对象的关联
      mediaPlayer = null;
    }
  }

  private TimeUtil.TimeListener timeListener;

  /**
   * timeLeft is 0 until the first tick arrives, so the first resume right after onCreate does not
   * start a second countdown. A countdown that reached zero has already finished the activity.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // The countdown stopped in onPause goes on from the seconds left.
    if (timeLeft > 0) TimeUtil.getInterface().countDownTime(timeLeft + 1, timeListener);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate, so no events reach this activity after it is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onPrepared(IMediaPlayer mp) {
    float speed = 1.0f;
    mediaPlayer.setSonicSpeed(speed);
    mediaPlayer.setSonicPitch(speed);
    mediaPlayer.setSonicRate(speed);
    mp.start();
  }

  @Override
  public void onCompletion(IMediaPlayer mp) {
  }

  @Override
  public boolean onError(IMediaPlayer mp, int what, int extra) {
    // Returns false, so the error is reported as not handled.
    return false;
  }

  /**
   * Recounts from answerResultMap rather than adding to the totals. For example, page 1 true and
   * page 2 false give 1/1, and answering page 2 again as true gives 2/0.
   */
  private void setResultScore(boolean isCorrect) {
    mCorrectNumb = 0;
    mIncorrectNumb = 0;
    answerResultMap.put(viewpager.getCurrentItem() + 1, isCorrect);
    for (int i = 1; i <= mAllFragment.size(); i++) {
      if (answerResultMap.containsKey(i)) {
        if (answerResultMap.get(i)) {
          mCorrectNumb++;
        } else {
          mIncorrectNumb++;
        }
      }
    }
    correctTv.setText(mCorrectNumb + "");
    incorrectTv.setText(mIncorrectNumb + "");
  }

  /**
   * Turns "#auto" into an apostrophe and "&auto" into a double quote, e.g. "don#autot" → "don't".
   */
  private String getShowText(String textStr) {
    if (textStr.contains("#auto")) {
      textStr = textStr.replace("#auto", "\'");
    }
    if (textStr.contains("&auto")) {
      textStr = textStr.replace("&auto", "\"");
    }
    return textStr;
  }

  /**
   * Keeps only the part of fileUrl after its last '/', e.g. "remote/dir/b.mp3" with "/data/d" and
   * "aud" gives "/data/d/aud/b.mp3". A URL with no '/' is used whole.
   */
  private String getPath(String fileUrl, String filePath, String publishUrlName) {
    return filePath + "/" + publishUrlName + "/" + fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
  }

  /**
   * Recursive: it takes the text from the first '<' through the first '>' as a marker, records it,
   * removes every copy of that marker and recurses until no pair remains. The first '<' must come
   * before the first '>', or substring throws. The caller ignores the return value and reads
   * resultMap instead.
   */
  private Map<String, String> getWordInfoList(String showStr) {
    if (showStr.contains("<") && showStr.contains(">")) {
      String initValue = showStr.substring(showStr.indexOf("<"), showStr.indexOf(">") + 1);
      String resultValue = initValue;
      if (resultValue.contains("<")) {
        resultValue = resultValue.replace("<", "");
      }
      if (resultValue.contains(">")) {
        resultValue = resultValue.replace(">", "");
      }
      if (resultValue.contains("_")) {
        resultValue = resultValue.replace("_", "");
      }

      resultMap.put(resultValue, initValue);
      getWordInfoList(showStr.replace(initValue, ""));
    }
    return resultMap;
  }

  /**
   * Audio path from the latest FirstEvent, which playRunnable reads when it runs.
   */
  private String titlePath;
  private PopupWindow popupWindow;
  /**
   * Releases any previous player and shows a toast if the file is missing. Otherwise it creates a
   * new player with this activity as its listener, and prepareAsync leads to onPrepared, which
   * starts playback.
   */
  private Runnable playRunnable = new Runnable() {
    @Override
    public void run() {
      if (mediaPlayer != null) {
        mediaPlayer.stop();
        mediaPlayer.release();//解除资源与播放器对象的关联
        mediaPlayer = null;
      }
      if (!MyUtils.fileExist(titlePath)) {
        Toast.makeText(WriteWordInSentenceActivity.this, "音频不存在", Toast.LENGTH_SHORT).show();
      } else {
        if (mContext != null) {
          mediaPlayer = new KExoMediaPlayer(mContext);
          mediaPlayer.setOnPreparedListener(WriteWordInSentenceActivity.this);//prepare完成
          mediaPlayer.setOnErrorListener(WriteWordInSentenceActivity.this);
          mediaPlayer.setOnCompletionListener(WriteWordInSentenceActivity.this);
          try {
            if (mediaPlayer.isPlaying()) {
              mediaPlayer.stop();
            }
            mediaPlayer.reset();//重置为初始状态
            mediaPlayer.setDataSource(titlePath);
            mediaPlayer.prepareAsync();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  };

  /**
   * A FirstEvent whose flag is false is ignored. The playback work is posted to mHandler, so
   * onPause can cancel it if it has not yet run.
   */
  public void onEventMainThread(WriteWordInSentenceFragment.FirstEvent event) {
    if (event.getMsg()) {
      titlePath = event.getAudioUrl();
      mHandler.post(playRunnable);
    }
  }

  /**
   * The result is stored under the page currently shown. Next is then enabled and restyled from
   * the grey disabled look to a white background with the main colour.
   */
  public void onEventMainThread(WriteWordInSentenceFragment.SecondEvent event) {
    if (event.getMsg()) {
      setResultScore(true);
    } else {
      setResultScore(false);
    }
    mNextLayout.setEnabled(true);
    mNextLayout.setBackgroundColor(Color.WHITE);
    mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));
  }
}
