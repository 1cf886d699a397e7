package navigation

import android.os.Handler
import android.os.Looper

/** The main-thread handler that the navigation fragment hands the navigation view's state. */
class NavigationHandler : Handler(Looper.getMainLooper())
