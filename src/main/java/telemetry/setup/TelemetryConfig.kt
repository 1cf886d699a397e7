/*
 * Groups a Context, a nullable name, a SupportSQLiteOpenHelper.Callback and two flags into one
 * immutable value with no behaviour of its own.
 */
package telemetry.setup

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper

class TelemetryConfig(val context: Context,
                      val name: String?,
                      val callback: SupportSQLiteOpenHelper.Callback,
                      val isDebug: Boolean,
                      val isEnabled: Boolean)
