/*
 * Shows the recorded sentences and grade letters for the title whose titleId comes in the
 * activity's intent, and plays their recordings. onCreateView loads the matching
 * TextAndListeningInfo with LitePal. onActivityCreated adds two header views, copies each record
 * into evaluatingBeanList for the inner adapter and sets up the taps. A row tap plays one
 * recording. The first header's image starts or stops continuous playback, which startPlayAudio's
 * completion listener carries from record to record through playCount. A single MediaPlayer is
 * kept and released before each new clip and in onDestroyView.
 */
package vallatix.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import vallatix.bean.EvaluatingBean;
import vallatix.litepal.TextAndListenFileRecordListBean;
import vallatix.litepal.TextAndListeningInfo;
import vallatix.utils.MyUtils;

/**
 * 评测结果
 */
public class EvaluatingFragment extends Fragment {

    @Bind(R.id.listview)
    ListView mListView;

    /**
     * 全局播放按钮
     */
    private ImageView globalPlayView;

    /**
     * 当前播放第一条数据到第x条数据
     */
    int playCount = 0;

    /**
     * true 正在从第一条起连续播放
     * false 未在连续播放
     */
    private boolean isPlayingAll = false;

    /**
     * Null whenever nothing is loaded; every path that replaces or stops the player calls stop and
     * release first.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Data source for the inner adapter, whose getCount and getItem read this list instead of
     * ArrayAdapter's own empty one.
     */
    List<EvaluatingBean> evaluatingBeanList = new ArrayList<>();
    private EvaluatingBeanListAdapter evaluatingBeanListAdapter;

