package com.zenlazo.adroid.zenlazo.entity;

/**
 * 举报的回答 (job/jobreportadd, talent/talentreportadd); the caller reads nothing from it.
 */
public class JobReportAdd {
}
