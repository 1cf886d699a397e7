/*
 * Reads one Couchbase document under a fixed ID and decodes its properties with Moshi into a
 * CouchbaseTutorialVideoList. getTutorials turns each entry into a TutorialVideo and returns them
 * in a Single; a missing document or properties map yields an empty list instead of an error.
 */
package de.renmeno.mobile.travelsuite.data.tutorials

import app.auth.CouchbaseWrapper
import app.auth.StrictLogoutPolicy
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.tutorials.model.CouchbaseTutorialVideoList
import de.renmeno.mobile.travelsuite.data.tutorials.model.TutorialVideo
import io.reactivex.Single

class TutorialsRepository(private val couchbaseWrapper: CouchbaseWrapper, moshi: Moshi) {
    private val adapter = moshi.adapter(CouchbaseTutorialVideoList::class.java)

    fun getTutorials(): Single<List<TutorialVideo>> {
        val tutorialVideos = getVideoTutorialsDb()

        // Entries whose toTutorialVideo gives null are dropped.
        val filtered = tutorialVideos
            ?.tutorialVideos
            ?.mapNotNull { it.toTutorialVideo() }
            .orEmpty()

        // The document is read eagerly when getTutorials is called, not when the Single is
        // subscribed.
        return Single.just(filtered)
    }

    fun getVideoTutorialsDb(): CouchbaseTutorialVideoList? = couchbaseWrapper
        .getDocument2(StrictLogoutPolicy.instance, VIDEO_TUTORIALS_DOC_ID)
        ?.properties
        ?.let(adapter::fromJsonValue)

    companion object {
        private const val VIDEO_TUTORIALS_DOC_ID = "video_tutorials_trips"
    }
}
