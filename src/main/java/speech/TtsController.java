/*
 * Speaks announcements through TextToSpeech, and holds back one announcement until the init
 * listener marks the engine initialized.
 */
package speech;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.HashMap;

public final class TtsController implements SpeechPlayer {
	public TextToSpeech tts;
	public SpeechAnnouncement pendingAnnouncement;
	public boolean muted;
	public boolean initialized;
	public boolean languageAvailable;

	@Override
	public final void setMuted(boolean value) {
		muted = value;
		// Muting stops speech already in progress; unmuting does not replay anything.
		if (value) {
			if (tts.isSpeaking()) {
				tts.stop();
			}
		}
	}

	@Override
	public final void announce(SpeechAnnouncement announcement) {
		// Speech needs non-empty plain text, an available language and no mute; SSML text is never
		// used.
		if (announcement != null
				&& !TextUtils.isEmpty(announcement.announcement)
				&& languageAvailable
				&& !muted) {

			HashMap<String, String> params = new HashMap<>(1);
			// Every utterance shares one id, so progress callbacks cannot tell announcements
			// apart.
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "default_id");
			// QUEUE_ADD appends the text after any speech already queued.
			tts.speak(announcement.announcement, TextToSpeech.QUEUE_ADD, params);
		} else {
			// Keep the announcement until initialization has finished.
			if (!this.initialized) {
				// Each new rejected announcement replaces the earlier pending one, null included;
				// after initialization, rejected announcements are dropped.
				pendingAnnouncement = announcement;
			}
		}
	}

	@Override
	public final void stop() {
		if (tts.isSpeaking()) {
			tts.stop();
		}
	}

	@Override
	public final void onDestroy() {
		// Teardown is skipped when no engine was ever assigned.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			pendingAnnouncement = null;
		}
	}
}
