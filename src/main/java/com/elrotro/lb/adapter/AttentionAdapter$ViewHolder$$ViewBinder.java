/*
 * Fills a list row holder's avatar and name fields from the row view by id, failing if either is
 * absent. Unbind nulls both, so the holder stops referring to the row's views.
 */
package com.elrotro.lb.adapter;

import butterknife.ButterKnife;

import com.elrotro.lb.R;

public class AttentionAdapter$ViewHolder$$ViewBinder<T extends AttentionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.head = finder.castView(finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
        target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    }

    @Override public void unbind(T target) {
        target.head = null;
        target.name = null;
    }
}
