package com.zenlazo.adroid.zenlazo.entity;

/**
 * 预览简历中的求职意向 (member/userintentlist 的回应); 目前代码只声明, 未读取任何字段.
 */
public class MyWorkintention {
}
