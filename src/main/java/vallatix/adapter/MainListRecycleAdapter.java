/*
 * Lays out the main list as a grid of two sections, each a run of full-width head image rows
 * followed by a run of one-cell course titles. The constructor turns the section lengths into
 * last-index boundaries and pads each odd course run with a null entry inserted into the caller's
 * list, so each run ends on a full two-cell row. getItemViewType places each position against
 * those boundaries, and onCreateViewHolder inflates the matching layout. The span lookup installed
 * on attach makes heads fill a grid row. Tapping a course title passes its topic and class to the
 * StartActivityInterFace listener.
 */
package vallatix.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calmeria.tiger.R;

import java.util.List;

import vallatix.bean.MainListInfo;
import vallatix.bean.TrainingInfo;

public class MainListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 整个list用recycleview 来显示，重点是不同的情况要显示不同的layout
    // 如果是普通情况，就显示TYPE_TYPE ，
    // 如果是head,就显示TYPE_TYPE_HEAD，一行显示两个普通项目，个数为奇数时补一个空项，紧接着，才显示下一个head

    // 构造参数
    private List<MainListInfo> results;
    private Context context;
    // 用以标记各个head所在的位置
    private int headPosition;
    private int headContentPosition;
    private int secondHeadPosition;
    private int secondHeadContentPosition;

    // 定义几种样式
    public static final int TYPE_TYPE_HEAD = 0xff01;
    public static final int TYPE_TYPE = 0xff04;

    /**
     * @param context
     * @param results                    原始数据集合
     * @param headPosition               头部内容的起始位置
     * @param headContentPosition        头部内容
     * @param secondHeadPosition         二级标题的起始位置
     * @param secondHeadContentPosition  二级标题的内容
     */
    public MainListRecycleAdapter(Context context, List<MainListInfo> results, int headPosition, int headContentPosition, int secondHeadPosition, int secondHeadContentPosition) {
        this.context = context;
        this.results = results;
        // The parameters are lengths and become last indices. With lengths 1, 3, 1 and 4, 3 is
        // odd, so a null goes in at index 4 and the first course run becomes 4 long. The fields
        // come out as 0, 4, 5 and 9: head 0, courses 1 to 4 with 4 empty, head 5, courses 6 to 9.
        // The list is changed in place, so it must allow add and hold the counted items in that
        // order.
        this.headPosition = headPosition - 1;
        if (headContentPosition % 2 != 0) {
            headContentPosition++;
            // Inserted where the second head run began, so that head and everything after it move
            // up one index; the index uses the already incremented length.
            results.add(headPosition + headContentPosition - 1, null);
        }
        this.headContentPosition = headPosition + headContentPosition - 1;
        this.secondHeadPosition = headPosition + headContentPosition + secondHeadPosition - 1;
        if (secondHeadContentPosition % 2 != 0) {
            secondHeadContentPosition++;
            // The second run's padding goes right after its last course, which is the end of the
            // list when the list holds just the counted items.
            results.add(headPosition + headContentPosition + secondHeadPosition + secondHeadContentPosition - 1, null);
        }
        this.secondHeadContentPosition = headPosition + headContentPosition + secondHeadPosition + secondHeadContentPosition - 1;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TYPE_HEAD:
                holder = new HolderTypeHead(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_list_head_image, parent, false));
                break;
            case TYPE_TYPE:
                holder = new HolderTypeContent(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_list_content, parent, false));
                break;
            default:
                // getItemViewType returns only the two types, so this branch, which returns null,
                // is not reached through it.
                Log.d("error", "viewholder is null");
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HolderTypeHead) {
            // 第一种情况——headHolder
            bindTypeHead((HolderTypeHead) holder, position);
        } else if (holder instanceof HolderTypeContent) {
            // 第二种情况——内容项
            bindTypeContent((HolderTypeContent) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // 返回集合的大小
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions after the second head run all fall to the last branch, so
        // secondHeadContentPosition is not needed here. In the constructor's example, position 5
        // is a head and 6 to 9 are content.
        int type = 0;
        // 判断head_text的位置
        if (0 <= position && position <= headPosition) {
            type = TYPE_TYPE_HEAD;
        } else if (headPosition < position && position <= headContentPosition) {
            type = TYPE_TYPE;
        } else if (headContentPosition < position && position <= secondHeadPosition) {
            type = TYPE_TYPE_HEAD;
        } else {
            type = TYPE_TYPE;
        }
        return type;
    }

    /**
     * 需要设置一下特殊处理：当显示的内容是二级标题（headholder）的时候，它占满track_num的列数
     *
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // 需要判断是不是GridLayoutManager，因为不是两列就不需要
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // 按条目类型设置所占列数
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Heads take all columns, so each starts and fills its own grid row; course
                    // cells take one column each, so with two columns a padded run fills whole
                    // rows.
                    int type = getItemViewType(position);
                    int spanCount = 0;
                    switch (type) {
                        case TYPE_TYPE_HEAD:
                            // 一级标题、因为它占满列数、所以不用其他的判断
                            if (type == TYPE_TYPE_HEAD) {
                                // HeadHolder，占满格
                                spanCount = gridManager.getSpanCount();
                            }
                            break;
                        case TYPE_TYPE:
                            // 将列数占比修改为1，既，占其中的一格
                            spanCount = 1;
                            break;
                        default:
                            // 默认是全部占满格
                            spanCount = gridManager.getSpanCount();
                            break;
                    }
                    return spanCount;
                }
            });
        }
    }

    /**
     * 第一种实现——头部图片
     */
    public class HolderTypeHead extends RecyclerView.ViewHolder {

        public ImageView main_list_head_iv;
        public View show_shadow_iv;

        public HolderTypeHead(View itemView) {
            super(itemView);
            main_list_head_iv = (ImageView) itemView.findViewById(R.id.main_list_head_iv);
            show_shadow_iv = itemView.findViewById(R.id.show_shadow_iv);
        }
    }

    /**
     * 第二种实现——课程标题
     */
    public class HolderTypeContent extends RecyclerView.ViewHolder {
        // 点击事件显示
        public TextView choose_course_tv;

        public HolderTypeContent(View itemView) {
            super(itemView);
            choose_course_tv = (TextView) itemView.findViewById(R.id.choose_course_tv);
        }
    }

    /**
     * 第一种情况
     *
     * @param holderHead
     */
    private void bindTypeHead(final MainListRecycleAdapter.HolderTypeHead holderHead, final int position) {
        // A null padding entry or an image id of 0 leaves the background as it was.
        if (results.get(position) != null && results.get(position).getImageRes() != 0){
            holderHead.main_list_head_iv.setBackgroundResource(results.get(position).getImageRes());
        }
        // getIsShow为false时隐藏阴影
        if (results.get(position) != null && !results.get(position).getIsShow()) {
            holderHead.show_shadow_iv.setVisibility(View.GONE);
        } else {
            // A holder recycled from a head without shadow shows it again.
            holderHead.show_shadow_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 第二种情况
     *
     * @param typeContent
     * @param position
     */
    private void bindTypeContent(MainListRecycleAdapter.HolderTypeContent typeContent, final int position) {
        // 首先也要判断一下
        // 获取需要显示的标题
        if (results.get(position) != null && results.get(position).getInfo().getTopicTitle() != null) {
            // getInfo() is dereferenced for every non-null entry, so each real course entry
            // carries a topic.
            typeContent.choose_course_tv.setText(results.get(position).getInfo().getTopicTitle());
        } else {
            // A padding cell, or a holder recycled from a course, shows no title.
            typeContent.choose_course_tv.setText("");
        }

        // 点击事件
        if (results.get(position) != null) {
           typeContent.choose_course_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry at click time, using the position captured at bind.
                    startActivityListener.startToActivity(results.get(position).getInfo(),results.get(position).getClassType());
                }
            });
        } else {
            // The padding cell opens nothing, even in a holder that showed a course.
            typeContent.choose_course_tv.setOnClickListener(null);
        }
    }

    /**
     * 显示详细页面的回调接口
     */
    public interface StartActivityInterFace {
        void startToActivity(TrainingInfo.TopicListBean info, Class cls);
    }

    /**
     * Called on each course title tap without a null check, so setStartActivityListener runs
     * before titles can be tapped.
     */
    private StartActivityInterFace startActivityListener;

    public void setStartActivityListener(StartActivityInterFace startDetailActivityListener) {
        this.startActivityListener = startDetailActivityListener;
    }
}
