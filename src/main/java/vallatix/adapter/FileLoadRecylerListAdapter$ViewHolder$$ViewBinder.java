/*
 * Binds the four row widgets of the file-load list holder and releases them again. bind finds each
 * view by id under source, fails with the quoted field name when the id is missing, casts it to
 * the field's type and stores it on the holder; unbind sets the same fields back to null so the
 * holder drops its views.
 */
package vallatix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

/**
 * 文件加载界面 —— 黄油刀绑定控件
 * *****************************************************************
 */
public class FileLoadRecylerListAdapter$ViewHolder$$ViewBinder<T extends FileLoadRecylerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.file_load_progressBar, "field 'mFileLoadProgressBar'");
        target.mFileLoadProgressBar = finder.castView(view, R.id.file_load_progressBar, "field 'mFileLoadProgressBar'");
        view = finder.findRequiredView(source, R.id.course_kind_tv, "field 'mCourseKindTv'");
        target.mCourseKindTv = finder.castView(view, R.id.course_kind_tv, "field 'mCourseKindTv'");
        view = finder.findRequiredView(source, R.id.file_load_tv, "field 'mFileLoadTV'");
        target.mFileLoadTV = finder.castView(view, R.id.file_load_tv, "field 'mFileLoadTV'");
        view = finder.findRequiredView(source, R.id.course_size_tv, "field 'mFileSizeTV'");
        target.mFileSizeTV = finder.castView(view, R.id.course_size_tv, "field 'mFileSizeTV'");
    }

    /**
     * Clears exactly the fields that bind assigns, so a field added to the holder needs a line in
     * both methods.
     */
    @Override
    public void unbind(T target) {
        target.mFileLoadProgressBar = null;
        target.mCourseKindTv = null;
        target.mFileLoadTV = null;
        target.mFileSizeTV = null;
    }
}
