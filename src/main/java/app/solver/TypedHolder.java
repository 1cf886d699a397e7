/*
 * Plays one of several roles, chosen by kind when it is constructed, and value and count take
 * their meaning from that role. Roles include a JPEG compressing transformer, a bottom-sheet state
 * command, a keyed hash whose output and key length is count, and a name-deduplicating NamedNode
 * stack. Others are a growable char buffer, a bounded object pool, an offset int array, and a
 * synchronized map of tracking parameters. Map and list helpers act only on their arguments.
 * Calling a method that does not match the role fails with ClassCastException.
 */
package app.solver;

import app.tracking.TrackingStrings;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import builder.ConfigBuilder;

import bytes.ByteArrayResponse;

import config.Mode;
import config.Params;

import digest.ExtendableOutput;
import digest.HashFunction;

import encoding.ByteEncoding;

import entropy.RandomSource;

import format.FormatEntry;

import hash.DigestFactory;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.sync.Sentinel;

import node.NamedNode;

import oid.DigestIdentifier;

import random.SeededRandom;

import request.RequestContext;

import resolve.TypeResolver;

import resource.Response;

import sponge.SpongeDigest;
import sponge.XofDigest;

import text.Strings;

import transform.ResponseTransformer;

import view.ViewCommand;

// kind selects which role this holder plays; count and value are read according to it
public final class TypedHolder implements ResponseTransformer, ViewCommand, Sentinel {
    public int count;
    public int kind;
    public Object value;

    public TypedHolder(int count, int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.count = count;
    }

    /**
     * count is both the required key length and the output length. A null identifier throws before
     * value and count are set.
     */
    public TypedHolder(int count, DigestIdentifier digestId) {
        kind = 11;
        if (digestId != null) {
            value = DigestFactory.create(digestId);
            this.count = count;
            return;
        }
        throw new NullPointerException("digest == null");
    }

    public TypedHolder(TypeResolver entry) {
        this.kind = 6;
        this.count = -1;
        this.value = entry;
    }

    /**
     * 5 keeps Mode.DEFAULT with count 0; 6 takes the shared resolver; 7 makes an empty concurrent
     * queue; 12 makes a six-slot NamedNode stack. Any other type becomes kind 3, JPEG at quality
     * 100, so new TypedHolder(4) ends as kind 3.
     */
    public TypedHolder(int type) {
        this.kind = type;
        if (type != 5) {
            if (type == 6) {
                this.kind = 6;
                this.count = -1;
                this.value = (TypeResolver) ConfigBuilder.shared.resolver;
                return;
            } else if (type == 7) {
                this.count = 0;
                this.value = new ConcurrentLinkedQueue();
                return;
            } else if (type != 12) {
                this.kind = 3;
                this.count = 100;
                this.value = Bitmap.CompressFormat.JPEG;
                return;
            } else {
                this.value = new NamedNode[6];
                return;
            }
        }
        this.value = Mode.DEFAULT;
    }

    /**
     * Entries are copied into a new map, so later puts or removals on this holder leave the source
     * map unchanged.
     */
    public TypedHolder(TypedHolder _this) {
        this.kind = 14;
        Map m = new HashMap(14);
        this.value = m;
        m.putAll((HashMap) _this.value);
        this.count = _this.count;
    }

