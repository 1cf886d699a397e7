/*
 * Kind is 0 when built with a currency symbol and 1 when built without one.
 */
package currency

class CurrencyFormat : Attribute {
    val kind: Int

    constructor(currencySymbol: String) : super(true, currencySymbol) {
        kind = 0
    }

    constructor() : super(false, "") {
        kind = 1
    }
}
