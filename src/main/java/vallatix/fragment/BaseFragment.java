package vallatix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the exercise pages held in a pager. It inflates getLayout() and binds it, and loads the
 * page's data (LoadDate) only while the page is the one the user sees: pages next to it are
 * created early by the pager, but must not play audio or answer events. destoryDate undoes
 * LoadDate when the page is hidden or its view goes; each LoadDate is paired with one destoryDate.
 */
public abstract class BaseFragment extends Fragment {

    private boolean isViewCreated = false;
    private boolean isLoaded = false;

    protected abstract int getLayout();

    protected abstract void LoadDate();

    protected abstract void destoryDate();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            load();
        } else {
            unload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        unload();
    }

    private void load() {
        if (!isLoaded) {
            isLoaded = true;
            // destoryDate unbinds the views, so a page shown again binds them anew.
            ButterKnife.bind(this, getView());
            LoadDate();
        }
    }

    private void unload() {
        if (isLoaded) {
            isLoaded = false;
            destoryDate();
        }
    }
}
