package listeners;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation's route fetching, as its route callback extends it: the registry of the callbacks
 * told about new routes. The app's routes come from its own routing service, so a reset has no
 * request in flight to drop.
 */
public abstract class ListenerSet {
	public final List<Object> registry = new CopyOnWriteArrayList<>();

	public ListenerSet(Context context, String accessToken) {
	}

	public void reset() {
	}
}
