package app.countryinfo2;

import android.view.View;
import android.widget.TextView;

public final class TextLabelBinding extends AbstractTextBinding {
    /**
     * Starts at 0, and the constructor never calls j(), so nothing is pending until j() sets 2.
     */
    public long dirtyFlags;

    public TextLabelBinding(Object obj, View root, TextView textView) {
        super(obj, root, textView);
    }

    @Override
    public final void e() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;
        // Mask 3 covers bit 2 from j() and bit 1. Either bit rebinds the text, even a null one.
        if ((flags & 3) != 0) {
            com.bumptech.glide.d_2.F(this.textView, text);
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        o();
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object2) {
        return false;
    }
}
