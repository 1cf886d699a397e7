package app.auth2

import android.os.Parcelable

/**
 * How the member card screen opens the card, handed to it as a parcelable argument: IdleState or
 * LoadingState.
 */
sealed class SessionState : Parcelable
