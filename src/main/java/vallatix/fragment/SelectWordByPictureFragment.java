/*
 * Shows a picture-and-choose question from the SelectWordInfo passed under the "option" argument.
 * It loads the image file at the info's path, rounds its corners into picIv, and builds one
 * lettered row per option, of which only the first accepted tap counts. A pick posts a FirstEvent
 * with just its correctness on the default EventBus, marks a wrong pick red, and highlights every
 * correct option, at once after a correct pick or 200 ms later after a wrong one.
 */
package vallatix.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import vallatix.bean.SelectWordInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;

public class SelectWordByPictureFragment extends Fragment {

    /**
     * Seven two-character letter prefixes; they cap the rows at seven, and the bold span over 0..2
     * covers exactly one prefix.
     */
    private String[] mIndex = {"A.", "B.", "C.", "D.", "E.", "F.", "G."};
    /**
     * Rows kept in option order, so index i matches option i when correct answers are revealed.
     */
    private List<View> mSubView = new ArrayList<View>();

    @Bind(R.id.select_word_container_layout)
    LinearLayout selectWordContainerLayout;
    @Bind(R.id.pic_iv)
    ImageView picIv;
    private int mPading;
    /**
     * Set by the first accepted tap and never cleared, so later taps on any row do nothing.
     */
    private boolean isHasSelected;
    private Handler mHandler = new Handler();

    /**
     * Posted after a pick; msg tells whether the chosen option is correct. Unlike the listening
     * fragment's event, it carries no option text.
     */
    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_word_by_picture, null);
        ButterKnife.bind(this, v);
        // Padding applied to each highlighted row, from DensityUtil.dip2px with 10.
        mPading = DensityUtil.dip2px(getActivity(), 10);

        // Final so the row listeners can read the option list when revealing answers; a missing
        // "option" entry yields null, and no image or rows are set up.
        final SelectWordInfo selectWordInfo = (SelectWordInfo) getArguments().getSerializable("option");

        if (selectWordInfo != null) {

            // A missing file only shows a toast, and picIv keeps its layout default.
            if (MyUtils.fileExist(selectWordInfo.getPath())) {
                Bitmap bitmap = getLoacalBitmap(selectWordInfo.getPath());    //获取图片
                // The same corner amount, 10 passed through dip2px, rounds the picture.
                picIv.setImageBitmap(MyUtils.toRoundCornerImage(bitmap, DensityUtil.dip2px(getContext(), 10)));
            } else {
                Toast.makeText(getContext(), "图片不存在", Toast.LENGTH_SHORT).show();
            }


            for (int i = 0; i < selectWordInfo.getData().size(); i++) {
                // Options past the seventh are skipped; with nine options only A to G appear.
                if (i < mIndex.length) {
                    final SelectWordSubInfo info = selectWordInfo.getData().get(i);
                    View item_view = inflater.inflate(R.layout.select_word_list_item, null);
                    TextView tv = (TextView) item_view.findViewById(R.id.word_tv);
                    final ImageView iv = (ImageView) item_view.findViewById(R.id.face_iv);

                    // For content "cat" at index 2 the text is "C. cat", and the span bolds "C.".
                    if (!TextUtils.isEmpty(info.getContent())) {
                        SpannableString msp = new SpannableString(mIndex[i] + " " + info.getContent());
                        msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(msp);
                    }
                    mSubView.add(item_view);
                    selectWordContainerLayout.addView(item_view);

                    final LinearLayout layout = (LinearLayout) item_view.findViewById(R.id.select_word_layout);
                    final Rect originRect = new Rect();
                    // 按下时记录区域，抬起时仍在区域内才算选中
                    item_view.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // Bounds are captured at touch-down in screen coordinates and
                                    // checked against the raw lift-off point, so sliding off the
                                    // row cancels the pick.
                                    v.getGlobalVisibleRect(originRect);
                                    break;

                                case MotionEvent.ACTION_UP:
                                    boolean isInside = originRect.contains((int) event.getRawX(),
                                            (int) event.getRawY());

                                    if (isInside && !isHasSelected) {
                                        isHasSelected = true;
                                        boolean isCorrect = false;
                                        // Only a wrong pick is styled here; correct options,
                                        // including a correct pick, are styled in the loop below.
                                        if (!info.isCorrect()) {
                                            layout.setBackgroundResource(R.drawable.shape_incorrect_bg);
                                            layout.setPadding(mPading, mPading, mPading, mPading);
                                            iv.setImageResource(R.mipmap.icon_false_face);
                                        } else {
                                            isCorrect = true;
                                        }

                                        // Posted before the visual reveal; subscribers get only
                                        // the correctness flag.
                                        EventBus.getDefault().post(new FirstEvent(isCorrect));

                                        iv.setVisibility(View.VISIBLE);

                                        TextView tv = (TextView) v.findViewById(R.id.word_tv);
                                        tv.setTextColor(Color.WHITE);

                                        for (int i = 0; i < mSubView.size(); i++) {
                                            if (i < selectWordInfo.getData().size()) {
                                                SelectWordSubInfo option = selectWordInfo.getData().get(i);
                                                if (option.isCorrect()) {
                                                    View temp_view = mSubView.get(i);
                                                    final LinearLayout temp_layout = (LinearLayout) temp_view.findViewById(R.id.select_word_layout);
                                                    final ImageView temp_iv = (ImageView) temp_view.findViewById(R.id.face_iv);
                                                    final TextView temp_tv = (TextView) temp_view.findViewById(R.id.word_tv);
                                                    // After a wrong pick, the correct rows change 200 ms
                                                    // later, so the red mark appears before the answer.
                                                    if (isCorrect) {
                                                        temp_layout.setBackgroundResource(R.drawable.shape_correct_bg);
                                                        temp_layout.setPadding(mPading, mPading, mPading, mPading);
                                                        temp_tv.setTextColor(Color.WHITE);
                                                        temp_iv.setImageResource(R.mipmap.icon_true_face);
                                                        temp_iv.setVisibility(View.VISIBLE);
                                                    } else {
                                                        mHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                temp_layout.setBackgroundResource(R.drawable.shape_correct_bg);
                                                                temp_layout.setPadding(mPading, mPading, mPading, mPading);
                                                                temp_tv.setTextColor(Color.WHITE);
                                                                temp_iv.setImageResource(R.mipmap.icon_true_face);
                                                                temp_iv.setVisibility(View.VISIBLE);
                                                            }
                                                        }, 200);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    break;
                            }
                            // Returning false leaves the event to the view; ACTION_UP only arrives
                            // here if the view takes the gesture.
                            return false;
                        }

                    });
                }
            }
        }

        return v;
    }


    /**
     * 加载本地图片
     */

    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the binder once the view is gone.
        ButterKnife.unbind(this);
    }
}
