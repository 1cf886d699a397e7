/*
 * Packs many unrelated single-argument callbacks into one Function1, where caseId picks the branch
 * and captured holds the one object that branch works on, such as a handler list, a log list
 * loader, a view model or a location provider. invoke(Any?) handles most cases itself. It passes
 * cases 5, 9, 10, 25, 26 and 27 to invoke(Throwable?), and passes 28 and every id it does not list
 * to buildDescriptor. Cases that produce nothing fall through to return Unit, so the caller always
 * gets a value. A caseId paired with the wrong captured type fails at its cast with a
 * ClassCastException.
 */
package app.dispatch

import android.content.Context
import android.content.res.Resources
import android.location.Location
import android.view.View
import builders.DescriptorFactory
import builtins.BuiltinSerializers
import callimpl.ActiveCall
import calls.CallHandle
import checks.TypeChecks
import com.appmattus.certificatetransparency.internal.loglist.model.v2.LogListV2
import com.appmattus.certificatetransparency.internal.loglist.model.v2.State
import common.LogListLoader
import app.countryinfo.CurrencyInfoViewModel
import app.countryinfo.FuelInformationItemVM
import currency.CurrencyDecorator
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import io.reactivex.rxjava3.functions.Function as MappedFunction
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannDetailedForecastResponse
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherForecastViewModel
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherLongtermForecastViewModel
import defaults.DefaultValueHolder
import kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL as ContextualKind
import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor
import descriptors.DescriptorActions
import descriptors.DescriptorBuilder
import diagnostics.LogTarget
import disposables.DisposableTask
import encoding.Base64Decoder
import filestore.FileStore
import filestore.FinalState
import fragments.FragmentHost
import futures.FutureBridge
import geo.GeoCoordinate
import handlers.ErrorFunction
import holders.ObserverHolder
import html.HtmlText
import java.math.RoundingMode
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import location.FusedLocationProvider
import location.LocationAccuracy
import location.LocationFunction
import location.LocationFunctions
import logging.LogHelpers
import loglist.LogServer
import loglist.RawLogListFailure
import loglist.RawLogListResult
import loglist.RawLogListSuccess
import loglist.ValidLogList
import app.maps.LatLon
import app.membership.CardStatus
import app.membership.AdacRegisteredUser as RegisteredUser
import navigation.DeepLinkPattern
import navigation.FragmentEntry
import net.norrorel.sdk.CMPConsentTool
import operators.SingleMap
import operators.SingleOnError
import java.util.Optional as OptionalValue
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import parsing.JsonLogListParser
import primitives.StringDescriptor
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.Single
import app.resources.StringResources
import security.SignatureVerifier
import serializers.PolymorphicTypeSerializer
import serializers.SerialFormatException
import serializers.TypeSerializer
import storage.StorageEvent
import support.KeyFactories
import support.RxBridge
import suspension.ResumableContinuation
import tasks.PendingTask
import text.TextJoiner
import trips.Trip
import trips.TripObserver
import verification.InvalidKeyError
import verification.InvalidSignature
import verification.LogListDownloadFailure
import verification.LogListJsonInvalid
import verification.LogListLoadingFailed
import verification.LogListUnavailable
import verification.LogServerKeyInvalid
import verification.MissingAlgorithmError
import verification.SignatureDownloadFailure
import verification.SignatureError
import verification.SignatureLoadingFailed
import verification.SignatureVerificationFailed
import verification.VerificationFailure
import verification.VerificationSuccess
import viewsupport.EntryObserver
import viewsupport.ViewNames
import weather.WeatherFunctions
import weather.WeatherMapper
import de.renmeno.mobile.weathercomponent.business.service.WeatherService
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import weathermodel.HourlyForecast
import weathermodel.Precipitation
import weathermodel.PrecipitationKind
import weathermodel.WeatherForecast
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind
import weathermodel.Wind
import weathermodel.WindDirection

/**
 * Single-argument function whose behaviour is selected by [caseId] and which works on the [captured] value.
 */
