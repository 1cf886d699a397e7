/*
 * Adapts RxJava Single and Flowable sources into ApplicableRequest objects whose flow emits
 * Response values tagged with the given request type. The Single variants await one value inside a
 * flow builder and emit exactly one Done or Error response. The Flowable variants go through
 * convertFlowToRequest, which turns each item into a Done response and ends with one Error
 * response on failure. The Optional variants unwrap Guava Optional values first.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase

import kotlinx.coroutines.rx3.await
import de.renmeno.mobile.travelsuite.data.explore.model.ApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.model.ResponseStatus
import kotlinx.coroutines.reactive.asFlow
import com.google.common.base.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

object RequestConverter {
    private fun <T : Any, K> convertSingleToFlowRequest(
        requestType: RequestType,
        rxRequest: () -> Single<T>,
        transform: (T) -> K,
    ): ApplicableRequest<K> {
        val flow =
                flow {
                    // A failing request or transform is reported as an error response
                    emit(
                        try {
                            // rxRequest is only invoked when the flow is collected, so each
                            // collection issues a fresh Single.
                            ApplicableRequest.Response(requestType, ResponseStatus.Done, transform(rxRequest().await()))
                        } catch (error: Exception) {
                            ApplicableRequest.Response(requestType, ResponseStatus.Error)
                        },
                    )
                }

        return ApplicableRequest(requestType, flow)
    }

    fun <T : Any> convertSingleToFlowRequest(
        requestType: RequestType,
        rxRequest: () -> Single<T>,
    ): ApplicableRequest<T> = convertSingleToFlowRequest(requestType, rxRequest) { it }

    fun <T> convertFlowToRequest(
        flow: Flow<T>,
        requestType: RequestType,
    ): ApplicableRequest<T> {
        val respond =
            flow
                .map {
                    ApplicableRequest.Response(requestType, ResponseStatus.Done, it)
                }.catch {
                    emit(ApplicableRequest.Response(requestType, ResponseStatus.Error))
                }
        return ApplicableRequest(requestType, respond)
    }

    fun <T : Any> convertFlowableToFlowRequest(
        requestType: RequestType,
        rxRequest: () -> Flowable<T>,
    ): ApplicableRequest<T> = convertFlowToRequest(rxRequest().asFlow(), requestType)

    fun <T : Any> convertSingleToFlowOptionalRequest(
        requestType: RequestType,
        rxRequest: () -> Single<Optional<T>>,
    ): ApplicableRequest<T> = convertSingleToFlowRequest(requestType, rxRequest, { it.orNull() as T })

    fun <T : Any> convertFlowableToFlowOptionalRequest(
        requestType: RequestType,
        rxRequest: () -> Flowable<Optional<T>>,
    ): ApplicableRequest<T> = convertFlowToRequest(rxRequest().asFlow().map { it.orNull() as T }, requestType)
}
