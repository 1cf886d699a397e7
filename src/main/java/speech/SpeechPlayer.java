/*
 * Contract for speech output: muting, announcing, stopping and final teardown.
 */
package speech;

public interface SpeechPlayer {

  void setMuted(boolean muted);

  void announce(SpeechAnnouncement announcement);

  void stop();

  void onDestroy();
}
