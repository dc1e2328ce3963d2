/*
 * User gender values whose toString gives the one-letter codes M, F and O.
 */
package com.ads.core;

public enum Gender {
    MALE("M"), FEMALE("F"), OTHER("O");

    private final String value;

    Gender(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
