/*
 * Builds on a vertical RecyclerView whose snap helper settles scrolling on a row. Until
 * setWheelViewAdapter is called, measuring falls back to RecyclerView, and scrolling, drawing and
 * middle-row updates do nothing. An index passed to setSelection before then is still stored and
 * applied when the adapter arrives. After each layout and scroll, updateMiddle finds the child
 * nearest the centre, recolours the rows and passes the list index to changeSelection. That method
 * calls the listener only when the index differs. A list index becomes an adapter position by
 * adding the config's padding count, and turns back by subtracting it.
 */
package com.obrivio.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obrivio.wheelview.adapter.WheelViewAdapter;
import com.obrivio.wheelview.adapter.WheelViewConfig;
import com.obrivio.wheelview.listener.OnSelectChangedListener;

/**
 * Vertical wheel picker: shows pageCount rows (made odd) of the config's item height, snaps a row
 * to the middle, draws that row in the focus colour between two centre lines, and reports each new
 * middle row as an index into the adapter's list.
 */
public class WheelView extends RecyclerView {

    private final LinearLayoutManager layoutManager;

    /**
     * Colour and stroke width come from the config in setWheelViewAdapter; dispatchDraw uses the
     * paint for the two centre lines.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelViewAdapter wheelViewAdapter;

    private OnSelectChangedListener onSelectChangedListener;

    // 当前中间行（列表下标）
    private int selection;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, VERTICAL, false);
        setLayoutManager(layoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The snap helper settles each scroll with the nearest row centred, which is where
        // updateMiddle looks for the selection.
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setWheelViewAdapter(WheelViewAdapter adapter) {
        wheelViewAdapter = adapter;
        WheelViewConfig config = adapter.getConfig();
        // A height of 0 or below is written back into the shared config, so the adapter, onMeasure
        // and the line drawing all read the same row height.
        if (config.getItemHeight() <= 0) {
            config.setItemHeight(getResources().getDimensionPixelSize(R.dimen.height_item_view));
        }
        linePaint.setColor(config.getFocusColor());
        // The width is in dp and is turned into px by the screen density, e.g. 1 at density 3
        // gives a 3 px line.
        linePaint.setStrokeWidth(config.getCenterLineWidth() * getResources().getDisplayMetrics().density);
        setAdapter(adapter);
        // The adapter must be set before this scroll; this is how an index set earlier reaches the
        // screen.
        scrollToSelection();
    }

    /**
     * Moves item {@code position} of the list to the middle (works before the first layout too).
     */
    public void setSelection(int position) {
        int count = dataCount();
        if (count > 0) {
            // Clamps into the list, e.g. with 10 items 12 becomes 9 and -3 becomes 0; with no data
            // the position passes unclamped.
            position = Math.max(0, Math.min(position, count - 1));
        }
        scrollToSelection(position);
        changeSelection(position);
    }

    /**
     * Hears each new middle row; told the current one at once.
     */
    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        onSelectChangedListener = listener;
        if (listener != null) {
            listener.onSelectChanged(selection);
        }
    }

    /**
     * Smoothly brings item {@code position} of the list (not the adapter position) to the middle.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        if (wheelViewAdapter == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Moves the view's centre onto the box's centre rather than to an edge, e.g. box
                // 0..500 (centre 250) and view 400..500 (centre 450) give -200.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        // Adds the padding rows, e.g. pageCount 5 with padding on makes list index 0 adapter
        // position 2.
        scroller.setTargetPosition(position + wheelViewAdapter.getConfig().getPaddingCount());
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (wheelViewAdapter == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        WheelViewConfig config = wheelViewAdapter.getConfig();
        // Integer division makes the row count odd, so one row has a true middle: 4 or 5 gives 5,
        // 6 gives 7. The parent's height spec is ignored.
        int rows = config.getPageCount() / 2 * 2 + 1;
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(config.getItemHeight() * rows, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A layout can change the centred row (adapter set, data refreshed, jump to a position),
        // so the middle is recomputed here as well as on scroll.
        updateMiddle();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateMiddle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (wheelViewAdapter == null) {
            return;
        }
        WheelViewConfig config = wheelViewAdapter.getConfig();
        float lineLength = getWidth() * config.getLinePercentage();
        // Centres the lines horizontally, e.g. width 1000 and percentage 0.8 draw from x 100 to
        // 900.
        float left = (getWidth() - lineLength) / 2;
        int top = middleTop();
        canvas.drawLine(left, top, left + lineLength, top, linePaint);
        int bottom = top + config.getItemHeight();
        canvas.drawLine(left, bottom, left + lineLength, bottom, linePaint);
    }

    private void scrollToSelection() {
        scrollToSelection(selection);
    }

    private void scrollToSelection(int position) {
        if (wheelViewAdapter != null) {
            // Places the target row's top at the middle row's top, so the jump lands centred.
            layoutManager.scrollToPositionWithOffset(position + wheelViewAdapter.getConfig().getPaddingCount(), middleTop());
        }
    }

    // Top of the middle row, from the measured height or, before layout, from the config.
    private int middleTop() {
        WheelViewConfig config = wheelViewAdapter.getConfig();
        // Uses the same formula as onMeasure, e.g. item height 100 and pageCount 5 give height 500
        // and a top of (500 - 100) / 2 = 200.
        int height = getHeight() > 0 ? getHeight() : config.getItemHeight() * (config.getPageCount() / 2 * 2 + 1);
        return (height - config.getItemHeight()) / 2;
    }

    private int dataCount() {
        // Padding rows on both ends are left out, e.g. 14 adapter rows with padding 2 leave 10
        // list items.
        return wheelViewAdapter == null ? 0 : wheelViewAdapter.getItemCount() - 2 * wheelViewAdapter.getConfig().getPaddingCount();
    }

    // Finds the row nearest the middle, colours the rows and reports a new middle row.
    private void updateMiddle() {
        // Nothing can be found before the adapter, before the first layout or with no rows on
        // screen.
        if (wheelViewAdapter == null || getHeight() == 0 || getChildCount() == 0) {
            return;
        }
        WheelViewConfig config = wheelViewAdapter.getConfig();
        int center = getHeight() / 2;
        View middle = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            // Rows with no adapter position are skipped, and a tie keeps the earlier child.
            if (distance < best && getChildAdapterPosition(child) != NO_POSITION) {
                best = distance;
                middle = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only TextView rows are recoloured; the adapter resets the normal colour on each
            // bind.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(child == middle ? config.getFocusColor() : config.getTextColor());
            }
        }
        int count = dataCount();
        // A list of only padding rows reports no selection.
        if (middle == null || count <= 0) {
            return;
        }
        int index = getChildAdapterPosition(middle) - config.getPaddingCount();
        // Clamps so a padding row near the middle maps to an end item, e.g. adapter position 1
        // with padding 2 gives -1, reported as 0.
        changeSelection(Math.max(0, Math.min(index, count - 1)));
    }

    private void changeSelection(int position) {
        // Repeated layouts and scrolls that keep the same row send no callbacks.
        if (position == selection) {
            return;
        }
        selection = position;
        if (onSelectChangedListener != null) {
            onSelectChangedListener.onSelectChanged(position);
        }
    }
}
