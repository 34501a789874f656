package com.raltanex.gensee.fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calmeria.tiger.R;

import com.gensee.room.RtSimpleImpl;
import com.gensee.view.GSVideoView;

/**
 * The live video in the big area: a GSVideoView handed to simpleImpl, in the normal window layer
 * (ViedoFragment_showOnDoc is the one drawn on top of the document).
 */
@SuppressLint("ValidFragment")
public class ViedoFragment extends Fragment {

    private RtSimpleImpl simpleImpl;
    private GSVideoView mGSVideoView;

    public ViedoFragment(RtSimpleImpl simpleImpl) {

        this.simpleImpl = simpleImpl;
    }

    /**
     * True when the video surface must draw over another surface below it.
     */
    protected boolean isShowOnTop() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.layout_second, null);
        mGSVideoView = (GSVideoView) mView.findViewById(R.id.gsvideoview);
        mGSVideoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
        mGSVideoView.setZOrderOnTop(isShowOnTop());
        mGSVideoView.setZOrderMediaOverlay(isShowOnTop());
        simpleImpl.setVideoView(mGSVideoView);
        return mView;
    }

    /**
     * Does nothing while the fragment is not added; the view only exists after onCreateView.
     */
    public void setVideoViewVisible(boolean bVisible) {
        if (isAdded() && mGSVideoView != null) {
            mGSVideoView.setVisibility(bVisible ? View.VISIBLE : View.GONE);
        }
    }
}
