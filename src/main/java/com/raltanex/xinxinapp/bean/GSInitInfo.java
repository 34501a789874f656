package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * What a live class needs to join its Gensee room, as the page hands it to goLive. It travels to
 * GSPlayerActivity as the "gsinit" extra. time is the trial length in seconds; -1 means no trial.
 */
public class GSInitInfo implements Serializable {

    private String domain;
    private String niceName;
    private String roomNumber;
    private String serviceType;
    private String thirdToken;
    private String watchPassword;
    private String uid;
    private int time = -1;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getWatchPassword() {
        return watchPassword;
    }

    public void setWatchPassword(String watchPassword) {
        this.watchPassword = watchPassword;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
