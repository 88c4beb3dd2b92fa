package com.zenlazo.adroid.zenlazo.entity;

//首页筛选实体
public class TypeScreen {

    //    筛选类型 1 公司  2 行业  3发布时间 4 人才
    public int screenType;

    //是否查看全部
    public boolean isPass;

    //行业类别
    public int leixinOne;
    //    二级类别
    public int leixinTwo;
    //    三级类别
    public int leixinThree;
    /**   人才的参数 */
    //    地区
    public int region;
    //    性别筛选
    public int gender;
    //    学历筛选
    public int education;
    //    经验筛选
    public int experience;
}
