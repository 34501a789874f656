// Stand-in for iFlytek MSC's InitListener: told when a recognizer or evaluator is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
