/*
 * Shows a word and its explanation in a full-width dialog anchored to the bottom of the screen.
 * onCreateDialog reads both strings from the fragment arguments, builds and styles the dialog
 * window, binds the two text views through ButterKnife and fills them. onCreateView then attaches
 * a back-key handler to that same dialog, and onDestroyView clears the bound view fields. The
 * views must be bound before their text is set, and the dialog must already exist when
 * onCreateView calls getDialog().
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

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class ExplainWordsDialogFragment extends DialogFragment {

    @Bind(R.id.words_tv)
    TextView mWordsTv;
    @Bind(R.id.words_explain_tv)
    TextView mWordsExplainTv;

    /**
     * Kept so the back-key handler can dismiss the dialog built in onCreateDialog.
     */
    private Dialog mDialog;

    // 接收显示单词和解析的内容
    private String words;
    private String explainWords;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        // Without arguments both strings stay null and are passed to setText as null; with
        // arguments, a missing key alone falls back to "unKnown".
        if (arguments != null) {
            // 获取传入的参数，显示解析的单词和内容
            words = arguments.getString("words", "unKnown");
            explainWords = arguments.getString("explainWords", "unKnown");
        }

        mDialog = new Dialog(getActivity(), R.style.BottomTransparentDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_explain_words);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();

        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // Binding against the dialog finds the views in the content set above, so it must follow
        // setContentView and come before the setText calls, which would otherwise hit null fields.
        ButterKnife.bind(this, mDialog);

        mWordsTv.setText(words);
        mWordsExplainTv.setText(explainWords);

        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed by returning true even if mDialog is null; any other key
                // returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both view fields through the generated binder once the view is destroyed.
        ButterKnife.unbind(this);
    }

}
