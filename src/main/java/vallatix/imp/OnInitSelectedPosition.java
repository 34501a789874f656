package vallatix.imp;

/**
 * Implemented by the adapters of a FlowTagLayout: whether the tag at the position starts selected.
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
