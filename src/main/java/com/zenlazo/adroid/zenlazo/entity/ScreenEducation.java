/*
 * Each node's list holds child ScreenEducation nodes, so the tree can nest to any depth.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * @Description:    学历筛选实体类
 */

public class ScreenEducation {
    public String name;
    public int id;
    public List<ScreenEducation> list;
}
