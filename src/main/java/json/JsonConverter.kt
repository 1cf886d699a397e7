package json

import com.squareup.moshi.Moshi

/** The JSON converter the graph hands to stores and use cases: the app's Moshi. */
typealias JsonConverter = Moshi
