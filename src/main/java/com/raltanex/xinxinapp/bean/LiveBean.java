/*
 * Carries the details of one live class session as plain strings: room number, start time, teacher
 * names, introduction and picture link, plus flags and texts used for sharing and display. Every
 * field has a plain getter and setter, and no value is checked or converted on the way in or out.
 * Because the flags are kept as text, what counts as on or off is decided by the code that reads
 * them. Implementing Serializable lets a whole instance be written out and read back as one
 * object.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

public class LiveBean implements Serializable{

    private String roomNumber;//直播间号码
    private String startTime;//开始时间
    private String teacherName;//教师名字
    private String teacherNameEn;//英文名字
    private String teacherIntroduce;//教师介绍
    private String teacherImg;//教师头像的链接
    /**
     * Held as text; nothing here checks that it is a well-formed URL.
     */
    private String shareUrl;//分享url类型
    /**
     * Stored as a string, not a boolean, so any value, including null, passes through unchanged.
     */
    private String isPrivate;//是否有点对点视频权限
    private String introduceFlag;//显示直播课介绍flag
    private String subject;//直播课主题
    private String shareImgUrl;//分享的img链接
    private String shareContent;//分享的内容
    /**
     * Like the other flags, this is a string whose meaning is left to the caller.
     */
    private String shareFlg;//显示分享flag

    public String getShareFlg() {
        return shareFlg;
    }

    public void setShareFlg(String shareFlg) {
        this.shareFlg = shareFlg;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherNameEn() {
        return teacherNameEn;
    }

    public void setTeacherNameEn(String teacherNameEn) {
        this.teacherNameEn = teacherNameEn;
    }

    public String getTeacherIntroduce() {
        return teacherIntroduce;
    }

    public void setTeacherIntroduce(String teacherIntroduce) {
        this.teacherIntroduce = teacherIntroduce;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getIntroduceFlag() {
        return introduceFlag;
    }

    public void setIntroduceFlag(String introduceFlag) {
        this.introduceFlag = introduceFlag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Built by string concatenation, so unset fields print as null, for example
     * teacherName='null'; roomNumber, startTime and shareFlg are not included.
     */
    @Override
    public String toString() {
        return "LiveBean{" +
                "teacherName='" + teacherName + '\'' +
                ", teacherNameEn='" + teacherNameEn + '\'' +
                ", teacherIntroduce='" + teacherIntroduce + '\'' +
                ", teacherImg='" + teacherImg + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", isPrivate='" + isPrivate + '\'' +
                ", introduceFlag='" + introduceFlag + '\'' +
                ", subject='" + subject + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", shareContent='" + shareContent + '\'' +
                '}';
    }
}
