/*
 * Checkbox grid of project highlight tags; TagCheckGridAdapter does the work and gets each tag's
 * display name and id from this class.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;

import com.zenlazo.adroid.zenlazo.entity.ProjectTagList;

import java.util.List;

/**
 * Grid of project highlight tags shown as checkboxes (see TagCheckGridAdapter).
 */
public class ProjectHiglightsGridViewAdpter extends TagCheckGridAdapter<ProjectTagList.ContentBean> {

    public ProjectHiglightsGridViewAdpter(Context context, List<ProjectTagList.ContentBean> data, OnItemClicListenenr onItemClicListenenr) {
        super(context, data, onItemClicListenenr);
    }

    /**
     * Both hooks read straight from the ContentBean with no conversion, so a null name or id is
     * passed on unchanged.
     */
    @Override
    protected String getTagName(ProjectTagList.ContentBean tag) {
        return tag.getName();
    }

    @Override
    protected String getTagId(ProjectTagList.ContentBean tag) {
        return tag.getId();
    }
}
