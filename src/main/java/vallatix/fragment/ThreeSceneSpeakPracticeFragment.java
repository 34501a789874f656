/*
 * Shows the sentences of one scene child as a list and, on a tap, opens a practice dialog for the
 * tapped sentence. onCreateView inflates the layout and binds the list view, then
 * onActivityCreated reads the arguments, fills sceneKindList and attaches the adapter, so the list
 * field is bound by then. List positions match sentence-list positions because the rows are built
 * from that list in the same order. isHasSelected lets only one dialog be opened at a time, until
 * that dialog reports it was cancelled.
 */
package vallatix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.SceneKindInfo;
import vallatix.bean.TrainingInfo;

public class ThreeSceneSpeakPracticeFragment extends Fragment {

    @Bind(R.id.kind_scene_listview)
    ListView mKindSceneListview;


    /**
     * Rows for the list, one per sentence, in sentence-list order.
     */
    List<SceneKindInfo> sceneKindList = new ArrayList<>();
    private ThreeSceneKindListAdapter sceneKindAdapter;
    private TrainingInfo.TopicListBean.TypeListBean.SceneChildsListBean mSceneChildsList;

    private String filePath;
    private String publishAudioPath;
    /**
     * True while a practice dialog opened from this list is showing; set on tap and cleared by the
     * dialog's cancel callback.
     */
    private boolean isHasSelected = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_scene_speak_practice, null);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // TwoSceneSpeakPracticeFragment's item click supplies this key and both path strings.
        mSceneChildsList = (TrainingInfo.TopicListBean.TypeListBean.SceneChildsListBean) bundle.getSerializable("threeSceneDta");

        filePath = bundle.getString("download_file_path");
        publishAudioPath =bundle.getString("download_audio_path");
        // A recreated view fills the list again from empty.
        sceneKindList.clear();
        for(int i =0;i<mSceneChildsList.getSentenceList().size();i++){
            // Both texts are cleaned with getShowText here, so getView shows them as stored
            // without cleaning again.
            sceneKindList.add(new SceneKindInfo("","",getShowText(mSceneChildsList.getSentenceList().get(i).getSentenceTranslation()),getShowText(mSceneChildsList.getSentenceList().get(i).getSentenceContent())));
        }

        // Passing only the layout id leaves the ArrayAdapter empty; its overridden count and
        // getters make it show sceneKindList.
        sceneKindAdapter = new ThreeSceneKindListAdapter(getActivity(), R.layout.three_scene_kind_practice_list);
        mKindSceneListview.setAdapter(sceneKindAdapter);
        mKindSceneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps while a dialog is open are ignored; the flag is set before show, so a
                // second quick tap cannot open another dialog.
                if(!isHasSelected){
                    isHasSelected = true;

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    //创建一个Fragment的对象DialogFragment对象
                    ScenePracticeDialogFragment practiceDialog = new ScenePracticeDialogFragment();
                    //准备要设置的参数，并且将其通过bundle对象传递给DialogFragment对象
                    Bundle bundle = new Bundle();
                    // The dialog gets the cleaned sentence under "key" and the local audio file
                    // path under "audioUrl", both taken by position from the sentence list.
                    bundle.putString("key", getShowText(mSceneChildsList.getSentenceList().get(position).getSentenceContent()));
                    bundle.putString("audioUrl",getPath(mSceneChildsList.getSentenceList().get(position).getSentenceAudioUrl(), filePath, publishAudioPath));
                    practiceDialog.setArguments(bundle);
                    //显示对话框
                    practiceDialog.show(fm, "fragment_bottom_dialog");
                    practiceDialog.setIsCancledListener(new ScenePracticeDialogFragment.isCanceled() {
                        @Override
                        public void hasCancled() {
                            isHasSelected = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a local path from the download root, a subfolder and the last URL segment: filePath
     * "/data/x", publishDir "audio" and audioUrl "a/b/c.mp3" give "/data/x/audio/c.mp3". With no
     * slash, lastIndexOf gives -1, so the whole audioUrl is used.
     */
    private  String getPath(String audioUrl,String filePath,String publishDir){

        return  filePath + "/"+publishDir+"/"+audioUrl.substring(audioUrl.lastIndexOf("/")+1);
    }

    /**
     * Turns the "#auto" and "&auto" markers into a single and a double quote, so It#autos
     * &autook&auto becomes It's "ok"; text without markers comes back unchanged.
     */
    private String getShowText(String textStr) {
        if (textStr.contains("#auto")) {
            textStr = textStr.replace("#auto", "'");
        }
        if (textStr.contains("&auto")) {
            textStr = textStr.replace("&auto", "\"");
        }
        return textStr;
    }

    /**
     * Holds the two text views of one row, so a recycled row skips findViewById.
     */
    class ViewHodler {

        TextView scene_kind_question_en;
        TextView scene_kind_question_zh;

    }

    private class ThreeSceneKindListAdapter extends ArrayAdapter {
        private int resource;

        public ThreeSceneKindListAdapter(Context context, int resource) {
            super(context, resource);
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHolder;
            // A new row is inflated and its holder stored as the tag; a recycled row reuses the
            // holder from its tag.
            if (convertView == null) {
                viewHolder = new ViewHodler();
                convertView = LayoutInflater.from(getActivity()).inflate(resource, null);

                viewHolder.scene_kind_question_zh = (TextView) convertView.findViewById(R.id.scene_kind_question_zh);
                viewHolder.scene_kind_question_en = (TextView) convertView.findViewById(R.id.scene_kind_question_en);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHodler) convertView.getTag();
            }
            SceneKindInfo kindInfo = sceneKindList.get(position);
            viewHolder.scene_kind_question_zh.setText(kindInfo.getContentZH());
            viewHolder.scene_kind_question_en.setText(kindInfo.getContentEN());
            return convertView;
        }

        @Override
        public int getCount() {
            return sceneKindList != null ? sceneKindList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return sceneKindList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
