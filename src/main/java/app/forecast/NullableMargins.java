package app.forecast;

/**
 * Holds four optional margins. The only constructor sets just the bottom margin and leaves the
 * other three null.
 */
public final class NullableMargins {

    public final Integer leftMargin;
    public final Integer topMargin;
    public final Integer rightMargin;
    public final Integer bottomMargin;

    public NullableMargins(Integer bottomMargin) {
        this.leftMargin = null;
        this.topMargin = null;
        this.rightMargin = null;
        this.bottomMargin = bottomMargin;
    }
}
