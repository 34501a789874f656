/*
 * Stands in for the Gensee SDK's RtSimpleImpl: a live room seen from one user, whose events the
 * app overrides. The stand-in room holds only this user: joinWithParam answers onRoomJoin(0, the
 * user with the id and nick name RtComp was given, false) on the room's thread, or result 1 when
 * the parameter is not one RtComp made; leave answers onRelease(0) when the user was in the room.
 * RtSdk's requests land here as room events. Nobody shares video or documents, so the views
 * handed in stay as they are.
 */
package com.gensee.room;

import android.content.Context;

import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public abstract class RtSimpleImpl {
    private final RtSdk rtSdk = new RtSdk(this);
    private GSDocViewGx docView;
    private GSVideoView videoView;

    public RtSdk getRtSdk() {
        return rtSdk;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void setVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void joinWithParam(String data, String rtParam) {
        rtSdk.join(rtParam);
    }

    public void leave(boolean endRoom) {
        rtSdk.leave();
    }

    public abstract Context onGetContext();

    protected abstract void onVideoStart();

    protected abstract void onVideoEnd();

    public abstract void onJoin(boolean isPublish);

    protected abstract void onRelease(int reason);

    public void onRoomJoin(int result, UserInfo self, boolean svrFailover) {
    }

    public void onRoomPublish(State state) {
    }

    public void onRoomUserUpdate(UserInfo user) {
    }

    public void onRoomUserJoin(UserInfo user) {
    }

    public void onRoomUserLeave(UserInfo user) {
    }

    public void onRoomReconnecting() {
    }

    public void onRoomBroadcastMsg(String msg) {
    }

    public void onAudioMicOpened() {
    }

    public void onAudioMicClosed() {
    }

    public void onRoomRollcall(int timeout) {
    }

    public void onRoomData(String key, long value) {
    }

    public void onVideoCameraOpened() {
    }

    public void onVideoCameraClosed() {
    }

    public void onChatMode(int chatMode) {
    }
}
