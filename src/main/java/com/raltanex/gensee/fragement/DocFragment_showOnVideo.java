/*
 * Works like DocFragment but uses the imdoc_showonvideo layout and sets both Z-order flags on the
 * document view to true. The view is kept in a field so that setDocViewVisible can later switch it
 * between visible and gone.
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

@SuppressLint("ValidFragment")
public class DocFragment_showOnVideo extends Fragment{

    private RtSimpleImpl simpleImpl;
    private GSDocViewGx mGlDocView;

    public DocFragment_showOnVideo (RtSimpleImpl simpleImpl) {

        this.simpleImpl = simpleImpl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.imdoc_showonvideo, null);
        mGlDocView = (GSDocViewGx) mView
                .findViewById(R.id.imGlDocView_showOnVideo);

        mGlDocView.setZOrderOnTop(true);
        mGlDocView.setZOrderMediaOverlay(true);

        simpleImpl.setGSDocViewGx(mGlDocView);
        mGlDocView.showFillView();
        mGlDocView.forbidZoomGestrue(true);
        // 禁止全屏是触摸失效
        mGlDocView.setTouchforbidden(true);

        // The default image is decoded from the mipmap resource again on each view creation.
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.xia);
        mGlDocView.setDefImg(mBitmap, true);
        return mView;
    }

    public void setDocViewVisible(boolean bVisible) {
        
        // mGlDocView is set only in onCreateView, so changes are skipped while the fragment is not
        // added to an activity.
        if (isAdded()) {
            if (bVisible) {
                mGlDocView.setVisibility(View.VISIBLE);
            } else{
                // Unlike INVISIBLE, GONE also frees the view's layout space.
                mGlDocView.setVisibility(View.GONE);
            }
        }
    }
}
