/*
 * Supplies TagCheckGridAdapter with the team highlight tags, taking each tag's label from getName
 * and its id from getId; only these two lookups are overridden, so the grid rows and the click
 * callback remain the base class's work.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;

import com.zenlazo.adroid.zenlazo.entity.TeamHighlights;

import java.util.List;

/**
 * 团队亮点标签表格: each tag is a checkbox (see TagCheckGridAdapter).
 */
public class CompanyTeamHiglightsGridViewAdpter extends TagCheckGridAdapter<TeamHighlights.ContentBean> {

    public CompanyTeamHiglightsGridViewAdpter(Context context, List<TeamHighlights.ContentBean> data, OnItemClicListenenr onItemClicListenenr) {
        super(context, data, onItemClicListenenr);
    }

    @Override
    protected String getTagName(TeamHighlights.ContentBean tag) {
        return tag.getName();
    }

    @Override
    protected String getTagId(TeamHighlights.ContentBean tag) {
        return tag.getId();
    }
}
