/*
 * Wraps any ListAdapter so each row view sits in a horizontal Row with its menu buttons placed
 * after it; sliding means scrolling the Row. dispatchTouchEvent follows one gesture: the down
 * picks the touched Row and closes any other open one, a mostly horizontal move past the touch
 * slop takes over from the list and drags the Row, and the release snaps it open or shut. At most
 * one Row is tracked as open, in mOpenRow, which touch handling, menu clicks and view recycling
 * all reset.
 */
package com.taldelix.yangrenmatou.view.swipmenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows slide left on a horizontal swipe to show their menu (made by the SwipeMenuCreator).
 * A click on a menu button reaches the listeners; unless one of them returns true the menu then closes.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Distance in pixels a finger must move before a swipe can start.
     */
    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private float mDownX, mDownY;
    /**
     * The Row's horizontal scroll when the finger went down; drags are measured from it, so an
     * open row can be dragged shut.
     */
    private int mStartScroll;
    /**
     * mTouchRow is the row under the current gesture, null when the down hit no Row; mOpenRow is
     * the row left open after the last gesture.
     */
    private Row mTouchRow, mOpenRow;
    private boolean mSwiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // null clears the adapter; any other adapter is wrapped in a MenuAdapter, so the list
        // itself sees Rows.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The swipe listener hears each item click before the list's own click handling runs.
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onItemClick(position);
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // pointToPosition gives INVALID_POSITION (-1) when the down misses every row;
                // getChildAt then gets a negative index and returns null, so mTouchRow stays null
                // and no swipe can start.
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View child = getChildAt(position - getFirstVisiblePosition());
                mTouchRow = child instanceof Row ? (Row) child : null;
                // Touching anywhere but the open row closes it at once, keeping at most one row
                // open.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.scrollTo(0, 0);
                    mOpenRow = null;
                }
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A swipe starts once per gesture, only on a row that has menu buttons, when
                // horizontal travel passes the slop and exceeds the vertical travel; with a slop
                // of 16, dx -30 and dy 10 start it, while dx -30 and dy 40 leave the move to the
                // list.
                if (!mSwiping && mTouchRow != null && mTouchRow.menuWidth > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // A copy of the event sent as CANCEL ends the list's own handling of the
                    // gesture, such as its pressed row or a pending click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeStart(mTouchRow.position);
                    }
                }
                if (mSwiping) {
                    // The scroll is the start offset minus the finger's travel, kept within
                    // 0..menuWidth: with a 200 px menu, starting closed, dx -150 gives 150 and dx
                    // 50 gives 0.
                    int x = (int) Math.max(0, Math.min(mTouchRow.menuWidth, mStartScroll - dx));
                    mTouchRow.scrollTo(x, 0);
                    // Consumed so the list does not scroll while a row is being dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Snaps open past half the menu: with a 200 px menu, 150 opens it fully and 80
                    // closes it.
                    boolean open = mTouchRow.getScrollX() > mTouchRow.menuWidth / 2;
                    mTouchRow.scrollTo(open ? mTouchRow.menuWidth : 0, 0);
                    mOpenRow = open ? mTouchRow : null;
                    if (open) {
                        if (mOnMenuItemClickListener != null) {
                            // Opening is reported to both listeners as onMenuItem, before
                            // onSwipeEnd.
                            mOnMenuItemClickListener.onMenuItem(mTouchRow.position, mTouchRow.menu);
                        }
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onMenuItem(mTouchRow.position, mTouchRow.menu);
                        }
                    }
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchRow.position);
                    }
                    // A finished swipe is consumed, so its release never becomes an item click.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both listeners are called, and either one returning true keeps the menu open; otherwise the
     * row closes and no row counts as open.
     */
    private void onMenuClick(Row row, int index) {
        boolean keepOpen = false;
        if (mOnMenuItemClickListener != null) {
            keepOpen = mOnMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        }
        if (mOnSwipeListener != null) {
            keepOpen |= mOnSwipeListener.onMenuItemClick(row.position, row.menu, index);
        }
        if (!keepOpen) {
            row.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    /** A row: the adapter's view, with its menu's buttons beyond its right edge. */
    private class Row extends LinearLayout {

        /**
         * The adapter's view; getView passes it back as convertView so the adapter can reuse it.
         */
        final View content;
        final SwipeMenu menu = new SwipeMenu();
        /**
         * Sum of the item widths; 0 when the menu is empty, and such rows never swipe.
         */
        final int menuWidth;
        /**
         * Adapter position, refreshed by getView on each bind, so listeners get the row's current
         * position.
         */
        int position;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // The content takes the Row's width and keeps its own height, or wraps when it has no
            // params.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            if (mMenuCreator != null) {
                // The creator is asked once per new Row, not per bind, so a reused row keeps the
                // menu it was built with.
                mMenuCreator.create(menu);
            }
            LinearLayout buttons = new LinearLayout(getContext());
            int width = 0;
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setBackground(item.background);
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClick(Row.this, index);
                    }
                });
                // Each button gets exactly its item's width and the full row height.
                buttons.addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                width += item.width;
            }
            menuWidth = width;
            addView(buttons, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }

    /** Puts each view of the caller's adapter into a Row. */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Changes in the caller's adapter are passed on so the list refreshes.
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A Row is reused only when the adapter hands back the same content view it was given;
            // a new content view gets a new Row and a fresh menu.
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = mAdapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                row = new Row(content);
            }
            // A reused row is shown closed, so it no longer counts as the open one.
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            row.scrollTo(0, 0);
            row.position = position;
            return row;
        }
    }

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);

        /** The menu of that row has been opened. */
        void onMenuItem(int position, SwipeMenu menu);
    }

    /**
     * Every callback gets the row's adapter position; onItemClick fires for ordinary item clicks
     * as well.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);

        /** @return true to keep the menu open */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);

        void onItemClick(int position);

        /** The menu of that row has been opened. */
        void onMenuItem(int position, SwipeMenu menu);
    }
}
