package com.zenlazo.adroid.zenlazo.entity;

/**
 * 相册图片设置结果. The image preview only declares one; it reads no member of it.
 */
public class UserPhotoSetup {
}
