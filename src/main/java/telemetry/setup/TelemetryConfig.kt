package telemetry.setup

import android.content.Context

import com.mapbox.android.telemetry.m_2

/**
 * Immutable holder of telemetry settings; name may be null.
 */
class TelemetryConfig(val context: Context,
                      val name: String?,
                      val callback: m_2,
                      val isDebug: Boolean,
                      val isEnabled: Boolean)
