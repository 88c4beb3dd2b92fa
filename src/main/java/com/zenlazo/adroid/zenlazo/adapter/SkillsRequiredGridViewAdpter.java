/*
 * Binds the generic checkbox tag grid to customer tag entries, using each entry's name as the
 * checkbox text and its id in the selection string.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;

import com.zenlazo.adroid.zenlazo.entity.CustomerTagList;

import java.util.List;

/**
 * Grid of job highlight tags shown as checkboxes (see TagCheckGridAdapter).
 */
public class SkillsRequiredGridViewAdpter extends TagCheckGridAdapter<CustomerTagList.ContentBean> {

    public SkillsRequiredGridViewAdpter(Context context, List<CustomerTagList.ContentBean> data, OnItemClicListenenr onItemClicListenenr) {
        super(context, data, onItemClicListenenr);
    }

    @Override
    protected String getTagName(CustomerTagList.ContentBean tag) {
        return tag.getName();
    }

    @Override
    protected String getTagId(CustomerTagList.ContentBean tag) {
        // These ids are joined by commas into the string the grid passes to its listener after
        // each check change.
        return tag.getId();
    }
}
