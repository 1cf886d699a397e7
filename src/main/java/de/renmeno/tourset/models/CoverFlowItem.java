/*
 * Pairs a bitmap with a title for one cover-flow entry; the one-argument constructor sets the
 * title to an empty string.
 */
package de.renmeno.tourset.models;

import android.graphics.Bitmap;

public class CoverFlowItem {
	private Bitmap bitmapReference;
	private String title;
	
	public CoverFlowItem(Bitmap bm) {
		this(bm, "");
	}
	
	public CoverFlowItem(Bitmap bm, String title) {
		bitmapReference = bm;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public Bitmap getImage() {
		return bitmapReference;
	}
}
