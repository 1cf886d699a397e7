/*
 * Holds the code point sets that ContextualRuleChecker reads. The range sets are filled once in
 * the static initializer; the five joining-type sets start empty and are filled on demand by
 * loadDerivedJoiningType, which reads a Unicode data resource through UcdLoader with an a_2(17)
 * handler. Readers treat an empty joining set as not yet loaded.
 */
package idna.contextrules;

import com.fasterxml.jackson.databind.introspect.a_2;

import java.util.BitSet;

/**
 * Code point ranges and joining types used by the contextual rules.
 */
public abstract class JoiningTypes {

    // --- fields ---

    /** Arabic-Indic digits. */
    public final static BitSet arabicIndicDigits = new BitSet(0x11000);
    /** Extended Arabic-Indic digits. */
    public final static BitSet extendedArabicIndicDigits = new BitSet(0x11000);
    /** Greek and Coptic, Greek Extended. */
    public final static BitSet greekAndCoptic = new BitSet(0x2000);
    /**
     * Covers U+0590 to U+05FF; rule 4 reads it.
     */
    public final static BitSet hebrewRange = new BitSet(0x600);
    /**
     * Filled below up to U+323AF; the constructor size is only an initial capacity, and a BitSet
     * grows for higher bits.
     */
    public final static BitSet cjkRanges = new BitSet(0x33000);

    /** Joining types loaded from DerivedJoiningType.txt. */
    public static final BitSet joiningCausing = new BitSet(Character.MAX_CODE_POINT + 1);
    public static final BitSet joiningDual = new BitSet(Character.MAX_CODE_POINT + 1);
    public static final BitSet joiningLeft = new BitSet(Character.MAX_CODE_POINT + 1);
    public static final BitSet joiningRight = new BitSet(Character.MAX_CODE_POINT + 1);
    /**
     * Rule 8 skips chars in this set while looking for the joining partners of U+200C.
     */
    public static final BitSet joiningTransparent = new BitSet(Character.MAX_CODE_POINT + 1);

    static {
        // BitSet.set excludes its upper index, hence the + 1 so U+0669 is included.
        arabicIndicDigits.set(0x0660, 0x0669 + 1);
        // EXTENDED_ARABIC_INDIC_DIGITS
        extendedArabicIndicDigits.set(0x06F0, 0x06F9 + 1);
        greekAndCoptic.set(0x0370, 0x0400);
        greekAndCoptic.set(0x1F00, 0x2000);
        // Hebrew
        hebrewRange.set(0x0590, 0x0600);
        // CJK and Japanese ranges
        cjkRanges.set(0x2E80, 0x2F00); // 11904 - 12031
        // Adjacent ranges share a bound, so 0x2E80 through 0x2FDF is covered without a gap.
        cjkRanges.set(0x2F00, 0x2FE0); // 12032 - 12255
        cjkRanges.set(0x3000, 0x3040);
        cjkRanges.set(0x3040, 0x30A0);
        cjkRanges.set(0x30A0, 0x3100);
        cjkRanges.set(0x3400, 0x4DC0);
        cjkRanges.set(0x4E00, 0xA000);
        cjkRanges.set(0xF900, 0xFB00);
        cjkRanges.set(0x16FE0, 0x17000);
        cjkRanges.set(0x20000, 0x2A6E0);
        cjkRanges.set(0x2A700, 0x2B740);
        cjkRanges.set(0x2B740, 0x2B820);
        cjkRanges.set(0x2B820, 0x2CEB0);
        cjkRanges.set(0x2CEB0, 0x2EBF0);
        cjkRanges.set(0x2F800, 0x2FA20);
        cjkRanges.set(0x30000, 0x31350);
        cjkRanges.set(0x31350, 0x323B0);
    }

    /** Load derived property :Joining_Type from UCD file */
    public static synchronized void loadDerivedJoiningType() {
        // The check runs inside the synchronized method, so concurrent first callers load the file
        // once; if the file yields nothing, joiningDual stays empty and the next call tries again.
        if (joiningDual.isEmpty()) {
            UcdLoader.loadUcdFile(
                    "/ucd/extracted/DerivedJoiningType.txt",
                    new a_2(17));
        }
    }
}
