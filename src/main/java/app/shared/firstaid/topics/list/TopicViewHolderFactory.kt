/*
 * Supplies the row holders for the first aid topics list. The factory is registered for
 * UsageTopicVM, and build makes a TopicViewHolder with the li_firstaid_topic layout. Its bind
 * fills the title and subtitle and sets a tap handler that opens TopicCategoryActivity from the
 * fragment.
 */
package app.shared.firstaid.topics.list

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.firstaidcomponent.R
import de.renmeno.mobile.firstaidcomponent.topics.TopicCategoryActivity

/** Builds the rows of the first aid topics list of [fragment]. */
class TopicViewHolderFactory(type: Class<UsageTopicVM>, private val fragment: Fragment) : TypedViewHolderFactory<UsageTopicVM>(type) {

    override fun build(parent: ViewGroup): TypedViewHolder<UsageTopicVM> = TopicViewHolder(parent, fragment)

    /** Shows a category's title and subtitle; a tap opens the category. */
    class TopicViewHolder(parent: ViewGroup, private val fragment: Fragment) : TypedViewHolder<UsageTopicVM>(R.layout.li_firstaid_topic, parent) {
        override fun bind(dataItem: UsageTopicVM) {
            itemView.findViewById<TextView>(R.id.topicTitle).text = dataItem.title
            itemView.findViewById<TextView>(R.id.topicSubtitle).text = dataItem.subtitle
            // The listener is set again on each bind, so a recycled row opens the category of the
            // item it now shows.
            itemView.setOnClickListener {
                // The category id travels under the EXTRA_CATEGORY key. requireContext throws if
                // the fragment is no longer attached when the row is tapped.
                fragment.startActivity(Intent(fragment.requireContext(), TopicCategoryActivity::class.java).putExtra("EXTRA_CATEGORY", dataItem.id))
            }
        }
    }
}
