package de.renmeno.tourset.utils;

import android.content.Context;
import android.content.SharedPreferences;

import de.renmeno.tourset.models.Tourset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps a most-recent-first list of toursets in SharedPreferences, stored as one serialized
 * string.
 */
public class RecentToursetHelper {
	private static final String toursetListIdentifier = "toursetListIdentifier";

	public static void addToursetToRecent(Context context, Tourset tourset) {
		// Never null in practice. A missing or unreadable stored value comes back as an empty
		// list.
		ToursetList<Tourset> recentTourset = getRecentToursets(context);
		if(recentTourset != null) {
			// Matching is by tourset id, so the list holds each id at most once and a re-added
			// tourset moves to the front.
			recentTourset.removeOnce(tourset); // remove tourset if already in list
			
			// add new tourset to top of the list
			recentTourset.add(0, tourset); 
			
			SharedPreferences.Editor editor = context.getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE).edit();
			try {
				// If serialization fails, commit still runs without a new value, so the stored
				// list stays as it was.
				editor.putString(toursetListIdentifier, ObjectSerializer.serialize(recentTourset));
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.commit();
		}
	}

	/**
	 * Use this method to remove one Tourset from the recent list
	 * only one entry is removed
	 * @param context
	 * @param tourset
	 */
	public static void removeTourset(Context context, Tourset tourset) {
		ToursetList<Tourset> recentToursets = null;
		
		recentToursets = getRecentToursets(context);
		//remove the tourset
		recentToursets.removeOnce(tourset);

		SharedPreferences.Editor editor = context.getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE).edit();
		try {
			editor.putString(toursetListIdentifier, ObjectSerializer.serialize(recentToursets));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	/**
	 * Returns an empty list when nothing is stored or the stored string cannot be deserialized.
	 * Only IOException is caught here.
	 */
	public static ToursetList<Tourset> getRecentToursets(Context context) {
		ToursetList<Tourset> recentTourset = new ToursetList<Tourset>();
		SharedPreferences sharedPreferences = context.getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
		try {
			// search for the String in the preferences
			String temp = sharedPreferences.getString(toursetListIdentifier, ObjectSerializer.serialize(new ToursetList<Tourset>()));

			// deserialize the String to get the Object back
			recentTourset = (ToursetList<Tourset>) ObjectSerializer.deserialize(temp);
			
			// update the hasUpdate status for each tourset
			if(ToursetManagerV2.getInstance().getToursetsList() != null){
				// hasUpdate is copied from the manager's current toursets into these copies only
				// and is not written back to preferences.
				for(Tourset ts: recentTourset){
					if(ts != null){
						int tsId = ts.getId();
						int index = ToursetManagerV2.getInstance().getIndexById(tsId);
						// The index comes from a separate map and may be stale, so it is
						// bounds-checked before use.
						if(index >= 0 && ToursetManagerV2.getInstance().getToursetsList().size() > index){
							Tourset tsNew = ToursetManagerV2.getInstance().getToursetsList().get(index);
							if(tsNew != null){
								ts.setHasUpdate( tsNew.getHasUpdate() );
							}
						}
					}
				}
			}


		} catch (IOException e) {
			e.printStackTrace();
		}
		return recentTourset;
	}

	// The following code is used for serialisation
	// and deserialization of objects
	public static class ObjectSerializer {

		// Serialize an object and return it as a String
		public static String serialize(Serializable obj) throws IOException {
			// Null becomes an empty string, which deserialize turns back into null.
			if (obj == null) return "";
			try {
				ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
				ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
				objStream.writeObject(obj);
				objStream.close();
				return encodeBytes(serialObj.toByteArray());
			} catch (Exception e) {
				throw new IOException("Serialization error: " + e.getMessage(), e);
			}
		}

		// Create an Object again from a String
		public static Object deserialize(String str) throws IOException {
			if (str == null || str.length() == 0) return null;
			try {
				ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
				ObjectInputStream objStream = new ObjectInputStream(serialObj);
				return objStream.readObject();
			} catch (Exception e) {
				throw new IOException("Deserialization error: " + e.getMessage(), e);
			}
		}


		// ------------------------------------
		// Bytes encoding and decoding

		// Encode bytes
		public static String encodeBytes(byte[] bytes) {
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Each byte becomes two letters 'a'..'p', high nibble first. For example 0x3C
				// gives 'd' (3) then 'm' (12).
				strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
				strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
			}
			return strBuf.toString();
		}

		// Decode bytes
		public static byte[] decodeBytes(String str) {
			// Expects an even length. An odd-length string throws on the last charAt, and
			// deserialize reports that as an IOException.
			byte[] bytes = new byte[str.length() / 2];
			for (int i = 0; i < str.length(); i += 2) {
				char c = str.charAt(i);
				// The high nibble is shifted in and cast to byte, then the low nibble is added.
				// For example 'p','a' gives 240, stored as -16 (0xF0).
				bytes[i / 2] = (byte) ((c - 'a') << 4);
				c = str.charAt(i + 1);
				bytes[i / 2] += (c - 'a');
			}
			return bytes;
		}
	}


}
