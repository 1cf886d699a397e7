package app.ui.adapter;

import android.view.ViewGroup;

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

    public abstract BaseViewHolder build(ViewGroup parent);
}
