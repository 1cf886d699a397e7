/*
 * Open-addressing hash set of non-null objects that uses linear probing in a power-of-two table.
 * add scrambles each element's hashCode, masks it to a home slot, and walks forward until it finds
 * the element (no change) or an empty slot; reaching the load threshold doubles the table and
 * reinserts every entry. shiftKeys removes an entry without breaking probe chains, so keys, mask,
 * size and threshold must stay consistent between calls.
 */
package rx.internal;

public final class ObjectHashSet {
    public Object[] keys;
    public int mask;
    public int size;
    public int threshold;

    public ObjectHashSet() {
        // With 15, this gives 32 - 28 = 4, so the capacity is 16, the mask 15 and the threshold
        // 12.
        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
        this.mask = capacity - 1;
        this.threshold = (int) (((float) capacity) * 0.75f);
        this.keys = new Object[capacity];
    }

    public final void add(Object value) {
        Object[] table = this.keys;
        int tableMask = this.mask;
        // Multiplies the hash, then folds its top 16 bits into the low ones, so the mask also
        // reflects the high bits; a null value throws here.
        int hash = value.hashCode() * -1640531527;
        int mixed = hash ^ (hash >>> 16);
        int pos = tableMask & mixed;
        Object current = table[pos];
        // An equal element met along the probe leaves the set unchanged, so duplicates are never
        // stored.
        if (current != null) {
            if (!current.equals(value)) {
                while (true) {
                    pos = (pos + 1) & tableMask;
                    current = table[pos];
                    if (current == null) {
                        break;
                    } else if (current.equals(value)) {
                        return;
                    }
                }
            } else {
                return;
            }
        }
        table[pos] = value;
        int newSize = this.size + 1;
        this.size = newSize;
        // For example, the 12th insert into 16 slots doubles the table to 32, with a new threshold
        // of 24.
        if (newSize >= this.threshold) {
            Object[] oldKeys = this.keys;
            int length = oldKeys.length;
            int newCapacity = length << 1;
            int newMask = newCapacity - 1;
            Object[] newKeys = new Object[newCapacity];
            int remaining = newSize;
            while (true) {
                int next = remaining - 1;
                if (remaining == 0) {
                    break;
                }
                // Scans the old table down from its end and stops once newSize entries are moved;
                // no equality checks are needed, since the entries are already distinct.
                do {
                    length--;
                } while (oldKeys[length] == null);
                int entryHash = oldKeys[length].hashCode() * -1640531527;
                int slot = (entryHash ^ (entryHash >>> 16)) & newMask;
                if (newKeys[slot] != null) {
                    do {
                        slot = (slot + 1) & newMask;
                    } while (newKeys[slot] != null);
                }
                newKeys[slot] = oldKeys[length];
                remaining = next;
            }
            this.mask = newMask;
            this.threshold = (int) (((float) newCapacity) * 0.75f);
            this.keys = newKeys;
        }
    }

    // Clears the slot at pos and moves later entries of the probe chain back into the gap.
    public final void shiftKeys(int pos, int tableMask, Object[] table) {
        // The caller must pass a slot that holds an entry, along with the table and mask it
        // belongs to, or size drifts.
        this.size--;
        int probe = pos;
        int gap = probe;
        while (true) {
            probe = (probe + 1) & tableMask;
            Object entry = table[probe];
            if (entry == null) {
                table[gap] = null;
                return;
            }
            int hash = entry.hashCode() * -1640531527;
            int mixed = hash ^ (hash >>> 16);
            int home = tableMask & mixed;
            // The entry moves into the gap only when its home slot is not cyclically inside (gap,
            // probe], so a search starting from home still reaches it after the move.
            if (gap <= probe ? gap >= home || home > probe : gap >= home && home > probe) {
                table[gap] = entry;
                gap = probe;
            }
        }
    }
}
