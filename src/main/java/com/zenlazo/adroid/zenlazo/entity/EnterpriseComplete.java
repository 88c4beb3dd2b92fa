package com.zenlazo.adroid.zenlazo.entity;

/**
 * 完善招聘者信息 (customer/customercomplete) 的回应; the code reads that answer with fastjson and
 * only declares a field of this type.
 */
public class EnterpriseComplete {
}
