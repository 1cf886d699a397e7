/*
 * Renders a marker bitmap for each distinct feature from FeaturesProvider, nested feature
 * definitions included, and derives GeoJSON icon offsets from those bitmaps. A lazily built,
 * cached Single runs the work on the computation scheduler: it first produces the bitmaps, then
 * the offsets from them, and pairs the two. Icons without a mask are used as they are, with a
 * vertical offset taken from their trimmed bottom edge. Masked icons are scaled to fit the padded
 * mask and centred on a canvas the size of the mask. Offsets hold each parent feature's own offset
 * plus one summed entry for every parent and secondary pair.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import io.reactivex.rxjava3.disposables.CompositeDisposable
import binding.Bindable
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.FeaturesProvider
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonFeatureOffset
import drawables.getBitmap
import kotlin.LazyThreadSafetyMode
import app.util.dpToPx
import app.util.pxToDp
import util.trimmedBounds
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class GeoJsonBitmapsGenerator(private val app: Application):
    Bindable {

    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * SYNCHRONIZED lazy init gives all first callers the same Single. cache() runs the generation
     * at most once and replays its result to every later subscriber.
     */
    private val _generatedBitmapAndOffsets: Single<Pair<List<FeatureBitmap>, List<GeoJsonFeatureOffset>>>? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        generateBitmapsAndOffsets(app).cache()
    }

    private fun generateBitmapsAndOffsets(context: Context):
            Single<Pair<List<FeatureBitmap>, List<GeoJsonFeatureOffset>>> {
        return generateFeaturesBitmaps(context).flatMap { featureBitmaps: List<FeatureBitmap> ->
            generateFeatureBitmapOffsets(featureBitmaps).map { offsets: List<GeoJsonFeatureOffset> ->
                Pair(featureBitmaps, offsets)
            }
        }
            .subscribeOn(Schedulers.computation())
    }

    /**
     * Emits the feature's own bitmap first, then recursively generates each nested definition and
     * appends its bitmaps. zip keeps source order, so the parent comes before its children in
     * definition order.
     */
    fun generateFeatureBitmap(context: Context, feature: FeatureDefinition): Single<List<FeatureBitmap>> =
        Single.create { emitter: SingleEmitter<List<FeatureBitmap>> ->
            emitFeatureBitmap(context, feature, emitter)
        }.flatMap { bitmaps: List<FeatureBitmap> ->
           if (feature.featureDefinitions.isEmpty()) {
               Single.just(bitmaps)
           } else {
               Single.zip(feature.featureDefinitions.map {
                   generateFeatureBitmap(context, it)
               }) { results: Array<Any> ->
                   // every zipped source emits a list of bitmaps
                   bitmaps + results.filterIsInstance<List<*>>().flatten().filterIsInstance<FeatureBitmap>()
               }
           }
        }

    private fun emitFeatureBitmap(
        context: Context,
        feature: FeatureDefinition,
        emitter: SingleEmitter<List<FeatureBitmap>>
    ) {
        val bitmap = context.getBitmap(feature.iconDrawableRes)
        if (feature.maskDrawableRes == null) {
            // The y offset is the height of the trimmed rows under the content, converted to dp; x
            // is always 0. For example, height 100 and trimmed bottom 90 give 10 px before
            // conversion.
            val trimmedBounds = bitmap.trimmedBounds(240)
            emitter.onSuccess(listOf(
                feature.toFeatureBitmap(
                    bitmap,
                    GeoJsonFeatureOffset(
                        feature.iconProperty.value,
                        0,
                        (bitmap.height -
                                trimmedBounds.bottom).pxToDp
                    )
                )
            ))
        } else {
            val maskBitmap =
                requireNotNull(feature.maskDrawableRes?.let { context.getBitmap(it) })
            val maskBitmapTrimmedBounds = maskBitmap.trimmedBounds(1)
            val maskWidth = maskBitmapTrimmedBounds.width()
            val maskHeight = maskBitmapTrimmedBounds.height()

            // The padding is applied on both sides of each axis, hence the factor of two.
            val maskPadding = feature.maskPaddingDp.dpToPx * 2
            val availableMaskWidth = maskWidth - maskPadding
            val availableMaskHeight = maskHeight - maskPadding

            // fit the icon into the padded mask area, keeping its aspect ratio
            val scaledBitmap = if (availableMaskHeight > 0 && availableMaskWidth > 0) {
                val bitmapRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
                // Example: an available area of 100x50 has ratio 2, and a 40x40 icon has ratio 1.
                // Since 2 > 1, height limits the fit and the icon scales to 50x50. Otherwise width
                // limits it.
                val (scaledDrawableWidth, scaledDrawableHeight) = if ((availableMaskWidth.toFloat() / availableMaskHeight.toFloat()) > bitmapRatio) {
                    (availableMaskHeight * bitmapRatio).toInt() to availableMaskHeight
                } else {
                    availableMaskWidth to (availableMaskWidth / bitmapRatio).toInt()
                }
                Bitmap.createScaledBitmap(
                    bitmap,
                    scaledDrawableWidth,
                    scaledDrawableHeight,
                    true
                )
            } else {
                // If the padding uses up the whole mask, the icon is drawn at its original size.
                bitmap
            }
            val targetBitmap = Bitmap.createBitmap(maskWidth, maskHeight, scaledBitmap.config)
            val targetCanvas = Canvas(targetBitmap)

            // Centres the icon in the mask. For example, a 60 px mask and a 50 px icon give left =
            // 5.
            val left = (maskWidth - scaledBitmap.width) / 2f
            val top = (maskHeight - scaledBitmap.height) / 2f
            targetCanvas.drawBitmap(scaledBitmap, left, top, null)
            emitter.onSuccess(
                listOf(
                    feature.toFeatureBitmap(
                        targetBitmap,
                        feature.getOffsetFromBitmap(maskBitmap, maskBitmapTrimmedBounds)
                    )
                )
            )
        }
    }

    fun generateFeatureBitmapOffsets(
        featureBitmaps: List<FeatureBitmap>,
    ): Single<List<GeoJsonFeatureOffset>> = Single.create { emitter: SingleEmitter<List<GeoJsonFeatureOffset>> ->
        emitFeatureBitmapOffsets(featureBitmaps, emitter)
    }.subscribeOn(Schedulers.computation())


    private fun emitFeatureBitmapOffsets(
        featureBitmaps: List<FeatureBitmap>,
        emitter: SingleEmitter<List<GeoJsonFeatureOffset>>
    ) {
        val featureOffsets = mutableListOf<GeoJsonFeatureOffset>()
        // Offsets are built only from parent bitmaps, so an input with no parent feature produces
        // an empty list.
        val parentBitmaps = featureBitmaps.filter { it.featureDefinition.isMarkerParentFeature }
        val secondaryBitmaps = featureBitmaps.filter { !it.featureDefinition.isMarkerParentFeature }
        // each parent keeps its own offset and gets a combined offset with every secondary bitmap
        for (parentBitmap in parentBitmaps) {
            parentBitmap.offset?.let(featureOffsets::add)
            for (secondaryBitmap in secondaryBitmaps) {
                // A missing offset counts as 0 on either side of the sum.
                val offsetX = (parentBitmap.offset?.x ?: 0) + (secondaryBitmap.offset?.x ?: 0)
                val offsetY = (parentBitmap.offset?.y ?: 0) + (secondaryBitmap.offset?.y ?: 0)
                featureOffsets.add(
                    GeoJsonFeatureOffset(
                        "${parentBitmap.geoJsonPropertyIcon.value}*${secondaryBitmap.geoJsonPropertyIcon.value}",
                        offsetX,
                        offsetY
                    )
                )
            }
        }
        emitter.onSuccess(featureOffsets.toList())
    }

    private fun generateFeaturesBitmaps(context: Context): Single<List<FeatureBitmap>> = Single.zip(
        FeaturesProvider.featuresForBitmapGeneration
            .distinctBy { it.iconProperty }
            .map { generateFeatureBitmap(context, it) }
    ) { list: Array<Any> ->
            list.filterIsInstance<List<*>>().flatten().filterIsInstance<FeatureBitmap>()
        }.subscribeOn(Schedulers.computation())


    /**
     * Every call returns the same cached Single, so generation starts only on the first
     * subscription.
     */
    fun getGeneratedBitmapAndOffsets(): Single<Pair<List<FeatureBitmap>, List<GeoJsonFeatureOffset>>> =
        requireNotNull(_generatedBitmapAndOffsets)

    /**
     * Maps the shared cached Single, so the bitmaps come from the same single generation run as
     * the offsets.
     */
    fun getGeneratedBitmaps(): Single<List<FeatureBitmap>> = requireNotNull(_generatedBitmapAndOffsets?.map { mPair ->
            mPair.first
        })

    companion object
}
