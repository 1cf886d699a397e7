/*
 * Builds the three texts of a route summary once, at construction, and keeps them in final fields.
 * Distance comes from the leg's distance through the given formatter. Remaining duration becomes a
 * styled day, hour and minute string. Arrival time is formatted from the current calendar and the
 * leg's duration.
 */
package app.summary;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.distance.DistanceFormatter;
import app.navigationres.NavigationIds;
import app.resources4.StringIds;
import app.route.RouteLeg;
import app.text2.StyledText;
import app.util.ViewUtils;

public final class RouteSummaryText {

  public final SpannableStringBuilder durationText;
  public final String distanceText;
  public final String arrivalText;

  public RouteSummaryText(Application app, DistanceFormatter distanceFormatter, RouteLeg routeLeg, int styledNumbers) {
    super();
    distanceText = distanceFormatter.format(routeLeg.distance).toString();

    // duration text, rounded to the nearest minute
    long seconds = (long) routeLeg.getDuration();
    // Negative durations are rejected; zero is accepted and ends up in the one-minute fallback
    // below.
    if (seconds < 0) {
      throw new IllegalArgumentException("Duration must be greater than zero.");
    }

    // Rounds to the nearest minute with halves going up, after the cast has already dropped
    // fractional seconds: 5429 s is 90 min 29 s and stays 90, while 5430 s becomes 91.
    long countMinutes = TimeUnit.SECONDS.toMinutes(seconds);
    long countSeconds = seconds % 60;
    boolean forceMinutes = (countSeconds / 30) >= 1;
    if (forceMinutes) countMinutes += 1;

    // Splits the rounded minutes into days, hours and minutes; for example 1500 min gives 1 day
    // with 60 min left, which becomes 1 hr and 0 min.
    long countDays = TimeUnit.MINUTES.toDays(countMinutes);
    countMinutes -= TimeUnit.DAYS.toMinutes(countDays);
    long countHours = TimeUnit.MINUTES.toHours(countMinutes);
    countMinutes -= TimeUnit.HOURS.toMinutes(countHours);

    ArrayList<StyledText> texts = new ArrayList<StyledText>();
    Resources resources = app.getResources();

    // Zero units are skipped, and each unit shown is a bold number followed by its space-padded
    // label; days use a plural resource chosen by the count.
    if (countDays != 0) {
      String daysText = String.format(" %s ", resources.getQuantityString(StringIds.navigation_numberOfDays, (int) countDays));
      StyledText daysView = new StyledText(new StyleSpan(Typeface.BOLD), String.valueOf(countDays));
      StyledText labelView = new StyledText(new RelativeSizeSpan(1F), daysText);
      texts.add(daysView);
      texts.add(labelView);
    }
    if (countHours != 0) {
      String hoursText = String.format(" %s ", resources.getString(NavigationIds.navigation_hr));
      StyledText hoursView = new StyledText(new StyleSpan(Typeface.BOLD), String.valueOf(countHours));
      StyledText labelView = new StyledText(new RelativeSizeSpan(1F), hoursText);
      texts.add(hoursView);
      texts.add(labelView);
    }
    if (countMinutes != 0) {
      String minutesText = String.format(" %s ", resources.getString(NavigationIds.navigation_min));
      StyledText minutesView = new StyledText(new StyleSpan(Typeface.BOLD), String.valueOf(countMinutes));
      StyledText labelView = new StyledText(new RelativeSizeSpan(1F), minutesText);
      texts.add(minutesView);
      texts.add(labelView);
    }
    // Durations under 30 s round to zero minutes and are shown as 1 min rather than as an empty
    // string.
    if (countDays == 0 && countHours == 0 && countMinutes == 0) {
      String minutesText = String.format(" %s ", resources.getString(NavigationIds.navigation_min));
      StyledText minutesView = new StyledText(new StyleSpan(Typeface.BOLD), String.valueOf(1));
      StyledText labelView = new StyledText(new RelativeSizeSpan(1F), minutesText);
      texts.add(minutesView);
      texts.add(labelView);
    }

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    for (StyledText text : texts) {
      if (text instanceof StyledText) {
        StyledText styledView = text;
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so each style covers only its own piece and does
        // not spread to text appended after it.
        spannableStringBuilder.append(styledView.text, styledView.span, 33);
      }
    }
    durationText = spannableStringBuilder;

    Calendar calendar = Calendar.getInstance();
    // The 12- or 24-hour choice follows the device setting at construction time.
    boolean is24Hour = DateFormat.is24HourFormat(app);
    arrivalText = ViewUtils.formatTime(calendar, routeLeg.getDuration(), styledNumbers, is24Hour);
  }
}
