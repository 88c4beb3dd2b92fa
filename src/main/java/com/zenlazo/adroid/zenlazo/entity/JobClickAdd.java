package com.zenlazo.adroid.zenlazo.entity;

/**
 * 职位点击数加一的回答 (job/jobclickadd); the caller reads nothing from it.
 */
public class JobClickAdd {
}
