/*
 * Immutable value for a charge: a primitive amount plus a required currency and country code, with
 * final equals, hashCode and toString over all three fields.
 */
package app.route;

public abstract class RouteCharge extends ValueBase {
    public RouteCharge(double amount, String currency, String countryCode) {
        super();
        this.amount = amount;
        // currency and countryCode must be non-null, which lets equals and hashCode call their
        // methods without guards. amount is not range-checked, so zero, negative or NaN amounts
        // are kept.
        if (currency == null) {
            throw new NullPointerException("Null currency");
        }
        this.currency = currency;
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        }
        this.countryCode = countryCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RouteCharge) {
            final RouteCharge other = (RouteCharge) o;
            // amount is compared by bit pattern, so two NaN amounts match while 0.0 and -0.0 do
            // not.
            return Double.doubleToLongBits(this.amount) == Double.doubleToLongBits(other.amount)
                    && this.currency.equals(other.currency)
                    && this.countryCode.equals(other.countryCode);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 1000003;
        h ^= (int) (Double.doubleToLongBits(this.amount) >>> 32) ^ (int) Double.doubleToLongBits(this.amount);
        h *= 1000003;
        h ^= this.currency.hashCode();
        h *= 1000003;
        h ^= this.countryCode.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "RouteCharge{"
                + "amount=" + amount + ", "
                + "currency=" + currency + ", "
                + "countryCode=" + countryCode
                + "}";
    }

    public final double amount;
    public final String currency;
    public final String countryCode;
}
