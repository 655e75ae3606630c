/*
 * Gives a ListView or GridView a fixed layout height equal to the measured total of its rows, so
 * one placed inside a scroll view shows every row. Each public method asks the adapter for a fresh
 * view per item and measures it through measureHeight with an unbounded height spec. It adds the
 * rows, dividers or spacing, and padding, then writes the total through setHeight. Nothing changes
 * when the view has no adapter or no layout params, and the height is computed once, so call again
 * after the data changes.
 */
package com.britenix.android.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes lists and grids placed inside scroll views to the full height of their rows, so they
 * show every row without scrolling themselves.
 */
public class CommonHelper {

    /**
     * Same as the two-argument form with no extra pixels.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setListViewHeightBasedOnChildren(listView, 0);
    }

    /** Height = all rows + dividers + padding + extraHeight pixels. */
    public static void setListViewHeightBasedOnChildren(ListView listView, int extraHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        // Before the first layout getWidth() is 0, so rows are measured with no width limit; once
        // laid out, rows are held to the list's width so wrapping text gets its real height.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            height += measureHeight(adapter.getView(i, null, listView), width);
        }
        // Dividers fall only between rows: 5 rows with 2-pixel dividers add 8 pixels, and an empty
        // adapter adds 0 rather than a negative amount.
        height += listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        setHeight(listView, height + listView.getPaddingTop() + listView.getPaddingBottom() + extraHeight);
    }

    /**
     * Height = the tallest item of each row of numColumns items + verticalSpacing between rows +
     * padding.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int verticalSpacing, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || numColumns <= 0) return;
        // Cells are measured without a width limit, whatever the grid's own width is.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        int rows = 0;
        // Steps one row at a time; e.g. 7 items in 3 columns give rows 0–2, 3–5 and 6, so rows
        // ends at 3 and two spacings are added.
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            int rowHeight = 0;
            for (int j = i; j < Math.min(i + numColumns, adapter.getCount()); j++) {
                rowHeight = Math.max(rowHeight, measureHeight(adapter.getView(j, null, gridView), width));
            }
            height += rowHeight;
            rows++;
        }
        height += verticalSpacing * Math.max(rows - 1, 0);
        setHeight(gridView, height + gridView.getPaddingTop() + gridView.getPaddingBottom());
    }

    private static int measureHeight(View item, int widthSpec) {
        // Items without layout params get match-parent width and wrap-content height before they
        // are measured.
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params keeps its current height.
        if (params == null) return;
        params.height = height;
        view.setLayoutParams(params);
    }
}
