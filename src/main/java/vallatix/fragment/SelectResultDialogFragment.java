/*
 * Builds a bottom-anchored, full-width dialog with three choices and turns a tap into an event on
 * the default EventBus, closing the dialog each time.
 */
package vallatix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import vallatix.adapter.GroupAdapter;

/**
 * Bottom sheet shown when a practice is paused: restart it, quit it, or go on. Restart and quit
 * post a FirstEvent with ONCLICK_TO_RESTART or ONCLICK_TO_QUIT (compile-time constants, so a
 * subscriber may compare them with ==); cancel posts nothing.
 */
public class SelectResultDialogFragment extends DialogFragment {
    public static final String ONCLICK_TO_RESTART = "ONCLICK_TO_RESTART";
    public static final String ONCLICK_TO_QUIT = "ONCLICK_TO_QUIT";

    /**
     * Kept so the item listener can dismiss the dialog it belongs to.
     */
    private Dialog mDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.group_list_text_and_listening);
        // A touch outside closes the sheet like continue, posting nothing.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        // The window's own background is made transparent, so only the layout's drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ListView lv_group = (ListView) mDialog.findViewById(R.id.lvGroup);
        // The list's order is the contract with the listener: index 0 restarts, 1 quits, 2
        // continues.
        lv_group.setAdapter(new GroupAdapter(getContext(), Arrays.asList("重新开始", "退出练习", "继续练习")));
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2, continue, falls through both tests and only dismisses.
                if (position == 0) {
                    EventBus.getDefault().post(new FirstEvent(ONCLICK_TO_RESTART));
                } else if (position == 1) {
                    EventBus.getDefault().post(new FirstEvent(ONCLICK_TO_QUIT));
                }
                mDialog.dismiss();
            }
        });
        return mDialog;
    }

    /**
     * A different class from SceneReadFragment.FirstEvent despite the name; EventBus delivers by
     * event type, so subscribers of one never get the other.
     */
    public class FirstEvent {
        private String mMsg;

        public FirstEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }
}
