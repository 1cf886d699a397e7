/* Stand-in for ExoPlayer 2.8-2.11 (com.google.android.exoplayer:exoplayer-core/-ui; no build of
 * that API is served, and video decoding is a renderer that is not rebuilt): bandwidth meter. */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
