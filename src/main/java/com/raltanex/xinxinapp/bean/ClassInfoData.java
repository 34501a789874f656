package com.raltanex.xinxinapp.bean;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * One offline course project (a set of recorded classes to download), kept by LitePal.
 * projectState is 1 while any course downloads and 0 when none does; projectPercent is the mean
 * of the courses' percents. The callers cast courseBeanList to ArrayList.
 */
public class ClassInfoData extends DataSupport {

    private String projectCode;
    private String projectName;
    private int totalNumber;
    private int downloadedNum;
    private int projectState;
    private float projectPercent;
    private List<DownListInfoData> courseBeanList = new ArrayList<DownListInfoData>();

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getDownloadedNum() {
        return downloadedNum;
    }

    public void setDownloadedNum(int downloadedNum) {
        this.downloadedNum = downloadedNum;
    }

    public int getProjectState() {
        return projectState;
    }

    public void setProjectState(int projectState) {
        this.projectState = projectState;
    }

    public float getProjectPercent() {
        return projectPercent;
    }

    public void setProjectPercent(float projectPercent) {
        this.projectPercent = projectPercent;
    }

    public List<DownListInfoData> getCourseBeanList() {
        return courseBeanList;
    }

    public void setCourseBeanList(List<DownListInfoData> courseBeanList) {
        this.courseBeanList = courseBeanList;
    }
}
