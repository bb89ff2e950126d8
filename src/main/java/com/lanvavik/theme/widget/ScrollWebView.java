/*
 * A WebView that reports every scroll position change to at most one listener; the callback
 * carries no offsets, only the fact that a scroll happened.
 */
package com.lanvavik.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 滚动时通知监听者的 WebView
 */
public class ScrollWebView extends WebView {
    private OnCustomScrollChangeListener scrollListener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScroolChangeListener(OnCustomScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves exactly as in a plain WebView.
        if (scrollListener != null) {
            scrollListener.onScrollChanged();
        }
    }

    public interface OnCustomScrollChangeListener {
        void onScrollChanged();
    }
}
