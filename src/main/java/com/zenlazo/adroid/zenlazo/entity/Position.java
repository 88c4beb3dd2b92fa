/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.zenlazo.adroid.zenlazo.entity;

public class Position {
}
