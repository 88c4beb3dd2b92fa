package com.zenlazo.adroid.zenlazo.entity;

/**
 * @Description:    人才筛选实体
 */

public class TalentsScreen {
//    筛选类型 1 公司  2 行业  3发布时间
    public int screenType;

//    是否查看全部
    public boolean isPass;

//    行业类别
    public int leixinOne;
//    二级类别
    public int leixinTwo;
//    三级类别
    public int leixinThree;

//    性别
    public int gender;
//    地区
    public int region;
//    学历
    public int education;
//    经验
    public int experience;

}
