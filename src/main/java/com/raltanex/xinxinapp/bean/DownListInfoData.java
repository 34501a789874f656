package com.raltanex.xinxinapp.bean;

import org.litepal.crud.DataSupport;

/**
 * One recorded class of a project, kept by LitePal. number is the Gensee recording number and
 * downLoadId its vod id once known. state: 1 downloading, 2 waiting, 3 paused, 4 done, 5 failed.
 */
public class DownListInfoData extends DataSupport {

    private String downLoadId;
    private String number;
    private String courseName;
    private String projectCode;
    private float percent;
    private int state;

    public String getDownLoadId() {
        return downLoadId;
    }

    public void setDownLoadId(String downLoadId) {
        this.downLoadId = downLoadId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
