/*
 * Builds the document panel for an RtSimpleImpl session. onCreateView inflates the imdoc layout,
 * registers its GSDocViewGx with the RtSimpleImpl, shows the fill view, turns off zoom gestures
 * and touch, and sets a default image decoded from a mipmap resource.
 */
package com.raltanex.gensee.fragement;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calmeria.tiger.R;

import com.gensee.room.RtSimpleImpl;
import com.gensee.view.GSDocViewGx;

/**
 * The lint check for fragment constructors is suppressed because the only constructor takes the
 * RtSimpleImpl that the view is handed to.
 */
@SuppressLint("ValidFragment")
public class DocFragment extends Fragment{

    private RtSimpleImpl simpleImpl;

    public DocFragment (RtSimpleImpl simpleImpl) {

        this.simpleImpl = simpleImpl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.imdoc, null);
        GSDocViewGx mGlDocView = (GSDocViewGx) mView
                .findViewById(R.id.imGlDocView);

        // Both Z-order flags are false here, where DocFragment_showOnVideo sets both to true.
        mGlDocView.setZOrderOnTop(false);
        mGlDocView.setZOrderMediaOverlay(false);

        simpleImpl.setGSDocViewGx(mGlDocView);
        mGlDocView.showFillView();
        mGlDocView.forbidZoomGestrue(true);
        // 禁止全屏是触摸失效
        mGlDocView.setTouchforbidden(true);

        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.xia);
        mGlDocView.setDefImg(mBitmap, true);
        return mView;
    }
}
