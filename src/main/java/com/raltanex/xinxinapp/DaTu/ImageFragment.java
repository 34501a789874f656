/*
 * Builds one browser page as a black ImageView that fits the image without cropping, loading the
 * URL stored by newInstance. FirstEvent is the message its click listener sends on the default
 * EventBus.
 */
package com.raltanex.xinxinapp.DaTu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

/**
 * One page of the image browser: shows the image at the "url" argument. A tap on it posts
 * FirstEvent(true), which closes the browser.
 */
public class ImageFragment extends Fragment {

    /**
     * The URL goes into the arguments rather than a field, because the system keeps the arguments
     * when it recreates the fragment.
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FirstEvent(true));
            }
        });
        // Glide ties the load to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("url")).into(imageView);
        return imageView;
    }

    /**
     * Carries a flag to EventBus subscribers; this class only ever sends true.
     */
    public static class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }
}
