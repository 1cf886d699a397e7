/*
 * Binds weather list items in one of four modes, chosen by the constructor used to build the
 * holder: a wrapped child holder (type 0), a long term forecast day (1), a container of warnings
 * for a point (2), or a single warning (3, the else branch). Each constructor fixes viewType and
 * fills the untyped handler and formatter fields with what that mode needs. bind, getPayload and
 * formatDate then cast those fields back according to viewType. Clicks in modes 1 and 2 go through
 * a DispatchingClickListener carrying code 2 or 3, this holder and the bound item.
 */
package app.diff

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ItemViewHolder
import app.ui.binding2.ImageTextsBinding
import app.ui.binding2.LongtermForecastItemBinding
import app.ui.binding2.TwoLinearLayoutsBinding
import app.ui.scroll.ScrollLayoutParams
import app.weather.res.ColorRes
import app.weather.res.DrawableRes
import app.weather.res.StringRes
import weather.longterm.ui.ForecastCallback
import androidx.core.content.ContextCompat
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.DispatchingClickListener
import de.renmeno.mobile.weathercomponent.ui.elements.WeatherWarningView
import items.WarningDataItem
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import ui.hilt.fragment.WarningDetailLauncher
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.forecast.ForecastDayItem
import wrapper.Inflater

/**
 * View holder for weather items. The [viewType] selects whether it delegates to a wrapped
 * child view holder, shows a long term forecast day, a list of warnings or a single warning.
 */
class WeatherViewHolder : BindingViewHolder {
  companion object {
    /**
     * The view type whose items are handled by a wrapped child view holder
     */
    const val DEFAULT_VIEW_TYPE = 0
  }

  /**
   * Fixed by the constructor, and every cast of binding, handler and formatter below relies on it
   * matching that constructor; a mismatch ends in a ClassCastException.
   */
  val viewType: Int

  // child view holder, click callback or date formatter, depending on the view type
  val handler: Any?
    val formatter: Any?

    constructor(binding: ImageTextsBinding) : super(binding) {
      // In single warning mode, handler holds the day-and-time pattern and formatter the time-only
      // pattern, which formatDate reads.
      viewType = 3
      handler = DateTimeFormatter.ofPattern("d.MMM HH:mm")
      formatter = DateTimeFormatter.ofPattern("HH:mm")
    }

