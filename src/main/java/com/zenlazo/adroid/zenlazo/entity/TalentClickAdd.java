package com.zenlazo.adroid.zenlazo.entity;

/**
 * 达人浏览数自增 (talent/talentclickadd): {"error","message","content"}. The caller parses the answer but reads no member of it.
 */
public class TalentClickAdd {
}
