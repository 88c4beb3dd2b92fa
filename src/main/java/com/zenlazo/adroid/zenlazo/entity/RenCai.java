/*
 * Top level of a three-level tree: named, numbered nodes holding RenCaiItem children.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

public class RenCai {
    public String name;
    public int id;
    public int   index;
    public List<RenCaiItem> list;
}
