/*
 * Stand-in for the pull-to-refresh library, which no registry serves under this name: wraps a view
 * and turns a drag down at its top or up at its end into a refresh call, where the mode allows it,
 * once until onRefreshComplete.
 */
package com.handmark.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        BOTH, PULL_FROM_START
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        this.refreshableView = refreshableView;
        addView(refreshableView);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
            float pulled = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (pulled > slop && !refreshableView.canScrollVertically(-1)) {
                refreshing = true;
                listener.onPullDownToRefresh(this);
            } else if (pulled < -slop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                refreshing = true;
                listener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
