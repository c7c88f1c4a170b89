/*
 * Copies the activity's four views out of its inflated layout into the target's fields, and clears
 * them again on unbind. Each lookup is required, so a layout missing one of these ids fails at
 * bind time. castView narrows each result to its field's type, which addButton skips because that
 * field is a plain View.
 */
package com.elrotro.lb.activity;

import butterknife.ButterKnife;

import com.elrotro.lb.R;

public class AttentionActivity$$ViewBinder<T extends AttentionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        target.llListEmpty = finder.castView(finder.findRequiredView(source, R.id.llListEmpty, "field 'llListEmpty'"), R.id.llListEmpty, "field 'llListEmpty'");
        target.toolbarLeftBtn = finder.castView(finder.findRequiredView(source, R.id.toolbarLeftBtn, "field 'toolbarLeftBtn'"), R.id.toolbarLeftBtn, "field 'toolbarLeftBtn'");
        target.addButton = finder.findRequiredView(source, R.id.addButton, "field 'addButton'");
    }

    @Override public void unbind(T target) {
        target.listview = null;
        target.llListEmpty = null;
        target.toolbarLeftBtn = null;
        target.addButton = null;
    }
}
