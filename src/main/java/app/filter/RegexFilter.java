package app.filter;

import ui.coachmark.HashHelper;
import app.tracking.TrackingStrings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filter that accepts a string only if it partially matches a
 * regular expression.
 */
public final class RegexFilter implements Filter {

    public final Pattern pattern;

    public final boolean anchoredStart;

    public final boolean anchoredEnd;

    /**
     * Creates a filter for the specified pattern.
     *
     * @param regex the pattern to match
     */
    public RegexFilter(final String regex) {
        // The expression must be non-empty: charAt(0) throws StringIndexOutOfBoundsException on an
        // empty string, before any pattern is compiled.
        anchoredStart = '^' == regex.charAt(0);
        anchoredEnd = '$' == regex.charAt(regex.length() - 1);

        // Wrap the body in a group so the end anchor applies to the whole pattern.
        String anchoredRegex = regex;
        // Rewriting happens only for a trailing '$'. An expression with just a leading '^' is
        // compiled unchanged, and '^' is kept only when both anchors are present.
        if (anchoredEnd) {
            anchoredRegex = HashHelper.concat("(", anchoredRegex.substring(
                    anchoredStart ? 1 : 0, anchoredRegex.length() - 1), ")$");
            if (anchoredStart) {
                anchoredRegex = TrackingStrings.concat("^", anchoredRegex);
            }
        }

        pattern = Pattern.compile(anchoredRegex);
    }

    @Override
    public boolean accepts(final String value) {
        Matcher matcher = pattern.matcher(value);
        // Only the first match found is checked against the anchor flags, by its start and end
        // offsets within the whole value.
        return matcher.find() &&
                (!anchoredStart || matcher.start() == 0) &&
                (!anchoredEnd || matcher.end() == value.length());
    }

}
