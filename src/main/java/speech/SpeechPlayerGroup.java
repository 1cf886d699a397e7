/*
 * Combines several speech players behind one player; the players list must be set before any call.
 */
package speech;

import java.util.List;

public final class SpeechPlayerGroup implements SpeechPlayer {
  public List<SpeechPlayer> players;

  @Override
  public final void setMuted(boolean muted) {
    // Muting, stopping and teardown reach every player in list order.
    for (SpeechPlayer player : players) {
      player.setMuted(muted);
    }
  }

  @Override
  public final void announce(SpeechAnnouncement announcement) {
    // Only the first player speaks, and an empty list throws IndexOutOfBoundsException here.
    players.get(0).announce(announcement);
  }

  @Override
  public final void stop() {
    for (SpeechPlayer player : players) {
      player.stop();
    }
  }

  @Override
  public final void onDestroy() {
    for (SpeechPlayer player : players) {
      player.onDestroy();
    }
  }
}
