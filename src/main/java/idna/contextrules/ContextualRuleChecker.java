/*
 * Checks one code point of a label against one of eleven contextual rules, picked by the rule
 * number given at construction; test takes the label and a char index into it and returns true
 * when that code point passes. Most rules read range sets and joining-type sets from JoiningTypes,
 * rule 9 reads the sets in ContextualRules, and rules 1 and 10 use only
 * Character.getDirectionality. Data-backed sets are loaded on first use, whenever a rule finds its
 * set still empty.
 */
package idna.contextrules;

import app.tracking.CodePointMatcher;

import java.util.BitSet;
import java.util.function.BiPredicate;

/**
 * As a BiPredicate, instances chain with and/or; cpIndex is a char index as String.codePointAt
 * expects, not a count of code points.
 */
public final class ContextualRuleChecker implements BiPredicate<String, Integer> {

    // --- fields ---

    // IDs of contextual rules
    public final int rule;

    /**
     * Any rule number other than 0 to 9 behaves as rule 10.
     */
    public ContextualRuleChecker(final int rule) {
        this.rule = rule;
    }

    /**
     * Every case first calls codePointAt, so an index outside the label throws
     * StringIndexOutOfBoundsException and a null index throws NullPointerException on unboxing.
     */
    @Override
    public boolean test(final String label, final Integer cpIndex) {
        int cp, prev, next;
        switch (rule) {
            // An Arabic-Indic digit (U+0660 to U+0669) passes only when no code point of the whole
            // label matches CodePointMatcher(4); any other code point passes at once.
            case 0: // arabicDigitsCheck
                cp = label.codePointAt(cpIndex);
                return JoiningTypes.arabicIndicDigits.get(cp)
                    ? label.codePoints().noneMatch(new CodePointMatcher(4))
                    : true;
            // True only for the listed classes; a left-to-right letter such as 'a' gives false.
            case 1: // bidiClassCheck
                return switch (Character.getDirectionality(label.codePointAt(cpIndex))) {
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                        Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                        Character.DIRECTIONALITY_EUROPEAN_NUMBER,
                        Character.DIRECTIONALITY_EUROPEAN_NUMBER_SEPARATOR,
                        Character.DIRECTIONALITY_EUROPEAN_NUMBER_TERMINATOR,
                        Character.DIRECTIONALITY_ARABIC_NUMBER,
                        Character.DIRECTIONALITY_COMMON_NUMBER_SEPARATOR,
                        Character.DIRECTIONALITY_NONSPACING_MARK,
                        Character.DIRECTIONALITY_BOUNDARY_NEUTRAL,
                        Character.DIRECTIONALITY_OTHER_NEUTRALS -> true;
                    default -> false;
                };
            // Same shape as rule 0, for U+06F0 to U+06F9 with CodePointMatcher(5) scanning the
            // label.
            case 2: // extendedArabicDigitsCheck
                cp = label.codePointAt(cpIndex);
                return JoiningTypes.extendedArabicIndicDigits.get(cp)
                    ? label.codePoints().noneMatch(new CodePointMatcher(5))
                    : true;
            // Only U+0375 is restricted: the char after it must be in greekAndCoptic. At index 4
            // of a five-char label, next is 5, equals the length, and the result is false.
            case 3: // greekKeraiaCheck
                return ((cp = label.codePointAt(cpIndex)) != 0x0375)
                    || ((next = cpIndex + 1) != label.length())
                        && JoiningTypes.greekAndCoptic.get(label.codePointAt(next));
            // && binds tighter than ||, so the first two tests mean neither U+05F3 nor U+05F4;
            // those two need a Hebrew-range char right before them, and at index 0 prev is -1 so
            // codePointAt is never reached.
            case 4: // hebrewPunctuationGeresGershayimCheck
                return ((cp = label.codePointAt(cpIndex)) != 0x05F3)
                    && (cp != 0x05F4)
                    || ((prev = cpIndex - 1) >= 0)
                        && JoiningTypes.hebrewRange.get(label.codePointAt(prev));
            // The c != 0x30FB test matters because U+30FB lies inside cjkRanges (0x30A0 to
            // 0x30FF), so the dot alone would satisfy its own rule.
            case 5: // katakanaMiddleDotCheck
                // A middle dot passes only when some other code point of the label is in
                // cjkRanges.
                return (cp = label.codePointAt(cpIndex)) != 0x30FB
                    || label.codePoints().anyMatch(c -> c != 0x30FB && JoiningTypes.cjkRanges.get(c));
            // U+00B7 passes only between two lowercase 'l' chars: "l·l" passes, "·l" fails because
            // prev is -1, and a trailing dot fails because next equals the length.
            case 6: // middleDotCheck
                return (cp = label.codePointAt(cpIndex)) != 0x00B7
                    || ((prev = cpIndex - 1) >= 0)
                            && ((next = cpIndex + 1) != label.length()
                                    && label.codePointAt(prev) == 'l'
                                    && label.codePointAt(next) == 'l');
            // U+200D passes only right after U+094D; at index 0 it fails.
            case 7: // zeroWidthJoinerPreviousCheck
                return (cp = label.codePointAt(cpIndex)) != 0x200D
                    || ((cpIndex != 0) && (label.codePointAt(cpIndex - 1) == 0x094D));
            case 8: // zeroWidthNonJoinerCheck
                // U+200C must follow U+094D, or stand between (L|D) T* and T* (R|D)
                if ((cp = label.codePointAt(cpIndex)) == 0x200C) {
                    // A leading U+200C has nothing before it, so it fails.
                    if (cpIndex == 0) {
                        return false;
                    }
                    // Right after U+094D it passes at once; otherwise the joining-type context on
                    // both sides decides.
                    if (label.codePointBefore(cpIndex) != 0x094D) {
                        int before;
                        // Walks left over transparent chars; before ends just past the first
                        // non-transparent char, or at 0 if every char to the left is transparent.
                        for (before = cpIndex; before > 0; before--) {
                            prev = label.codePointBefore(before);
                            final BitSet transparent = JoiningTypes.joiningTransparent;
                            // The local refers to the same static set that loadDerivedJoiningType
                            // fills, so loading here makes the get below see the data.
                            if (transparent.isEmpty()) {
                                JoiningTypes.loadDerivedJoiningType();
                            }
                            if (!transparent.get(prev)) {
                                break;
                            }
                        }
                        // Nothing but transparent chars on the left, so there is no joining
                        // partner.
                        if (before == 0) {
                            return false;
                        }
                        // This char must be Left or Dual joining. Example: with U+200C at index 1
                        // of a three-char label and char 0 not transparent, the loop breaks at
                        // before 1 and char 0 is tested here.
                        prev = label.codePointBefore(before);
                        final BitSet left = JoiningTypes.joiningLeft;
                        if (left.isEmpty()) {
                            JoiningTypes.loadDerivedJoiningType();
                        }
                        if (!left.get(prev)) {
                            final BitSet dual = JoiningTypes.joiningDual;
                            if (dual.isEmpty()) {
                                JoiningTypes.loadDerivedJoiningType();
                            }
                            if (!dual.get(prev)) {
                                return false;
                            }
                        }
                        // The right side mirrors the left: after starts past U+200C and skips
                        // transparent chars; in the three-char example after stays 2 and char 2
                        // must be Right or Dual joining.
                        int after = cpIndex + 1;
                        final int length = label.length();
                        // A trailing U+200C has no right partner.
                        if (length == after) {
                            return false;
                        }
                        for (; after < length; after++) {
                            next = label.codePointAt(after);
                            final BitSet transparent = JoiningTypes.joiningTransparent;
                            if (transparent.isEmpty()) {
                                JoiningTypes.loadDerivedJoiningType();
                            }
                            if (!transparent.get(next)) {
                                break;
                            }
                        }
                        // Only transparent chars follow, so there is no right partner.
                        if (length == after) {
                            return false;
                        }
                        next = label.codePointAt(after);
                        final BitSet right = JoiningTypes.joiningRight;
                        if (right.isEmpty()) {
                            JoiningTypes.loadDerivedJoiningType();
                        }
                        if (!right.get(next)) {
                            final BitSet dual = JoiningTypes.joiningDual;
                            if (dual.isEmpty()) {
                                JoiningTypes.loadDerivedJoiningType();
                            }
                            if (!dual.get(next)) {
                                return false;
                            }
                        }
                    }
                }
                // Reached by every code point other than U+200C and by a U+200C whose context
                // passed.
                return true;
            // Rejects any code point in scriptSetC, scriptSetD, joinControls or blockedChars; each
            // empty check calls loadRfc5892Rules, which loads only while scriptSetC is empty. That
            // loader clears U+200C, U+200D and the code points of rules 0 and 2 to 6 from
            // joinControls and blockedChars, leaving them to their own rules.
            case 9: // rfc5892JoinRules
                    cp = label.codePointAt(cpIndex);
                    if (ContextualRules.scriptSetC.isEmpty()) {
                        ContextualRules.loadRfc5892Rules();
                    }
                    if (ContextualRules.scriptSetC.get(cp)) {
                        return false;
                    }
                    if (ContextualRules.scriptSetD.isEmpty()) {
                        ContextualRules.loadRfc5892Rules();
                    }
                    if (ContextualRules.scriptSetD.get(cp)) {
                        return false;
                    }
                    if (ContextualRules.joinControls.isEmpty()) {
                        ContextualRules.loadRfc5892Rules();
                    }
                    if (ContextualRules.joinControls.get(cp)) {
                        return false;
                    }
                    if (ContextualRules.blockedChars.isEmpty()) {
                        ContextualRules.loadRfc5892Rules();
                    }
                    return !ContextualRules.blockedChars.get(cp);
            // Rule 10 and any unknown rule number: true for left-to-right, number, separator,
            // nonspacing-mark and neutral classes; right-to-left letters give false.
            case 10: // bidiStartCheck
            default:
                return switch (Character.getDirectionality(label.codePointAt(cpIndex))) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                        Character.DIRECTIONALITY_OTHER_NEUTRALS,
                        Character.DIRECTIONALITY_EUROPEAN_NUMBER,
                        Character.DIRECTIONALITY_EUROPEAN_NUMBER_SEPARATOR,
                        Character.DIRECTIONALITY_EUROPEAN_NUMBER_TERMINATOR,
                        Character.DIRECTIONALITY_COMMON_NUMBER_SEPARATOR,
                        Character.DIRECTIONALITY_NONSPACING_MARK,
                        Character.DIRECTIONALITY_BOUNDARY_NEUTRAL -> true;
                    default -> false;
                };
        }
    }
}
