/*
 * Shows the lesson texts of one topic as a list, marks which texts already have saved practice
 * records, and routes taps to practice, retry or evaluation. onCreateView reads the topic, file
 * path and audio path from the host activity's intent, builds one entry per text and hands the
 * list to the inner adapter, which renders the rows and owns their expand state. The fragment
 * receives EventBus events between onCreateView and onDestroyView, and a completion event marks an
 * entry completed and refreshes the rows. The database queries, the retry delete and the
 * evaluation intent all use the key filePath_topicId_n, where n is the 1-based text number.
 */
package vallatix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import vallatix.activity.EvaluatingActivity;
import vallatix.bean.ConversationListInfo;
import vallatix.bean.TrainingInfo;
import vallatix.litepal.TextAndListeningInfo;

//课文
public class TextAndListeningListFragment extends Fragment {

    /**
     * Bound in onCreateView and set to null again when onDestroyView unbinds.
     */
    @Bind(R.id.listview)
    ListView listview;

    private TextAndListenListAdapter adapter;
    /**
     * The same list object is passed to the adapter, so setCompleted on its items shows up after
     * notifyDataSetChanged without calling setData again.
     */
    private List<ConversationListInfo> data;
    /**
     * Its text list decides how many rows exist and which text a row opens when it is tapped.
     */
    private TrainingInfo.TopicListBean info;
    /**
     * Both paths are forwarded to the practice fragment, and filePath also begins every completion
     * key.
     */
    private String filePath,publishAudioPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_text_and_listening_list,null);
        // Binding must happen before listview is used.
        ButterKnife.bind(this, v);
        // Registering here and unregistering in onDestroyView limits event delivery to the
        // lifetime of this view.
        EventBus.getDefault().register(this);


        // All three extras come from the hosting activity's intent, not from the fragment's
        // arguments.
        info = (TrainingInfo.TopicListBean) getActivity().getIntent().getExtras().getSerializable("download_file_info");
        filePath = getActivity().getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getActivity().getIntent().getExtras().getString("download_audio_path");
        adapter = new TextAndListenListAdapter(getActivity());
        listview.setAdapter(adapter);
        data = new ArrayList<>();
        for(int i = 0; i < info.getTextList().size(); i++)
        {
            // Text i (0-based) gets id i+1 and the key filePath_topicId_(i+1). For example,
            // filePath "book" with topic 7 gives "book_7_1" for the first text. The entry counts
            // as completed when at least one TextAndListeningInfo row has that titleId.
            if(DataSupport.where("titleId = ?", filePath + "_" + info.getTopicId()+ "_" +(i + 1)).count(TextAndListeningInfo.class) > 0)
            {
                data.add(new ConversationListInfo(i + 1,getShowText(info.getTextList().get(i).getTextTitle()),"",true));
            }
            else
            {
                data.add(new ConversationListInfo(i + 1,getShowText(info.getTextList().get(i).getTextTitle()),"",false));
            }
        }
        // setData also resets every row's expand flag to collapsed.
        adapter.setData(data);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    //内容有可能带有#auto,需要转换成'，有可能带有&auto，需要转换为"
    private String getShowText(String textStr)
    {
        // replace changes every occurrence, not only the first. For example, Don#autot
        // &autogo&auto becomes Don't "go".
        if(textStr.contains("#auto"))
        {
            textStr = textStr.replace("#auto","'");
        }
        if(textStr.contains("&auto"))
        {
            textStr = textStr.replace("&auto","\"");
        }
        return textStr;
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name, so the adapter
     * can be refreshed directly. Only events whose isMsg is true count. Every entry whose id
     * equals the task id is marked completed, with one refresh per match.
     */
    public void onEventMainThread(TextAndListeningFragment.SecondEvent event )
    {
        if(event.isMsg())
        {
           for(int i = 0; i< data.size() ; i++)
           {
               if(data.get(i).getId() == event.getTaskId())
               {
                   data.get(i).setCompleted(true);
                   adapter.notifyDataSetChanged();
               }
           }
        }
    }

    class TextAndListenListAdapter extends BaseAdapter {
        /**
         * Starts empty, so getCount returns 0 until setData is called.
         */
        private List<ConversationListInfo> mList = new ArrayList<>();
        private Activity mActivity;
        /**
         * Expand state keyed by entry id, where true shows expand_layout. Only rows of completed
         * entries change it.
         */
        private java.util.HashMap<Integer, Boolean> map = new HashMap<>();

        public TextAndListenListAdapter(Activity act) {
            mActivity = act;
        }

        /**
         * Keeps the caller's list by reference and puts false for every id, so all rows start
         * collapsed. A null or empty list leaves the map as it was.
         */
        public void setData(List<ConversationListInfo> list) {
            mList = list;
            if(null != list && !list.isEmpty()) {
                for(ConversationListInfo info : list) {
                    map.put(info.getId(),false);
                }
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the row id. Entry ids are kept separately in
            // ConversationListInfo.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when the ListView has no view to recycle. Otherwise the
            // holder stored as the tag is reused and every field below is set again.
            if (null == convertView) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.text_and_listen_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ConversationListInfo conversationListInfo = mList.get(position);
            if(null != conversationListInfo) {
                // A final copy is needed for the anonymous listeners to capture this row's holder.
                final ViewHolder finalHolder = holder;
                holder.sceneKindText.setText(conversationListInfo.getTitleEN() /*有可能带'*/);
                if(TextUtils.isEmpty(conversationListInfo.getTitleZH()))
                {
                    holder.sceneKindTextEn.setVisibility(View.GONE);
                }
                else
                {
                    holder.sceneKindTextEn.setText(conversationListInfo.getTitleZH());
                }
                // A completed row swaps the practice label for the done layout.
                if(conversationListInfo.isCompleted())
                {
                    holder.practiceTv.setVisibility(View.GONE);
                    holder.doneLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.practiceTv.setVisibility(View.VISIBLE);
                    holder.doneLayout.setVisibility(View.GONE);
                }

                // The expand area follows the map, so a row that is scrolled out and back keeps
                // its open or closed state.
                if(null != map && map.containsKey(conversationListInfo.getId())) {
                    if(map.get(conversationListInfo.getId())) {
                        holder.expandLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.expandLayout.setVisibility(View.GONE);
                    }
                }

                // The listener is replaced on every getView call, so it always refers to the entry
                // and holder of the current position. A completed row toggles its expand flag and
                // arrow icon in place. Any other row opens the practice screen.
                holder.itemContainerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(conversationListInfo.isCompleted())
                        {
                            if(!map.get(conversationListInfo.getId())) {
                                map.put(conversationListInfo.getId(),true);
                                finalHolder.expandLayout.setVisibility(View.VISIBLE);
                                finalHolder.doneIv.setImageResource(R.mipmap.icon_arrow_up_yellow);
                            }
                            else {
                                map.put(conversationListInfo.getId(),false);
                                finalHolder.expandLayout.setVisibility(View.GONE);
                                finalHolder.doneIv.setImageResource(R.mipmap.icon_arrow_down_yellow);
                            }
                        }
                        else
                         {
                             // Opens the practice fragment for the text at this position, passing
                             // the same paths, the topic id and the entry id. The fragment
                             // replaces the content of activity_main and goes on the back stack,
                             // so Back returns to this list. commitAllowingStateLoss lets the
                             // commit go through even after the activity has saved its state.
                             TextAndListeningFragment textAndListeningFragment = new TextAndListeningFragment();
                             Bundle bundle = new Bundle();
                             bundle.putSerializable("download_file_info", TextAndListeningListFragment.this.info.getTextList().get(position));
                             bundle.putString("download_file_path",filePath);
                             bundle.putString("download_audio_path",publishAudioPath);
                             bundle.putInt("record_audio_topic_id", info.getTopicId());
                             // The entry id is 1-based and matches the last part of the completion
                             // key.
                             bundle.putInt("record_audio_id", mList.get(position).getId());
                             textAndListeningFragment.setArguments(bundle);
                             getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.activity_main, textAndListeningFragment, "replace_tag").addToBackStack("replace_tag").commitAllowingStateLoss();
                         }
                    }
                });

                holder.againTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry deletes every record under this row's key, for example "book_7_1".
                        // Detaching and re-attaching the fragment tagged first_fragment destroys
                        // and recreates its view, so anything it computes in onCreateView is read
                        // again.
                        if(DataSupport.where("titleId = ?", filePath + "_" + info.getTopicId()  + "_" + mList.get(position).getId()).count(TextAndListeningInfo.class) > 0)
                        {
                            DataSupport.deleteAll(TextAndListeningInfo.class, "titleId = ?", filePath + "_" + info.getTopicId()  + "_" + mList.get(position).getId());
                        }
                        Fragment fr = getActivity().getSupportFragmentManager().findFragmentByTag("first_fragment");
                        getActivity().getSupportFragmentManager().beginTransaction().detach(fr).attach(fr).commit();
                    }
                });

                holder.go2testTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The evaluation activity receives only the completion key, as titleId.
                        intent.putExtra("titleId", filePath + "_" + info.getTopicId() + "_" + mList.get(position).getId());
                        intent.setClass(mActivity,EvaluatingActivity.class);
                        mActivity.startActivity(intent);
                        // Called right after startActivity so the slide animations apply to this
                        // transition.
                        getActivity().overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
                    }
                });
            }


            return convertView;
        }


        class ViewHolder {
            @Bind(R.id.expand_layout)
            LinearLayout expandLayout;
            @Bind(R.id.again_tv)
            TextView againTv;
            @Bind(R.id.go2test_tv)
            TextView go2testTv;
            @Bind(R.id.done_layout)
            LinearLayout doneLayout;
            @Bind(R.id.practice_tv)
            TextView practiceTv;
            @Bind(R.id.scene_kind_text)
            TextView sceneKindText;
            @Bind(R.id.scene_kind_text_en)
            TextView sceneKindTextEn;
            @Bind(R.id.done_iv)
            ImageView doneIv;
            @Bind(R.id.item_container_layout)
            LinearLayout itemContainerLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
