/*
 * Finishes TextToSpeech setup for a TtsController. It attaches a progress listener that handles
 * audio focus, picks the language, sets initialized and replays any pending announcement.
 */
package speech;

import android.speech.tts.TextToSpeech;

import app.holder.TaggedHolder;
import logging.Logger;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
	public final TtsController owner;
	public final String language;
	public final TaggedHolder listener;

	public TtsInitListener(TtsController owner, String language, TaggedHolder listener) {
		this.owner = owner;
		this.language = language;
		this.listener = listener;
	}

	@Override
	public final void onInit(int status) {
		// On a failed status or a null language, initialized stays false, so announcements keep
		// being held as pending.
		if (status == TextToSpeech.SUCCESS && language != null) {
			TtsProgressListener progressListener = new TtsProgressListener();
			progressListener.owner = listener;
			owner.tts.setOnUtteranceProgressListener(progressListener);

			Locale locale = new Locale(language);
			// Only an exact LANG_AVAILABLE match enables speech; otherwise announce silently
			// rejects everything.
			if (owner.tts.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
				owner.languageAvailable = true;
				owner.tts.setLanguage(locale);
			} else {
				Logger.logInfo(new Object[0]);
			}
			// This is set before the replay, so a rejected replay is dropped rather than stored as
			// pending again.
			owner.initialized = true;

			if (owner.pendingAnnouncement != null) {
				owner.announce(owner.pendingAnnouncement);
				// The pending announcement is cleared after the replay whether or not it was
				// spoken.
				owner.pendingAnnouncement = null;
			}
			return;
		}
		Logger.logDebug(new Object[0]);
	}
}
