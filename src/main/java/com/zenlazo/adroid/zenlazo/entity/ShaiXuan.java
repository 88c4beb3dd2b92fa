package com.zenlazo.adroid.zenlazo.entity;

public class ShaiXuan {
//    第几个选择框
    public int daiyu;

//    全部数据的标识
    public boolean isshu;

//    行业类别 1,2,3级
    public int leixing;
    /**
     * Second and third levels of the category chosen in leixing.
     */
    public int twoleixing;
    public int threeleixing;

    //    地区
    public int diqu;

//    性质
    public int xingzhi;

//    经验
    public int jingyan;

//    发布时间
    public int shijian;
}
