/*
 * Lists the scene types of one downloaded training topic and opens the next level for a tapped
 * type. onActivityCreated reads the topic and three download paths from the host activity's intent
 * extras. It turns each type into a SceneKindInfo with local image paths and display text, then
 * attaches an adapter that draws rows from that list. A row tap passes the matching type and the
 * same paths to TwoSceneSpeakPracticeFragment and swaps it into the one_scene_layout container
 * with a back-stack entry.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import vallatix.bean.SceneKindInfo;
import vallatix.bean.TrainingInfo;
import vallatix.utils.MyUtils;

public class OneSceneSpeakPracticeFragment extends Fragment {
    @Bind(R.id.kind_scene_listview)
    ListView mKindSceneListview;
    private TrainingInfo.TopicListBean mTopicListInfo;
    private String filePath;
    private String publishPicPath;
    private String publishAudioPath;
    private FragmentManager manager;
    private OneSceneKindListAdapter sceneKindAdapter;
    /**
     * Shared with the adapter, which counts and draws rows from this list instead of from the
     * ArrayAdapter's own item storage.
     */
    List<SceneKindInfo> sceneKindList = new ArrayList<>();

    /**
     * Decodes the image file at url. It returns null if the file is missing, and BitmapFactory
     * also returns null when the data cannot be decoded.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap=null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout parameters on the XML root are not applied. The
        // host attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_one_scene_speak_practice, null);
        ButterKnife.bind(this, view);
        manager = getFragmentManager();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cast without checks: the extra must hold a TrainingInfo.TopicListBean, and getExtras()
        // must be non-null.
        mTopicListInfo = (TrainingInfo.TopicListBean) getActivity().getIntent().getExtras().getSerializable("download_file_info");
        filePath = getActivity().getIntent().getExtras().getString("download_file_path");
        publishPicPath = getActivity().getIntent().getExtras().getString("download_pic_path");
        publishAudioPath = getActivity().getIntent().getExtras().getString("download_audio_path");
        // Adds one SceneKindInfo per type, in the order of getTypeList(). This keeps adapter
        // position i matched to type i in the click handler. A recreated view starts from an
        // empty list.
        sceneKindList.clear();
        for (int i = 0; i < mTopicListInfo.getTypeList().size(); i++) {
            TrainingInfo.TopicListBean.TypeListBean type = mTopicListInfo.getTypeList().get(i);
            sceneKindList.add(new SceneKindInfo(
                    getPath(type.getBackPicUrl(), filePath, publishPicPath),
                    getPath(type.getIconPicUrl(), filePath, publishPicPath),
                    getShowText(type.getSceneTypeTitle()),
                    getShowText(type.getSceneTypeComtent())
            ));
        }
        // Passes no items to ArrayAdapter. getCount, getItem and getView are overridden to use
        // sceneKindList instead.
        sceneKindAdapter = new OneSceneKindListAdapter(getActivity(), R.layout.one_scene_kind_practice_list);
        mKindSceneListview.setAdapter(sceneKindAdapter);
        mKindSceneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TwoSceneSpeakPracticeFragment twoSceneSpeakPracticeFragment = new TwoSceneSpeakPracticeFragment();
                Bundle bundle = new Bundle();
                // The position indexes getTypeList() directly. The three paths are forwarded so
                // the next fragment can find the same downloaded files.
                bundle.putSerializable("twoSceneDta", mTopicListInfo.getTypeList().get(position));
                bundle.putString("download_file_path", filePath);
                bundle.putString("download_audio_path", publishAudioPath);
                bundle.putString("download_pic_path", publishPicPath);
                twoSceneSpeakPracticeFragment.setArguments(bundle);
                manager
                        .beginTransaction()
                        .replace(R.id.one_scene_layout, twoSceneSpeakPracticeFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    /**
     * Replaces every "#auto" with an apostrophe and every "&auto" with a double quote, e.g.
     * "it#autos" gives "it's". textStr must not be null.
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
     * Keeps only the file name after the last "/" of the URL and puts it under
     * filePath/publishUrlName. For example, ("p/q/a.png", "/sd/t", "pic") gives "/sd/t/pic/a.png".
     * A URL with no "/" is used whole, since lastIndexOf gives -1 and substring starts at 0.
     */
    private String getPath(String picUrl, String filePath, String publishUrlName) {
        return filePath + "/" + publishUrlName + "/" + picUrl.substring(picUrl.lastIndexOf("/") + 1);
    }


    private class OneSceneKindListAdapter extends ArrayAdapter {

        private int resource;

        public OneSceneKindListAdapter(Context context, int resource) {
            super(context, resource);
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHolder;
            // Inflates the row and looks up its four views only for a new row. Recycled rows reuse
            // the holder stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHodler();
                convertView = LayoutInflater.from(getActivity()).inflate(resource, null);
                viewHolder.scene_kind_back = (LinearLayout) convertView.findViewById(R.id.scene_kind_back);
                viewHolder.scene_kind_image = (ImageView) convertView.findViewById(R.id.scene_kind_image);
                viewHolder.scene_kind_text = (TextView) convertView.findViewById(R.id.scene_kind_text);
                viewHolder.scene_kind_text_en = (TextView) convertView.findViewById(R.id.scene_kind_text_en);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHodler) convertView.getTag();
            }
            SceneKindInfo kindInfo = sceneKindList.get(position);
            // Each image is set only when its file exists on disk. The background bitmap is
            // wrapped in a BitmapDrawable so it can serve as the layout's background.
            if (MyUtils.fileExist(kindInfo.getBackImageId())) {
                Bitmap bitmap = BitmapFactory.decodeFile(kindInfo.getBackImageId());
                Drawable drawable = new BitmapDrawable(bitmap);
                viewHolder.scene_kind_back.setBackgroundDrawable(drawable);
            }
            if (MyUtils.fileExist(kindInfo.getCenterImageId())) {
                viewHolder.scene_kind_image.setImageBitmap(getLoacalBitmap(kindInfo.getCenterImageId()));
            }
            viewHolder.scene_kind_text.setText(kindInfo.getContentZH());
            viewHolder.scene_kind_text_en.setText(kindInfo.getContentEN());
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


    /**
     * Holds the four views of one row, found once when the row is inflated and kept as the row's
     * tag.
     */
    class ViewHodler {
        LinearLayout scene_kind_back;
        ImageView scene_kind_image;
        TextView scene_kind_text;
        TextView scene_kind_text_en;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound list field so the fragment does not hold the destroyed view. The next
        // onCreateView binds it again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
