package common.app.feature.presentation.screens.checklist

import android.view.View
import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.pannenhilfe.business.AccidentChecklistManager.AccidentChecklistModel
import de.renmeno.mobile.pannenhilfe.ui.checklist.AccidentChecklistActivity
import de.renmeno.mobile.pannenhilfe.ui.checklist.AccidentChecklistActivity.ChecklistItemViewHolder
import de.renmeno.mobile.pannenhilfe.ui.checklist.AccidentChecklistActivity.ChecklistViewModel
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import de.renmeno.mobile.travelsuite.util.extensions.log
import io.reactivex.functions.Consumer

/** The checklist's rows; a tap on a row's call box dials its number. */
class ChecklistHolderFactory(type: Class<ChecklistViewModel>, private val activity: AccidentChecklistActivity) :
    TypedViewHolderFactory<ChecklistViewModel>(type) {

    override fun build(parent: ViewGroup): TypedViewHolder<ChecklistViewModel> =
        ChecklistItemViewHolder(parent) { number -> IntentActionPresets.actionOpenDialer(activity, number) }
}

/** The call box of a checklist row hands the row's number to the holder's call action. */
class ChecklistCallClickListener(private val holder: ChecklistItemViewHolder, private val dataItem: ChecklistViewModel) :
    View.OnClickListener {

    override fun onClick(view: View) {
        dataItem.item.call?.number?.let(holder.onTapToCall)
    }
}

/** Shows the loaded checklist, one numbered row per item; the last row has no divider. */
class ChecklistLoadedConsumer(private val activity: AccidentChecklistActivity) : Consumer<AccidentChecklistModel> {

    override fun accept(model: AccidentChecklistModel) {
        activity.checkListAdapter.items = model.checklist.mapIndexed { index, item ->
            ChecklistViewModel(index, index == model.checklist.lastIndex, item)
        }
        activity.checkListAdapter.notifyDataSetChanged()
    }
}

/** A checklist that can't be loaded leaves the list empty; the error is logged. */
class ChecklistErrorConsumer(private val activity: AccidentChecklistActivity) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        error.log("Accident checklist of ${activity.javaClass.simpleName} not loaded")
    }
}
