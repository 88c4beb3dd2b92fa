package com.zenlazo.adroid.zenlazo.entity;

/**
 * 公告详情. NoticeDetailsActivity shows the notice as the page board.php?id=…, so nothing is
 * parsed into this bean and it has no members.
 */
public class NoticeDetails {
}
