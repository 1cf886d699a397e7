package app.register

import java.util.Optional

/** The providers bound into a map in the DI graph, if any were bound. */
class ProvidersRegister<T>(val providers: Optional<Map<String, T>>)
