package app.network2

/** The network part's hook for responses with an error status; HttpErrorInterceptor is the one the graph provides. */
interface ErrorStatusListener
