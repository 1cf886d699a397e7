/*
 * A countdown view that shows the remaining seconds as text and as an animated ProgressBar, and
 * publishes RUNNING, PAUSED and TIME_OVER on timerSubject. startTimer schedules a tick every
 * refreshRate milliseconds. Each tick posts to the view's handler to lower currentTime, whose
 * setter updates the views. Setting initialTime resets the countdown.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding.profile

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import de.renmeno.mobile.travelsuite.R

import io.reactivex.subjects.BehaviorSubject

import java.util.Timer
import java.util.TimerTask

class OnBoardingProfileTimer(
  context: Context,
  attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

  val timerSubject = BehaviorSubject.create<OnBoardingProfileTimerEvent>()
  var refreshRate = 50L
  var initialTime = 1.0
    set(value) {
      field = value
      findViewById<ProgressBar>(R.id.uiOnboardingTimerProgress).apply {
        max = (value * 1000).toInt()
      }
      resetTimer()
    }
  var currentTime = 1.0
    set(value) {
      // Non-positive values clamp to 0.0 and emit TIME_OVER on each such set.
      if (value <= 0) {
        field = 0.0
        timerSubject.onNext(OnBoardingProfileTimerEvent.TIME_OVER)
      } else {
        field = value
      }
      animateProgress((currentTime * 1000).toInt())
      findViewById<AppCompatTextView>(R.id.uiOnboardingTimerText).apply {
        // Rounds up, so 0.3 seconds left still shows 1.
        text = Math.ceil(currentTime).toInt().toString()
      }
    }

  // must exist before the attributes below trigger resetTimer()
  private var timer = Timer()

  init {
    inflate(context, de.renmeno.tourset.R.layout.element_on_boarding_profile_timer, this)

    attributeSet?.also {
      val typedArray = context.obtainStyledAttributes(it, R.styleable.OnBoardingProfileTimer, 0, 0)
      initialTime = typedArray.getInteger(1, 1).toDouble()
      refreshRate = typedArray.getInteger(0, 200).toLong()
      typedArray.recycle()
    }
  }

  /**
   * A getter, so each access builds a new TimerTask; startTimer relies on this because a task can
   * be scheduled only once.
   */
  private val timerTask get() = object : TimerTask() {
    override fun run() {
      // handler is null while the view is detached, so ticks are skipped then.
      handler?.post {
        currentTime -= (refreshRate.toDouble() / 1000)
        if (currentTime <= 0.0) {
          timer.cancel()
        }
      }
    }
  }

  fun animateProgress(to: Int) {
    val anim = ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.uiOnboardingTimerProgress), "progress", to)
    anim.duration = refreshRate
    anim.interpolator = LinearInterpolator()
    anim.start()
  }

  @Synchronized
  fun pauseTimer() {
    timer.cancel()
    timerSubject.onNext(OnBoardingProfileTimerEvent.PAUSED)
  }

  fun resetTimer() {
    pauseTimer()
    findViewById<ProgressBar>(R.id.uiOnboardingTimerProgress).apply {
      progress = (initialTime.times(1000).plus(refreshRate)).toInt()
    }
    // The refreshRate fraction is truncated to Int, so for 200 ms it adds 0 and currentTime starts
    // at initialTime.
    currentTime = initialTime.plus((refreshRate.toFloat() / 1000).toInt())
  }

  @Synchronized
  fun startTimer() {
    // A cancelled Timer cannot be rescheduled, so each start creates a new one.
    timer = Timer()
    timer.scheduleAtFixedRate(timerTask, refreshRate, refreshRate)
    timerSubject.onNext(OnBoardingProfileTimerEvent.RUNNING)
  }
}
