/*
 * Shows and edits four listening-and-dictation playback settings (speed, interval between plays,
 * repeat count and random order) stored in the "listenAndWriteSetting" SharedPreferences.
 * onCreateView binds the views, and init loads each stored value into two fields: an original copy
 * and a working "Change" copy that the popups and the switch modify. onStop writes back only the
 * working values that differ from the originals and commits them. onDestroy compares the same
 * pairs to post a FirstEvent on the default EventBus, telling subscribers to restart, refresh the
 * current page, or do nothing. The originals are only ever set by init, so both comparisons are
 * against the values read when the view was created.
 */
package vallatix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.kyleduo.switchbutton.SwitchButton;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.adapter.GroupAdapter;
import vallatix.utils.ShareKeyUtils;

public class ListeningAndWriteSettingFragment extends Fragment {
    /**
     * These three strings are the only payloads FirstEvent is built with here; onDestroy picks
     * exactly one of them.
     */
    public static final String RESTART_ACTIVITY = "RESTART_ACTIVITY";//重启当前界面
    public static final String ONLY_CHANGE_THE_CURRENT_PAGE = "ONLY_CHANGE_THE_CURRENT_PAGE";//只改变当前页面数据
    public static final String NO_CHANGE = "NO_CHANGE";//无事发生
    @Bind(R.id.set_speed_tv)
    TextView mSetSpeedTv;
    @Bind(R.id.set_time_tv)
    TextView mSetTimeTv;
    @Bind(R.id.set_play_mode_bt)
    SwitchButton mSetPlayModeBt;
    @Bind(R.id.set_number_tv)
    TextView mSetNumberTv;
    /**
     * Holds the popup most recently opened by a showWindow* method. Each call overwrites it, and a
     * selection dismisses it and sets it back to null.
     */
    private PopupWindow popupWindow;
    private SharedPreferences sharedPreferences;
    /**
     * Values as read from preferences by init. They serve as the baseline that onStop and
     * onDestroy compare against.
     */
    private boolean isRandom;
    private float playSpeed;
    private int intervalTime;
    private int playNumber;

    /**
     * Working copies, seeded from the originals in init and changed only by user interaction. A
     * difference from the matching original counts as a change.
     */
    private float playSpeedChange;
    private int intervalTimeChange;
    private int playNumberChange;
    private boolean isRandomChange;


