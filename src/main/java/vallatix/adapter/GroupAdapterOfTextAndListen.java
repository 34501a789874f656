package vallatix.adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * The choices for one sentence of the text-and-listening page, by position: 0 plays its audio,
 * 1 shows its translation, 2 shows its corrections; the last row closes the dialog.
 */
public class GroupAdapterOfTextAndListen extends GroupAdapter {

    public GroupAdapterOfTextAndListen(Context context) {
        super(context, Arrays.asList("播放音频", "显示译文", "显示绿色单词", "取消"));
    }
}
