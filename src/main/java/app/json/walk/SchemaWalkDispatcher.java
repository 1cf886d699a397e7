/*
 * Routes one schema-walk event to listener lists, using a kind code fixed at construction to
 * decide how target is read. For kinds 0 and 1 the target is a single list: the event is built
 * from the arguments as given, and that list is run. Any other kind treats target as a map from
 * keyword to list and runs two lists from it. The two entry points share this routing and differ
 * only in calling runHandlers or runListeners.
 */
package app.json.walk;

import app.json.schema.WalkListenerRunner;
import app.tracking.ArrayListener;
import app.tracking.ObjectListener;
import app.tracking.ValueListener;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SchemaWalkDispatcher extends WalkListenerRunner
{
	/**
	 * Picks how target is read: 0 or 1 means one List, any other value means a Map of Lists.
	 */
	public final int kind;
	public final Object target;

	public SchemaWalkDispatcher(Object obj, int i)
	{
		this.kind = i;
		this.target = obj;
	}

	/**
	 * The Set argument is accepted but not read here.
	 */
	public final void forwardToHandlers(String str, JsonNode jsonNode, JsonNode jsonNode2, String str2, String str3, JsonNode jsonNode3, ValueListener valueListener, ObjectListener objectListener, ArrayListener arrayListener, Set set)
	{
		Object obj = this.target;
		switch(this.kind)
		{
			case 0:
			{
				WalkListenerRunner.buildEvent(str, jsonNode, jsonNode2, str2, str3, jsonNode3, valueListener, objectListener, arrayListener);
				WalkListenerRunner.runHandlers((List)obj);
				return;
			}

			case 1:
			{
				WalkListenerRunner.buildEvent(str, jsonNode, jsonNode2, str2, str3, jsonNode3, valueListener, objectListener, arrayListener);
				WalkListenerRunner.runHandlers((List)obj);
				return;
			}
		}
		// Other kinds keep their listeners keyed by the last segment of the path
		String substring = str.substring(str.lastIndexOf(47) + 1);
		// The event is built with the trimmed keyword, not the full path. For example,
		// "/properties/name" gives "name" (47 is the '/' char), and a path with no slash stays
		// whole because lastIndexOf returns -1.
		WalkListenerRunner.buildEvent(substring, jsonNode, jsonNode2, str2, str3, jsonNode3, valueListener, objectListener, arrayListener);
		Map map = (Map)obj;
		WalkListenerRunner.runHandlers((List)map.get(substring));
		// After the keyword's own list, the list stored under the fixed all-keyword key also runs,
		// so those listeners see every keyword.
		WalkListenerRunner.runHandlers((List)map.get("com.networknt.AllKeywordWalkListener"));
	}

	/**
	 * Same routing as forwardToHandlers, but each list goes through runListeners and there is no
	 * Set parameter.
	 */
	public final void forwardToListeners(String str, JsonNode jsonNode, JsonNode jsonNode2, String str2, String str3, JsonNode jsonNode3, ValueListener valueListener, ObjectListener objectListener, ArrayListener arrayListener)
	{
		Object obj = this.target;
		switch(this.kind)
		{
			case 0:
			{
				WalkListenerRunner.buildEvent(str, jsonNode, jsonNode2, str2, str3, jsonNode3, valueListener, objectListener, arrayListener);
				WalkListenerRunner.runListeners((List)obj);
				return;
			}

			case 1:
			{
				WalkListenerRunner.buildEvent(str, jsonNode, jsonNode2, str2, str3, jsonNode3, valueListener, objectListener, arrayListener);
				WalkListenerRunner.runListeners((List)obj);
				return;
			}
		}
		// Other kinds keep their listeners keyed by the last segment of the path
		String substring = str.substring(str.lastIndexOf(47) + 1);
		WalkListenerRunner.buildEvent(substring, jsonNode, jsonNode2, str2, str3, jsonNode3, valueListener, objectListener, arrayListener);
		Map map = (Map)obj;
		WalkListenerRunner.runListeners((List)map.get(substring));
		WalkListenerRunner.runListeners((List)map.get("com.networknt.AllKeywordWalkListener"));
	}
}
