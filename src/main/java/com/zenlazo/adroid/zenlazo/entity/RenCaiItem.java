/*
 * Middle level of the tree: a named, numbered node whose list holds RenCaiItemThree leaves.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

public class RenCaiItem {
    public String name;
    public int id;
    public int index;
    public List<RenCaiItemThree> list;
}
