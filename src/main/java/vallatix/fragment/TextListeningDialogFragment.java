/*
 * Shows a bottom-anchored dialog listing the rows of GroupAdapterOfTextAndListen. Picking one of
 * the first three rows posts a FirstEvent on EventBus carrying the row index and the string passed
 * as argument image_index, then closes the dialog. onCreateDialog builds, styles and binds the
 * dialog. onCreateView, which the DialogFragment lifecycle runs after it, adds Back-key handling
 * to that same dialog.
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
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import vallatix.adapter.GroupAdapterOfTextAndListen;

public class TextListeningDialogFragment extends DialogFragment {
    /**
     * Kept so that the item-click and key listeners can dismiss the dialog.
     */
    private Dialog mDialog;
    /**
     * Holds "key is null" when the arguments lack image_index, and stays null when there are no
     * arguments at all.
     */
    private String imageViewSelectInfo;
    @Bind(R.id.lvGroup)
    ListView lv_group;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle !=null){
            imageViewSelectInfo = bundle.getString("image_index","key is null");
        }
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before ButterKnife.bind, or lvGroup could not be found in
        // the dialog.
        mDialog.setContentView(R.layout.group_list_text_and_listening);
        mDialog.setCanceledOnTouchOutside(true);
        // The window is anchored to the bottom at full width with a transparent background, so
        // only the layout's own drawing shows. It slides in using the dialogstyle animations.
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Binds against the dialog's views rather than a fragment view, since the layout is set on
        // the dialog.
        ButterKnife.bind(this,mDialog);
        GroupAdapterOfTextAndListen groupAdapter = new GroupAdapterOfTextAndListen(getContext());
        lv_group.setAdapter(groupAdapter);
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For rows 0 to 2 the event type equals the position. Any other row only dismisses
                // the dialog without posting.
                switch (position){
                    case 0:
                        EventBus.getDefault().post(new FirstEvent(0,imageViewSelectInfo));
                        if(mDialog !=null){
                            mDialog.dismiss();
                        }
                        break;
                    case 1:
                        EventBus.getDefault().post(new FirstEvent(1,imageViewSelectInfo));
                        if(mDialog !=null){
                            mDialog.dismiss();
                        }
                        break;
                    case 2:
                        EventBus.getDefault().post(new FirstEvent(2,imageViewSelectInfo));
                        if(mDialog !=null){
                            mDialog.dismiss();
                        }
                        break;
                    default:
                        if(mDialog !=null){
                            mDialog.dismiss();
                        }
                        break;
                }
            }
        });
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog returns the dialog built in onCreateDialog. Back dismisses it and returns
        // true, so the default handling is skipped. Every other key returns false and passes
        // through.
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(mDialog !=null){
                        mDialog.dismiss();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The one-argument constructor leaves imageInfo null, so receivers get a null getImageInfo
     * from such events.
     */
    public class FirstEvent {
        private int type;
        private String imageInfo;
        public FirstEvent(int type, String imageInfo){
            this.type = type;
            this.imageInfo = imageInfo;
        }
        public FirstEvent(int type) {
            this.type = type;
        }
        public int getType(){
            return type;
        }
        public String getImageInfo(){
            return imageInfo;
        }
    }
}
