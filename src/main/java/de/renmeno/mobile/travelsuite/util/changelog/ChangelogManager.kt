/*
 * Decides whether the bundled changelog should be shown, and remembers which changelog version the
 * user has confirmed. Both public entry points load the changelog for the activity's locale from
 * assets, falling back to the "de" file, and pass it to the inherited bind with a callback. The
 * confirmed version is stored as an Int in private SharedPreferences. checkAndDisplayChangelog
 * only reads it, and confirmCurrentChangelog writes it. On a first run nothing is shown, and the
 * current version is stored as if already seen.
 */
package de.renmeno.mobile.travelsuite.util.changelog

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.util.changelog.model.Changelog
import de.renmeno.mobile.travelsuite.util.changelog.ui.ChangelogActivity
import de.renmeno.mobile.travelsuite.util.extensions.asString
import de.renmeno.mobile.travelsuite.util.extensions.getCurrentLocale

import com.squareup.moshi.Moshi

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.util.Locale

class ChangelogManager(
    val activity: Activity,
    val moshi: Moshi
) : BaseDisposableParent {

    companion object {
        private const val CHANGELOG_PREFERENCES_KEY = "CHANGELOG_PREFERENCES"
        private const val LAST_SHOWN_CHANGELOG = "LAST_SHOWN_CHANGELOG"
    }

    override var disposables: CompositeDisposable = CompositeDisposable()
    private val changelogAdapter by lazy { moshi.adapter(Changelog::class.java) }
    private val sharedPreferences: SharedPreferences = activity.getSharedPreferences(
        CHANGELOG_PREFERENCES_KEY, Context.MODE_PRIVATE
    )

    fun checkAndDisplayChangelog(forceShowChangelog: Boolean = false) {
        bind(loadChangelogFromAssets(), { changelog ->
            if (changelog != null) {
                val lastShownChangelog = getLastShownChangelogVersion()
                if (forceShowChangelog) {
                    showChangelog(changelog)
                } else if (lastShownChangelog != null) {
                    // Showing does not save the version, so the changelog keeps appearing on every
                    // check until confirmCurrentChangelog is called. For example, with stored 3
                    // and asset 4 it is shown, and with asset 3 it is skipped.
                    if (changelog.version > lastShownChangelog) {
                        showChangelog(changelog)
                    }
                } else {
                    // nothing shown before: only remember the current version
                    saveLastShownChangelogVersion(changelog.version)
                }
            }
        })
    }

    fun confirmCurrentChangelog() {
        bind(loadChangelogFromAssets(), { changelog ->
            if (changelog != null) {
                saveLastShownChangelogVersion(changelog.version)
            }
        })

    }

    fun loadChangelogFromAssets(): Flowable<Changelog?> {
        // Flowable.just takes an already computed value, so the asset is read and parsed right
        // here on the calling thread, not on subscription.
        return Flowable.just(getChangelogForLanguage(activity.getCurrentLocale().language))
    }

    private fun getChangelogForLanguage(language: String): Changelog? {
        // A locale language of "EN" gives "changelog/changelog_en.json".
        val path = "changelog/changelog_${language.lowercase(Locale.ROOT)}.json"
        return try {
            changelogAdapter.fromJson(activity.assets.open(path).asString())
        } catch (ex: IOException) {
            // Any IOException, such as a missing file or a failed read, falls back to the German
            // file. The recursion stops after one step because the retry passes "de".
            if (language != "de") {
                //only suppressing the error for non-existing file if the given file is not already the "default" one
                getChangelogForLanguage("de")
            } else {
                //thats actually a major fuckup - fallback filename could't be found
                null
            }
        }
    }

    private fun saveLastShownChangelogVersion(version: Int) {
        return sharedPreferences.edit().putInt(LAST_SHOWN_CHANGELOG, version).apply()
    }

    private fun getLastShownChangelogVersion(): Int? {
        // The contains check is needed because getInt with a default of 0 could not tell "never
        // stored" from a stored 0. Here null marks the first run.
        if (!sharedPreferences.contains(LAST_SHOWN_CHANGELOG)) {
            return null
        }
        return sharedPreferences.getInt(LAST_SHOWN_CHANGELOG, 0)
    }

    private fun showChangelog(changelog: Changelog) {
        ChangelogActivity.show(activity, changelog)
    }
}
