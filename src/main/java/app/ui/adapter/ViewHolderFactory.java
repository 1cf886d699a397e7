package app.ui.adapter;

import android.view.ViewGroup;

import core.base.ui.adapter.TypedViewHolder;

public abstract class ViewHolderFactory {
    private Class<Object> mDataType;

    public ViewHolderFactory(Class ofPOJO) {
        mDataType = ofPOJO;
    }

    /**
     * Returns the class passed to the constructor unchanged.
     */
    public Class<Object> getViewHolderType() {
        return mDataType;
    }

    /** Builds a holder for the items of {@link #getViewHolderType()} (a {@code BaseViewHolder}). */
    public abstract TypedViewHolder<Object> build(ViewGroup parent);
}
