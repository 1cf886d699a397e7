/*
 * Forwards audio focus requests and releases to the object held in manager.
 */
package speech;

import android.media.AudioManager;

import app.state.B2CAuthConfigAdapter;

public final class AudioFocusHelper implements AudioFocus {
  public final Object manager;

  /**
   * Shares the source's manager; the cast throws ClassCastException unless it is an AudioFocus.
   */
  public AudioFocusHelper(AudioFocusHelper source) {
    this.manager = (AudioFocus) source.manager;
  }

  /**
   * Wraps the platform AudioManager in a B2CAuthConfigAdapter, which the focus methods then cast
   * to AudioFocus.
   */
  public AudioFocusHelper(AudioManager manager) {
    this.manager = new B2CAuthConfigAdapter(manager);
  }

  @Override
  public final void requestFocus() {
    ((AudioFocus) manager).requestFocus();
  }

  @Override
  public final void abandonFocus() {
    ((AudioFocus) manager).abandonFocus();
  }
}
