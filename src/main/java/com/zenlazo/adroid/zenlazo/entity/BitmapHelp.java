/*
 * Has no members, and its private constructor blocks creating instances from outside the class.
 */
package com.zenlazo.adroid.zenlazo.entity;

public class BitmapHelp {
    private BitmapHelp() {
    }
}
