/*
 * Displays one onboarding tour page from an OnBoardingTourData. newInstance stores the data as the
 * fragment's single argument, and onActivityCreated reads it back to fill the title, the
 * description and, when set, the icon and main image.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import android.os.Bundle
import de.renmeno.mobile.travelsuite.databinding.FragmentOnBoardingVideoBinding
import fragmentargs.argument
import fragmentargs.withArguments

class OnBoardingImageFragment :
    OnBoardingImageBaseFragment<FragmentOnBoardingVideoBinding>(FragmentOnBoardingVideoBinding::inflate) {

    /**
     * Read under the same key that newInstance writes, so the two must stay in sync.
     */
    private val onBoardingTourData: OnBoardingTourData by argument(ARG_ON_BOARDING_TOUR_DATA, null)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.tvTitle.text = getText(onBoardingTourData.titleRes)
        binding.tvDescription.text = onBoardingTourData.description
        // A null icon or image resource leaves that view as the layout defines it.
        onBoardingTourData.iconRes?.let {
            binding.imgTutorialIcon.setImageResource(it)
        }

        onBoardingTourData.imageRes?.let {
            binding.imageView.setImageResource(it)
        }
    }

    companion object {
        private const val ARG_ON_BOARDING_TOUR_DATA = "ARG_ON_BOARDING_TOUR_DATA"


        fun newInstance(onBoardingTourData: OnBoardingTourData): OnBoardingImageFragment =
            OnBoardingImageFragment().apply {
                withArguments(
                    ARG_ON_BOARDING_TOUR_DATA to onBoardingTourData
                )
            }
    }
}
