/*
 * Shows a centered, fixed-width dialog that reports a count passed in the fragment arguments and
 * closes the hosting activity. onCreateDialog builds the window, formats the count into a string
 * resource and wires the done button, and onCreateView adds a back-key handler to the same dialog.
 * Both the done button and the back key dismiss the dialog and then finish the activity. Touches
 * outside the dialog do not cancel it.
 */
package vallatix.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.util.DensityUtil;

public class FinishedDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_finished);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtil.dip2px(getActivity(), 300);
        window.setAttributes(lp);

        TextView something2say_tv = (TextView) dialog.findViewById(R.id.something2say_tv);
        // getArguments() must be non-null here; a missing "count" key gives -1, which is formatted
        // into the finished_count string as is.
        something2say_tv.setText(String.format(getResources().getString(R.string.finished_count), getArguments().getInt("count", -1)));
        
        TextView done_tv = (TextView) dialog.findViewById(R.id.done_tv);
        done_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and then the host activity is finished, so tapping
                // done leaves the screen as well as the dialog.
                dialog.dismiss();
                getActivity().finish();
            }
        });

        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Same exit as the done button; the back key is consumed, and other keys
                    // return false for default handling.
                    getDialog().dismiss();
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
