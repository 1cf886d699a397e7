/*
 * Holds either the way name label controls of the navigation map or the state of a date-time
 * parse, depending on which constructor ran. In parse mode, a list of parse states acts as a
 * stack: the constructors push one entry, currentState reads the top, popState removes the top or
 * the entry beneath it, and the field and zone setters write to the top only. In way name mode,
 * setWayNameVisible toggles a symbol layer and showWayName renders text into a bitmap that the
 * layer draws. Calling a method of the other mode can fail on a cast.
 */
package app.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.datepicker.j_2;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import app.oblanex.ContextHolder;
import app.resources4.DimenIds;
import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import org.threeten.bp.jdk8.Jdk8Methods;
import appbar.TaggedDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeParseContext.Parsed;
import org.threeten.bp.format.DecimalStyle;
import org.threeten.bp.temporal.ChronoField;

// Serves two roles, chosen by mode: the way name label of the navigation map (0)
// and the state of a date-time parse (1).
public final class ParseContext
{
	public final int mode;
	// "" for the way name role, the list of parsed states for the parse role
	public Serializable parsedOrWayName;
	/**
	 * These four fields each hold a different type per mode, and readers cast them, so the cast
	 * must match the mode that was set.
	 */
	public final Object localeOrViewSource;
	public final Object decimalStyleOrMap;
	public final Object chronologyOrDelegate;
	public final Object zoneOrPadding;
	/**
	 * False in way name mode and true in parse mode; when false, matchChar and regionMatches
	 * ignore case.
	 */
	public boolean caseSensitive;
	public boolean strictOrVisible;

	/**
	 * Way name mode keeps the view source, map holder, delegate and padding, starts with an empty
	 * way name string, and leaves both flags false.
	 */
	public ParseContext(ContextHolder viewSource, j_2 mapHolder, TaggedDelegate delegate, MapPadding padding)
	{
		super();
		this.mode = 0;
		this.parsedOrWayName = "";
		this.localeOrViewSource = viewSource;
		this.decimalStyleOrMap = mapHolder;
		this.chronologyOrDelegate = delegate;
		this.zoneOrPadding = padding;
	}

	/**
	 * Parse mode copies the locale, decimal style, chronology and zone from the formatter, and
	 * pushes one initial state so that currentState has a top from the start.
	 */
	public ParseContext(org.threeten.bp.format.DateTimeFormatter dateTimeFmt2)
	{
		super();
		this.mode = 1;
		this.caseSensitive = true;
		this.strictOrVisible = true;
		ArrayList list = new ArrayList();
		this.parsedOrWayName = list;
		this.localeOrViewSource = dateTimeFmt2.getLocale();
		this.decimalStyleOrMap = dateTimeFmt2.getDecimalStyle();
		this.chronologyOrDelegate = dateTimeFmt2.getChronology();
		this.zoneOrPadding = dateTimeFmt2.getZone();
		list.add(new Parsed(this));
	}

	/**
	 * Copies another parse-mode context's settings and flags but starts its own one-entry stack,
	 * so states are not shared; passing a way name context throws ClassCastException on the Locale
	 * cast.
	 */
	public ParseContext(ParseContext other)
	{
		super();
		this.mode = 1;
		this.caseSensitive = true;
		this.strictOrVisible = true;
		ArrayList list = new ArrayList();
		this.parsedOrWayName = list;
		this.localeOrViewSource = (Locale)other.localeOrViewSource;
		this.decimalStyleOrMap = (DecimalStyle)other.decimalStyleOrMap;
		this.chronologyOrDelegate = (org.threeten.bp.chrono.Chronology)other.chronologyOrDelegate;
		this.zoneOrPadding = (ZoneId)other.zoneOrPadding;
		this.caseSensitive = other.caseSensitive;
		this.strictOrVisible = other.strictOrVisible;
		list.add(new Parsed(this));
	}

	/**
	 * The insensitive path checks equality, then upper case, then lower case, so 'a' and 'A' match
	 * through the upper-case check; testing both cases also catches letters whose case mappings
	 * agree in only one direction.
	 */
	public final boolean matchChar(final char c, final char c2) {
		if (this.caseSensitive) {
			return c == c2;
		}
		return c == c2 || Character.toUpperCase(c) == Character.toUpperCase(c2) || Character.toLowerCase(c) == Character.toLowerCase(c2);
	}

	/**
	 * The top is the last list entry; on an empty list, get(-1) throws.
	 */
	public final Parsed currentState() {
		final ArrayList states = (ArrayList)this.parsedOrWayName;
		return (Parsed)states.get(states.size() - 1);
	}

	/**
	 * With b true, the entry below the top is removed and the newest state survives: [A, B]
	 * becomes [B]. With b false, the top is dropped: [A, B] becomes [A]. The true case needs at
	 * least two entries.
	 */
	public final void popState(final boolean b) {
		final ArrayList states = (ArrayList)this.parsedOrWayName;
		if (b) {
			states.remove(states.size() - 2);
		}
		else {
			states.remove(states.size() - 1);
		}
	}

