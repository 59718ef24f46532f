package com.briderel.util;

/**
 * Checks of what the user types: a mobile number, a password.
 */
public class ValidateUtils {

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /** A password of min to max characters that mixes letters and digits. */
    public static boolean isValidPassword(String password, int min, int max) {
        return password != null && password.length() >= min && password.length() <= max
                && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }
}
