/*
 * Leaf level of the tree: a name, an index and an id, with no children.
 */
package com.zenlazo.adroid.zenlazo.entity;

public class RenCaiItemThree {
    public String name;
    public int index;
    public int id;
}
