/*
 * Subclasses supply only a layout id and optional hooks, and the base fixes the order they run in.
 * It also keeps one progress dialog per screen, made on the first dialogShow and reused after
 * that, and onDestroy undoes the view binding.
 */
package com.elrotro.lb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout that getContentView names, binds its views, then
 * calls initActionBar and EInit.
 */
public abstract class AbsActivity extends Activity {
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before binding, since ButterKnife finds the annotated
        // views inside it.
        setContentView(getContentView());
        ButterKnife.bind(this);
        initActionBar();
        EInit();
    }

    public abstract int getContentView();

    public void initActionBar() {
    }

    public void EInit() {
    }

    public void dialogShow() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.show();
    }

    public void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
