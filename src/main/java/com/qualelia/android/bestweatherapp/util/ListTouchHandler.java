package com.qualelia.android.bestweatherapp.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Turns a tap on a list row into a selection reported to its callback. A touch that becomes a
 * scroll is no tap.
 */
public class ListTouchHandler implements View.OnTouchListener {

    /**
     * Told which row was tapped.
     */
    public interface SelectionCallback {
        void onRowSelected(ListView listView, int position);
    }

    private final ListView listView;
    private final SelectionCallback callback;
    private int downPosition = ListView.INVALID_POSITION;

    public ListTouchHandler(ListView listView, SelectionCallback callback) {
        this.listView = listView;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = position;
                break;
            case MotionEvent.ACTION_UP:
                if (downPosition != ListView.INVALID_POSITION && downPosition == position) {
                    callback.onRowSelected(listView, position);
                }
                downPosition = ListView.INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                downPosition = ListView.INVALID_POSITION;
                break;
        }
        return false;
    }

    /**
     * A scroll listener for the same list: once it scrolls, the touch in progress is no tap.
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    downPosition = ListView.INVALID_POSITION;
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        };
    }
}
