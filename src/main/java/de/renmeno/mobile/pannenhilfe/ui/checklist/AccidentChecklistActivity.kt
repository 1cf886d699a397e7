/*
 * Shows an accident checklist, read from a stored JSON document, as a vertical list. onCreate sets
 * up the toolbar and the RecyclerView with a lazily built adapter. It then reads the document off
 * the main thread and hands the result or the error to consumers that receive this activity. Each
 * row is drawn by ChecklistItemViewHolder from a ChecklistViewModel holding its position, whether
 * it is last, and the item. The optional bullet, text and call sections are shown only when
 * present. The one subscription is replaced in onCreate and disposed in onDestroy.
 */
package de.renmeno.mobile.pannenhilfe.ui.checklist

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import app.auth.StrictLogoutPolicy
import common.app.feature.presentation.content.StaticContentId
import common.app.feature.presentation.screens.checklist.ChecklistCallClickListener
import common.app.feature.presentation.screens.checklist.ChecklistErrorConsumer
import common.app.feature.presentation.screens.checklist.ChecklistHolderFactory
import common.app.feature.presentation.screens.checklist.ChecklistLoadedConsumer
import io.reactivex.disposables.Disposables
import app.modules.rx.extensions.ioMain
import de.renmeno.mobile.pannenhilfe.business.AccidentChecklistManager
import de.renmeno.mobile.pannenhilfecomponent.R
import io.reactivex.Single
import app.util.dpToPx
import app.util.visible

class AccidentChecklistActivity : BaseActivity(R.layout.activity_checklist) {

    /**
     * Read only inside the callable in onCreate, so if it is still unset the lateinit access
     * throws there and the failure travels down that Single's error path.
     */
    lateinit var accidentChecklistManager: AccidentChecklistManager

    /**
     * Pairs an item with its zero-based position and a last-row flag, which bind needs for top
     * padding, numbering and the divider.
     */
    data class ChecklistViewModel(
        val index: Int,
        val isLast: Boolean,
        val item: AccidentChecklistManager.ChecklistItem
    )

    /**
     * Starts as a no-op Disposable so onCreate can dispose it without a null check before
     * assigning the real subscription.
     */
    private var subscription = Disposables.empty()

    class ChecklistItemViewHolder(
        parent: ViewGroup,
        val onTapToCall: (String) -> Unit
    ) : TypedViewHolder<ChecklistViewModel>(R.layout.li_checklist, parent) {

        override fun bind(dataItem: ChecklistViewModel) {
            // Only the first row (index 0) gets 32dp of top padding, converted to pixels; every
            // other row gets 0, so index 3 has no top gap. Left, right and bottom padding are kept
            // from the layout.
            itemView.setPadding(
                itemView.paddingLeft,
                if (dataItem.index == DEFAULT_INDEX) dpToPx(context, 32) else DEFAULT_INDEX,
                itemView.paddingRight,
                itemView.paddingBottom
            )

            // Numbering is one-based, so index 0 shows "1".
            itemView.findViewById<TextView>(R.id.uiChecklistItemCount).text =
                (dataItem.index + 1).toString()
            itemView.findViewById<View>(R.id.uiChecklistItemDivider)
                .visible(!dataItem.isLast)
            itemView.findViewById<TextView>(R.id.uiChecklistItemTitle).text = dataItem.item.title
            // Rows are reused, so bullets added for an earlier item must be cleared before
            // appending, or they would pile up.
            itemView.findViewById<LinearLayout>(R.id.uiChecklistItemBulletLayout).removeAllViews()

            itemView.findViewById<LinearLayout>(R.id.uiChecklistItemBulletLayout)
                .visible(dataItem.item.bullet != null)
            // add all the bullets
            dataItem.item.bullet?.bullets?.forEach { bullet ->
                val bulletTextView =
                    LayoutInflater.from(context).inflate(R.layout.bullet_text, null) as TextView
                // The bullet is put into a string resource and parsed as HTML, so markup is
                // rendered rather than shown literally.
                bulletTextView.text =
                    Html.fromHtml(context.getString(R.string.checklist_item_bullet, bullet))
                itemView.findViewById<LinearLayout>(R.id.uiChecklistItemBulletLayout)
                    .addView(bulletTextView)
            }

            itemView.findViewById<TextView>(R.id.uiChecklistItemText)
                .visible(dataItem.item.text != null)
            // When text is null the view is only hidden and keeps whatever text an earlier binding
            // left in it.
            if (dataItem.item.text != null) {
                itemView.findViewById<TextView>(R.id.uiChecklistItemText).text = dataItem.item.text
            }

            itemView.findViewById<FrameLayout>(R.id.uiChecklistCallView)
                .visible(dataItem.item.call != null)
            if (dataItem.item.call != null) {
                itemView.findViewById<TextView>(R.id.uiChecklistCallTitle).text =
                    dataItem.item.call?.title
                itemView.findViewById<TextView>(R.id.uiChecklistCallNumber).text =
                    dataItem.item.call?.number
                // The listener is attached only when a call exists; for an item without a call, a
                // listener from an earlier binding stays on the hidden view.
                itemView.findViewById<FrameLayout>(R.id.uiChecklistCallView).setOnClickListener(
                    ChecklistCallClickListener(this, dataItem)
                )
            }
        }

        override fun recycleView() {
        }
    }

    /**
     * Built on first access in onCreate; its single factory gets the view-model class and this
     * activity.
     */
    val checkListAdapter by lazy {
        TypedViewHolderAdapter.Builder<ChecklistViewModel>().apply {
            addFactory(
                ChecklistHolderFactory(
                    ChecklistViewModel::class.java,
                    this@AccidentChecklistActivity
                )
            )
        }.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // The !! relies on the toolbar having just been installed as the action bar.
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.pannenhilfe_accident_checklist_toolbar_title)
        }

        findViewById<RecyclerView>(R.id.uiChecklistRecycler).apply {
            adapter = checkListAdapter
            layoutManager = LinearLayoutManager(this@AccidentChecklistActivity)
        }

        // Disposes the previously held subscription before reassigning, so this activity keeps
        // only one read live.
        subscription.dispose()
        // Single.fromCallable defers the read. The document is read on the scheduler from ioMain,
        // and a read error reaches the error consumer.
        subscription = Single.fromCallable {
            accidentChecklistManager.couchbaseWrapper.getDocumentJson(
                StrictLogoutPolicy.instance,
                StaticContentId.ACCIDENT_CHECKLIST.id,
                AccidentChecklistManager.AccidentChecklistModel::class.java
            )
        }
            .ioMain()
            .subscribe(
                ChecklistLoadedConsumer(this),
                ChecklistErrorConsumer(this)
            )
    }

    override fun onDestroy() {
        // Stops a pending result from reaching the consumers once the activity is gone.
        subscription.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object {
        /**
         * Marks the first row; bind also uses it as the zero top padding for every other row.
         */
        const val DEFAULT_INDEX: Int = 0
    }
}
