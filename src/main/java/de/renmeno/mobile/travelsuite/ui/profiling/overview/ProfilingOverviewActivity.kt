/*
 * Shows the user's profiling categories grouped into five priority levels, each in its own
 * RecyclerView with its own adapter, and lets the user drag categories between levels. On create
 * it wires the lists and drag listeners, observes the view model's category state and asks it to
 * load priorities. Each emission goes either to the error handler or to updateUi, which splits the
 * categories by level. A move reported through onCategoryMove is first sent to the view model, and
 * the two affected adapters are rebuilt only when that call succeeds. The emptyProfile flag is
 * shared by updateUi and onCreateOptionsMenu; it picks the menu to inflate and whether the empty
 * state or the level lists are visible.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import builder.AdapterBuilder
import ui.coachmark.RoundedCoachmark
import app.resources2.StringResources
import app.util.ViewHelpers
import com.google.android.material.card.MaterialCardView
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.coachmark.DefinedCoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.tracking.model.TrackingScreen
import de.renmeno.mobile.travelsuite.databinding.ActivityProfilingOverviewBinding
import de.renmeno.mobile.travelsuite.databinding.ElementEmptyPriorityBinding
import de.renmeno.mobile.travelsuite.databinding.ElementCategoryImageBinding
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingProfilingTourActivity
import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.EmptyCategoryLevelItem
import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.EmptyCategoryLevelVH
import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.ProfilingCategoryVH
import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.ProfilingCategoryWeighting
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.onMinItemCount
import dialogs.showAlertDialog
import extensions.sortItems
import javax.inject.Inject
import app.navigation.progress.Logger
import app.security.bindSingle
import app.util.hide
import app.util.ViewUtils.onNextLayout
import app.util.show

/**
 * Implements OnCategoryMoveListener so the view holders and drag listeners it creates can report
 * moves back to this activity.
 */
