/*
 * Shows one scene type, with its background picture, its title and a list of its scene children,
 * and opens ThreeSceneSpeakPracticeFragment for the tapped child. onCreateView binds the views and
 * reads the arguments, and onActivityCreated fills sceneKindList from those arguments, so it
 * relies on onCreateView having run first. A tap replaces the two_scene_layout container with the
 * child screen, adds the step to the back stack, and passes on the child and the download paths.
 * onDestroyView unbinds the views.
 */
package vallatix.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.SceneKindInfo;
import vallatix.bean.TrainingInfo;
import vallatix.utils.MyUtils;
import vallatix.view.MyListView;

public class TwoSceneSpeakPracticeFragment extends Fragment {

    @Bind(R.id.kind_scene_listview)
    MyListView mKindSceneListview;
    @Bind(R.id.scene_kind_back)
    ImageView mSceneKindBack;
    @Bind(R.id.two_scene_kind_text)
    TextView mTwoSceneKindText;
    /**
     * Scene type from the "twoSceneDta" argument; the list rows and the click handler both index
     * its scene-children list.
     */
    private TrainingInfo.TopicListBean.TypeListBean mTypeList;

    List<SceneKindInfo> sceneKindList = new ArrayList<>();
    private TwoSceneKindListAdapter sceneKindAdapter;
    /**
     * Manager that hosts this fragment, used to swap in the child screen.
     */
    private FragmentManager manager;

    private String filePath;
    private String publishPicPath;
    private String publishAudioPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two_scene_speak_practice, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        mTypeList = (TrainingInfo.TopicListBean.TypeListBean) bundle.getSerializable("twoSceneDta");

        filePath = bundle.getString("download_file_path");
        publishPicPath =bundle.getString("download_pic_path");
        publishAudioPath =bundle.getString("download_audio_path");
        // The background is set only when the picture is already on disk at the path built by
        // getPath; otherwise the view keeps its layout background.
        if(MyUtils.fileExist(getPath(mTypeList.getBackPicUrl(), filePath, publishPicPath))){
            Bitmap  bitmap =  BitmapFactory.decodeFile(getPath(mTypeList.getBackPicUrl(), filePath, publishPicPath));
            // Wraps the decoded bitmap so it can serve as the image view's background.
            Drawable drawable = new BitmapDrawable(bitmap);
            mSceneKindBack.setBackgroundDrawable(drawable);
        }
        // The title goes through getShowText, so its quote markers appear as quotes.
        mTwoSceneKindText.setText(getShowText(mTypeList.getSceneTypeTitle()));
        manager = getFragmentManager();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated view fills the list again from empty.
        sceneKindList.clear();
        for(int i =0;i<mTypeList.getSceneChildsList().size();i++){
            // Rows store the title and content raw; getView applies getShowText when it shows
            // them.
            sceneKindList.add(new SceneKindInfo("","",mTypeList.getSceneChildsList().get(i).getSceneTypeTitle(),mTypeList.getSceneChildsList().get(i).getSceneTypeComtent()));
        }

        sceneKindAdapter = new TwoSceneKindListAdapter(getActivity(), R.layout.two_scene_kind_practice_list);
        mKindSceneListview.setAdapter(sceneKindAdapter);
        mKindSceneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ThreeSceneSpeakPracticeFragment threeSceneSpeakPracticeFragment = new ThreeSceneSpeakPracticeFragment();

                Bundle bundle = new Bundle();
                // The key must match the one ThreeSceneSpeakPracticeFragment reads.
                bundle.putSerializable("threeSceneDta", mTypeList.getSceneChildsList().get(position));
                bundle.putString("download_file_path",filePath);
                bundle.putString("download_audio_path",publishAudioPath);
                bundle.putString("download_pic_path",publishPicPath);
                //设置Fragment的参数
                threeSceneSpeakPracticeFragment.setArguments(bundle);
                // Because of addToBackStack, back pops this transaction and restores this list
                // instead of leaving the screen.
                manager.beginTransaction().replace(R.id.two_scene_layout, threeSceneSpeakPracticeFragment).addToBackStack(null).commit();
            }
        });
    }


    /**
     * Uses the same rule as the audio path: root, then subfolder, then the text after the last
     * slash of the URL. For example, "/data/x" with "pic" and "a/b/bg.png" gives
     * "/data/x/pic/bg.png".
     */
    private  String getPath(String picUrl,String filePath,String publishDir){

        return  filePath + "/"+publishDir+"/"+picUrl.substring(picUrl.lastIndexOf("/")+1);
    }
    /**
     * Replaces every "#auto" with ' and every "&auto" with ", so Let#autos go becomes Let's go.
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



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields once the view is gone; they are used again only
        // after a new onCreateView binds them.
        ButterKnife.unbind(this);

    }


    /**
     * Caches the two text views of a row for reuse when the row is recycled.
     */
    class ViewHodler {

        TextView scene_kind_text_en;
        TextView scene_kind_text;

    }

    private class TwoSceneKindListAdapter extends ArrayAdapter {
        private int resource;

        public TwoSceneKindListAdapter(Context context, int resource) {
            super(context, resource);
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHolder;
            // New rows are inflated and tagged with their holder; recycled rows take the holder
            // back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHodler();
                convertView = LayoutInflater.from(getActivity()).inflate(resource, null);

                viewHolder.scene_kind_text = (TextView) convertView.findViewById(R.id.scene_kind_text);
                viewHolder.scene_kind_text_en = (TextView) convertView.findViewById(R.id.scene_kind_text_en);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHodler) convertView.getTag();
            }
            SceneKindInfo kindInfo = sceneKindList.get(position);
            viewHolder.scene_kind_text.setText(getShowText(kindInfo.getContentZH()));
            viewHolder.scene_kind_text_en.setText(getShowText(kindInfo.getContentEN()));
            return convertView;
        }

        @Override
        public int getCount() {
            // The count comes from sceneKindList, as the ArrayAdapter itself was given no items.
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
