package tracking

/** The screen that a static content page's web view client reports its link clicks for. */
enum class TrackingState {
    ExternalLinksStaticContent
}