class ProfilingOverviewActivity : ProfilingOverviewBaseActivity<ActivityProfilingOverviewBinding>(
    ActivityProfilingOverviewBinding::inflate
), OnCategoryMoveListener {

    val viewModel: ProfilingOverviewViewModel by viewModels()
    private var menu: Menu? = null

    /**
     * Five adapters, one per level, built during construction before onCreate; initLevelAdapter's
     * factories only read binding later, when a view holder is actually built.
     */
    private val poiDetailsAdapter1 = initLevelAdapter()

    private val poiDetailsAdapter2 = initLevelAdapter()

    private val poiDetailsAdapter3 = initLevelAdapter()

    private val poiDetailsAdapter4 = initLevelAdapter()

    private val poiDetailsAdapter5 = initLevelAdapter()

    /**
     * Starts true, so the empty menu is inflated until the first non-empty emission flips it in
     * updateUi.
     */
    private var emptyProfile = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen(TrackingScreen.ProfilingOverview)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(getString(R.string.profiling_overview_title))


        initRecyclerView()

        viewModel.profilingCategories.observe(this) { state ->
            if (!state.isError()) {
                // Only ProfilingCategoryWeighting items are passed on; a null data list leaves the
                // screen unchanged.
                state.data?.filterIsInstance<ProfilingCategoryWeighting>()?.let { updateUi(it) }
            } else {
                state.error!!.handle(this, null)
            }
        }

        viewModel.loadCategoryPriorities()
    }

    /**
     * Runs again after every invalidateOptionsMenu from updateUi, so the inflated menu always
     * matches the current emptyProfile value.
     */
    override fun onCreateOptionsMenu(createMenu: Menu): Boolean {
        this.menu = createMenu
        menuInflater.inflate(
            if (emptyProfile) R.menu.empty else R.menu.profile,
            this.menu
        )
        return super.onCreateOptionsMenu(requireNotNull(this.menu))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.profileMore -> {
                // The bottom sheet offers a single reset action, and choosing it still needs
                // confirmation in resetProfile.
                val items: MutableList<BottomSheetItem> = mutableListOf(BottomSheetActionItem.RESET_PROFILE)
                ListBottomSheetDialog.show(
                    supportFragmentManager,
                    items
                ) { item ->
                    when (item.itemId) {
                        R.id.bottom_sheet_reset_profile -> {
                            resetProfile()
                        }
                    }
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun resetProfile() {

        // resetProfileWeightings is passed as the confirm callback, so cancelling the dialog
        // leaves the weightings untouched.
        showAlertDialog(
            R.string.profile_reset_profile_title,
            R.string.profile_reset_profile_description,
            R.string.profile_reset_profile_button_ok,
            R.string.button_cancel,
            { viewModel.resetProfileWeightings() }
        )
    }

    private fun updateLevelCategoriesList(
        adapter: DelegateAdapter,
        updatedList: List<ProfilingCategoryWeighting>
    ) {

        // An empty level gets one EmptyCategoryLevelItem, so no level adapter is ever left with
        // zero items; onCategoryMove applies the same rule to the level it removes from.
        if (updatedList.isEmpty())
            adapter.sortItems(listOf(EmptyCategoryLevelItem()))
        else
            adapter.sortItems(updatedList)
    }

    private fun updateUi(categories: List<ProfilingCategoryWeighting>) {

        //handle menu options depending on empty or filled profile
        if (emptyProfile != categories.isEmpty()) {
            emptyProfile = categories.isEmpty()
            invalidateOptionsMenu()
        }

        if (!emptyProfile) {
            binding.uiEmptyStateHolder.hide()
            binding.scrollView.show()
        } else {
            binding.uiEmptyStateHolder.show()
            // In the empty state the button opens the onboarding tour and closes this screen; the
            // early return skips the list and coachmark updates.
            binding.uiEmptyStateHolder.setOnButton1ClickListener {
                OnBoardingProfilingTourActivity.show(this)
                finish()
            }
            binding.scrollView.hide()
            return
        }
        //update categories to correct levels
        val adapter5 = poiDetailsAdapter5
        // Each level gets only its own categories. For example, levels [5, 3, 3] give adapter5 one
        // item, adapter3 two, and a placeholder to each of the other three. A level outside 1..5
        // lands in no list.
        val categories5 = categories.filter { it.level == 5 }
        updateLevelCategoriesList(adapter5, categories5)

        val adapter4 = poiDetailsAdapter4
        val categories4 = categories.filter { it.level == 4}
        updateLevelCategoriesList(adapter4, categories4)

        val adapter3 = poiDetailsAdapter3
        val categories3 = categories.filter { it.level == 3 }
        updateLevelCategoriesList(adapter3, categories3)

        val adapter2 = poiDetailsAdapter2
        val categories2 = categories.filter { it.level == 2 }
        updateLevelCategoriesList(adapter2, categories2)

        val adapter1 = poiDetailsAdapter1
        val categories1 = categories.filter { it.level == 1 }
        updateLevelCategoriesList(adapter1, categories1)

        // Reached only with a non-empty category list, because the empty case returned above.
        triggerCoachmarks(categories)
    }

    override fun onBackPressed() {
        // When nothing sits below this screen in the task, back starts MainActivity in a fresh,
        // cleared task rather than closing the app's only screen.
        if (isTaskRoot) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    private fun initRecyclerView() {
        //setup RecyclerView(s)
        binding.rvCategoryLevel5.adapter = poiDetailsAdapter5
        binding.rvCategoryLevel4.adapter = poiDetailsAdapter4
        binding.rvCategoryLevel3.adapter = poiDetailsAdapter3
        binding.rvCategoryLevel2.adapter = poiDetailsAdapter2
        binding.rvCategoryLevel1.adapter = poiDetailsAdapter1

        (listOf(
            binding.rvCategoryLevel5,
            binding.rvCategoryLevel4,
            binding.rvCategoryLevel3,
            binding.rvCategoryLevel2,
            binding.rvCategoryLevel1
        )).forEach {
            // Every level list gets its own DragListener, bound to this activity as move listener
            // and to the shared scroll view.
            it.setOnDragListener(DragListener(this, binding.scrollView))
        }
    }

    private fun initLevelAdapter(): DelegateAdapter {
        // Items are matched to view holders by class: categories get ProfilingCategoryVH, whose
        // click callback opens ProfileCategoryRatingDialog for that weighting, and placeholders
        // get EmptyCategoryLevelVH.
        return AdapterBuilder(4)
            .addFactory(
                object : ViewHolderFactory(ProfilingCategoryWeighting::class.java) {
                    override fun build(parent: ViewGroup): BaseViewHolder {
                        val b = ElementCategoryImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                        return ProfilingCategoryVH(
                            b,
                            this@ProfilingOverviewActivity.binding.scrollView,
                            this@ProfilingOverviewActivity
                        ) { categoryWeighting ->
                            ProfileCategoryRatingDialog.newInstance(categoryWeighting)
                                .show(supportFragmentManager, ProfileCategoryRatingDialog::class.simpleName)
                        }
                    }
                }
            )
            .addFactory(
                object : ViewHolderFactory(EmptyCategoryLevelItem::class.java) {
                    override fun build(parent: ViewGroup): BaseViewHolder {
                        val b = ElementEmptyPriorityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        return EmptyCategoryLevelVH(b)
                    }
                }
            )
            .build()
    }

    /**
     * Any level other than 1 to 4 resolves to the level-5 list, whereas getAdapterByLevel falls
     * back to the level-1 adapter.
     */
    private fun getRecyclerViewByLevel(level: Int) =
        when (level) {
            1 -> binding.rvCategoryLevel1
            2 -> binding.rvCategoryLevel2
            3 -> binding.rvCategoryLevel3
            4 -> binding.rvCategoryLevel4
            else -> binding.rvCategoryLevel5
        }

    private fun getAdapterByLevel(level: Int) =
        when (level) {
            1 -> poiDetailsAdapter1
            2 -> poiDetailsAdapter2
            3 -> poiDetailsAdapter3
            4 -> poiDetailsAdapter4
            5 -> poiDetailsAdapter5
            else -> poiDetailsAdapter1
        }

    /**
     * The adapters change only after the view model's Single succeeds; on error the throwable is
     * logged and both lists keep their items.
     */
    override fun onCategoryMove(
        profilingCategory: ProfilingCategoryWeighting,
        oldLevel: Int,
        newLevel: Int,
        newPosition: Int?,
        shouldScroll: Boolean
    ) {
        bindSingle(viewModel.updateCategoryWeighting(
            profilingCategory,
            oldLevel,
            newLevel
        ), { onSuccess ->
            profilingCategory.weighting = onSuccess

            val adapterOldLevel = getAdapterByLevel(oldLevel)
            // The safe cast drops the placeholder, so the list holds only real categories. For
            // example, moving A out of level 3 holding [A, B] leaves [B], and a level holding only
            // A falls back to a placeholder.
            val oldLevelCategories = adapterOldLevel.data.mapNotNull { cat ->
                cat as? ProfilingCategoryWeighting
            }.toMutableList()

            // Removes the first element equal to profilingCategory.
            oldLevelCategories.remove(profilingCategory)
            if (oldLevelCategories.isEmpty())
                adapterOldLevel.sortItems(listOf(EmptyCategoryLevelItem()))
            else
                adapterOldLevel.sortItems(oldLevelCategories.toList())

            val adapterNewLevel = getAdapterByLevel(newLevel)
            val newLevelCategories = adapterNewLevel.data.mapNotNull { cat ->
                cat as? ProfilingCategoryWeighting
            }.toMutableList()
            // newPosition indexes the placeholder-free list. Dropping A at 0 onto a level that
            // showed only a placeholder yields [A]; with no position, A is appended.
            if (newPosition != null) {
                newLevelCategories.add(newPosition, profilingCategory)
            } else {
                newLevelCategories.add(profilingCategory)
            }
            adapterNewLevel.sortItems(newLevelCategories.toList())
            // scrolls to the moved category once it has been inserted, then stops listening
            adapterNewLevel.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // Scrolling happens only when shouldScroll is set and newPosition is known,
                    // yet the observer removes itself on the first insertion either way.
                    if (shouldScroll) {
                        if (newPosition != null)
                            getRecyclerViewByLevel(newLevel).scrollToPosition(newPosition)
                    }
                    adapterNewLevel.unregisterAdapterDataObserver(this)
                }
            })

        }, { throwable ->
            Logger.log(throwable)
        })
    }

    // shows the move coachmark on the highest level that contains a category
    private fun triggerCoachmarks(categories: List<ProfilingCategoryWeighting>) {
        (5 downTo 1).first { level ->
            categories.find { it.level == level } != null
        }.let { level ->
            getAdapterByLevel(level).onMinItemCount(1) {

                val targetList = getRecyclerViewByLevel(level)
                // Waits for the target list's next layout so its first visible card has a measured
                // size and screen position before the trigger can call showCoachmark.
                onNextLayout({
                    // The coachmark manager decides whether the PROFILE_MOVE_COACHMARK trigger
                    // fires; showCoachmark is supplied as its callback with the chosen level.
                    val coachmarkTrigger = coachmarkManager.getDefinedCoachmarkTrigger(
                        DefinedCoachmarkTrigger.PROFILE_MOVE_COACHMARK
                    ) {
                        showCoachmark(level)
                    }
                    coachmarkManager.triggerCoachmark(coachmarkTrigger)
                }, targetList)
            }
        }
    }

    private fun showCoachmark(level: Int): Boolean {
        // Returns true only for a LinearLayoutManager whose first completely visible item contains
        // a uiCategoryCard shown on screen. If no item is fully visible the position is
        // NO_POSITION, findViewByPosition yields null, and the result is false.
        val lm = getRecyclerViewByLevel(level).layoutManager
        if (lm is LinearLayoutManager) {
            val v = lm.findViewByPosition(lm.findFirstCompletelyVisibleItemPosition())
            val coachmarkSection = v?.findViewById<MaterialCardView>(R.id.uiCategoryCard)
                ?.takeIf { ViewHelpers.isShownOnScreen(it) }?.let {
                    val (x, y) = ViewHelpers.locationOnScreen(it)
                    // The highlight copies the card's screen location, measured width and height,
                    // and corner radius, so it sits over that card.
                    RoundedCoachmark(
                        centeredHighlightedViewPosition = Pair(x.toFloat(), y.toFloat()),
                        highlightTargetWithPadding = Pair(it.measuredWidth, it.measuredHeight),
                        cornerRadius = it.radius,
                        textToDisplay = R.string.coachmark_profiling_move,
                        buttonText = StringResources.core_couchmark_button_text_confirm
                    )
                }
            coachmarkSection?.let {
                coachmarkManager.showCoachmarks(this, listOf(it))
                return true
            }
        }
        return false
    }

    /**
     * Field-injected, and used only by the coachmark code that runs after category data has
     * arrived.
     */
    @Inject
    lateinit var coachmarkManager: CoachmarkManager
}
