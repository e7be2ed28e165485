/*
 * Lays out children left to right in wrapping rows and caps the result at three rows. onMeasure
 * measures every child, hides with GONE any child that is too wide or would start a fourth row,
 * and sums the visible rows into its own size. onLayout then splits the visible children into rows
 * again, records each row's views, width and height in parallel lists, and places them by gravity
 * and layout direction. Both passes cast children's params to MarginLayoutParams, which the
 * generate methods produce for inflated and default-added children. visibleCount is reset and
 * recounted on every layout pass.
 */
package org.solrirel.search.hotwords.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.LayoutDirectionUtils;
import unnamed.R;

public class FlowLayout extends ViewGroup {
    /**
     * Number of children placed by the latest onLayout; 0 before the first layout.
     */
    public int visibleCount = 0;

    // -1: left, 0: center, 1: right
    private int gravity;

    /**
     * lines, lineHeights and lineWidths share one index per row and are rebuilt on each onLayout;
     * widths and heights include child margins but not padding.
     */
    protected List<List<View>> lines = new ArrayList<List<View>>();
    protected List<Integer> lineHeights = new ArrayList<Integer>();
    protected List<Integer> lineWidths = new ArrayList<Integer>();
    /**
     * Row being filled in the first pass; it is replaced on each wrap and reused as the row
     * variable in the placing loop.
     */
    private List<View> currentLine = new ArrayList<View>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Gravity comes from TagFlowLayout_gravity; without it, rows align right under an RTL
        // default locale and left otherwise, judged once at construction.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        if (LayoutDirectionUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            gravity = a.getInt(R.styleable.TagFlowLayout_gravity, 1);
        } else {
            gravity = a.getInt(R.styleable.TagFlowLayout_gravity, -1);
        }
        a.recycle();
    }

    /**
     * MarginLayoutParams here keep the casts in onMeasure and onLayout valid; children added
     * without params get wrap_content in both directions.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Children hidden by onMeasure take no space in the rows.
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 如果已经需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width
                    - getPaddingLeft() - getPaddingRight()) {
                // 记录LineHeight
                lineHeights.add(lineHeight);
                // 记录当前行的Views
                lines.add(currentLine);
                // 记录行宽
                lineWidths.add(lineWidth);
                // 重置行的宽高
                lineWidth = 0;
                // The new row starts at the wrapping child's height with margins. Example: inner
                // width 280, row 200, child 90 gives 290 > 280, so the row closes at 200.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                // 记录当前行Views清空,用于下一行的Views
                currentLine = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            currentLine.add(child);
        }
        // 处理最后一行
        lineHeights.add(lineHeight);
        // The last row is stored even when empty, so lines always holds at least one row.
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        // top starts at the top padding and grows by each row's height after it is placed.
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lines.size();
        visibleCount = 0;
        for (int i = 0; i < lineNum; i++) {
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);

            // set gravity
            if (LayoutDirectionUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                // Reverses the stored row in place, so its first child lands at the right end and
                // rows read right to left.
                Collections.reverse(currentLine);
            }
            int currentLineWidth = this.lineWidths.get(i);
            // Center uses the full view width; right ends at the right padding. Example: width 300,
            // row 200, left padding 10 gives 60 for center; right padding 10 gives 90 for right.
            switch (this.gravity) {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:
                    left = (width - currentLineWidth) / 2 + getPaddingLeft();
                    break;
                case 1:
                    left = width - currentLineWidth - getPaddingRight();
                    break;
                default:
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                // Rows from the fourth on are hidden; rows before it are made visible again.
                if (i >= 3) {
                    child.setVisibility(View.GONE);
                } else {
                    child.setVisibility(View.VISIBLE);
                }

                if (child.getVisibility() == View.GONE) continue;

                visibleCount ++;
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // Each child sits at the cursor plus its margins at its measured size; the cursor
                // then moves past the child's full margined width.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }

            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        // lineNum counts rows from 1; visibleInLine is never reset per row, so it is 0 only before
        // the first visible child of all.
        int lineNum = 1;
        int visibleInLine = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            int sum = lineWidth + childWidth;
            int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();

            // hide the item if it is wider than the view, or if as the first item
            // of the first line it does not fit together with the next one
            boolean skipOverTwo = false;
            // Looks ahead one child. Example: widthSize 300, first child 180, next 130 gives 310
            // >= 300, so the first is hidden and the next is then tested against the third. The
            // test uses widthSize, not the padded maxWidth.
            if (i + 1 < count) {
                View nextChild = getChildAt(i + 1);
                measureChild(nextChild, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lpNext = (MarginLayoutParams) nextChild.getLayoutParams();
                if (lineNum == 1) {
                    int nextWidth = nextChild.getMeasuredWidth() + lpNext.leftMargin + lpNext.rightMargin;
                    if (nextWidth + childWidth >= widthSize && visibleInLine == 0) {
                        skipOverTwo = true;
                    }
                }
            }
            // Applies on every row; with a spec size of 0, every child is hidden.
            if (childWidth >= widthSize) {
                skipOverTwo = true;
            }

            // A child that would open the fourth row opens it here, so it is hidden with all later
            // children and onLayout finds at most three rows and changes no visibility again.
            if (lineNum == 3 && sum > maxWidth && !skipOverTwo) {
                lineNum ++;
            }
            if (lineNum > 3 || skipOverTwo) {
                child.setVisibility(GONE);
            } else {
                child.setVisibility(VISIBLE);
                visibleInLine ++;
            }

            // A hidden last child still folds the pending row into the totals.
            if (child.getVisibility() == GONE) {
                if (i == count - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            // On a wrap, width keeps the widest row, height adds the finished row, and this child
            // starts the new one; lineNum is at most 3 after this increment, since a wrap from the
            // third row was already hidden.
            if (sum > maxWidth) {
                lineNum ++;
                if (lineNum <= 3) {
                    width = Math.max(width, lineWidth);
                    lineWidth = childWidth;
                    height += lineHeight;
                    lineHeight = childHeight;
                }
            } else {
                lineWidth = sum;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //最后一组
            if (i == count - 1) {
                // The final row's width and height are added only here, at the last child.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // EXACTLY takes the spec size; otherwise the widest row and summed row heights plus
        // padding are used, without clamping to the spec size.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }
}
