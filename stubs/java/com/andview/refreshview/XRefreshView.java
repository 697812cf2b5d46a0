// Stand-in for the XRefreshView library: the container of a list, without its pull gestures or indicators.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the list given in the layout; it keeps the refresh settings and states that callers set. */
public class XRefreshView extends FrameLayout {
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private boolean loadingMore;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }
}
