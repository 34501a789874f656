/*
 * Stands in for the Gensee SDK's task result callback: the room answers a request with whether
 * it went through, a code and a text.
 */
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String desc);
}
