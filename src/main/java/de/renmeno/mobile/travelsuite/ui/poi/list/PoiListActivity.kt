/*
 * Shows a list of POIs passed in through intent extras. onCreate hands them, with an optional user
 * profile and search request, to PoiListViewModel.loadData and observes its displayItems, so each
 * emitted state either fills the RecyclerView or shows the empty state. Rows are
 * PoiSmallListItemVH holders; their callbacks remove a POI from the suggestions, bookmark it
 * through ManageBookmarkViewModel, or open PoiDetailsActivity. showFromExplore builds the
 * launching intent and sets no trip ids, so a list opened that way goes to details with Explore
 * arguments.
 */
package de.renmeno.mobile.travelsuite.ui.poi.list

import builder.AdapterBuilder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.databinding.ActivityPoiListBinding
import app.ui.binding.PoiListItemBinding
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkResultPlugin
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.handlePoiActivityReenter
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailNavigationArgs
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailSourceNavigationItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSmallListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import extensions.sortItems
import extras.optionalExtra
import extras.requiredExtra
import shared.android.util.extensions.common.intentFor
import extensions.registerForResult
import app.plugin.Plugin
import recycler.registerViewBindingHolder
import state.DisplayItemsState
import app.util.hide
import app.util.show

/**
 * Shows a list of pois and shows them in their [GenericSmallPoiItem] representation.
 */
class PoiListActivity : PoiListBaseActivity<ActivityPoiListBinding>(ActivityPoiListBinding::inflate) {
  /** Will be used as title. */
  private val titleRes: Int by requiredExtra(TITLE)
  /**
   * Each delegate reads the extra stored under the matching companion key. The optional ones may
   * be absent, and showFromExplore never sets either trip id.
   */
  private val recommendationType: RecommendationType by requiredExtra(RECOMMENDATION_TYPE_EXTRA)
  private val pois: List<BasePoiItem> by requiredExtra(POIS_EXTRA)
  private val userProfile: Map<ProfilingCategory, Int>? by optionalExtra(USER_PROFILE_EXTRA)
  private val searchData: MapSearchRequest.SyncedSearchRequest? by optionalExtra(SEARCH_DATA_EXTRA)
  /**
   * Trip navigation in onPoiListClicked needs both this and currentTripId to be non-null.
   */
  override var currentTripSegmentId: String? by optionalExtra(TRIP_SEGMENT_ID_EXTRA)
  private val currentTripId: String? by optionalExtra(TRIP_ID_EXTRA)

  val bookmarkViewModel: ManageBookmarkViewModel by viewModels()
  /**
   * The plugin gets the activity and the view model through lambdas, so it reads them when it
   * needs them rather than at construction. The plugins property exposes it.
   */
  private val bookmarkResultPlugin: BookmarkResultPlugin by lazy {
    BookmarkResultPlugin({ this }, { this }) { bookmarkViewModel }
  }
  /**
   * The same instance is given to handlePoiActivityReenter when returning from the details screen.
   */
  private val sharedElementCallback = CustomSharedElementCallback()
  val viewModel: PoiListViewModel by viewModels()
  /**
   * The result of the details screen is ignored; the launcher only starts it.
   */
  private val poiDetailsLauncher = registerForResult {}
  /**
   * The adapter is built lazily, so it is first created when onCreate attaches it to the list. It
   * binds GenericSmallPoiItem rows to PoiSmallListItemVH and wires the not-recommended, click and
   * bookmark callbacks.
   */
  private val adapter by lazy {
    AdapterBuilder(4).apply {
      registerViewBindingHolder<GenericSmallPoiItem, PoiListItemBinding>(
          { inflater, parent -> PoiListItemBinding.inflate(inflater, parent) }
      ) { binding ->
        PoiSmallListItemVH(
            binding,
            EventTrackingData.Explore,
            { onPoiNotRecommended(it.poiData) },
            this@PoiListActivity::onPoiListClicked,
            bookmarkViewModel::bookmarkToTripSegment
        )
      }
    }.build()
  }

  override val plugins: Array<Plugin>
    get() = arrayOf(bookmarkResultPlugin)

  /**
   * resultCode is ignored. The returned data, the list and the callback go to the shared helper
   * for the return transition.
   */
  override fun onActivityReenter(resultCode: Int, data: Intent?) {
    handlePoiActivityReenter(data, binding.rvPoiList, sharedElementCallback)
  }

