/*
 * Each node's list holds child ScreenWork nodes, so the tree can nest to any depth.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

public class ScreenWork {
    public int id;
    public String name;
    public List<ScreenWork> list;
}
