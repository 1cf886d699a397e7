/*
 * Shows a bottom sheet of options for one point of interest. It has an optional header naming
 * shared profiling categories, then actions to open details, mark the POI as not recommended, or
 * report a content error by email. The companion show builds the item list and the click routing,
 * then displays the sheet. The adapter maps each item class to its row view holder. setupDialog
 * makes the sheet open fully expanded.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import app.resources3.LayoutIds
import app.resources3.StringIds
import app.resources3.ViewIds
import builder.AdapterBuilder
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.ActionRowBinding
import app.ui.binding.FrameAppTextBinding

class BottomSheetPoiOptionsDialog : ListBottomSheetDialog() {

    /**
     * One view holder factory is registered per item class, so each entry in data is rendered by
     * the factory matching its class. Action rows receive performAction as their click callback.
     */
    override var adapter: DelegateAdapter = AdapterBuilder(4).apply {
        addFactory(object : ViewHolderFactory(BottomSheetActionItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                return BottomSheetActionItemVH(
                    ActionRowBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            LayoutIds.element_shared_bottomsheet_action,
                            parent,
                            false
                        )
                    ), ::performAction
                )
            }
        })

        // Header rows are text only and get no click callback.
        addFactory(object : ViewHolderFactory(BottomSheetSuggestionHeaderItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                return BottomSheetPoiOptionsHeaderItemVH(
                    FrameAppTextBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            LayoutIds.element_shared_bottomsheet_poi_options_header, parent, false
                        )
                    )
                )

            }
        })
    }.build()

    companion object {
        fun show(
            baseActivity: TripsAppBaseActivity<*>,
            poiItemData: BasePoiItem,
            topCommonCategory: List<ProfilingCategory>,
            onNotRecommendClick: () -> Unit,
            onOpenDetailClick: () -> Unit,
        ) {
            // The order is fixed: the header comes first when present, then the three actions.
            // With an empty category list the sheet holds just the three action rows.
            val itemList = mutableListOf<BottomSheetItem>()
            if (topCommonCategory.isNotEmpty())
                itemList.add(BottomSheetSuggestionHeaderItem(*topCommonCategory.toTypedArray()))

            itemList.add(BottomSheetActionItem.SHOW_POI_DETAIL)
            itemList.add(BottomSheetActionItem.NOT_RECOMMEND_POI)
            itemList.add(BottomSheetActionItem.REPORT_CONTENT_ERROR)

            val bottomSheet = BottomSheetPoiOptionsDialog().apply {
                data = itemList
            }

            // Routing is by the clicked item's itemId. Any id not listed in the when, such as the
            // header's View.NO_ID, does nothing.
            bottomSheet.actionClick = {
                when (it.itemId) {
                    ViewIds.bottom_sheet_show_poi_detail -> {
                        onOpenDetailClick()
                    }

                    ViewIds.bottom_sheet_not_recommend_poi -> {
                        onNotRecommendClick()
                    }

                    ViewIds.bottom_sheet_report_error -> {
                        // The email goes to the recipient string resource. The subject template is
                        // filled with the POI name and then its id, so its placeholders must
                        // expect them in that order.
                        IntentActionPresets.actionOpenEmail(
                            baseActivity,
                            baseActivity.getString(StringIds.poi_rating_report_email_recipient),
                            String.format(
                                baseActivity.getString(StringIds.poiDetail_reportWrongInformation_email_subject),
                                poiItemData.name, poiItemData.id
                            )
                        )
                    }
                }
            }
            bottomSheet.show(baseActivity.supportFragmentManager, "bottomSheet")
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The listener runs once the dialog is showing, when the Material bottom sheet container
        // can be found. Setting STATE_EXPANDED then opens the sheet at full height, so the whole
        // option list is visible without dragging.
        requireDialog().setOnShowListener {
            BottomSheetBehavior.from(requireDialog().findViewById<View>(MaterialR.id.design_bottom_sheet)).apply {
                this.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
