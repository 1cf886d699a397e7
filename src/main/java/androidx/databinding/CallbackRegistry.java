/*
 * Keeps an ordered list of callbacks and notifies each one through the shared notifier, while
 * letting callbacks be removed during a notification. A removal requested while notificationDepth
 * is above zero only marks the callback's index. Indexes 0 to 63 are marked in removedBits, and
 * each later block of 64 indexes is marked in one long of extraBits. Notification skips marked
 * callbacks, and when the outermost notifyCallbacks finishes, the marked entries are taken out of
 * the list.
 */
package androidx.databinding;

import support.CallbackNotifier;

import java.util.ArrayList;

public abstract class CallbackRegistry implements Cloneable {
    public final CallbackNotifier notifier;
    /**
     * Callbacks in registration order; a callback's index here is the bit position used by the
     * removal marks.
     */
    public ArrayList callbacks;
    /**
     * Counts nested notifyCallbacks calls; while it is above zero, removals must only be marked so
     * indexes being iterated don't shift.
     */
    public int notificationDepth;

    public long removedBits; // see isPending() and setBit()
    public long[] extraBits; // see isPending() and setBit()

    public CallbackRegistry() {
        this.callbacks = new ArrayList();
        this.removedBits = 0L;
        this.notifier = DefaultCallbackRegistry.NOTIFIER;
    }

    /**
     * An index in a block that extraBits doesn't cover yet reads as unmarked. E.g. index 130 gives
     * block n = 130/64 - 1 = 1 and bit 130 % 64 = 2 of extraBits[1].
     */
    public final boolean isPending(int index) {
        if (index < 64) {
            long bit = 1L << index;
            return (this.removedBits & bit) != 0;
        } else {
            if (extraBits == null)
                return false;

            int n = (index / 64) - 1;
            if (n >= extraBits.length)
                return false;

            long bit = 1L << (index % 64);
            return (extraBits[n] &bit) != 0;
        }
    }
    /**
     * remaining is the index of the top extraBits block, or -1 when only removedBits exists.
     */
    public final synchronized void notifyCallbacks(int propertyId, Object sender) {
        ++this.notificationDepth;
        int size = this.callbacks.size();
        int remaining = extraBits == null ? -1 : extraBits.length - 1;
        notifyRecursive(sender, propertyId, remaining);
        // Callbacks past the last block that can hold marks have none, so they are notified with
        // zero bits. With no extraBits, remaining is -1 and this covers index 64 up to size; with
        // one block it starts at 128.
        notifyRemainder(sender, propertyId, (remaining + 2) * 64, size, 0L);
        --this.notificationDepth;
        // Only the outermost call purges, so a nested notification never sees the list shrink.
        // Higher blocks go first and removedBits last, so the lower indexes stay valid while later
        // ones are removed.
        if (this.notificationDepth == 0) {
            if (extraBits != null) {
                for(int i = extraBits.length - 1; i >= 0; --i) {
                    long bits = extraBits[i];
                    if (bits != 0L) {
                        removeBits((i + 1) * 64, bits);
                        extraBits[i] = 0L;
                    }
                }
            }
            if (removedBits != 0L) {
                removeBits(0, this.removedBits);
                this.removedBits = 0L;
            }
        }
    }


    /**
     * Recurses down to block -1 before notifying its own block, so blocks are notified in
     * ascending order: removedBits for 0 to 63, then extraBits[0] for 64 to 127, and so on.
     */
    public final void notifyRecursive(Object sender, int propertyId, int remaining) {
        long bits;
        int startIndex;
        int maxIndex;
        if (remaining < 0) {
            startIndex = 0;
            bits = this.removedBits;
            maxIndex = Math.min(64, this.callbacks.size());
        } else {
            bits = this.extraBits[remaining];
            startIndex = (remaining + 1) * 64;
            maxIndex = Math.min(this.callbacks.size(), startIndex + 64);
            notifyRecursive(sender, propertyId, remaining - 1);
        }
        this.notifyRemainder(sender, propertyId, startIndex, maxIndex, bits);
    }

    /**
     * Pairs index removeIndex + k with bit k of bits; an index whose bit is set is skipped.
     */
    public final void notifyRemainder(Object sender, int propertyId, int removeIndex, int maxIndex, long bits) {
        long bit = 0x1;
        for(int i = removeIndex; i < maxIndex; ++i, bit <<= 1) {
            if ((bits & bit) == 0L) { // skip callbacks marked as removed
                Object callback = this.callbacks.get(i);
                this.notifier.notifyCallback(propertyId, callback, sender);
            }
        }
    }

    @Override
    public final Object clone() {
        // The copy starts with no marks and depth 0, and its list holds only the callbacks that
        // aren't marked, so removals pending here already apply to the clone.
        synchronized(this) {
            try {
                CallbackRegistry clone = (CallbackRegistry)super.clone();
                clone.removedBits = 0L;
                clone.extraBits = null;
                clone.notificationDepth = 0;
                clone.callbacks = new ArrayList();
                int size = this.callbacks.size();
                for(int i = 0; i < size; ++i) {
                    if (!this.isPending(i)) {
                        clone.callbacks.add(this.callbacks.get(i));
                    }
                }

                return clone;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Starts at bit 63 (Long.MIN_VALUE) and index removeIndex + 63 and walks down, so each removal
     * lies above every index still to be checked. E.g. bits 0b101 at removeIndex 0 removes index
     * 2, then index 0.
     */
    public final void removeBits(int removeIndex, long bits) {
        long bit = Long.MIN_VALUE;
        for(int i = removeIndex + 63; i >= removeIndex; --i) {
            if ((bits & bit) != 0L) {
                this.callbacks.remove(i);
            }

            bit >>>= 1;
        }
    }

    /**
     * Marks index for removal. extraBits is created, or replaced by a copy that keeps the existing
     * marks, with callbacks.size()/64 longs. E.g. index 100 with 150 callbacks gives n = 0, an
     * array of 2 longs, and bit 36 set in extraBits[0].
     */
    public final void setBit(int index) {
        if (index < 64) {
            long bit = 1L << index;
            this.removedBits |= bit;
            return;
        }
        long n = (index / 64) - 1;
        if (extraBits == null) {
            this.extraBits = new long[(this.callbacks.size() / 64)];
        } else {
            if (this.extraBits.length <= n) {
                long[] expanded = new long[(this.callbacks.size() / 64)];
                System.arraycopy(this.extraBits, 0, expanded, 0, this.extraBits.length);
                this.extraBits = expanded;
            }
        }

        long bit = 1L << (index % 64);
        extraBits[(int)n] |= bit;
    }
}
