/*
 * Shows one category's rating in a dialog-style fragment and reports level changes from its seek
 * bar to the host. newInstance packs the ProfilingCategoryWeighting into the arguments, and
 * onAttach captures the host as the OnCategoryMoveListener. onActivityCreated then reads the
 * argument back, fills the views and wires the seek bar and the close image. Seek bar progress is
 * always the level minus one, so each conversion shifts by one.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.fragment.BaseFragment
import de.renmeno.mobile.travelsuite.databinding.FragmentDialogProfileCategoryRatingBinding
import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.ProfilingCategoryWeighting

class ProfileCategoryRatingDialog : BaseFragment<FragmentDialogProfileCategoryRatingBinding>(
    FragmentDialogProfileCategoryRatingBinding::inflate
) {

    companion object {
        private const val KEY_CATEGORY = "KEY_CATEGORY"

        /**
         * The weighting is stored with putSerializable and read back under the same key in
         * onActivityCreated, so both sides must use KEY_CATEGORY.
         */
        fun newInstance(profilingCategoryWeighting: ProfilingCategoryWeighting): ProfileCategoryRatingDialog {
            return ProfileCategoryRatingDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_CATEGORY, profilingCategoryWeighting)
                }
            }
        }
    }

    private lateinit var category: ProfilingCategoryWeighting
    /**
     * Set in onAttach, which runs before onActivityCreated, so it is ready by the time the seek
     * bar callback can fire.
     */
    private lateinit var onCategoryMoveListener: OnCategoryMoveListener


    private fun setupUi() {
        binding.imageOne.setImageResource(category.profilingCategory.imageDrawableId)
        binding.subtitle.text = getString(category.profilingCategory.categoryNameRes)
        binding.title.text = getString(category.profilingCategory.descriptionRes)
        // Level 3 shows as progress 2.
        binding.seekBar.progress = category.level - 1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This is a plain cast to a non-null type, so a fragment created without the newInstance
        // arguments throws here. setupUi below reads category, so this assignment must come first.
        category = arguments?.getSerializable(KEY_CATEGORY) as ProfilingCategoryWeighting

        setupUi()

        binding.imageTwo.setOnClickListener { dismiss() }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Only releasing the thumb reports a change. Progress 2 becomes level 3, and nothing
            // is sent when that equals the current level. category.level is not updated here, so
            // later drags still compare against the level that was passed in.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.progress?.plus(1)?.let {
                    if (it != category.level) {
                        onCategoryMoveListener.onCategoryMove(category, category.level, it, null, false)
                    }
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCategoryMoveListener) {
            this.onCategoryMoveListener = context
        } else {
            // Attaching fails for any host context that does not implement the listener.
            throw Exception("Activity should implement ${OnCategoryMoveListener::class.simpleName}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)); //<- Set the background color to transparent

        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
