/*
 * Downloads a trip's images and stores them for offline use, all within one Completable. For each
 * segment, the remote repository supplies a list of image items. For every list that arrives, the
 * trip cover is downloaded as a thumbnail and up to three item images in high quality. Each file's
 * bytes are wrapped in an OfflineImage tagged with the trip's refId, and the batch is inserted
 * through the offline image repository.
 */
package de.renmeno.mobile.travelsuite.data.trips.usecase

import android.app.Application
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageRepository
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImage
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.downloadImageFile
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class DownloadAndSaveTripImagesUseCase(
    val app: Application,
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    val offlineImageRepository: OfflineImageRepository,
) {
    /**
     * getPoiImagesForTripSegment is called for every segment as soon as invoke runs. An empty
     * segment list yields a Completable that completes without downloading or saving anything, not
     * even the cover.
     */
    operator fun invoke(tripModelData: TripModelData, segment: List<TripSegment>): Completable {
        // Fetch POI images for each segment
        val imagesForSegments: List<Single<List<ImageMediaItem>>> =
          segment.map { tripSegment ->
              remoteDefaultPoiRepository.getPoiImagesForTripSegment(tripSegment)
          }

        // lazy defers media.first() until a batch needs it. With empty media it throws
        // NoSuchElementException inside the flatMapCompletable mapper, which fails the returned
        // Completable.
        val tripsCoverMedia by lazy { tripModelData.media.first() }

        // Single.merge emits each segment's list as it completes, so the block below runs once per
        // segment, and the cover thumbnail is downloaded and inserted again for each one.
        val allImagesSingle = Single.merge(imagesForSegments)
            .flatMapCompletable { imageItems ->
                // Trip cover image as thumbnail
                val heroFile = ScaledImageUrl(tripsCoverMedia.url, ScaledImageQuality.THUMBNAIL)
                    .downloadImageFile(app)

                val heroSingle = heroFile.map { file ->
                    OfflineImage(
                      url = tripsCoverMedia.url,
                      referenceId = tripModelData.refId,
                      referenceType = OfflineImageType.Trip,
                      imageByteArray = file.readBytes(),
                    )
                }

                // Limit the download imageItems to a maximum of 3 items
                val limitedImageItems = imageItems.take(3)

                // Download each image item and convert it to an OfflineImage entity
                val singles = limitedImageItems.map { imageItem ->
                    val file = ScaledImageUrl(imageItem.imageUrl, ScaledImageQuality.HIGH)
                        .downloadImageFile(app)
                    file.map { file ->
                        OfflineImage(
                          url = imageItem.imageUrl,
                          referenceId = tripModelData.refId,
                          referenceType = OfflineImageType.Trip,
                          imageByteArray = file.readBytes(),
                        )
                    }
                }

                // Downloads run merged, so the inserted list follows completion order. One failed
                // download or file read fails the batch and the returned Completable, and nothing
                // from that batch is inserted.
                val allOfflineImages = Single.merge(singles + heroSingle).toList()

                // Save all images
                allOfflineImages.flatMapCompletable { images ->
                    offlineImageRepository.insertOfflineImages(*images.toTypedArray())
                }
            }

        // No image download or insert starts until the caller subscribes.
        return allImagesSingle
    }
}
