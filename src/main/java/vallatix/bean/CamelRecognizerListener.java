package vallatix.bean;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;

/**
 * The listener the screens hand to CamelRecognizer. They take only the results and the errors, so
 * the recognizer's other callbacks do nothing here.
 */
public abstract class CamelRecognizerListener implements RecognizerListener {

    public void onVolumeChanged(int volume, byte[] data) {
    }

    public void onBeginOfSpeech() {
    }

    public void onEndOfSpeech() {
    }

    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
