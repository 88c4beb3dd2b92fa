/*
 * Each node's list holds child ScreenRegion nodes, so the tree can nest to any depth.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

public class ScreenRegion {
    public String name;
    public int id;
    public List<ScreenRegion> list;
}
