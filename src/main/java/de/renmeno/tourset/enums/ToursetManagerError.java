/*
 * Fourteen download and storage failure kinds, each with a fixed integer code from 0 to 13. Two
 * lookups turn outside data into a constant: one by numeric code, and one by the Tourset download
 * phase that failed.
 */
package de.renmeno.tourset.enums;

import de.renmeno.tourset.models.Tourset;

public enum ToursetManagerError {

    DOWNLOAD_GENERAL_ERROR(0), STORAGE_SPACE_ERROR(1), DELETION_ERROR(2), UPDATE_ERROR(3), DOWNLOAD_COVER_IMAGE_ERROR(4), DOWNLOAD_DATABASE_LINK_ERROR(5), DOWNLOAD_DATABASE_ERROR(
            6), DOWNLOAD_MEDIA_ERROR(7), DOWNLOAD_MAP_URL_ERROR(8), DOWNLOAD_MAP_ERROR(9), DOWNLOAD_COMMENT_DATABASE_LINK_ERROR(10), DOWNLOAD_COMMENT_DATABASE_ERROR(11), SD_CARD_UNAVAILABLE(
            12), FILE_ERROR(13);

    private final int errorCode;

    ToursetManagerError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Linear search over the codes; an unknown code such as 14 or -1 gives null, so callers must
     * handle null.
     */
    public static ToursetManagerError getToursetManagerError(int errorCode) {
        for (ToursetManagerError error : ToursetManagerError.values())
            if (errorCode == error.getErrorCode())
                return error;
        return null;
    }

    public static ToursetManagerError getToursetManagerError(Tourset.DownloadPhase phase) {
        // Starts from the general error so that any phase without a case below still maps to a
        // constant; DOWNLOAD_PHASE_MAP_INFO maps to the map URL error. The phase must not be null,
        // because switching on a null enum throws NullPointerException.
        ToursetManagerError error = DOWNLOAD_GENERAL_ERROR;
        switch (phase) {
        case DOWNLOAD_PHASE_COMMENT_DATABASE:
            error = DOWNLOAD_COMMENT_DATABASE_ERROR;
            break;
        case DOWNLOAD_PHASE_COVER_IMAGE:
            error = DOWNLOAD_COVER_IMAGE_ERROR;
            break;
        case DOWNLOAD_PHASE_DATABASE_LINK:
            error = DOWNLOAD_DATABASE_LINK_ERROR;
            break;
        case DOWNLOAD_PHASE_DATABASE:
            error = DOWNLOAD_DATABASE_ERROR;
            break;
        case DOWNLOAD_PHASE_MAP_INFO:
            error = DOWNLOAD_MAP_URL_ERROR;
            break;
        case DOWNLOAD_PHASE_MAP:
            error = DOWNLOAD_MAP_ERROR;
            break;
        case DOWNLOAD_PHASE_MEDIA:
            error = DOWNLOAD_MEDIA_ERROR;
            break;
        }
        return error;
    }

}
