package vallatix.bean;

import android.content.Context;

import com.iflytek.cloud.SpeechRecognizer;
import com.raltanex.xinxinapp.MyApplication;

/**
 * The hold-to-talk English dictation of the answer screens, on iFlytek's recognizer: listening
 * starts when the button goes down and stops (or is cancelled) when it comes up. Results come as
 * IAT JSON, without punctuation, because the screens compare the spoken text with the option text.
 * A screen destroys it when it closes, and the next screen gets a new one. The screens give no
 * Context, so it runs on the application's.
 */
public class CamelRecognizer {

    private static CamelRecognizer sRecognizer;

    private SpeechRecognizer mIat;

    private CamelRecognizer(Context context) {
        mIat = SpeechRecognizer.createRecognizer(context, null);
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "en_us");
        // 不要标点
        mIat.setParameter("asr_ptt", "0");
    }

    public static synchronized CamelRecognizer getRecognizer() {
        if (sRecognizer == null) {
            sRecognizer = new CamelRecognizer(MyApplication.getContext());
        }
        return sRecognizer;
    }

    /**
     * @return 0, or the error code the screens show
     */
    public int startListening(CamelRecognizerListener listener) {
        return mIat.startListening(listener);
    }

    public void stopListening() {
        mIat.stopListening();
    }

    public void cancel() {
        mIat.cancel();
    }

    public void destroy() {
        mIat.destroy();
        synchronized (CamelRecognizer.class) {
            if (sRecognizer == this) {
                sRecognizer = null;
            }
        }
    }
}
