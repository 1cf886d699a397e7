/*
 * Wraps one ExoPlayer SimpleExoPlayer that plays either a raw resource or a remote URL, with
 * pause, resume, restart, release and one-shot prepared and finished callbacks. Callers go through
 * the playback property to a private PlaybackManager. They call load or stream to build a fresh
 * player and media source, then with to attach a PlayerView. PlaybackManager and the outer
 * VideoPlayer share the player reference and the playWhenReady, loopVideo and reset flags, which
 * setupPlayer reads when it prepares the media. An event listener maps ExoPlayer state changes to
 * PlaybackState, and the state setter fires and clears the registered callbacks.
 */
package de.renmeno.mobile.travelsuite.util.exoplayer

import android.content.Context
import android.net.Uri
import android.view.SurfaceHolder

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.media.video.surface.SurfaceManager

import java.io.File

class VideoPlayer(
        private val context: Context
) {
    /**
     * Created lazily on first access, so a VideoPlayer that never touches playback or its
     * delegating methods builds no manager.
     */
    private val playbackManager by lazy { PlaybackManager() }

    /**
     * Each callback is kept until its state arrives. onMediaPrepared and onMediaFinished are
     * cleared after their first call, so each registration fires at most once.
     */
    private var onMediaFinished: (() -> Unit)? = null
    private var onReleased: (() -> Unit)? = null
    private var onMediaPrepared: (() -> Unit)? = null
    private var onMediaPlayback: ((state: PlaybackState) -> Unit)? = null

    /**
     * Replaced by load and stream, which first release any previous instance. Set to null by
     * releasePlayer and destroy.
     */
    var player: SimpleExoPlayer? = null

    var showController = false
        private set
    /**
     * Read only in setupPlayer, so a change takes effect on the next load or stream.
     */
    var loopVideo = true
    var playWhenReady = false

    var resetPosition = true
        private set
    var resetState: Boolean = false
        private set


    /**
     * Reading this property arms autoplay: playWhenReady becomes true before load or stream reads
     * it, so playback.load(res).with(view) starts playing once prepared.
     */
    val playback: Playback
        get() {
            playWhenReady = true
            return playbackManager
        }

    /**
     * Falls back to the stored flag when no player exists, for example after releasePlayer.
     */
    val isPlaying: Boolean
        get() = player?.playWhenReady ?: playWhenReady

    val isFinished: Boolean
        get() = (playbackManager.playbackState == PlaybackState.FINISHED)


    private fun playbackChanged() {
        player?.playWhenReady = playWhenReady
    }

    /**
     * Does nothing when already paused. Clearing resetPosition makes later prepare calls in
     * setupPlayer pass false for it.
     */
    fun pause() {
        if (playWhenReady) {
            playWhenReady = false
            resetPosition = false
            playbackChanged()
        }
    }

    /**
     * Acts only after the media reached FINISHED. It then seeks to position 0 of currentWindow and
     * resumes.
     */
    fun restartPlayback() {
        if (playbackManager.playbackState == PlaybackState.FINISHED) {
            playWhenReady = true
            playbackManager.restartPlayback()
        }
    }

    fun resume() {
        if (!playWhenReady) {
            playWhenReady = true
            playbackChanged()
        }
    }

    fun destroy() {
        playbackManager.destroy()
    }

    /**
     * Keeps the callbacks and the saved window so playback can be rebuilt, whereas destroy clears
     * the stored references.
     */
    fun releasePlayer() {
        playbackManager.releasePlayer()
    }

    /**
     * Builder-style registration: the callback runs once, on the next READY state.
     */
    fun setOnPlaybackReady(func: () -> Unit): VideoPlayer {
        onMediaPrepared = func
        return this
    }

    fun setOnMediaComplete(func: () -> Unit): VideoPlayer {
        onMediaFinished = func
        return this
    }

    private inner class PlaybackManager : Playback {
        private var mUrl: String? = null
        private var mFile: File? = null
        private var mVideoView: PlayerView? = null
        private var isInitialized: Boolean = false

        private var trackSelector: DefaultTrackSelector? = null
        private var mediaSource: MediaSource? = null
        private var playbackPosition: Long = 0
        private var currentWindow: Int = 0
        private var surfaceManager: SurfaceHolder.Callback? = null
        /**
         * Lazy, so setupPlayer adds and destroy removes the same listener instance.
         */
        private val playbackEvent: Player.DefaultEventListener by lazy {
            object : Player.DefaultEventListener() {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)

                    // ExoPlayer also sends this event when only playWhenReady changes. Comparing
                    // first keeps the setter from re-firing callbacks for an unchanged state.
                    if (this@PlaybackManager.playbackState != PlaybackState.fromState(playbackState))
                        this@PlaybackManager.playbackState = PlaybackState.fromState(playbackState)
                }
            }
        }

        var playbackState = PlaybackState.NOT_INITIALIZED
            private set(value) {
                field = value
                // READY and FINISHED invoke their one-shot callbacks. BUFFERING, IDLE and
                // NOT_INITIALIZED go to onMediaPlayback.
                when (value) {
                    PlaybackState.READY -> {
                        onMediaPrepared?.invoke()
                        onMediaPrepared = null
                    }
                    PlaybackState.FINISHED -> {
                        onMediaFinished?.invoke()
                        onMediaFinished = null
                    }
                    else -> onMediaPlayback?.invoke(value)
                }

            }


        /**
         * Does nothing unless load or stream already created a player. Setting isInitialized here
         * makes later stream calls return early until releasePlayer or destroy resets it.
         */
        override fun with(view: PlayerView?) {
            player?.let { player ->
                mVideoView = view
                mVideoView?.player = player
                mVideoView?.useController = showController
                isInitialized = true
            }
        }

        /**
         * Unlike stream, this does not check isInitialized, so it always rebuilds the player.
         */
        override fun load(res: Int): Playback {
            val bandwidthMeter = DefaultBandwidthMeter()
            val renderersFactory = DefaultRenderersFactory(this@VideoPlayer.context, null,
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
            // The previous player is released before the reference is replaced, so its resources
            // are freed.
            player?.release()
            trackSelector = DefaultTrackSelector(bandwidthMeter)

            player = ExoPlayerFactory.newSimpleInstance(renderersFactory,
                    trackSelector,
                    DefaultLoadControl(DefaultAllocator(true, 65536)))

            // Raw resource media source
            mediaSource = buildRawMediaSource(context, res)

            setupPlayer()
            return this
        }

        /**
         * seekTo with position 0 restarts the window from its beginning. currentWindow stays 0
         * unless releasePlayer saved another index.
         */
        fun restartPlayback() {
            player?.seekTo(currentWindow, 0)
            player?.setPlayWhenReady(playWhenReady)
        }

        /**
         * The repeat mode, listener and playWhenReady are set before prepare, so the first state
         * changes reach playbackEvent with these settings in place.
         */
        private fun setupPlayer() {
            if (loopVideo)
                player?.repeatMode = Player.REPEAT_MODE_ALL

            player?.addListener(playbackEvent)
            player?.setPlayWhenReady(playWhenReady)
            // resetPosition starts true and turns false after pause.
            player?.prepare(mediaSource,
                    resetPosition,
                    resetState)
        }

        override fun stream(url: String): Playback {
            // Once a view is attached, repeated calls keep the current player, even when given a
            // different url.
            if (isInitialized) return this

            mUrl = url
            val loadControl = DefaultLoadControl(
                    DefaultAllocator(false, 2500))

            player?.release()
            trackSelector = DefaultTrackSelector(DefaultBandwidthMeter())

            val renderersFactory = DefaultRenderersFactory(this@VideoPlayer.context, null,
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)

            // Create the player
            player = ExoPlayerFactory.newSimpleInstance(
                    renderersFactory,
                    trackSelector,
                    loadControl)

            // http media source
            mediaSource = buildHttpMediaSource(Uri.parse(url))
            setupPlayer()
            return this
        }

        /**
         * Before release, this copies the window index and playWhenReady from the live player,
         * which restartPlayback and a later setupPlayer reuse. It also records the position.
         */
        fun releasePlayer() {
            player?.let {
                playbackPosition = it.currentPosition
                currentWindow = it.currentWindowIndex
                playWhenReady = it.playWhenReady
                it.release()

                (surfaceManager as? SurfaceManager)?.let {
                    it.resource?.release()
                    it.resource = null
                }

                // Here it is the SimpleExoPlayer again, because the inner let's it is scoped to
                // that block.
                it.setVideoListener(null)
                onReleased?.invoke()
            }

            isInitialized = false
            player = null
        }

        /**
         * Clears the stored url, file, view, media source and several callbacks, then stops and
         * releases the player. Unlike releasePlayer, it saves no position or window.
         */
        fun destroy() {
            mVideoView = null
            mFile = null
            mUrl = null
            onMediaPlayback = null
            onMediaPrepared = null
            mediaSource = null
            onReleased = null

            player?.let { player ->

                player.stop(resetState)
                ((surfaceManager) as? SurfaceManager)?.let {
                    it.resource?.release()
                    it.resource = null
                }

                // Removing the listener before release means no further state events reach the
                // playbackState setter.
                player.removeListener(playbackEvent)
                player.setVideoListener(null)
                player.release()
            }
            isInitialized = false
            player = null
        }

        /**
         * Builds an extractor media source that loads the given remote [uri].
         */
        private fun buildHttpMediaSource(uri: Uri): MediaSource {
            val packageName = context.packageName
            // The user agent is built from the app's package name and sent with requests made
            // through the data source factory.
            val userAgent = Util.getUserAgent(context, packageName)
            val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
            val extractorsFactory = DefaultExtractorsFactory()

            return ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null)
        }

        /**
         * Builds one ExtractorMediaSource per resource id and concatenates them. load passes a
         * single id, which gives a one-item concatenation.
         */
        private fun buildRawMediaSource(context: Context, vararg resIds: Int): MediaSource {
            val mediaList = resIds.map { resId ->
                val mediaDataSpec = DataSpec(Uri.parse("rawresource:///$resId"))
                val dataSource = RawResourceDataSource(context)
                // Opening resolves the resource, so dataSource.uri is set. It is closed again
                // below, and the factory hands out this same instance for the media source to
                // reopen.
                dataSource.open(mediaDataSpec)

                val dataSourceFactory = object : DataSource.Factory {
                    override fun createDataSource(): DataSource {
                        return dataSource
                    }
                }

                val uri = dataSource.uri
                dataSource.close()
                val extractorsFactory = DefaultExtractorsFactory()
                ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null)
            }.toTypedArray()

            return ConcatenatingMediaSource(*mediaList)
        }
    }
}
