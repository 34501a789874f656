/*
 * Builds its view in code, with no layout file: a centered vertical column holding a square photo
 * and three text views, wrapped in a ScrollView. The bean's fields fill the views only when the
 * argument holds a bean.
 */
package com.raltanex.gensee.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltanex.xinxinapp.bean.LiveBean;

/**
 * The teacher tab: the photo, name, English name and introduction of the LiveBean given as the
 * "option" argument.
 */
public class TeacherFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LiveBean liveBean = (LiveBean) getArguments().getSerializable("option");
        // This is 16dp converted to pixels for this screen, e.g. 32 px at density 2. The photo is
        // sized at five times this value, which is an 80dp square.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        ImageView teacherIv = new ImageView(getActivity());
        TextView nameTv = new TextView(getActivity());
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        TextView nameEnTv = new TextView(getActivity());
        TextView introduceTv = new TextView(getActivity());
        // Only a top gap, to set the introduction apart from the names above it.
        introduceTv.setPadding(0, padding, 0, 0);
        layout.addView(teacherIv, new LinearLayout.LayoutParams(padding * 5, padding * 5));
        layout.addView(nameTv);
        layout.addView(nameEnTv);
        layout.addView(introduceTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // With no bean, the text views stay empty and no image is loaded.
        if (liveBean != null) {
            nameTv.setText(liveBean.getTeacherName());
            nameEnTv.setText(liveBean.getTeacherNameEn());
            introduceTv.setText(liveBean.getTeacherIntroduce());
            // Glide loads the photo away from the main thread and ties the request to this
            // fragment's lifecycle.
            Glide.with(this).load(liveBean.getTeacherImg()).into(teacherIv);
        }
        // A ScrollView takes a single child, so the whole column is wrapped in it, and a long
        // introduction scrolls.
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);
        return scrollView;
    }
}
