/*
 * Plain static fields shared across the whole process; each new pick overwrites the pair from the
 * pick before it.
 */
package com.zenlazo.adroid.zenlazo.utils;

/**
 * 分类选择页把选中的值放在这里，上一页在onResume中读取后把isGetValue置回false
 */
public class SettingValues {

    // 是否有新选中的值
    public static boolean isGetValue;

    // 职位分类（PositionClassifiCationSecondActivity）
    public static String positionId;
    public static String positionName;

    // 职业类型（OccupationTypeSecondActivity）
    public static String id;
    public static String content;
}
