/*
 * Fills a country info widget binding from a CountryInfoVHData: it loads the flag image, adjusts
 * the card look, installs click handlers and sets several boolean states from the
 * SimpleCountryInfo. Each click handler first reports an InfoCategory to the optional
 * onSectionSelected callback and then starts CountryInfoActivity with the country's ISO code and,
 * for most handlers, a screen name. The flag is read as a blob from the "country_codes" document
 * through the providers' data sources, with a placeholder icon as the fallback.
 */
package countryinfo2

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import app.auth.StrictLogoutPolicy
import app.countryinfo2.CountryInfoWidgetBinding
import app.resources.DrawableIds
import app.ui.adapter.BindingHolder
import app.util.ViewHelpers
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity
import logging.logWarning as warning
import extensions.putPairsExtra

/**
 * Binds CountryInfoVHData to the country info widget binding
 */
class CountryInfoBinder constructor(val providers: CountryInfoProviders, private val compact: Boolean = false, private val onSectionSelected: ((InfoCategory) -> Unit)? = null) : ItemBinder<CountryInfoVHData> {

    override fun invoke(holder: BindingHolder, data: CountryInfoVHData) {
        // The holder must carry a CountryInfoWidgetBinding; any other binding makes this cast
        // throw ClassCastException.
        val binding: CountryInfoWidgetBinding = holder.binding as CountryInfoWidgetBinding
        binding.routeState = data
        loadFlagFile(data.countryFlagId, binding)
        // Only non-compact widgets lose the card styling: the background turns transparent, the
        // margins are zeroed and the elevation is removed.
        if (!compact) {
            binding.cardView.setCardBackgroundColor(Color.TRANSPARENT)
            ViewHelpers.updateMargins(binding.cardView, 0, 0, 0, 0)
            binding.cardView.cardElevation = 0f
        }
        with(data) {
            // This handler reports TrafficInfo and opens the activity with only the ISO code, so
            // no screen extra is set.
            binding.onCloseClick = {
                onSectionSelected?.invoke(InfoCategory.TrafficInfo)
                val context = binding.root.context
                val intent = Intent(context, CountryInfoActivity::class.java)
                intent.putPairsExtra("COUNTRY_CODE_ISO_EXTRA" to countryCodeIso)
                context.startActivity(intent)
            }
            binding.onExpandClick = {
                onSectionSelected?.invoke(InfoCategory.FuelInfo)
                val context = binding.root.context
                val intent = Intent(context, CountryInfoActivity::class.java)
                intent.putPairsExtra(
                        "COUNTRY_CODE_ISO_EXTRA" to countryCodeIso,
                        "COUNTRY_INFO_SCREEN" to "fuel"
                )
                context.startActivity(intent)
            }

            binding.onItemClick = {
                onSectionSelected?.invoke(InfoCategory.PhoneInfo)
                val context = binding.root.context
                val intent = Intent(context, CountryInfoActivity::class.java)
                intent.putPairsExtra("COUNTRY_CODE_ISO_EXTRA" to countryCodeIso, "COUNTRY_INFO_SCREEN" to "phone_numbers")
                context.startActivity(intent)

            }

            binding.setRoute {
                onSectionSelected?.invoke(InfoCategory.SpeedLimitsInfo)
                val context = binding.root.context
                val intent = Intent(context, CountryInfoActivity::class.java)
                intent.putPairsExtra(
                        "COUNTRY_CODE_ISO_EXTRA" to countryCodeIso,
                        "COUNTRY_INFO_SCREEN" to "speed limits"
                )
                context.startActivity(intent)
            }
            binding.setStatus {
                onSectionSelected?.invoke(InfoCategory.TollsAndVignette)
                val context = binding.root.context
                val intent = Intent(context, CountryInfoActivity::class.java)
                intent.putPairsExtra(
                        "COUNTRY_CODE_ISO_EXTRA" to countryCodeIso,
                        "COUNTRY_INFO_SCREEN" to "tolls_and_vignette"
                )
                context.startActivity(intent)
            }

            // Selected is true when at least one of callInstructions, embassyAddress and
            // emergencyNumbers is non-null; for example, a lone embassy address still gives true.
            binding.setSelected(with(simpleCountryInfo) {
                listOf(callInstructions, embassyAddress, emergencyNumbers).any { it != null }
            })
            binding.setLoading(with(simpleCountryInfo) { listOf(speedLimitInfo, speedLimitNotes).any { it != null } })
            binding.setExpanded(simpleCountryInfo.fuelInfo != null)
            // Enabled needs a non-empty traffic regulation list, and error is set when general
            // information entries exist; a null list counts as empty for both.
            binding.setEnabled(!simpleCountryInfo.trafficRegulationEntries.isNullOrEmpty())
            binding.setError(!simpleCountryInfo.generalInformationEntries.isNullOrEmpty())
        }
        // Applies the pending binding changes now rather than on the next frame, so the recycled
        // holder shows this data immediately.
        binding.executePendingBindings()

    }

    private fun loadFlagFile(countryFlagId: String?, binding: CountryInfoWidgetBinding) {

        val stream = when (countryFlagId) {
            null -> null
            else -> {
                // The flag id is a key in the files map of the "country_codes" document; a missing
                // document and a missing key both lead to the warning below.
                val countryCodes = providers.countryManager.couchbase.getDocument2(StrictLogoutPolicy.instance, "country_codes")
                val blob = countryCodes?.filesMap?.get(countryFlagId)
                when (blob) {
                    null -> {
                        providers.countryManager.warning("No flag found for country $countryFlagId")
                        null
                    }
                    else -> blob.openContentStream()
                }
            }
        }
        // Falls back to the placeholder icon when the flag is missing or cannot be decoded
        val bitmap = stream?.use { BitmapFactory.decodeStream(it) }
        // A null bitmap covers a null flag id, a missing blob and a stream that BitmapFactory
        // cannot decode.
        when (bitmap) {
            null -> {
                binding.iconView.setImageResource(DrawableIds.ic_missing_icon)
            }
            else -> {
                binding.iconView.setImageBitmap(bitmap)
            }
        }
    }
}
