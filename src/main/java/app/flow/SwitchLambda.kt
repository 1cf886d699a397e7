/*
 * Gathers four unrelated zero-argument actions in one function class and picks the body by kind on
 * every invoke. The actions dispose a held Disposable, build a contextual polymorphic serializer,
 * build a tagged serializer from a descriptor, or list a TLS session's certificates. Any kind
 * other than 0, 1 or 2 takes the certificate branch, which throws when the chain is null.
 */
package app.flow

import app.disposables.Disposable
import app.disposal.DisposedSentinel
import app.dispatch.DispatchLambda
import app.tls.SslSession
import serialization.builders.buildDescriptor
import serialization.descriptors.ContextualSerializer
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import serialization.descriptors.builtinContextualKind
import serialization.internal.taggedSerializer
import serialization.polymorphic.PolymorphicTarget
import java.security.cert.X509Certificate
import java.util.concurrent.atomic.AtomicReference

// kind selects which body runs on the captured value
class SwitchLambda(private val captured: Any?, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            // Swapping in DisposedSentinel atomically means a later call gets the sentinel back
            // instead of the original Disposable.
            0 -> {
                (captured as AtomicReference<Disposable?>).getAndSet(DisposedSentinel)?.dispose()
                Unit
            }
            1 -> {
                // Builds a descriptor with the contextual kind and an empty array, passing a
                // DispatchLambda over the same target.
                val desc = buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    builtinContextualKind,
                    arrayOf(),
                    DispatchLambda(captured as PolymorphicTarget, 28)
                )
                ContextualSerializer(desc, (captured as PolymorphicTarget).baseClass)
            }
            2 -> {
                val desc = captured as SerialDescriptorImpl
                taggedSerializer(desc, desc.typeParameters)
            }
            else -> (captured as SslSession).certificateChain!!.certificates().map { it as X509Certificate }
        }
}
