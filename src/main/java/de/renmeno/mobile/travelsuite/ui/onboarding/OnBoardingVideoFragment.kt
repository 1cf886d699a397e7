/*
 * Shows one onboarding step. The fragment reads an OnBoardingTourData from its arguments and, once
 * the activity exists, fills in the title, the description and an optional icon. It then loads the
 * step's video into the PlayerView through a VideoPlayer. Create it with newInstance so the
 * argument is set before the view reads it; the player lives until onDestroy releases it.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.exoplayer2.ui.PlayerView

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableFragment
import de.renmeno.mobile.travelsuite.util.exoplayer.VideoPlayer

import fragmentargs.argument
import fragmentargs.withArguments

class OnBoardingVideoFragment : BaseInjectableFragment(de.renmeno.tourset.R.layout.fragment_on_boarding_video) {

    val onBoardingTourData by argument<OnBoardingTourData>("ARG_ON_BOARDING_TOUR_DATA")

    private var videoPlayer: VideoPlayer? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Releases any player left from an earlier onActivityCreated before a new one is created,
        // so at most one player is held at a time.
        videoPlayer?.releasePlayer()
        videoPlayer = activity?.let {
            VideoPlayer(it)
        }

        requireView().findViewById<TextView>(R.id.tvTitle).text = getText(onBoardingTourData.titleRes)

        requireView().findViewById<TextView>(R.id.tvDescription).text = onBoardingTourData.description

        onBoardingTourData.iconRes?.let { icon ->
            requireView().findViewById<AppCompatImageView>(R.id.imgTutorialIcon)
                    .setImageResource(icon)
        }

        // With no videoRes the method returns here, and no playback is loaded into the PlayerView.
        videoPlayer?.playback?.load(onBoardingTourData.videoRes ?: return)
                ?.with(requireView().findViewById<PlayerView>(R.id.videoView))
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer?.releasePlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(onBoardingTourData: OnBoardingTourData) =
                OnBoardingVideoFragment().also {
                    it.withArguments("ARG_ON_BOARDING_TOUR_DATA" to onBoardingTourData)
                }
    }

}
