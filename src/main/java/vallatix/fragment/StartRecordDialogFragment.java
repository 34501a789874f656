/*
 * Shows a centred prompt dialog of fixed width with no title; it closes only through its done
 * button or the Back key, and both paths dismiss it and call FragmentStateListener.isDismiss. The
 * listener must be set with setFragmentStateListener before the dialog is shown, because neither
 * path checks it for null.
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

/** 开始录音对话框
 */
public class StartRecordDialogFragment extends DialogFragment {
    /**
     * Null until setFragmentStateListener is called; both close paths call it directly.
     */
    private FragmentStateListener mFragmentStateListener;
    public void setFragmentStateListener(FragmentStateListener fragmentStateListener)
    {
        mFragmentStateListener = fragmentStateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built here is the one DialogFragment shows, with the layout set directly on
        // it.
        final Dialog dialog = new Dialog(getActivity());
        //无title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.fragment_start_record);
        dialog.setCanceledOnTouchOutside(false); // 当点击Dialog外围，不能取消Dialog

        Window win = dialog.getWindow();

        win.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is fixed at 300 dp converted to pixels through DensityUtil, and the height comes
        // from the window's default attributes.
        lp.width = DensityUtil.dip2px(getActivity(), 300f);
        win.setAttributes(lp);
        TextView textView = (TextView) dialog.findViewById(R.id.done_tv);
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mFragmentStateListener.isDismiss();
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null here because DialogFragment creates the dialog before
        // onCreateView. Back dismisses the dialog as the done button does.
        getDialog().setOnKeyListener((new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only Back is consumed; returning false for other keys lets the dialog handle
                // them as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getDialog().dismiss();
                    mFragmentStateListener.isDismiss();
                    // 已处理返回键为true，否则为false
                    handled = true;
                }

                return handled;
            }
        }));

        // The content view was already set on the dialog in onCreateDialog, so the default view
        // returned here adds nothing to it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    /**
     * Lets the host learn that the done button or Back closed the dialog.
     */
    public interface FragmentStateListener
    {
        void isDismiss();
    }
}
