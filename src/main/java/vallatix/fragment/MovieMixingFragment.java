/*
 * Shows a video player above a list of ten numbered subtitle lines, with a footer button for
 * previewing dubbing. The list moves one line at a time. A touch records the first visible row,
 * scroll-direction callbacks move the selection by one row, and a tap scrolls the tapped row to
 * the top. The adapter's record-complete callback turns the footer button on or off. The video
 * area is sized after layout from the view's width and loads a fixed source, and the player
 * callbacks take no action.
 */
package vallatix.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.view.UniversalMediaController;
import com.raltanex.xinxinapp.view.UniversalVideoView;

import java.util.ArrayList;
import java.util.List;

import vallatix.adapter.MovieMixAdapter;
import vallatix.bean.MovieMixInfo;
import vallatix.view.DirectionListView;

public class MovieMixingFragment extends Fragment implements UniversalVideoView.VideoViewCallback  {

    @Bind(R.id.video_layout)
    FrameLayout videoLayout;
    @Bind(R.id.listview)
    DirectionListView listview;
    @Bind(R.id.videoView)
    UniversalVideoView videoView;
    @Bind(R.id.media_controller)
    UniversalMediaController mediaController;
    private TextView preview_dubbing_tv;
    /**
     * First visible row when the current touch began, or -1 before any touch. It tells the scroll
     * handlers whether the list has already left the starting row.
     */
    int firstItem=-1;
    /**
     * Number of data rows, not counting the footer, so the footer sits at position itemCount.
     */
    int itemCount=-1;
    private String VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_movie_mix,null);
        ButterKnife.bind(this,v);
        videoView.setMediaController(mediaController);
        videoView.setVideoViewCallback(this);
        // A seek position of 0 loads the video without seeking.
        setVideoAreaSize(0);

        List<MovieMixInfo> lines =new ArrayList<>();
        // Each row pairs an English line, prefixed with its index 0 to 9, with its Chinese text.
        for (int i=0;i<10;i++){
            lines.add(new MovieMixInfo(i+"  If I can bring happiness to you, I will fulfill my mission.","若我能将幸福带给你，我就完成了自己的使命。",11));
        }
        itemCount = lines.size();


        View foot=inflater.inflate(R.layout.foot_of_movie_mix,null);
        // Adding the footer before setAdapter keeps it working on older Android versions that
        // reject footers added later.
        listview.addFooterView(foot);
        preview_dubbing_tv = (TextView) foot.findViewById(R.id.preview_dubbing_tv);
        // Stays disabled until the adapter reports that every line has been recorded.
        preview_dubbing_tv.setEnabled(false);
        preview_dubbing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"预览配音",Toast.LENGTH_SHORT).show();
            }
        });

        final MovieMixAdapter adapter = new MovieMixAdapter(getContext(),lines);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row other than the one the touch started on tells the adapter to
                // update its item first. Example: touch starts with row 2 first and the user taps
                // row 5, so setItemChange runs and row 5 then scrolls to the top over 300 ms.
                if (position!=firstItem){
                    adapter.setItemChange(listview);
                }
                listview.smoothScrollToPositionFromTop(position,0,300);
            }
        });
        listview.setOnScrollDirectionListener(new DirectionListView.OnScrollDirectionListener() {
            @Override
            public void onScrollUp() {
                // Steps forward one row but stops at the last data row. With itemCount 10, first
                // row 8 selects 9, and first row 9 stays, so the footer never becomes the top row.
                if (itemCount>0&&listview.getFirstVisiblePosition()<itemCount-1){
                    listview.setSelection(listview.getFirstVisiblePosition()+1);
                }
            }

            @Override
            public void onScrollDown() {
                // If the list has already moved off the touched row, snap to the current first
                // row. Otherwise step back one row, floored at 0. Example: touched at 4 and still
                // at 4 selects 3.
                if (listview.getFirstVisiblePosition()!=firstItem){
                    listview.setSelection(listview.getFirstVisiblePosition());
                }else {
                    if (listview.getFirstVisiblePosition()>0){
                        listview.setSelection(listview.getFirstVisiblePosition()-1);
                    }else {
                        listview.setSelection(0);
                    }
                }
            }

            @Override
            public void onTouchView() {
                firstItem=listview.getFirstVisiblePosition();
            }

            @Override
            public void onTouchViewChange() {
                // Compares the visible span with lines.size()-1, which is 9. Rows 3 to 6 give a
                // span of 3, so the adapter updates. Only when all eleven rows, footer included,
                // are visible (span 10) is the update skipped.
                if (listview.getLastVisiblePosition()-listview.getFirstVisiblePosition()<=lines.size()-1){
                    adapter.setItemChange(listview);
                }
            }
        });

        adapter.setRecordCompleteListener(new MovieMixAdapter.RecordCompleteListener() {

            @Override
            public void completedAllRecord(boolean isCompleted) {
                // The button is enabled with white text when every line is recorded, and disabled
                // with the other color when not.
                if (isCompleted) {
                    preview_dubbing_tv.setEnabled(true);
                    preview_dubbing_tv.setTextColor(Color.WHITE);
                }else {
                    preview_dubbing_tv.setEnabled(false);
                    preview_dubbing_tv.setTextColor(Color.parseColor("#AFAFAF"));
                }

            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Playback completion is only logged.
                Log.d("888", "onCompletion ");
            }
        });


        return v;
    }

    /**
     * None of the player callbacks below change the fragment.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {

    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }


    /**
     * Posting defers the work until the view has a measured width. The height is width × 405 /
     * 720, so a width of 1080 gives 607 after truncating 607.5. Each call sets the video path
     * again, then seeks only for a nonzero position.
     */
    private void setVideoAreaSize(final int  seekPosition) {
        videoView.post(new Runnable() {
            @Override
            public void run() {

                int videoViewWidth= videoView.getWidth();


                int videoViewHeight = (int) (videoViewWidth * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = videoView.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = videoViewHeight;
                videoView.setLayoutParams(videoLayoutParams);

                videoView.setVideoPath(VIDEO_URL);
                if (seekPosition!=0){
                    videoView.seekTo(seekPosition);
                }
                videoView.requestFocus();


            }
        });


    }


    /**
     * Only view references are released; the video view is not stopped here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

}