class DispatchLambda(
	val captured: Any?,
	val caseId: Int
) : Function1<Any?, Any?> {

	override fun invoke(input: Any?): Any? {
		when (caseId) {
			0 -> {
				val args = input
				// Each handler gets the same input in list order; an empty list does nothing and
				// the case returns Unit.
				val handlers = captured as List<Function1<Any?, Any?>>
				handlers.forEach { it(args) }
			}
			3 -> {
				TypeChecks.throwIfNotNull(input)
				// The receiver is always null here.
				throw NullPointerException()
			}
			// Error-typed cases go to the Throwable overload, which dispatches again on the same
			// caseId.
			5 -> invoke(input as Throwable?)
			6 -> {
				val e = input as Map.Entry<*, *>
				// True when the name of the view stored as the entry's value is in the captured
				// collection; a value that is not a View fails the cast.
				return ViewNames.nameOf(e.value as View) in (captured as Collection<Any?>)
			}
			7 -> {
				val page = input as String
				val vm = captured as DeepLinkPattern
				// True only when page is not a known argument name. The path arguments, the
				// argument names of every query argument and the fragment arguments are joined
				// into one list before the test.
				return page !in vm.pathArguments + vm.queryArguments.value.values.flatMap { it.argumentNames } + vm.fragmentArguments.value
			}
			8 -> {
				val owner = input as FragmentEntry
				// Builds a new observer tied to the captured host and this entry on every call;
				// nothing is cached.
				return EntryObserver(1, captured as FragmentHost, owner)
			}
			9 -> invoke(input as Throwable?)
			10 -> invoke(input as Throwable?)
			11 -> {
				val block = input as RawLogListResult
				// Signature, parsing and key errors on this path become result objects instead of
				// being thrown; only an unknown result type ends in NoWhenBranchMatchedException.
				val vm = captured as LogListLoader
				return when (block) {
					is RawLogListSuccess -> {
						val bytes = block.logList
						val sigField = vm.verifier as SignatureVerifier
						val sig = block.signature
						// The log list is only parsed when its signature checks out.
						val verifier = try {
							// The verifier is set up with the captured public key and fed the raw
							// bytes, then checks them against the downloaded signature with
							// SHA256withRSA. A false result gives InvalidSignature, and a thrown
							// error is kept in the matching error type.
							val signature = Signature.getInstance("SHA256withRSA").apply {
								initVerify(sigField.publicKey as PublicKey)
								update(bytes)
							}
							if (signature.verify(sig)) VerificationSuccess else InvalidSignature
						} catch (e: SignatureException) {
							SignatureError(e)
						} catch (e: InvalidKeyException) {
							InvalidKeyError(e)
						} catch (e: NoSuchAlgorithmException) {
							MissingAlgorithmError(e)
						}
						if (verifier is VerificationSuccess) {
							// Bytes are decoded as UTF-8 only after a successful check, so an
							// unverified list is never parsed.
							val logListJson = String(bytes, Charsets.UTF_8)
							vm.parser as JsonLogListParser
							val v2 = try {
								JsonLogListParser.json.decodeFromString(LogListV2.serializer(), logListJson) as LogListV2
							} catch (e: SerialFormatException) {
								// Malformed JSON ends the whole case with LogListJsonInvalid, not
								// a partial list.
								return (LogListJsonInvalid(e))
							}
							// Logs from all operators are flattened into one list. Logs with no
							// state, or with a Pending or Rejected state, are dropped before any
							// key is decoded.
							val logs = v2.operators.flatMap { it.logs }.filter { it.state != null && it.state !is State.Pending && it.state !is State.Rejected }
							ValidLogList(logs.map {
								val key = Base64Decoder.decode(it.key)
								// Retired and ReadOnly logs carry their state timestamp as an end
								// bound; every other kept log gets null.
								val until = if (it.state is State.Retired || it.state is State.ReadOnly) it.state!!.timestamp else null
								val publicKey = try {
									KeyFactories.publicKeyFromBytes(key)
								} catch (e: InvalidKeySpecException) {
									// Because map is inline, this return leaves invoke itself. One
									// undecodable key rejects the entire list with
									// LogServerKeyInvalid, which holds that key's original text.
									return (LogServerKeyInvalid(it.key, e))
								} catch (e: NoSuchAlgorithmException) {
									return (LogServerKeyInvalid(it.key, e))
								} catch (e: IllegalArgumentException) {
									return (LogServerKeyInvalid(it.key, e))
								}
								LogServer(publicKey, until)
							})
						} else if (verifier is VerificationFailure) {
							// Wraps the VerificationFailure so callers can tell bad signatures,
							// bad keys and missing algorithms apart.
							SignatureVerificationFailed(verifier)
						} else {
							throw NoWhenBranchMatchedException()
						}
					}
					is RawLogListFailure -> {
						// Download failures keep their exception; any other raw failure type maps
						// to LogListUnavailable.
						when (block) {
							is LogListDownloadFailure -> LogListLoadingFailed(block.exception)
							is SignatureDownloadFailure -> SignatureLoadingFailed(block.exception)
							else -> LogListUnavailable
						}
					}
					else -> throw NoWhenBranchMatchedException()
				}
			}
			12 -> {
				val consentTool = input as CMPConsentTool
				val context = captured as Context
				consentTool.openCmpConsentToolView(context)
			}
			14 -> {
				val pair = input as Pair<SimpleCountryInfo?, String>?
				val countryInfo = pair?.first as SimpleCountryInfo?
				val currency = pair?.second as String? ?: "de"
				val fuelPrices =
					if (countryInfo != null) countryInfo.fuelInfo?.fuelEntries?.filter { !it.name.isNullOrBlank() && it.priceLocalCurrency != null }?.let { entries ->
						val viewModel = captured as CurrencyInfoViewModel
						entries.map {
							// When an octane value exists, the label comes from a string template
							// filled with name and octane; otherwise it is the bare name.
							val fuelNameExtended = if (it.octan != null) {
								(viewModel.resourceProvider.resources as Resources).getString(StringResources.country_info_fuel_label_fuel_template, it.name, it.octan) ?: it.name!!
							} else {
								it.name!!
							}
							val formatter = viewModel.countryFormatter
							val price = it.priceLocalCurrency!!
							// Takes the first available locale whose country matches the code,
							// ignoring case, so "de" and "DE" both match; with no match it uses
							// Locale.GERMANY.
							val countryLocale = Locale.getAvailableLocales().find { locale -> locale.country.equals(currency, ignoreCase = true) } ?: Locale.GERMANY
							val currencyFormat = NumberFormat.getCurrencyInstance(countryLocale)
							// Unbounded fraction digits with RoundingMode.UNNECESSARY keep every
							// decimal, so 1.789 prints all three. minimumFractionDigits pads short
							// values, e.g. 1.5 becomes 1.50 when it is 2.
							currencyFormat.maximumFractionDigits = Int.MAX_VALUE
							currencyFormat.roundingMode = RoundingMode.UNNECESSARY
							currencyFormat.minimumFractionDigits = formatter.minimumFractionDigits
							val decimalFormat = currencyFormat as DecimalFormat
							if (!formatter.showCurrencySymbol) {
								val symbols = decimalFormat.decimalFormatSymbols
								// The symbols object from the getter is a copy, so it has to be
								// set back after the symbol is blanked; the trim below removes
								// leftover spacing.
								symbols.currencySymbol = ""
								decimalFormat.decimalFormatSymbols = symbols
							}
							var priceText = currencyFormat.format(price).trim()
							val decorator = formatter.decorator as CurrencyDecorator
							// Only the first decorator variant places an extra symbol next to the amount.
							if (decorator.variant == 0) {
								// symbolFirst picks the side: with symbol "€" and text "1,50" the
								// result is "€ 1,50" when true and "1,50 €" when false.
								if (decorator.addSymbol && decorator.symbolFirst) priceText = TextJoiner.concat(decorator.symbol, " ", priceText)
								if (decorator.addSymbol && !decorator.symbolFirst) priceText = TextJoiner.concat(priceText, " ", decorator.symbol)
							}
							FuelInformationItemVM(fuelNameExtended, priceText)
						}
					} else emptyList()
				// Each non-blank note contributes its HTML as plain text followed by its URLs, all
				// flattened into one list of strings.
				val importantInfos = if (countryInfo != null) countryInfo.fuelInfo?.additionalInformation?.filter { !it.content.isNullOrBlank() }?.flatMap { listOf(HtmlText.fromHtml(it.content!!, 0).toString()) + it.urls } else emptyList()
				// Fuel items come first, then the notes; missing country or fuel info gives empty
				// parts instead of null.
				return (fuelPrices ?: listOf()) + (importantInfos ?: listOf())
			}
			15 -> {
				val oldTrip = input as Trip
				((captured as ObserverHolder).observer as TripObserver).onTrip(oldTrip)
			}
			16 -> {
				val user = input as RegisteredUser?
				LogHelpers.log(captured as LogTarget, "Mem type $user")
				// A null user is logged as null and reported as CardStatus.UNKNOWN.
				return user?.cardStatus ?: CardStatus.UNKNOWN
			}
			17 -> {
				TypeChecks.throwIfNotNull(input)
				failOnNullReceiver()
				throw NullPointerException()
			}
			18 -> {
				TypeChecks.throwIfNotNull(input)
				failOnNullReceiver()
				throw NullPointerException()
			}
			19 -> {
				val cachedLatLon =
					if (input != null) (input as Location).run { LatLon(latitude, longitude) } else null
				(captured as SingleEmitter<OptionalValue<LatLon>>).onSuccess(OptionalValue.ofNullable(cachedLatLon))
			}
			20 -> {
				val cachedLatLon = input as OptionalValue<*>
				return (if (!cachedLatLon.isPresent()) {
					// A fast fix is requested only when no cached position exists, with a
					// 30-second timeout; a present value is returned unchanged in Single.just.
					val single = (captured as FusedLocationProvider).requestLocation(LocationAccuracy.Fast).asSingle().timeout(30L, TimeUnit.SECONDS)
					// The fix is mapped with toCachedLocation, and errors, including the timeout,
					// go to the function built from LocationFunctions.emptyOnError.
					SingleOnError(SingleMap(single, LocationFunction(3, LocationFunctions.toCachedLocation), 1), ErrorFunction(3, LocationFunctions.emptyOnError), 1)
				} else Single.just(cachedLatLon))
			}
			21 -> {
				input as StorageEvent
				// The event's content is ignored; every event yields the holder's current value.
				return (captured as DefaultValueHolder).value
			}
			22 -> {
				val response = input as KachelmannDetailedForecastResponse
				// Uses the response's time zone id when present, otherwise the device default
				// zone.
				val timeZoneId = response.locationInfo?.run { timezone?.let { ZoneId.of(it) } } ?: ZoneId.systemDefault()
				val forecastsRaw = response.weatherHours?.map { hourForecast ->
					HourlyForecast().apply {
						kind = hourForecast.data.kind ?: WeatherKind.UNKNOWN
						daytime = hourForecast.data.daynight
						date = ZonedDateTime.parse(hourForecast.localtime, WeatherMapper.timeFormatter)
						// A missing temperature is stored as Double.MIN_VALUE; the 12-hour max and
						// min are copied as given.
						temperature = hourForecast.data.temperature?.toDouble() ?: Double.MIN_VALUE
						maxTemperature = hourForecast.data.tmax12h
						minTemperature = hourForecast.data.tmin12h
						precipitation = hourForecast.data.run {
							// Precipitation exists only when multipop is present, which is divided
							// by 100, so 40 becomes 0.4. Rain and snow are added only when
							// reported.
							multipop?.let {
								val precip = mutableListOf<Pair<PrecipitationKind, Double>>()
								if (precipitation1h != null) precip += Pair(PrecipitationKind.RAIN, precipitation1h!!.toDouble())
								if (snow1h != null) precip += Pair(PrecipitationKind.SNOW, snow1h!!.toDouble())
								Precipitation(precip, it.toInt() / 100.0)
							}
						}
						wind = hourForecast.data.run {
							// Wind needs both direction and speed. A direction of 90 falls in
							// 68..113 and gives WindDirection.O, while 10 or 350 miss every range
							// and give WindDirection.N. Gusts use the 1-hour value, otherwise the
							// 3-hour one.
							if (windDirection == null || windSpeed == null) null
							else Wind(when (windDirection!!) {
								in 23..67 -> WindDirection.NO
								in 68..113 -> WindDirection.O
								in 114..158 -> WindDirection.SO
								in 159..203 -> WindDirection.S
								in 204..248 -> WindDirection.SW
								in 249..293 -> WindDirection.W
								in 294..338 -> WindDirection.NW
								else -> WindDirection.N
							}, windSpeed!!, (gusts1h ?: gusts3h))
						}
					}
				} ?: emptyList()
				// Hours are grouped by their own local date, and each group keeps response order;
				// LocalDateTime.now() is read once per day.
				val weatherDays = forecastsRaw.groupBy {
					it.date.toLocalDate()
				}.map { entry ->
					WeatherDayDetailForecast(entry.key, timeZoneId, entry.value, LocalDateTime.now()).also {
						// The description comes from the first entry whose yyyyMMdd date equals
						// the day, with its lines joined by the system separator; if none matches,
						// it stays null.
						it.description = response.weatherDescriptions?.find { weatherDescription -> LocalDate.parse(weatherDescription.date, DateTimeFormatter.ofPattern("yyyyMMdd")) == it.date }?.let { weatherDescription ->
							weatherDescription.lines?.joinToString(
								System.lineSeparator())
						}
					}
				}
				return WeatherForecast(weatherDays, response.weatherAnalysis)
			}
			23 -> (captured as WeatherForecastViewModel).requests.accept(input as Boolean?)
			24 -> {
				val location = input as GeoCoordinate
				val repository = (captured as WeatherLongtermForecastViewModel).repository as WeatherMapper
				// The coordinate becomes two string parameters for the service call, whose result
				// is bridged to a Single and mapped to a summary.
				val params = WeatherMapper.coordinateParams(location)
				val forecast = RxBridge.toSingle((repository.service.value as WeatherService).getSummaryWeatherForecast(params.first as String, params.second as String))
				return SingleMap(forecast, MappedFunction(15, WeatherFunctions.summaryMapper), 1)
			}
			25 -> invoke(input as Throwable?)
			26 -> invoke(input as Throwable?)
			27 -> invoke(input as Throwable?)
			// Every caseId not listed above also ends here, so its input must be a
			// DescriptorBuilder.
			28 -> buildDescriptor(input as DescriptorBuilder)
			else -> buildDescriptor(input as DescriptorBuilder)
		}
		return Unit
	}

	operator fun invoke(e: Throwable?) {
		when (caseId) {
			5 -> {
				// A non-null error is first recorded as the store's final state. The file path is
				// then removed from the shared active set under the shared lock, with or without
				// an error.
				if (e != null) (captured as FileStore).state.update(FinalState(e))
				val store = captured as FileStore
				synchronized(FileStore.lock) { FileStore.activeFiles.remove(store.file().absolutePath) }
			}
			9 -> {
				val future = (captured as FutureBridge).future
				// On normal completion, require throws unless the future is already done.
				// Cancellation cancels the future with interruption, and other errors fail it with
				// their cause when one exists.
				if (e == null) {
					require(future.isDone)
				} else if (e is CancellationException) {
					(captured as FutureBridge).future.cancel(true)
				} else {
					future.setException(e.cause ?: e)
				}
			}
			// Cancels the captured call whatever e is, and swallows any exception from cancel.
			10 -> try {
				((captured as CallHandle) as ActiveCall).cancel()
			} catch (ignored: Throwable) {
				// Failures while cancelling are ignored.
			}
			25 -> (captured as ResumableContinuation<Unit>).resume(Unit)
			// caseId 27, and any other id not listed, falls to the release branch below.
			26 -> (captured as DisposableTask).dispose()
			else -> (captured as PendingTask).release()
		}
	}

	fun buildDescriptor(builder: DescriptorBuilder) {
		when (caseId) {
			28 -> {
				// The string serializer call's result is unused. The descriptor gets two elements
				// in order: a string "type", then a contextual "value".
				BuiltinSerializers.stringSerializer(String.Companion)
				DescriptorBuilder.element(builder, "type", StringDescriptor.descriptor)
				val args = captured as PolymorphicTypeSerializer
				// The value's serial name embeds the base class simple name, e.g. a base class
				// Shape gives kotlinx.serialization.Polymorphic<Shape>.
				DescriptorBuilder.element(builder, "value", DescriptorFactory.build("kotlinx.serialization.Polymorphic<" + args.baseClass.simpleName + ">", ContextualKind, arrayOf<Descriptor>(), DescriptorActions.empty))
				builder.annotations = args.annotations
			}
			else -> {
				// Each serializer adds one element named by its own serial name, in array order;
				// an empty array adds none.
				for (serializer in captured as Array<TypeSerializer>) {
					val descriptor = serializer.descriptor
					DescriptorBuilder.element(builder, descriptor.serialName(), descriptor)
				}
			}
		}
	}

	fun failOnNullReceiver() {
		// The receiver is always null here, so both cases throw.
		when (caseId) {
			17 -> {
				throw NullPointerException()
			}
			else -> throw NullPointerException()
		}
	}

}
