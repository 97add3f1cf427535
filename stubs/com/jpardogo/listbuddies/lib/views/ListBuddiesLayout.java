// Stand-in for the ListBuddies library (not served by any registry): two lists side by side that
// scroll by themselves and report a tap with the column it came from (0 left, 1 right).
package com.jpardogo.listbuddies.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListBuddiesLayout extends LinearLayout {
    private static final long STEP_MILLIS = 20;

    public interface OnBuddyItemClickListener {
        void onBuddyItemClicked(AdapterView<?> parent, View view, int buddy, int position, long id);
    }

    private final ListView[] lists = new ListView[2];
    private int speed;

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            if (speed > 0) {
                for (ListView list : lists) {
                    // Both columns move by the same step here, whereas the library can make one
                    // column scroll faster than the other.
                    list.scrollListBy(speed);
                }
                postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public ListBuddiesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < lists.length; i++) {
            lists[i] = new ListView(context);
            lists[i].setDivider(null);
            addView(lists[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setAdapters(ListAdapter left, ListAdapter right) {
        lists[0].setAdapter(left);
        lists[1].setAdapter(right);
    }

    public void setOnItemClickListener(final OnBuddyItemClickListener listener) {
        for (int i = 0; i < lists.length; i++) {
            final int buddy = i;
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onBuddyItemClicked(parent, view, buddy, position, id);
                }
            });
        }
    }

    /** The columns move by this many pixels a step; 0 stands still. */
    public void setSpeed(int speed) {
        boolean stopped = this.speed <= 0;
        this.speed = speed;
        if (stopped && speed > 0) {
            postDelayed(scroller, STEP_MILLIS);
        }
    }
}
