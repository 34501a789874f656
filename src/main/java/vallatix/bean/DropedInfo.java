package vallatix.bean;

import android.widget.TextView;

/**
 * The local state of a tag drag: the tag's raw text (with its brackets) and the tag's view.
 */
public class DropedInfo {

    private String originalKey;
    private TextView textView;

    public String getOriginalKey() {
        return originalKey;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
