package speech;

import android.speech.tts.UtteranceProgressListener;

import app.holder.TaggedHolder;

// Requests audio focus when an utterance starts and abandons it when it is done.
public final class TtsProgressListener extends UtteranceProgressListener {
  /**
   * Must be set before an utterance starts, and its secondary must be an AudioFocusHelper.
   */
  public TaggedHolder owner;

  @Override
  public final void onStart(String utteranceId) {
    AudioFocus helper = (AudioFocus) ((AudioFocusHelper) owner.secondary).manager;
    helper.requestFocus();
  }

  @Override
  public final void onDone(String utteranceId) {
    AudioFocus helper = (AudioFocus) ((AudioFocusHelper) owner.secondary).manager;
    helper.abandonFocus();
  }

  @Override
  public final void onError(String utteranceId) {
  }
}
