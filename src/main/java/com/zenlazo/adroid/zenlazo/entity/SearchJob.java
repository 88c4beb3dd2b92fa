package com.zenlazo.adroid.zenlazo.entity;

/**
 * 职位搜索结果. The talent search screen only declares one; it reads no member of it.
 */
public class SearchJob {
}