    /**
     * Created once in onCreateView and reused by onStop, so onStop relies on onCreateView having
     * run first.
     */
    SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_listening_and_write_setting, null);
        // Inflating with a null parent discards the root's XML layout params, so full-size params
        // are set on the view explicitly.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(layoutParams);
        // Binding must come before init, because init writes to the bound views straight away.
        ButterKnife.bind(this, v);
        sharedPreferences = getActivity().getSharedPreferences("listenAndWriteSetting", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        init();
        return v;
    }

    /**
     * Reads each setting with its default (random false, speed 1, interval 10, repeat 1). A label
     * is overwritten only for specific non-default values; for defaults, or any other stored
     * value, the label keeps the layout's text.
     */
    private void init() {
        isRandom = sharedPreferences.getBoolean(ShareKeyUtils.RANDOMPLAY, false);
        mSetPlayModeBt.setChecked(isRandom);
        playSpeed = sharedPreferences.getFloat(ShareKeyUtils.PLAYSPEED, 1);
        // 0.5f and 1.5f are exact in binary, so the widened float compares equal to the double
        // literal. A stored 0.5 shows "1X 慢速", and 1.5 shows "3X 快速", matching popup positions 0
        // and 2.
        if (playSpeed == 0.5) {
            mSetSpeedTv.setText("1X 慢速");
        }
        if (playSpeed == 1.5) {
            mSetSpeedTv.setText("3X 快速");
        }
        // Interval defaults to 10; only 0, 5 and 15 change the label, and 10 is left to the
        // layout.
        intervalTime = sharedPreferences.getInt(ShareKeyUtils.INTERVALTIME, 10);

        if (intervalTime == 0) {
            mSetTimeTv.setText("无间隔");
        }
        if (intervalTime == 5) {
            mSetTimeTv.setText("5s");
        }
        if (intervalTime == 15) {
            mSetTimeTv.setText("15s");
        }
        // Repeat count defaults to 1; the label is set only for 2, 3 and 4.
        playNumber = sharedPreferences.getInt(ShareKeyUtils.REPEATCOUNT, 1);
        if (playNumber == 2) {
            mSetNumberTv.setText("2次");
        }
        if (playNumber == 3) {
            mSetNumberTv.setText("3次");
        }
        if (playNumber == 4) {
            mSetNumberTv.setText("4次");
        }

        // Starting the working copies equal to the originals means onStop writes nothing and
        // onDestroy posts NO_CHANGE unless the user edits something.
        isRandomChange = isRandom;
        playSpeedChange = playSpeed;
        intervalTimeChange = intervalTime;
        playNumberChange = playNumber;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. onStop and onDestroy touch only the plain
        // value fields, so they are not affected.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.set_speed_tv)
    public void setSpeedTvClicked() {
        showWindowSpeed(mSetSpeedTv);
    }

    @OnClick(R.id.set_time_tv)
    public void setTimeTvClicked() {
        showWindowTime(mSetTimeTv);
    }

    @OnClick(R.id.set_play_mode_bt)
    public void setPlayModeBtClicked() {
        // Reads the switch state after the click has toggled it. The value is only kept in memory
        // until onStop persists it.
        isRandomChange = mSetPlayModeBt.isChecked();

    }

    @OnClick(R.id.set_number_tv)
    public void setNumberTvClicked() {
        showWindowNumber(mSetNumberTv);
    }


    /**
     * Builds a new popup list of three speed labels on every call and shows it below parent.
     * Choosing position 0, 1 or 2 sets playSpeedChange to 0.5, 1 or 1.5 and copies the chosen
     * label onto mSetSpeedTv.
     */
    private void showWindowSpeed(View parent) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.group_list_common, null);//将自定义的listview布局文件转化为view对象
        ListView lv_group = (ListView) view.findViewById(R.id.lvGroup);//通过inflate得到的view对象找到ListView
        final List<String> groups = new ArrayList<>();
        groups.add("1X 慢速");
        groups.add("2X 常速");
        groups.add("3X 快速");
        GroupAdapter groupAdapter = new GroupAdapter(getActivity(), groups);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        lv_group.setAdapter(groupAdapter);
        //自定义一个PopWindow，将自定义的View，宽，高传入
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(getActivity(), 100),
                DensityUtil.dip2px(getActivity(), 140));
        //设置焦点为可点击
        popupWindow.setFocusable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setOutsideTouchable(true);
        //设置这个之后setOutsideTouchable(true)才会生效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centres the popup horizontally under parent. For example, a 300 px wide parent and a 200
        // px popup (100 dp at density 2) give 150 − 100 = 50 px.
        int xPos = (parent.getWidth() / 2) - (popupWindow.getWidth() / 2);
        popupWindow.showAsDropDown(parent, xPos, 0);

        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list has three rows, so positions 0 to 2 cover every tap; default falls back
                // to normal speed 1.
                switch (position) {
                    case 0:
                        playSpeedChange = 0.5f;
                        break;
                    case 1:
                        playSpeedChange = 1f;
                        break;
                    case 2:
                        playSpeedChange = 1.5f;
                        break;
                    default:
                        playSpeedChange = 1f;
                }
                mSetSpeedTv.setText(groups.get(position));
                // Dismisses the popup and drops the reference, so the next click builds a fresh
                // window. Closing by an outside touch leaves the field set.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * Same popup pattern with a taller window (180 dp) and four interval labels mapped to 0, 5, 10
     * and 15 seconds by position.
     */
    private void showWindowTime(View parent) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.group_list_common, null);//将自定义的listview布局文件转化为view对象
        ListView lv_group = (ListView) view.findViewById(R.id.lvGroup);//通过inflate得到的view对象找到ListView
        final List<String> groups = new ArrayList<>();
        groups.add("无间隔");
        groups.add("5s");
        groups.add("10s");
        groups.add("15s");
        GroupAdapter groupAdapter = new GroupAdapter(getActivity(), groups);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        lv_group.setAdapter(groupAdapter);
        //自定义一个PopWindow，将自定义的View，宽，高传入
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(getActivity(), 100),
                DensityUtil.dip2px(getActivity(), 180));
        //设置焦点为可点击
        popupWindow.setFocusable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setOutsideTouchable(true);
        //设置这个之后setOutsideTouchable(true)才会生效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int xPos = (parent.getWidth() / 2) - (popupWindow.getWidth() / 2);
        popupWindow.showAsDropDown(parent, xPos, 0);

        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes the labels above, for example position 2 ("10s") gives
                // intervalTimeChange 10.
                switch (position) {
                    case 0:
                        intervalTimeChange = 0;
                        break;
                    case 1:
                        intervalTimeChange = 5;
                        break;
                    case 2:
                        intervalTimeChange = 10;
                        break;
                    case 3:
                        intervalTimeChange = 15;
                        break;

                    default:
                        intervalTimeChange = 10;
                }
                mSetTimeTv.setText(groups.get(position));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * Same popup pattern for the repeat count, with four labels mapped to counts 1 to 4.
     */
    private void showWindowNumber(View parent) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.group_list_common, null);//将自定义的listview布局文件转化为view对象
        ListView lv_group = (ListView) view.findViewById(R.id.lvGroup);//通过inflate得到的view对象找到ListView
        final List<String> groups = new ArrayList<>();
        groups.add("1次");
        groups.add("2次");
        groups.add("3次");
        groups.add("4次");
        GroupAdapter groupAdapter = new GroupAdapter(getActivity(), groups);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        lv_group.setAdapter(groupAdapter);
        //自定义一个PopWindow，将自定义的View，宽，高传入
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(getActivity(), 100),
                DensityUtil.dip2px(getActivity(), 180));
        //设置焦点为可点击
        popupWindow.setFocusable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setOutsideTouchable(true);
        //设置这个之后setOutsideTouchable(true)才会生效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int xPos = (parent.getWidth() / 2) - (popupWindow.getWidth() / 2);
        popupWindow.showAsDropDown(parent, xPos, 0);

        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to 2 map to 1 to 3; position 3, the last row, falls through to
                // default and sets 4.
                switch (position) {
                    case 0:
                        playNumberChange = 1;
                        break;
                    case 1:
                        playNumberChange = 2;
                        break;
                    case 2:
                        playNumberChange = 3;
                        break;
                    default:
                        playNumberChange = 4;
                }
                mSetNumberTv.setText(groups.get(position));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * Persists only the settings whose working value differs from the load-time value. Because the
     * originals never change, a later onStop re-puts the same differing values, which gives the
     * same result.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (playSpeedChange != playSpeed) {
            editor.putFloat(ShareKeyUtils.PLAYSPEED, playSpeedChange);
        }
        if (isRandomChange != isRandom) {
            editor.putBoolean(ShareKeyUtils.RANDOMPLAY, isRandomChange);
        }
        if (intervalTimeChange != intervalTime) {
            editor.putInt(ShareKeyUtils.INTERVALTIME, intervalTimeChange);
        }
        if (playNumberChange != playNumber) {
            editor.putInt(ShareKeyUtils.REPEATCOUNT, playNumberChange);
        }

        // commit writes synchronously on the calling thread, so the stored values are in place
        // before onDestroy posts its event.
        editor.commit();

    }

    /**
     * Chooses one event by priority. A random-order change always yields RESTART_ACTIVITY, even if
     * other settings changed too. Otherwise any change to speed, interval or repeat count yields
     * ONLY_CHANGE_THE_CURRENT_PAGE. For example, random unchanged and speed 1 → 1.5 gives
     * ONLY_CHANGE_THE_CURRENT_PAGE.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRandomChange != isRandom) {
            EventBus.getDefault().post(new FirstEvent(RESTART_ACTIVITY));
        } else if (playSpeedChange != playSpeed | intervalTimeChange != intervalTime | playNumberChange != playNumber) {
            EventBus.getDefault().post(new FirstEvent(ONLY_CHANGE_THE_CURRENT_PAGE));
        } else {
            EventBus.getDefault().post(new FirstEvent(NO_CHANGE));
        }
    }

    /**
     * A non-static inner class, so each event keeps a reference to the fragment that posted it.
     * Subscribers read getType and compare it with the three constants above.
     */
    public class FirstEvent {
        private String type;

        public FirstEvent(String msg) {
            type = msg;
        }

        public String getType() {
            return type;
        }
    }
}
