/*
 * A dialog button listener that runs a stored Function0 when a button is clicked. Every kind
 * value, whether 0, 1, 2 or any other, runs the same body: invoke action if it is non-null,
 * ignoring dialog and which. A null action makes the click a no-op.
 */
package app.navigation2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function0 action;

    public DialogClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0:
                if (this.action != null) {
                    this.action.invoke();
                }
                break;
            case 1:
                if (this.action != null) {
                    this.action.invoke();
                }
                break;
            case 2:
                if (this.action != null) {
                    this.action.invoke();
                }
                break;
            default:
                if (this.action != null) {
                    this.action.invoke();
                }
                break;
                
        }
    }
}
