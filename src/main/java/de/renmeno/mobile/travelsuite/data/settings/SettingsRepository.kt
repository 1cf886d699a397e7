/*
 * Keeps the settings list in a BehaviorProcessor, filled at construction from JSON stored under
 * the "SETTINGS" preference key and written back there on save. saveSettings pushes the new list
 * to readers at once, but persists it only when its Completable is subscribed. updateSettings
 * merges changes into the latest list before saving.
 */
package de.renmeno.mobile.travelsuite.data.settings

import android.annotation.SuppressLint
import android.content.SharedPreferences
import binding.Bindable
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor

class SettingsRepository(
    private val sharedPreferences: SharedPreferences, private val moshi: Moshi
) : Bindable {

    companion object {
        /**
         * These are the defaults: the whole list is used when nothing is stored, and any type
         * missing from the stored data is added on load.
         */
        val INITIAL_SETTINGS: List<SettingsItem> = listOf(
            FontScalingSettingsItem(FontScalingFactor.REGULAR)
        )
    }

    override var disposables: CompositeDisposable = CompositeDisposable()

    private val settingsProcessor: BehaviorProcessor<List<SettingsItem>> = BehaviorProcessor.create()

    init {
        // Runs the load and hands the resulting list to the processor through bind.
        bind(loadFromSharedPrefs(), { settingsProcessor.onNext(it) })
    }

    private fun loadFromSharedPrefs(): Single<List<SettingsItem>> = Single.create { emitter ->
        val settingsItems = sharedPreferences.getString("SETTINGS", null)?.let { serializedSettingsItems ->
            (moshi.adapter(List::class.java)
                .fromJson(serializedSettingsItems) as List<Map<String, Any?>>?)?.mapNotNull { serializedSettingsItem ->
                val settingsType =
                    SettingsType.fromString(serializedSettingsItem["settingsType"] as? String)

                // An entry whose settingsType is missing or unknown becomes null, and mapNotNull
                // drops it.
                settingsType?.let {
                    val jsonAdapter = when (settingsType) {
                        SettingsType.FONT_SCALING -> moshi.adapter(FontScalingSettingsItem::class.java)
                        else -> null
                    }

                    // The generic map is written back to JSON so the typed adapter can parse it,
                    // and a JsonDataException there skips only that entry.
                    val serializedItem = moshi.adapter(Map::class.java).toJson(serializedSettingsItem)
                    try {
                        jsonAdapter?.fromJson(serializedItem)
                    } catch (throwable: JsonDataException) {
                        // Items that cannot be parsed are skipped
                        null
                    }
                }
            }
        } ?: INITIAL_SETTINGS

        // For example, a stored empty list yields [FontScaling REGULAR], while a stored font
        // scaling item is kept and nothing is added.
        val resultList = settingsItems.toMutableList()
        INITIAL_SETTINGS.forEach {
            if (resultList.none { settingsItem -> settingsItem.settingsType == it.settingsType }) {
                resultList.add(it)
            }
        }

        emitter.onSuccess(resultList)
    }

    @SuppressLint("ApplySharedPref")
    private fun saveToSharedPrefs(settings: List<SettingsItem>): Completable = Completable.create { emitter ->
        val serializedSettingsItems = moshi.adapter(List::class.java).toJson(settings)

        // commit writes synchronously on the subscribing thread, before completion is signalled.
        sharedPreferences.edit()
            .putString("SETTINGS", serializedSettingsItems)
            .commit()

        emitter.onComplete()
    }

    fun getSettings(): Flowable<List<SettingsItem>> = settingsProcessor.hide()

    fun saveSettings(settings: List<SettingsItem>): Completable {
        settingsProcessor.onNext(settings)
        return saveToSharedPrefs(settings)
    }

    fun updateSetting(setting: SettingsItem): Completable =
        updateSettings(listOf(setting))

    /**
     * Only types already in the current list are kept, so update items of any other type are
     * ignored. With useDefaultForUndefined, a type absent from the updates reverts to its
     * INITIAL_SETTINGS value, or is removed if it has none. For example, current [FontScaling X]
     * with no updates and true gives [FontScaling REGULAR].
     */
    fun updateSettings(updateSettings: List<SettingsItem>, useDefaultForUndefined: Boolean = false): Completable =
        getSettings()
            .firstOrError()
            .map { settingsList ->
                settingsList.mapNotNull { setting ->
                    updateSettings.find { it.settingsType == setting.settingsType }
                        ?: if (useDefaultForUndefined) INITIAL_SETTINGS.find { it.settingsType == setting.settingsType }
                        else setting
                }
            }
            .flatMapCompletable { saveSettings(it) }

}
