package com.raltanex.xinxinapp.bean;

import org.litepal.crud.DataSupport;

/**
 * How many seconds of a live room's trial a user (by phone) has watched, kept by LitePal.
 */
public class PreviewGSInfo extends DataSupport {

    private String phone;
    private String roomNumber;
    private int usedTime;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }
}
