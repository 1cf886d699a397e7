/*
 * Callback that receives a selected integer index; no range is enforced here.
 */
package ui.listener;

public interface IndexCallback {
    void onIndexSelected(int index);
}
