/*
 * Stands in for the Gensee SDK's UserInfo: a user of a live room, with a raised or lowered hand.
 */
package com.gensee.routine;

public class UserInfo {
    private final long id;
    private final String name;
    private final boolean handup;

    public UserInfo(long id, String name, boolean handup) {
        this.id = id;
        this.name = name;
        this.handup = handup;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean IsHandup() {
        return handup;
    }
}
