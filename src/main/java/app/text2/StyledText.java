package app.text2;

import android.text.style.MetricAffectingSpan;

/**
 * Pairs a metric-affecting text span with its string; the span is stored as a plain Object.
 */
public final class StyledText {

    public final Object span;
    public final String text;

    public StyledText(MetricAffectingSpan span, String text) {
        this.span = span;
        this.text = text;
    }
}
