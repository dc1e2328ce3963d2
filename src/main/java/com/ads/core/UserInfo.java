/*
 * Holds the user's gender and year of birth, both starting null; AdRequest sends each only when
 * non-null.
 */
package com.ads.core;

public class UserInfo {

    private static Gender gender = null;
    private static Integer yearOfBirth = null;

    public static Gender getGender() {
        return gender;
    }

    public static Integer getYearOfBirth() {
        return yearOfBirth;
    }
}
