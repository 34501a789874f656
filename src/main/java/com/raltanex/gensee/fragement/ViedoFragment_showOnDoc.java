package com.raltanex.gensee.fragement;

import android.annotation.SuppressLint;

import com.gensee.room.RtSimpleImpl;

/**
 * The live video in the tiny window over the document: Z-ordered on top so its surface draws over
 * the document's.
 */
@SuppressLint("ValidFragment")
public class ViedoFragment_showOnDoc extends ViedoFragment {

    public ViedoFragment_showOnDoc(RtSimpleImpl simpleImpl) {
        super(simpleImpl);
    }

    @Override
    protected boolean isShowOnTop() {
        return true;
    }
}
