/*
 * Single app-wide debug switch, set to false.
 */
package com.caltavia.rallyNewsResults.utils;

public class AppFlags {

    public static final Boolean debug = false;

}