    /**
     * For 2, count is the midpoint: 10 gives count 5, so getIntAt accepts offsets -5 through 4.
     * For 9, count -1 makes the first appendChar write slot 0. Any type outside 2, 8, 9 and 14
     * makes an Object pool and needs a size above 0.
     */
    public TypedHolder(int maxPoolSize, int type) {
        this.kind = type;
        if (type != 2) {
            if (type == 8) {
                this.count = maxPoolSize;
            } else if (type == 9) {
                this.value = new char[maxPoolSize];
                this.count = -1;
            } else if (type != 14) {
                if (maxPoolSize > 0) {
                    this.value = new Object[maxPoolSize];
                } else {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
            } else {
                this.value = new HashMap(14);
                this.count = maxPoolSize;
            }
        } else {
            this.value = new int[maxPoolSize];
            this.count = maxPoolSize / 2;
        }
    }

    public TypedHolder(int type, FormatEntry[] format) {
        this.kind = 1;
        this.count = type;
        this.value = format;
    }

    public static TypedHolder createDefault() {
        return new TypedHolder(5);
    }

    @Override
    public final boolean perform(View v) {
        // count is the state passed to setState; returning true reports the view action as
        // handled.
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.value;
        bottomSheetBehavior.setState(this.count);
        return true;
    }

    public final byte[] keyedHash(byte[] key, byte[] message) {
        // The key must be exactly count bytes and the message exactly 32 bytes; index 3 is passed
        // on to digestBytes.
        if (key.length != this.count) {
            throw new IllegalArgumentException("wrong key length");
        } else if (message.length == 32) {
            return digestBytes(3, key, message);
        } else {
            throw new IllegalArgumentException("wrong address length");
        }
    }

    public final void addUnique(NamedNode newNode) {
        // Walks the linked nodes through next, appending each one whose name is not already
        // stored. Names added earlier in the same walk are checked too.
        while (newNode != null) {
            int i = 0;
            while (i < this.count) {
                if (!((String) ((NamedNode[]) this.value)[i].name).equals(newNode.name)) {
                    i++;
                } else {
                    break;
                }
            }
            if (i >= this.count) {
                // A full stack grows by six slots, e.g. 6 to 12.
                if (this.count >= ((NamedNode[]) this.value).length) {
                    Object newStack = new NamedNode[(((NamedNode[]) this.value).length + 6)];
                    System.arraycopy((NamedNode[]) this.value, 0, newStack, 0, this.count);
                    this.value = newStack;
                }
                ((NamedNode[]) this.value)[this.count] = newNode;
                this.count++;
            }
            newNode = (NamedNode) newNode.next;
        }
    }

    public final void appendChar(char c) {
        // count is incremented first and then indexes the last char. With length 4 and count 3,
        // count becomes 4, the array grows to 9, and the char lands in slot 4.
        this.count++;
        if (((char[]) this.value).length <= this.count) {
            Object newContent = new char[((((char[]) this.value).length * 2) + 1)];
            System.arraycopy((char[]) this.value, 0, newContent, 0, ((char[]) this.value).length);
            this.value = newContent;
        }
        ((char[]) this.value)[this.count] = c;
    }

    public final Params createParams() {
        return new Params(this.count, (Mode) this.value);
    }

    public final byte[] digestBytes(int index, byte[] key, byte[] message) {
        // The encoded (count, index) block, the key and the message are fed in that order, so
        // swapping them changes the output.
        byte[] indexBytes = ByteEncoding.encode(this.count, index);
        Object indexDigest = this.value;
        ((HashFunction) indexDigest).update(0, indexBytes, indexBytes.length);
        Object keyDigest = this.value;
        ((HashFunction) keyDigest).update(0, key, key.length);
        Object messageDigest = this.value;
        ((HashFunction) messageDigest).update(0, message, message.length);
        byte[] out = new byte[this.count];
        Object digest = this.value;
        // extendable-output digests are squeezed to the requested length
        if (digest instanceof ExtendableOutput) {
            SpongeDigest sponge = (XofDigest) (ExtendableOutput) digest;
            // Unless it is already squeezing, a fixed 4-bit value is absorbed first. Then count ×
            // 8 bits are squeezed (count 32 gives 256 bits), and reset readies the digest for the
            // next call.
            if (!sponge.squeezing) {
                sponge.absorbBits(15, 4);
            }
            sponge.squeeze(((long) this.count) * 8, 0, out);
            sponge.reset();
        } else {
            ((HashFunction) digest).finish(0, out);
        }
        return out;
    }

    public final Object nextValue() {
        return ((TypeResolver) this.value).resolve();
    }

    public final int getIntAt(int offset) {
        return ((int[]) this.value)[this.count + offset];
    }

    public final synchronized String getString(int key) {
        return (String) ((HashMap) this.value).get(TrackingStrings.trackingParamName(key));
    }

    public final byte[] randomBytes() {
        if (!(((RandomSource) this.value).random instanceof SeededRandom)) {
            // count is measured in bits and rounded up to whole bytes, e.g. 12 bits gives 2. A
            // SeededRandom source fills the buffer with nextBytes; any other source uses
            // generateSeed.
            return ((SecureRandom) ((RandomSource) this.value).random).generateSeed((this.count + 7) / 8);
        }
        byte[] data = new byte[((this.count + 7) / 8)];
        ((SecureRandom) ((RandomSource) this.value).random).nextBytes(data);
        return data;
    }

    public final Object getMapValue(Object mapValue, String key) {
        Map map = (Map) mapValue;
        // Returning the sentinel lets callers tell a missing key from a key mapped to null.
        return !map.containsKey(key) ? Sentinel.SENTINEL : map.get(key);
    }

    public final Set keySetOf(Object value) {
        if (value instanceof List) {
            throw new UnsupportedOperationException();
        }
        return ((Map) value).keySet();
    }

    /**
     * Lists report their size, maps their key count and strings their length; anything else,
     * including null, throws with the type named.
     */
    public final int lengthOf(Object length) {
        if (length instanceof List) {
            return ((List) length).size();
        }
        if (length instanceof Map) {
            return keySetOf(length).size();
        }
        if (length instanceof String) {
            return ((String) length).length();
        }
        throw new com.jayway.jsonpath.JsonPathException(Strings.concat("length operation cannot be applied to ", length != null
                ? length.getClass().getName() : "null"));
    }

    public final boolean addItem(Object item) {
        int i = this.count;
        Object[] objArr = (Object[]) this.value;
        // A full pool rejects the item and returns false, leaving count unchanged.
        if (i >= objArr.length) {
            return false;
        }
        objArr[i] = item;
        this.count = i + 1;
        return true;
    }

    public final synchronized void putLong(int key, long value) {
        putString(key, Long.toString(value));
    }

    /**
     * A null value removes the key and an empty string is ignored, so the old value stays. The
     * nested lock is on the same monitor and simply re-enters.
     */
    public final void putString(int key, String value) {
        synchronized (this) {
            String name = TrackingStrings.trackingParamName(key);
            synchronized (this) {
                if (value == null) {
                    ((HashMap) this.value).remove(name);
                } else if (value.length() > 0) {
                    ((HashMap) this.value).put(name, value);
                }
            }
        }
    }

    public final synchronized void putInt(int key, int value) {
        putString(key, Integer.toString(value));
    }

    public final void setListItem(int index, Object list, Object value) {
        if (list instanceof List) {
            List list2 = (List) list;
            // An index equal to size appends. Any other index goes to List.set, which throws when
            // it is out of range; with size 3, index 5 fails.
            if (index == list2.size()) {
                list2.add(value);
            } else {
                list2.set(index, value);
            }
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public final Iterable asIterable(Object value) {
        if (value instanceof List) {
            return (Iterable) value;
        }
        throw new com.jayway.jsonpath.JsonPathException(Strings.concat("Cannot iterate over ", value != null
                ? value.getClass().getName() : "null"));
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 9:
                // count is the last index, so count + 1 chars are taken; count -1 yields an empty
                // string.
                return new String((char[]) this.value, 0, this.count + 1);
            default:
                return super.toString();
        }
    }

    /**
     * Compresses the bitmap with the stored format at quality count, releases the source resource,
     * and returns the bytes.
     */
    @Override
    public final Response transform(Response resource, RequestContext requestContext) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.value, this.count, os);
        resource.release();
        return new ByteArrayResponse(os.toByteArray());
    }

    public final void putIfAbsent(int key, String value) {
        // The check and the put both run under this monitor, so another synchronized writer cannot
        // add the key in between.
        synchronized (this) {
            boolean containsKey;
            synchronized (this) {
                containsKey = ((HashMap) this.value).containsKey(TrackingStrings.trackingParamName(key));
            }
            if (!containsKey) {
                putString(key, value);
            }
        }
    }
}
