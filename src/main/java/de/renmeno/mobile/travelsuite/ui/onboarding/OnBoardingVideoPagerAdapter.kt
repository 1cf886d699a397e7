/*
 * Backs the onboarding pager with four fixed pages: three video steps built from the first three
 * entries of the given list, then the privacy page.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import androidx.fragment.app.FragmentPagerAdapter

class OnBoardingVideoPagerAdapter(
        fm: FragmentManager,
        onBoardingTourData: List<OnBoardingTourData>
) : FragmentPagerAdapter(fm) {

    /**
     * Built eagerly once. A list shorter than three throws IndexOutOfBoundsException during
     * construction, and any extra entries are ignored.
     */
    private val fragments: List<Fragment> = listOf(
            OnBoardingVideoFragment.newInstance(onBoardingTourData[0]),
            OnBoardingVideoFragment.newInstance(onBoardingTourData[1]),
            OnBoardingVideoFragment.newInstance(onBoardingTourData[2]),
            OnBoardingInformationPrivacyFragment()
    )

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