    constructor(binding: LongtermForecastItemBinding, handler: ForecastCallback?) :
      super(binding) {
      viewType = 1
      this.handler = handler
      // Renders the title date as two-digit day, month and year separated by dots.
      formatter = DateTimeFormatter.ofPattern("dd.MM.yy")
    }
    // constructor for weather warning container views
    constructor(
    binding: TwoLinearLayoutsBinding,
    onClick: WarningDetailLauncher
  ) : super(binding) {
      viewType = 2
      this.handler = onClick
      binding.primary.setLayoutParams(ScrollLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
      // The lazy block loads the background and sets it on the root. bind forces it, so the
      // drawable is loaded and applied on the first bind only, and later calls return the cached
      // value.
      formatter = lazy {
        val backgrounds = ResourcesCompat.getDrawable(binding.root.context.resources, DrawableRes.dark_ui_element_background_no_corners, null)
        backgrounds.also {binding.root.background = it }
      }
    }

    /**
     * The child's item view is added into the inflated container's content, and the parent is kept
     * in formatter.
     */
    constructor(child: ItemViewHolder, parent: ViewGroup) : super(Inflater.inflate(LayoutInflater.from(child.itemView.context), child.itemView as? ViewGroup)) {
      viewType = DEFAULT_VIEW_TYPE
      handler = child
      formatter = parent
      (binding as Inflater).content.addView(child.itemView)
    }

  /**
   * Only wrapped mode forwards payload binds to the child; the other modes use the base
   * implementation.
   */
  override fun bind(item: Any?, payload: String) {
    when (viewType) {
      DEFAULT_VIEW_TYPE -> (handler as BaseViewHolder).bind(item, payload)
      else -> super.bind(item, payload)
    }
  }

  override fun bind(item: Any?) {
    when (viewType) {
      DEFAULT_VIEW_TYPE -> (handler as BaseViewHolder).bind(item)
      1 -> run {
        val forecastItem = item as ForecastDayItem
        val binding = binding as LongtermForecastItemBinding
        binding.graphView.setData(forecastItem.data)
        binding.graphView.setDrawHighlights(forecastItem.selected)
        binding.subtitleText.setText(
            when (forecastItem.day.date.dayOfWeek) {
              DayOfWeek.MONDAY -> StringRes.monday_short
              DayOfWeek.TUESDAY -> StringRes.tuesday_short
              DayOfWeek.WEDNESDAY -> StringRes.wednesday_short
              DayOfWeek.THURSDAY -> StringRes.thursday_short
              DayOfWeek.FRIDAY -> StringRes.friday_short
              DayOfWeek.SATURDAY -> StringRes.saturday_short
              DayOfWeek.SUNDAY -> StringRes.sunday_short
              else -> StringRes.unknown_day_short
            }
          )
        binding.titleText.text = forecastItem.day.date.format(formatter as DateTimeFormatter)
        app.util.ViewHelpers.setImageDrawable(context.getDrawable(forecastItem.day.icon.drawableRes), binding.uiIvWeatherIcon)
        // A click dispatches code 2 with this holder and the forecast item. The background colour
        // marks the selected day.
        binding.container.setOnClickListener(DispatchingClickListener(2, this, forecastItem))
        binding.container.setBackgroundColor(ContextCompat.getColor(context, if (forecastItem.selected) ColorRes.selectedForecastHighlight else ColorRes.white))
      }
      2 -> run {
        val poiWarnings = item as PoiWeatherWarnings
        val values = poiWarnings.warnings
        val binding = binding as TwoLinearLayoutsBinding
        (formatter as Lazy<*>).value
        // The lazy is forced just above this line, so the root background is in place before the
        // container becomes clickable.
        binding.primary.setOnClickListener(DispatchingClickListener(3, this, poiWarnings))

        // Warning views are rebuilt on every bind, so a recycled holder would stack the previous
        // item's warnings without this clear.
        binding.secondary.removeAllViews()
        for (warning in values) {
          val warningView = WeatherWarningView(context, null as AttributeSet?)
          warningView.setWarning(warning, false)
          binding.secondary.addView(warningView)
        }
      }
      else -> run {
        val dataItem = item as WarningDataItem
        val binding = binding as ImageTextsBinding
        // The icon is only set when intensity is present, otherwise the image is cleared.
        dataItem.warning.intensity?.also { binding.icon.setImageResource(it.iconRes) } ?: binding.icon.setImageDrawable(null)
        // Both ends go through formatDate, so a warning from today to tomorrow reads like "Heute
        // 14:30 - Morgen 08:00".
        binding.subtitleText.text = "${dataItem.warning.start.formatDate()} - ${dataItem.warning.end.formatDate()}"
        // Uses a string resource when the warning has no title.
        binding.detailText.text = dataItem.warning.title ?: context.getString(StringRes.weather_warning_fallback_title)
        binding.titleText.text = dataItem.warning.description
      }
    }
  }

  /**
   * Compares the value's local date with today in the value's own zone. Today gives "Heute" plus
   * the time, tomorrow gives "Morgen" plus the time, and any other day uses the d.MMM HH:mm
   * formatter stored in handler. It only works in single warning mode, where both fields hold
   * formatters.
   */
  fun ZonedDateTime.formatDate(): String {
    return when {
      this.toLocalDate() == LocalDate.now(this.zone) ->
        "Heute ${(formatter as DateTimeFormatter).format(this)}"
      this.toLocalDate() == LocalDate.now(this.zone).plusDays(1) ->
        "Morgen ${(formatter as DateTimeFormatter).format(this)}"
      else -> (handler as DateTimeFormatter).format(this)
    }
  }

  /**
   * Only wrapped mode asks the child for a payload.
   */
  override fun getPayload(oldItem: Any?, newItem: Any?) = when (viewType) {
    DEFAULT_VIEW_TYPE -> (handler as BaseViewHolder).getPayload(oldItem, newItem)
    else -> super.getPayload(oldItem, newItem)
  }
}