    /**
     * Replaced in onCreateView by the LitePal query result, which is null when no row has the
     * titleId.
     */
    private TextAndListeningInfo mInfoSql = new TextAndListeningInfo();
    private String titleId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_and_listening_list, null);
        Bundle bundle = getActivity().getIntent().getExtras();//获取Bundle对象
        titleId = bundle.getString("titleId");

        // The true argument asks LitePal for an eager load, so getFileRecordList comes filled in.
        // With no match, mInfoSql stays null and the list stays empty.
        mInfoSql = DataSupport.where("titleId = ?", titleId).findFirst(TextAndListeningInfo.class, true);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View vHeadFirst = View.inflate(getActivity(), R.layout.group_listview_header_text_and_listenning, null);
        View vHeadSecond = View.inflate(getActivity(), R.layout.group_listview_header2_text_and_listenning, null);

        globalPlayView = (ImageView) vHeadFirst.findViewById(R.id.iv_img);
        // Toggles continuous playback: when idle it restarts from record 0, and when playing it
        // stops and releases the player. The flag flips after either branch, even when there are
        // no records to play.
        globalPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPlayingAll) {
                    globalPlayView.setImageResource(R.mipmap.icon_film_play);
                    // 从第一条数据开始连续播放
                    playCount = 0;
                    if (mInfoSql != null && mInfoSql.getFileRecordList().size() > 0) {
                        startPlayAudio(mInfoSql.getFileRecordList().get(playCount).getPath(), true);
                    }
                } else {
                    globalPlayView.setImageResource(R.mipmap.icon_film_pause);
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    } catch (Exception e) {

                    }
                }
                isPlayingAll = !isPlayingAll;
            }
        });

        // The two headers take list positions 0 and 1, which is why item clicks subtract 2.
        mListView.addHeaderView(vHeadFirst, null, true);
        mListView.addHeaderView(vHeadSecond, null, true);

        if (mInfoSql != null) {
            // 视图重建时列表从头填写，不重复
            evaluatingBeanList.clear();
            for (int i = 0; i < mInfoSql.getFileRecordList().size(); i++) {
                evaluatingBeanList.add(new EvaluatingBean(mInfoSql.getFileRecordList().get(i).getReadText(), mInfoSql.getFileRecordList().get(i).getLevel(), mInfoSql.getFileRecordList().get(i).getPath()));
            }
            evaluatingBeanListAdapter = new EvaluatingBeanListAdapter(getActivity(), R.layout.group_item_evaluating_text_and_listen);
            mListView.setAdapter(evaluatingBeanListAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row tap leaves continuous mode and plays with isContinuousPlay false, so
                    // finishing that clip starts nothing else. Tapping position 2 plays record 0,
                    // and taps on the headers are ignored.
                    isPlayingAll = false;
                    globalPlayView.setImageResource(R.mipmap.icon_film_pause);
                    // 前两项为列表头
                    if (position - 2 >= 0 && position - 2 < evaluatingBeanList.size())
                        startPlayAudio(evaluatingBeanList.get(position - 2).getRecordPath(), false);
                }
            });
        }
    }

    /**
     * 开始播放所选音频
     *
     * @param path
     * @param isContinuousPlay 播放完成后是否继续播放下一条
     */
    private void startPlayAudio(String path, final boolean isContinuousPlay) {
        // Stopping the previous clip first keeps only one player alive, whether the caller is a
        // tap or the completion listener moving on.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A missing file shows a toast and leaves mediaPlayer null. This also ends a continuous
        // run, because no completion event will fire.
        if (!MyUtils.fileExist(path)) {
            Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
        } else {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Continuous mode walks mInfoSql's records, which evaluatingBeanList was
                    // copied from. With 3 records, finishing index 2 makes playCount 3, which is
                    // not below 3, so the run ends and the button image is reset.
                    if (isContinuousPlay) {
                        playCount++;
                        if (playCount < mInfoSql.getFileRecordList().size()) {
                            startPlayAudio(mInfoSql.getFileRecordList().get(playCount).getPath(), true);
                        } else {
                            // 连续播放到最后一条才算播放结束
                            isPlayingAll = false;
                            globalPlayView.setImageResource(R.mipmap.icon_film_pause);
                        }
                    }
                }
            });
            try {
                // prepare loads the clip synchronously before start; any failure is only printed,
                // and the player is left unstarted.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the player along with the view, so audio does not keep playing after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Caches a row's text and icon views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHodler {
        TextView evaluatingContent_tv;
        ImageView letter_icon_iv;
    }

    /**
     * Built without items, so getCount and getItem are overridden to read evaluatingBeanList. The
     * resource field keeps the row layout for inflation.
     */
    private class EvaluatingBeanListAdapter extends ArrayAdapter {
        private int resource;

        public EvaluatingBeanListAdapter(Context context, int resource) {
            super(context, resource);
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHolder;
            // A null convertView gets a new row and holder; otherwise the holder stored in its tag
            // is reused.
            if (convertView == null) {
                viewHolder = new ViewHodler();
                convertView = LayoutInflater.from(getActivity()).inflate(resource, null);
                viewHolder.evaluatingContent_tv = (TextView) convertView.findViewById(R.id.evaluatingContent_tv);
                viewHolder.letter_icon_iv = (ImageView) convertView.findViewById(R.id.letter_icon_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHodler) convertView.getTag();
            }
            EvaluatingBean evaluatingBean = evaluatingBeanList.get(position);
            viewHolder.evaluatingContent_tv.setText(evaluatingBean.getEvaluatingContent());

            String evaluatingResult = evaluatingBean.getResultLevel();
            // The level is compared upper-cased, so "a" and "A" both pick the A icon; an empty
            // value or any letter other than A to D sets no icon in this call.
            if (evaluatingResult != null && !TextUtils.isEmpty(evaluatingResult)) {
                if ("A".equals(evaluatingResult.toUpperCase())) {
                    viewHolder.letter_icon_iv.setImageResource(R.mipmap.icon_level_level_a);
                } else if ("B".equals(evaluatingResult.toUpperCase())) {
                    viewHolder.letter_icon_iv.setImageResource(R.mipmap.icon_level_level_b);
                } else if ("C".equals(evaluatingResult.toUpperCase())) {
                    viewHolder.letter_icon_iv.setImageResource(R.mipmap.icon_level_level_c);
                } else if ("D".equals(evaluatingResult.toUpperCase())) {
                    viewHolder.letter_icon_iv.setImageResource(R.mipmap.icon_level_level_d);
                }
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return evaluatingBeanList != null ? evaluatingBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return evaluatingBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
