/*
 * Adapts a list of course files to rows that show the course kind, the file size, an action label
 * and a flickering progress bar. A full bind restores each row from disk: if the course's unzipped
 * folder exists, the row is shown ready to practise, otherwise ready to download. While a download
 * runs, the set methods store per-position state and notify one row with an integer payload from 1
 * to 5. The payload bind turns each code into one visual change without a full rebind. Clicks
 * toggle the bar and report start, pause or practice to the listener, which is set before rows can
 * be clicked.
 */
package vallatix.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import java.util.List;

import vallatix.bean.FileInfo;
import vallatix.fragment.DownloadListFragment;
import vallatix.utils.MyUtils;
import vallatix.view.FlikerProgressBar;

/**
 * 文件加载界面 —— 适配器
 * *****************************************************************
 * 主要修改 onCreateViewHolder onBindViewHolder getItemCount
 * 自定义的ViewHolder
 * *****************************************************************
 */
public class FileLoadRecylerListAdapter extends RecyclerView.Adapter<FileLoadRecylerListAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; getItemCount and full binds read it by adapter
     * position.
     */
    private List<FileInfo> courseList;
    /**
     * These status values are kept per row, by position, so a partial refresh reads the value set
     * for its own row even when several rows change before the next layout pass.
     */
    private SparseArray<Float> loadProgress = new SparseArray<>();
    private SparseBooleanArray isLoading = new SparseBooleanArray();
    private SparseBooleanArray isPause = new SparseBooleanArray();
    private SparseBooleanArray isError = new SparseBooleanArray();
    private String loadSpeedText;
    /**
     * Receives both label and progress-bar clicks; it is called without a null check, so
     * setFileToLoadListener runs before any row can be clicked.
     */
    private FileToLoadInterface mlistener;

    public interface FileToLoadInterface {
        /**
         * isContinue is true when the bar is running after the click's toggle, that is a start or
         * resume, and false when the click paused it.
         */
        void clickToLoad(boolean isContinue, int position);

        /**
         * Called with true from a row whose label tag is completeLoad.
         */
        void clickToPractice(boolean isPractice, int position);
    }

    public void setFileToLoadListener(FileToLoadInterface fileToLoadListener) {
        this.mlistener = fileToLoadListener;
    }

    public FileLoadRecylerListAdapter(List<FileInfo> list) {
        this.courseList = list;
    }

    /**
     * Sends payload 1, which switches the row to the practice state and tags the label
     * completeLoad; nothing is stored, so a later full bind shows practice only if the unzipped
     * folder exists.
     */
    public void setFileLoadComplete(int position) {
        this.notifyItemRangeChanged(position, 1, 1);
    }

    /**
     * 设置加载进度值
     *
     * @param value
     */
    public void setLoadProgress(float value, int position) {
        this.loadProgress.put(position, value);
        // The payload codes 1 to 5 each select one branch of the payload onBindViewHolder. The
        // value must be stored before notifying, because the bind reads the row's value.
        this.notifyItemRangeChanged(position, 1, 2);
    }

    /**
     * 设置加载文字的变化
     *
     * @param isChange
     */
    public void setLoadTextChange(boolean isChange, int position) {
        // True shows the row as downloading with the bar running, false as waiting with the bar
        // paused; positions never set read as false.
        this.isLoading.put(position, isChange);
        this.notifyItemRangeChanged(position, 1, 3);
    }

    /**
     * 设置暂停的状态
     *
     * @param isPause
     */
    public void setPauseTextChange(boolean isPause, int position) {
        // Only a true value changes the row: with false, payload 4 leaves the text and the bar as
        // they were.
        this.isPause.put(position, isPause);
        this.notifyItemRangeChanged(position, 1, 4);
    }

    /**
     * 设置下载出错的状态
     *
     * @param isError
     */
    public void setErrorTextChange(boolean isError, int position) {
        // As with pause, only true changes the row, to red Error text and a paused bar.
        this.isError.put(position, isError);
        this.notifyItemRangeChanged(position, 1, 5);
    }

    @Override
    public FileLoadRecylerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 返回ViewHolder对象
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_load_list, parent, false);
        return new FileLoadRecylerListAdapter.ViewHolder(itemView);
    }

    /**
     * payloads为空时完整绑定，否则只按payload局部刷新
     *
     * @param viewHolder
     * @param position
     * @param payloads
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position, List<Object> payloads) {
        // An empty list comes from a plain notify or a fresh bind, so everything is rebuilt from
        // courseList and the disk.
        if (payloads.isEmpty()) {
            // 为空时执行完整绑定
            onBindViewHolder(viewHolder, position);
        } else {
            // 当notifyItemRangeChanged(position, itemCount, param)最后一个参数不为空时，只刷新对应内容
            // Changes notified before the next layout pass arrive merged, so each is applied in turn.
            for (Object payload : payloads) {
                // The int passed to notifyItemRangeChanged arrives boxed as an Integer, so
                // equals(1) matches it; a code sent as another type, such as a Long, would match
                // no branch.
                if (payload.equals(1)) {
                    viewHolder.mFileLoadTV.setText("练习");
                    viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#38B072"));
                    viewHolder.mFileLoadTV.setBackgroundResource(R.drawable.shape_scene_practice_bg);
                    viewHolder.mFileSizeTV.setVisibility(View.GONE);
                    viewHolder.mFileLoadProgressBar.finishLoad();
                    viewHolder.mFileLoadTV.setTag(R.id.tag_first, "completeLoad");
                }
                // A position with no stored progress reads null here, and unboxing it to float
                // would throw, so code 2 is sent only through setLoadProgress.
                if (payload.equals(2)) {
                    // 进度值
                    viewHolder.mFileLoadProgressBar.setProgress(loadProgress.get(position));
                }
                if (payload.equals(3)) {
                    // 加载文字的变化
                    viewHolder.mFileLoadTV.setBackgroundResource(0);
                    // The background cleared above leaves only coloured text while a download is
                    // running or waiting; a full bind puts the practice background back.
                    if (isLoading.get(position)) {
                        viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#38B072"));
                        viewHolder.mFileLoadTV.setText("正在下载...");
                        viewHolder.mFileLoadProgressBar.setPause(false);
                    } else {
                        viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#D2B48C"));
                        viewHolder.mFileLoadTV.setText("等待下载");
                        viewHolder.mFileLoadProgressBar.setPause(true);
                    }
                }
                if (payload.equals(4)) {
                    // 加载暂停
                    if (isPause.get(position)) {
                        viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#FF8A2E"));
                        viewHolder.mFileLoadTV.setText("已暂停");
                        // The check leaves a bar that is already paused as it is, so a repeated
                        // pause or error signal does not touch it.
                        if (!viewHolder.mFileLoadProgressBar.isPause()) {
                            viewHolder.mFileLoadProgressBar.setPause(true);
                        }
                    }
                }
                if (payload.equals(5)) {
                    // 加载出错
                    if (isError.get(position)) {
                        viewHolder.mFileLoadTV.setTextColor(Color.RED);
                        viewHolder.mFileLoadTV.setText("Error");
                        if (!viewHolder.mFileLoadProgressBar.isPause()) {
                            viewHolder.mFileLoadProgressBar.setPause(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // 将数据和控件绑定起来
        // 恢复上次状态
        String parentFilePath = DownloadListFragment.parent + MyUtils.getDataIDByURL(courseList.get(position).getUrl())+"_unzip";
        // 信息
        viewHolder.mCourseKindTv.setText(courseList.get(position).getCourseKinds());
        if(MyUtils.fileExist(parentFilePath)){
            viewHolder.mFileLoadTV.setText("练习");
            viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#38B072"));
            viewHolder.mFileLoadTV.setBackgroundResource(R.drawable.shape_scene_practice_bg);
            viewHolder.mFileSizeTV.setVisibility(View.GONE);
            viewHolder.mFileLoadProgressBar.finishLoad();
            // The completeLoad tag is what makes a label click call clickToPractice instead of
            // toggling the bar.
            viewHolder.mFileLoadTV.setTag(R.id.tag_first, "completeLoad");
        } else {
            // 文件大小
            viewHolder.mFileSizeTV.setText(courseList.get(position).getCourseSize());
            // A holder that showed a downloaded row goes back to the layout's download state; the
            // size text keeps the layout's text colour.
            viewHolder.mFileLoadTV.setText("下载");
            viewHolder.mFileLoadTV.setTextColor(viewHolder.mFileSizeTV.getTextColors());
            viewHolder.mFileLoadTV.setBackgroundResource(R.drawable.shape_scene_practice_bg);
            viewHolder.mFileSizeTV.setVisibility(View.VISIBLE);
            // Clearing the tag keeps a recycled holder from acting as completed; the first label
            // click then sets startLoad.
            viewHolder.mFileLoadTV.setTag(R.id.tag_first, null);
        }

        // 加载监听
        viewHolder.mFileLoadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click on a row that is not completed marks it startLoad, which is also
                // what unlocks the progress bar's click handler below.
                if (viewHolder.mFileLoadTV.getTag(R.id.tag_first) == null) {
                    viewHolder.mFileLoadTV.setTag(R.id.tag_first, "startLoad");
                }
                if (viewHolder.mFileLoadTV.getTag(R.id.tag_first) != null && viewHolder.mFileLoadTV.getTag(R.id.tag_first).equals("completeLoad")) {
                    mlistener.clickToPractice(true, position);
                } else {
                    // The pause state is read after toggle, so tapping a running bar reports
                    // clickToLoad(false) and tapping a paused one reports clickToLoad(true).
                    viewHolder.mFileLoadProgressBar.toggle();
                    if (!viewHolder.mFileLoadProgressBar.isPause()) {
                        mlistener.clickToLoad(true, position);
                    } else {
                        mlistener.clickToLoad(false, position);
                    }
                }
            }
        });
        // Taps on the bar act only after the label on this holder has been clicked once and while
        // the bar is not finished; untouched and completed rows ignore them.
        viewHolder.mFileLoadProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.mFileLoadTV.getTag(R.id.tag_first) != null && viewHolder.mFileLoadTV.getTag(R.id.tag_first).equals("startLoad") && !viewHolder.mFileLoadProgressBar.isFinish()) {
                    viewHolder.mFileLoadProgressBar.toggle();
                    if (!viewHolder.mFileLoadProgressBar.isPause()) {
                        mlistener.clickToLoad(true, position);
                    } else {
                        mlistener.clickToLoad(false, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    /**
     * The fields are package-private so the generated ViewBinder in the same package can assign
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.course_kind_tv)
        TextView mCourseKindTv;
        @Bind(R.id.course_size_tv)
        TextView mFileSizeTV;
        @Bind(R.id.file_load_tv)
        TextView mFileLoadTV;
        @Bind(R.id.file_load_progressBar)
        FlikerProgressBar mFileLoadProgressBar;

        public ViewHolder(View view) {
            super(view);
            // Fills the four @Bind fields through the generated ViewBinder; a missing id fails
            // here, when the row is created.
            ButterKnife.bind(this, view);
        }
    }
}
