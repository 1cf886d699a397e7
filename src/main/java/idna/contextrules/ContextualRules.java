package idna.contextrules;

import com.fasterxml.jackson.databind.introspect.a_2;

import java.util.BitSet;
import java.util.function.BiPredicate;

/**
 * Code point sets from the RFC 5892 appendix B data and the contextual rule checks built on them.
 */

public abstract class ContextualRules {

    // --- fields ---

    /** Loaded from the RFC 5892 appendix B data; U+200C and U+200D are removed after loading. */
    public static final BitSet joinControls = new BitSet(Character.MAX_CODE_POINT + 1);
    /** Loaded from the RFC 5892 appendix B data; code points with their own contextual rule are removed. */
    public static final BitSet blockedChars = new BitSet(Character.MAX_CODE_POINT + 1);
    /** Used in BiDi Rule. */
    public static final ContextualRuleChecker bidiStartCheck = new ContextualRuleChecker(10);
    /**
     * A single shared instance; it accepts R, AL and AN and rejects L.
     */
    public static final ContextualRuleChecker bidiClassCheck = new ContextualRuleChecker(1);
    /** Contextual rules. */
    public static final BiPredicate<String, Integer> contextRules =
            new ContextualRuleChecker(9)
                    .and(new ContextualRuleChecker(0))
                    .and(new ContextualRuleChecker(2))
                    .and(new ContextualRuleChecker(3))
                    .and(new ContextualRuleChecker(4))
                    .and(new ContextualRuleChecker(5))
                    .and(new ContextualRuleChecker(6))
                    .and(new ContextualRuleChecker(7))
                    .and(new ContextualRuleChecker(8));

    /** Loaded from the RFC 5892 appendix B data; an empty set means the data is not loaded yet. */
    public static final BitSet scriptSetC = new BitSet(Character.MAX_CODE_POINT + 1);
    /** Loaded from the RFC 5892 appendix B data. */
    public static final BitSet scriptSetD = new BitSet(Character.MAX_CODE_POINT + 1);

    // --- methods ---

    /** Loads the RFC 5892 appendix B data unless it is already loaded. */
    public static synchronized void loadRfc5892Rules() {

        // Checked again under the lock so concurrent first callers read the file only once. If the
        // load leaves scriptSetC empty, the next check tries again.
        if (scriptSetC.isEmpty()) {
            UcdLoader.loadUcdFile(
                "/ucd/RFC5892-appendix-B.txt",
                new a_2(16));

            // Code points that are checked by the contextual rules
            joinControls.clear(0x200D);
            joinControls.clear(0x200C);
            // The upper bound is exclusive: 0x0669 + 1 clears all ten digits 0x0660 to 0x0669.
            // Each code point cleared here has its own rule in contextRules, which rule 9 would
            // otherwise reject first.
            blockedChars.clear(0x0660, 0x0669 + 1); // ARABIC_INDIC_DIGITS
            blockedChars.clear(0x06F0, 0x06F9 + 1); // EXTENDED_ARABIC_INDIC_DIGITS
            blockedChars.clear(0x0375); // GREEK_KERAIA
            blockedChars.clear(0x05F3);
            blockedChars.clear(0x05F4); // HEBREW_PUNCTUATION_GERESH, Gershayim
            blockedChars.clear(0x30FB); // KATAKANA_MIDDLE_DOT
            blockedChars.clear(0x00B7); // MIDDLE DOT
        }
    }
}
