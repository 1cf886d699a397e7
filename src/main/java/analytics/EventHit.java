/*
 * Describes an event hit made of a required category and action, with an optional label and value.
 * The build method starts from the owning TrackerState's payload and writes the four fields under
 * their own keys.
 */
package analytics;

import app.solver.TypedHolder;

import core.BaseHit;

public final class EventHit extends BaseHit {
    public final String action;
    public final String category;
    public String label;
    public Float value;

    public EventHit(TrackerState trackerState, String category, String action) {
        super(trackerState, 2);
        this.category = category;
        this.action = action;
    }

    @Override // core.BaseHit
    public final TypedHolder build() {
        // The owner is cast to TrackerState, so an EventHit only works when owned by one.
        TypedHolder typedHolder = new TypedHolder(((TrackerState) this.owner).payload);
        typedHolder.putString(3, null);
        typedHolder.putString(36, this.category);
        typedHolder.putString(37, this.action);
        typedHolder.putString(38, this.label);
        Float currentValue = this.value;
        // The value key is written only when a value is set. For example, 2.5f is stored as "2.5".
        if (currentValue != null) {
            float floatValue = currentValue.floatValue();
            synchronized (typedHolder) {
                typedHolder.putString(39, Float.toString(floatValue));
            }
        }
        return typedHolder;
    }
}
