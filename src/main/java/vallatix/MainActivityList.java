/*
 * Shows the course's topics in a two-column grid and opens the practice screen for a tapped topic.
 * onStart reads the course and its file path from the launching intent's extras, splits topics by
 * preview type and calls initBase. initBase flattens them into one list of banners and topics and
 * wires the adapter's click callback. That callback maps the topic title through getClassType and
 * starts the matching activity with the topic and path extras, or shows a toast when no class
 * matches. ButterKnife fills the view fields in onCreate, before onStart uses them.
 */
package vallatix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vallatix.activity.AnswerQuestionByListeningActivity;
import vallatix.activity.DictationAndEraseActivity;
import vallatix.activity.ListeningTestActivity;
import vallatix.activity.MatchTheWordActivity;
import vallatix.activity.MovieMixingActivity;
import vallatix.activity.NewEnglishWordsActivity;
import vallatix.activity.PracticeFocusOfSentenceActivity;
import vallatix.activity.SceneReadActivity;
import vallatix.activity.SceneSpeakPracticeActivity;
import vallatix.activity.SelectWordByListeningActivity;
import vallatix.activity.SelectWordByPictureActivity;
import vallatix.activity.TextAndListeningActivity;
import vallatix.activity.TranslationActivity;
import vallatix.activity.WordExpandActivity;
import vallatix.activity.WordToSentencesActivity;
import vallatix.activity.WriteAnswerByListeningActivity;
import vallatix.activity.WriteWordInSentenceActivity;
import vallatix.adapter.MainListRecycleAdapter;
import vallatix.bean.MainListInfo;
import vallatix.bean.TrainingInfo;

public class MainActivityList extends AppCompatActivity {

    /**
     * Bind Controls
     */
    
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
    @Bind(R.id.main_layout_list)
    RecyclerView mMainLayoutList;


    /**
     * Bind Events
     */
    @OnClick(R.id.titlebar_back_iv)
    public void goBack () {
        finish();
    }

    /**
     * Class Members
     */

    TrainingInfo practiceBean;
    private MainListRecycleAdapter adapter;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        // Must follow setContentView, since binding looks the ids up in the inflated layout; the
        // title bar set-up below depends on the bound fields.
        ButterKnife.bind(this);

        mTitlebarTitleTv.setText("选择课程");
        mTitlebarTitleTv.setTextColor(Color.parseColor("#3E3E3E"));
        mToolbar.setBackgroundColor(Color.WHITE);
        mTitlebarBackIv.setImageResource(R.mipmap.icon_navbar_left_black_lg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from a practice screen, so the extras are read
        // again and the list and adapter are rebuilt each time. The intent must carry both extras.
        practiceBean = (TrainingInfo) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");

        ArrayList<TrainingInfo.TopicListBean> practiceBeanPreview = new ArrayList<>();
        ArrayList<TrainingInfo.TopicListBean> practiceBeanReview = new ArrayList<>();
        // Topics with previewType 0 go to the preview section and every other value to review; an
        // empty topic list skips initBase, leaving the grid without an adapter.
        if (practiceBean.getTopicList().size() > 0) {
            for (int i=0; i<practiceBean.getTopicList().size();i++){
                TrainingInfo.TopicListBean info = practiceBean.getTopicList().get(i);
                if(info.getPreviewType() == 0){
                    practiceBeanPreview.add(info);
                }else {
                    practiceBeanReview.add(info);
                }
            }
            initBase(practiceBeanPreview,practiceBeanReview);
        }
    }

