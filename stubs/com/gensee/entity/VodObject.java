/*
 * Stands in for the Gensee SDK's VodObject: a recording as VodSite finds it, by its number and the
 * id the downloader and the player take.
 */
package com.gensee.entity;

public class VodObject {
    private final String number;
    private final String vodId;

    public VodObject(String number, String vodId) {
        this.number = number;
        this.vodId = vodId;
    }

    public String getNumber() {
        return number;
    }

    public String getVodId() {
        return vodId;
    }

    @Override
    public String toString() {
        return "VodObject{number=" + number + ", vodId=" + vodId + "}";
    }
}
