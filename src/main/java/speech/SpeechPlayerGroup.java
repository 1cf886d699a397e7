package speech;

import app.holder.PairHolder;

import java.util.List;

public final class SpeechPlayerGroup implements SpeechPlayer {
  public PairHolder controller;

  @Override
  public final void setMuted(boolean muted) {
    this.controller.notifyListeners(muted);
  }

  /**
   * Only the first player announces, so the list must not be empty. stop and onDestroy reach every
   * player.
   */
  @Override
  public final void announce(SpeechAnnouncement announcement) {
    ((SpeechPlayer) ((List) this.controller.second).get(0)).announce(announcement);
  }

  @Override
  public final void stop() {
    for (SpeechPlayer player : (List<SpeechPlayer>) controller.second) {
      player.stop();
    }
  }

  @Override
  public final void onDestroy() {
    for (SpeechPlayer player : (List<SpeechPlayer>) controller.second) {
      player.onDestroy();
    }
  }
}
