package de.renmeno.accountlibrary.utils;

import de.renmeno.accountlibrary.BuildConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class for checking for valid email addresses and numbers
 */

public class RegularExpressionHelper
{
    public final static int MEMBER_ID_LENGTH = 9;
    public final static int MEMBER_ID_MIN_LENGTH = 6;
    /**
     * Checks if there is an valid email address
     *
     * @param email the email to check
     * @return true if it is a right email adress, false if it is an malformed email address
     */
    public static boolean isValidEmail(String email)
    {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+", Pattern.DOTALL);
        Matcher matches = pattern.matcher(email);

        if (matches.find())
        {
            return true;
        }
        return false;
    }

    /**
     * Checks if the string is a valid number
     * @param number The string to be checked
     * @return Returns true if the string contains an integer or double (so any number), otherwise false
     */
    public static boolean isNumeric(String number)
    {
        try
        {
            // parseDouble trims surrounding whitespace and also accepts forms like "1e3", "NaN"
            // and "Infinity", so these count as numeric.
            Double.parseDouble(number);
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }

    /**
     * Checks a string with the documented validation of Member IDs
     * @param memberId the member id to check
     * @return true if the member id is valid, false else.
     */
    public static boolean validateMemberId(String memberId)
    {
        if (memberId == null)    return false;

        // Debug builds accept this one fixed id without checking the check digit.
        if (BuildConfig.DEBUG) {
            if ("123456789".equals(memberId)) {
                return true;
            }
        }

        int length = memberId.length();

        // Ids of 6 to 9 characters inclusive are accepted here.
        if ( length > MEMBER_ID_LENGTH || length < MEMBER_ID_MIN_LENGTH )    return false;

        int[] weights = new int[]{3,2,7,6,5,4,3,2};

        int checkSum = 0;

        // weighted sum over all digits except the check digit; shorter ids use the last weights
        for(int i = 0; i < length-1; i++)
        {
            String currStr = memberId.substring(i,i+1);

            // A non-digit character makes the id invalid.
            int currDigit;
            try
            {
                currDigit = Integer.parseInt(currStr);
            }
            catch (NumberFormatException nfe)
            {
                return false;
            }

            // Weights are aligned to the right end. A 9-character id uses weights[0..7], while a
            // 6-character id starts at weights[3], giving 6,5,4,3,2.
            currDigit *= weights[i+MEMBER_ID_LENGTH-length];

            checkSum += currDigit;
        }

        // For example, checkSum 25 gives 25 % 11 = 3, so the check digit is 8. Remainders 1 and 0
        // give 10 and 11, which both map to 0.
        int lastDigit = 11 - (checkSum % 11);

        if ( lastDigit == 10 || lastDigit == 11 ) lastDigit = 0;

        try
        {
            if ( lastDigit == Integer.parseInt(memberId.substring(length -1,length)) ) {
                return true;
            }
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }

        return false;

    }

    /**
     * Checks whether a given string is a valid first, middle or last name
     * @param name the name to check
     * @return true, if name can be valid, false otherwise
     */
    public static boolean isValidName(String name)
    {
        // The whole string must match: 1 to 30 characters of ASCII letters, the range U+00C0 to
        // U+00FF, space, dot or hyphen.
        String pattern = "[a-zA-Z\u00c0-\u00ff .-]{1,30}";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(name);
        return m.matches();
    }
}