    /**
     * Builds the flat list in the order preview banner, preview topics, review banner, review
     * topics, and passes the four section sizes so the adapter can tell which section a position
     * belongs to. A banner appears only when its section has topics. For example, 3 preview and 2
     * review topics give 1 + 3 + 1 + 2 = 7 items with sizes (1, 3, 1, 2), while no preview topics
     * give 0 + 0 + 1 + 2 = 3.
     */
    private void initBase(final ArrayList<TrainingInfo.TopicListBean> practiceBeanPreview, final ArrayList<TrainingInfo.TopicListBean> practiceBeanReview) {
        mMainLayoutList.setLayoutManager(new GridLayoutManager(this, 2));


        // Read once here and captured by the click callback below, together with filePath.
        final String audioUrlName = practiceBean.getAudioUrlName();
        final String picUrlName = practiceBean.getPicUrlName();
        List<MainListInfo> previewBanner = new ArrayList<MainListInfo>();
        if(practiceBeanPreview.size()!= 0){
            previewBanner.add(new MainListInfo(R.mipmap.img_choose_course_banner1,null,false,null));
        }
        List<MainListInfo> previewTopics = new ArrayList<MainListInfo>();
        if(practiceBeanPreview.size()!= 0){
            for(int i=0;i<practiceBeanPreview.size();i++){
                TrainingInfo.TopicListBean info = practiceBeanPreview.get(i);
                // Topic rows carry 0 instead of an image resource, and each gets its target class
                // resolved by title at build time, possibly null.
                previewTopics.add(new MainListInfo(0,info,false,getClassType(info.getTopicTitle())));
            }
        }
        List<MainListInfo> reviewBanner = new ArrayList<MainListInfo>();
        if(practiceBeanReview.size()!= 0){
            // The third argument is true only when a preview section comes before the review
            // banner; with no preview topics the review banner comes first and gets false.
            if(practiceBeanPreview.size()!= 0){
                reviewBanner.add(new MainListInfo(R.mipmap.img_choose_course_banner2,null,true,null));
            }else {
                reviewBanner.add(new MainListInfo(R.mipmap.img_choose_course_banner2,null,false,null));
            }
        }
        List<MainListInfo> reviewTopics = new ArrayList<MainListInfo>();
        if(practiceBeanReview.size()!= 0){
            for(int i=0;i<practiceBeanReview.size();i++){
                TrainingInfo.TopicListBean info = practiceBeanReview.get(i);
                reviewTopics.add(new MainListInfo(0,info,false,getClassType(info.getTopicTitle())));
            }
        }
        List<MainListInfo> results = new ArrayList<MainListInfo>();
        results.addAll(previewBanner);
        results.addAll(previewTopics);
        results.addAll(reviewBanner);
        results.addAll(reviewTopics);
        adapter = new MainListRecycleAdapter(MainActivityList.this, results,
                previewBanner.size(),previewTopics.size(),reviewBanner.size(),reviewTopics.size());
        mMainLayoutList.setAdapter(adapter);


        adapter.setStartActivityListener(new MainListRecycleAdapter.StartActivityInterFace() {
            @Override
            public void startToActivity(TrainingInfo.TopicListBean info,Class classType) {

                // A null class means getClassType found no match for the title, so the
                // in-development toast is shown instead of navigating.
                if(classType!=null){
                    Intent intent = new Intent(MainActivityList.this,classType);
                    Bundle bundle = new Bundle();

                    // The keys match those this activity reads in onStart, but here the info extra
                    // holds a single topic rather than the whole course.
                    bundle.putSerializable("download_file_info", info);
                    bundle.putString("download_file_path", filePath);
                    bundle.putString("download_audio_path", audioUrlName);
                    bundle.putString("download_pic_path", picUrlName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Toast.makeText(MainActivityList.this, "正在开发中，敬请期待", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Rebuilds the title-to-activity map on each call and looks the title up by exact string
     * match; a title not in the map, or null, returns null.
     */
    private Class getClassType(String topicTitle) {
        Map<String,Class> classType = new ArrayMap<>();
        classType.put("听单词发音，选择对应单词",SelectWordByListeningActivity.class);
        classType.put("单词搭配连线",MatchTheWordActivity.class);
        classType.put("文本听力对照",TextAndListeningActivity.class);
        classType.put("看图片选择单词",SelectWordByPictureActivity.class);
        classType.put("单词造句练习",WordToSentencesActivity.class);
        classType.put("拓展单词练习",WordExpandActivity.class);
        classType.put("重点句练习",PracticeFocusOfSentenceActivity.class);
        classType.put("跟读情景问答",SceneReadActivity.class);
        classType.put("听力测试一",ListeningTestActivity.class);
        classType.put("听力测试二",WriteWordInSentenceActivity.class);
        classType.put("电影配音",MovieMixingActivity.class);
        classType.put("场景口语练习",SceneSpeakPracticeActivity.class);
        classType.put("语音答题",AnswerQuestionByListeningActivity.class);
        classType.put("听发音，写出正确单词及句子",WriteAnswerByListeningActivity.class);
        classType.put("翻译",TranslationActivity.class);
        classType.put("听写",DictationAndEraseActivity.class);
        classType.put("生词本",NewEnglishWordsActivity.class);

        return classType.get(topicTitle);
    }
}