  /**
   * The result is set before super so that the caller receives RESULT_OK when this screen
   * finishes.
   */
  override fun onBackPressed() {
    applySlideOutAnimation()
    setResult(Activity.RESULT_OK)
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    applySlideInAnimation()

    setSupportActionBar(binding.toolbar)
    // supportActionBar is nullable, so each call is safe-called.
    with(supportActionBar) {
      this?.setDisplayHomeAsUpEnabled(true)
      this?.show()
      this?.setTitle(titleRes)
    }

    with(binding.rvPoiList) { adapter = this@PoiListActivity.adapter }

    // The observer is registered before loading starts, so states from loadData reach
    // onDisplayItemsChanged.
    setupObserver()
    viewModel.loadData(pois, userProfile, searchData)
  }

  private fun setupObserver() {
    viewModel.displayItems.observe(this, ::onDisplayItemsChanged)
  }

  /**
   * An error wins over data, and the code assumes error is non-null when hasError is true.
   * Otherwise it assumes data is non-null. An empty list shows the empty state, and a non-empty
   * one is passed to sortItems.
   */
  private fun onDisplayItemsChanged(state: DisplayItemsState<out List<Any>>) {
    if (state.hasError()) {
      val error = state.error!!
      hide(binding.rvPoiList)
      binding.emptyState.show()
      error.handle(this, null)
    } else {
      val items = state.data!!
      if (items.isNotEmpty()) {
        hide(binding.emptyState)
        show(binding.rvPoiList)
        adapter.sortItems(items)
      } else {
        binding.emptyState.show()
        hide(binding.rvPoiList)
      }
    }
  }

  /**
   * The toolbar's home button reuses onBackPressed, so the animation and the OK result apply there
   * too.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean =
      if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
      } else {
        super.onOptionsItemSelected(item)
      }

  private fun onPoiNotRecommended(poiItemData: BasePoiItem) {
    viewModel.removePoiFromSuggestions(poiItemData)
  }

  /**
   * sourceData records whether the tapped image is fully visible inside the list, and the view
   * itself for the shared-element transition.
   */
  private fun onPoiListClicked(data: GenericSmallPoiItem, transitionImage: View) {
    val sourceData = PoiDetailSourceNavigationItem.SmallItem(
        ViewHelpers.isFullyVisibleIn(transitionImage, binding.rvPoiList),
        transitionImage
    )
    // Both ids must be present to open details in trip context; if either is null, Explore
    // arguments are used instead.
    if (currentTripSegmentId != null && currentTripId != null) {
      PoiDetailsActivity.show(
          this,
          PoiDetailNavigationArgs.Trip(
              data.poiData,
              requireNotNull(currentTripId),
              requireNotNull(currentTripSegmentId),
              sourceData
          ),
          poiDetailsLauncher
      )
    } else {
      PoiDetailsActivity.show(
          this,
          PoiDetailNavigationArgs.Explore(data.poiData, sourceData),
          poiDetailsLauncher
      )
    }
  }

  companion object {
    private const val TITLE = "TITLE"
    private const val TRIP_SEGMENT_ID_EXTRA = "TRIP_SEGMENT_ID_EXTRA"
    private const val TRIP_ID_EXTRA = "TRIP_ID_EXTRA"
    private const val POIS_EXTRA = "POIS_EXTRA"
    private const val RECOMMENDATION_TYPE_EXTRA = "RECOMMENDATION_TYPE_EXTRA"
    private const val USER_PROFILE_EXTRA = "USER_PROFILE_EXTRA"
    private const val SEARCH_DATA_EXTRA = "SEARCH_DATA_EXTRA"

    /**
     * This puts the title, POIs, profile, search request and recommendation type into the intent,
     * then starts it through the caller's launcher so the caller receives the result.
     */
    fun showFromExplore(
        activity: FragmentActivity,
        titleRes: Int,
        data: List<BasePoiItem>,
        recommendationType: RecommendationType,
        userProfile: Map<ProfilingCategory, Int>?,
        poiSearchRequest: MapSearchRequest.SyncedSearchRequest?,
        launcher: ActivityResultLauncher<Intent>
    ) {
      val intent = activity.intentFor<PoiListActivity>(
          TITLE to titleRes,
          POIS_EXTRA to data,
          USER_PROFILE_EXTRA to userProfile,
          SEARCH_DATA_EXTRA to poiSearchRequest,
          RECOMMENDATION_TYPE_EXTRA to recommendationType
      )
      launcher.launch(intent)
    }
  }
}