	/**
	 * Reads only the top state, so a value set in a state beneath it is not seen.
	 */
	public final Long getFieldValue(final ChronoField chronoField) {
		return (Long)this.currentState().e.get(chronoField);
	}

	/**
	 * A null zone is rejected before the top state is touched.
	 */
	public final void setZone(final ZoneId d) {
		Jdk8Methods.requireNonNull(d, "zone");
		this.currentState().d = d;
	}

	/**
	 * The new value is stored even when it conflicts with an earlier one.
	 */
	public final int putField(final org.threeten.bp.temporal.TemporalField field, final long newValue, final int errorPosition, final int successPosition) {
		Jdk8Methods.requireNonNull(field, "field");
		final Parsed currentState = this.currentState();
		final Long value = (Long)currentState.e.put(field, newValue);
		// Comparing a Long with a long unboxes, so equal numbers count as a match. A different
		// earlier value gives ~errorPosition, a negative number: stored 5, new 7 and errorPosition
		// 3 return -4.
		final int result = (value != null && value != newValue) ? (~errorPosition) : successPosition;
		return result;
	}

	/**
	 * Returns false at once if either range runs past the end of its sequence; otherwise
	 * insensitive mode lets "Paris" at offset 0 match "PARIS" at offset 0 over length 5.
	 */
	public final boolean regionMatches(final CharSequence charSequence, final int offset, final CharSequence charSequence2, final int otherOffset, final int length) {
		if (offset + length <= charSequence.length() && otherOffset + length <= charSequence2.length()) {
			if (this.caseSensitive) {
				for (int i = 0; i < length; ++i) {
					if (charSequence.charAt(offset + i) != charSequence2.charAt(otherOffset + i)) {
						return false;
					}
				}
			}
			else {
				for (int j = 0; j < length; ++j) {
					final char ch = charSequence.charAt(offset + j);
					final char ch2 = charSequence2.charAt(otherOffset + j);
					if (ch != ch2 && Character.toUpperCase(ch) != Character.toUpperCase(ch2)) {
						if (Character.toLowerCase(ch) != Character.toLowerCase(ch2)) {
							return false;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Always stores the flag first. It returns early when the layer already shows the requested
	 * state, or when hiding and the layer is null; otherwise it sets the layer to "visible" or
	 * "none". A null layer with visible true reaches the null check and is left alone.
	 */
	public final void setWayNameVisible(boolean visible, final SymbolLayer symbolLayer) {
		this.strictOrVisible = visible;
		if ((visible && symbolLayer != null && symbolLayer.getVisibility().getValue().contentEquals("visible")) || (!visible && (symbolLayer == null || !symbolLayer.getVisibility().getValue().contentEquals("visible")))) {
			return;
		}
		if (symbolLayer != null) {
			symbolLayer.setProperties(PropertyFactory.visibility(visible ? "visible" : "none"));
		}
	}

	public final void showWayName(final String s, final SymbolLayer symbolLayer) {
		// Skips rendering for a null layer, an empty name or a hidden layer, so a name passed
		// while the layer is hidden is never drawn.
		if (symbolLayer == null || "".equals(s) || !symbolLayer.getVisibility().getValue().contentEquals("visible")) {
			return;
		}
		final ContextHolder viewSource = (ContextHolder)this.localeOrViewSource;
		final Context context = viewSource.context;
		final WaynameView waynameView = new WaynameView(context, null);
		View.inflate(waynameView.getContext(), LayoutIds.navigation_wayname_view_layout, waynameView);
		(waynameView.waynameText = (TextView)waynameView.findViewById(ViewIds.waynameText)).getBackground().setAlpha(220);
		waynameView.maxHeight = (int)context.getResources().getDimension(DimenIds.navigation_wayname_view_height);
		waynameView.waynameText.setText((CharSequence)s);
		Bitmap bitmap;
		// A freshly built view has not been measured, so this branch runs and renders the view
		// into a bitmap of its measured size.
		if (waynameView.getMeasuredHeight() <= 0) {
			waynameView.measure(-2, -2);
			bitmap = Bitmap.createBitmap(waynameView.getMeasuredWidth(), waynameView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			waynameView.layout(waynameView.getLeft(), waynameView.getTop(), waynameView.getRight(), waynameView.getBottom());
			waynameView.draw(canvas);
		}
		else {
			bitmap = null;
		}
		// The image is registered under a fixed name, so each call replaces the previous bitmap,
		// and the layer is then pointed at that name.
		if (bitmap != null) {
			((MapboxMap)((j_2)this.decimalStyleOrMap).d).addImage("mapbox-wayname-icon", bitmap, false);
			symbolLayer.setProperties(PropertyFactory.iconImage("mapbox-wayname-icon"));
		}
	}

	@Override
	public final String toString() {
		// Parse mode prints the top state; way name mode falls back to Object's form.
		switch (this.mode) {
			case 1:
				return this.currentState().toString();
			default:
				return super.toString();
		}
	}
}
