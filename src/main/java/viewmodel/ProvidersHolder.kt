/*
 * Exposes the given CardDataProviders through its CardData type as providers.
 */
package viewmodel

import carddata.CardData
import carddata.CardDataProviders

class ProvidersHolder constructor(providers: CardDataProviders) {
    val providers: CardData = providers
}
