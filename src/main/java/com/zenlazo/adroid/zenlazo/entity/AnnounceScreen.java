package com.zenlazo.adroid.zenlazo.entity;

//发布岗位筛选实体
public class AnnounceScreen {

    //    筛选类型 1 公司  2 行业  3发布时间
    public int screenType;

    //是否查看全部
    public boolean isPass;
    //     发布时间
    public int releaseTime;
    //    行业类别
    public int leixing;
    //    二级类别
    public int twoleixing;
    //    三级类别
    public int threeleixing;

    //    地区
    public int region;
    //    性质
    public int salary;
}
