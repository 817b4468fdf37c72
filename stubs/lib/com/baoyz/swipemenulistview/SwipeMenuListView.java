/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView: a ListView whose rows carry a swipe
 * menu built by the SwipeMenuCreator. Each adapter row is wrapped in a horizontal row that holds
 * the row's view and, hidden until opened, one button per SwipeMenuItem. A horizontal swipe on a
 * row (touch down, move sideways past the touch slop, up) opens that row's menu when it goes left
 * and closes it when it goes right; openMenu(position) and closeMenu() do the same from code. A tap
 * on a button calls OnMenuItemClickListener.onMenuItemClick(position, menu, index); the menu closes
 * unless the listener returns true. Without a creator the list behaves as a plain ListView.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int openPosition = INVALID_POSITION;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Rows built before the creator was set get their menus when they are bound again.
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Shows the menu of the row at position (adapter position), closing any other. */
    public void openMenu(int position) {
        closeMenu();
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof MenuRow && ((MenuRow) child).menu != null) {
            openPosition = position;
            ((MenuRow) child).setOpen(true);
        }
    }

    public void closeMenu() {
        View child = getChildAt(openPosition - getFirstVisiblePosition());
        if (child instanceof MenuRow) {
            ((MenuRow) child).setOpen(false);
        }
        openPosition = INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Follows one gesture; true while it is a horizontal swipe, which the list then consumes. */
    private boolean trackSwipe(MotionEvent ev) {
        if (menuCreator == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                if (openPosition != INVALID_POSITION && downPosition != openPosition) {
                    closeMenu();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && downPosition != INVALID_POSITION
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    // The list's own press and click handling for this gesture ends here.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return swiping;
            case MotionEvent.ACTION_UP:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                if (dx < 0) {
                    openMenu(downPosition);
                } else {
                    closeMenu();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                return false;
            default:
                return swiping;
        }
    }

    private void onMenuButtonClick(MenuRow row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            closeMenu();
        }
    }

    /** One list row: the adapter's view, then the menu buttons, hidden while closed. */
    private class MenuRow extends LinearLayout {
        View content;
        SwipeMenu menu;
        LinearLayout menuView;
        int position;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            if (view.getParent() instanceof MenuRow) {
                // An adapter that keeps its row views may hand back one that another row holds.
                MenuRow other = (MenuRow) view.getParent();
                other.removeView(view);
                other.content = null;
            }
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            addView(view, 0, new LayoutParams(0, height, 1f));
        }

        void setMenu(SwipeMenu swipeMenu) {
            menu = swipeMenu;
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(HORIZONTAL);
            menuView.setVisibility(GONE);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setBackground(item.getBackground());
                if (item.getIcon() != 0) {
                    button.setImageResource(item.getIcon());
                }
                button.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(MenuRow.this, index);
                    }
                });
                menuView.addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void setOpen(boolean open) {
            if (menuView != null) {
                menuView.setVisibility(open ? VISIBLE : GONE);
            }
        }
    }

    /** Hands the adapter's rows to the list wrapped in MenuRows; everything else is the adapter's. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                row = new MenuRow(getContext());
            }
            row.setContent(content);
            row.position = position;
            if (row.menu == null && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                row.setMenu(menu);
            }
            row.setOpen(position == openPosition);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
