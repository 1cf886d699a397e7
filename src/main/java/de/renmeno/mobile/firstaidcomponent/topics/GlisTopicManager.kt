package de.renmeno.mobile.firstaidcomponent.topics

import app.auth.CouchbaseWrapper
import app.auth.StrictLogoutPolicy
import com.squareup.moshi.Moshi
import io.reactivex.Single
import de.renmeno.mobile.firstaidcomponent.business.CategoryInfo
import de.renmeno.mobile.firstaidcomponent.business.TopicsDocument

/**
 * The first aid topics: the categories of the synced content document of type [TOPICS_TYPE].
 */
class GlisTopicManager(private val couchbase: CouchbaseWrapper, moshi: Moshi) {

    private val adapter = moshi.adapter(TopicsDocument::class.java)

    /** The categories of the stored topics document; none while the content holds no such document. */
    fun getAllCategories(): List<CategoryInfo> {
        val document = CouchbaseWrapper.queryDocuments(couchbase, StrictLogoutPolicy.instance, TOPICS_TYPE).firstOrNull()
            ?: return emptyList()
        return adapter.fromJsonValue(document.properties)!!.categories
    }

    /** The category with [id]; throws when there is none. */
    fun getCategory(id: String): CategoryInfo = getAllCategories().first { it.id == id }

    /** The title of the category or hidden page with [id], or null when there is none. */
    fun getTitle(id: String?): String? = directPage(id)?.first

    /** The HTML content of the direct category or hidden page with [id], read when subscribed; fails when there is none. */
    fun loadContent(id: String?): Single<String> = Single.fromCallable { directPage(id)?.second!! }

    /** Title and direct content of the category or hidden page with [id]. */
    private fun directPage(id: String?): Pair<String?, String?>? {
        val document = CouchbaseWrapper.queryDocuments(couchbase, StrictLogoutPolicy.instance, TOPICS_TYPE).firstOrNull()
            ?: return null
        val topics = adapter.fromJsonValue(document.properties)!!
        topics.categories.firstOrNull { it.id == id }?.let { return it.title to it.directContent }
        return topics.hiddenPages.firstOrNull { it.id == id }?.let { it.title to it.directContent }
    }

    /** Re-reads the topics (they are read from the store on every call). */
    fun updateAll() {
        getAllCategories()
    }

    companion object {
        /** The `type` of the synced topics document (assumed; see README). */
        const val TOPICS_TYPE = "firstaid_topics"
    }
}
