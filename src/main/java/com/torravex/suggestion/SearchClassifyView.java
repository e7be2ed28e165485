/*
 * Lays out trend keywords as rows of clickable pill views, wrapping greedily by measured text
 * width. populateTrends clears the view and measures each keyword at 14sp. It subtracts the pill's
 * padding and margins from the space left in the current row, then either adds the pill to that
 * row or commits the row and retries the keyword on a new one. It stops once remainingLines rows
 * have been added. The caller must set remainingLines, nightMode and the trends controller before
 * populating, because the row budget is read there and the other two are copied into each pill.
 * remainingLines is decremented per row and never reset, so a second call starts from the lower
 * count.
 */
package com.torravex.suggestion;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.List;

import unnamed.DebugConfig;
import unnamed.DensityUtils;
import unnamed.SearchResources;
import unnamed.SearchTrendsController;
import unnamed.TrendsItem;

public class SearchClassifyView extends LinearLayout {
    private static final boolean debugLog = DebugConfig.enabled;
    private static final String logTag = SearchClassifyView.class.getSimpleName();
    public boolean nightMode;
    private TextPaint textPaint;
    private SearchTrendsController trendsController;
    /**
     * Fixed at construction to the screen width minus 32dp; it does not follow the size the view
     * is later laid out at.
     */
    private int viewWidth = 0;
    /**
     * Must be set by the caller before populateTrends; zero makes populateTrends add nothing.
     */
    public int remainingLines = 0;

    public SearchClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 32.0f);
    }

    public SearchClassifyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 32.0f);
    }

    public SearchClassifyView(Context context) {
        super(context);
        this.viewWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 32.0f);
    }

    public void setISearchTrendsController(SearchTrendsController clickHolder) {
        this.trendsController = clickHolder;
    }

    @Override // android.widget.LinearLayout, android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
        }
    }

    public final void populateTrends(List<TrendsItem> trendsItems) {
        removeAllViews();
        if (trendsItems == null || trendsItems.size() == 0 || this.remainingLines == 0) {
            if (debugLog) {
                Log.d(logTag, "repopulate: empty data");
                return;
            }
            return;
        }
        if (this.textPaint == null) {
            this.textPaint = new TextPaint();
        }
        LinearLayout baseContainer = new LinearLayout(getContext());
        if (debugLog) {
            Log.i(logTag, "mWidth=" + this.viewWidth);
        }
        int tmpWidth = 0;
        int i = 0;
        while (i < trendsItems.size()) {
            // A width of zero or less means a new row is needed, both on the first item and after
            // a row has been committed below.
            if (tmpWidth <= 0) {
                tmpWidth = this.viewWidth;
                baseContainer = new LinearLayout(getContext());
                baseContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dpToPx(getContext(), 40.0f)));
                baseContainer.setOrientation(LinearLayout.HORIZONTAL);
                baseContainer.setPadding(DensityUtils.dpToPx(getContext(), 8.0f), 0, DensityUtils.dpToPx(getContext(), 8.0f), 0);
            }
            if (debugLog) {
                Log.i(logTag, "i=" + i);
            }
            // 14sp text size in pixels
            this.textPaint.setTextSize((int) (getContext().getResources().getDisplayMetrics().scaledDensity * 14.0f + 0.5f));
            // Subtracts the keyword's measured pixel width from the space left in the row.
            tmpWidth = (int) (tmpWidth - this.textPaint.measureText(trendsItems.get(i).text));
            // 4dp covers the 2dp left and right margins that addTrendView gives each pill.
            int tmptmpWidth = tmpWidth - DensityUtils.dpToPx(getContext(), 4.0f);
            // 32dp covers the pill's 16dp left and right padding. Example: with viewWidth 1000,
            // density 2 and a 200px keyword, 1000-200-8-64 leaves 728, so the pill fits and 728 is
            // what remains.
            int nextIntStroke = tmptmpWidth - DensityUtils.dpToPx(getContext(), 32.0f);
            if (debugLog) {
                Log.i(logTag, "tmpWidth=" + nextIntStroke);
            }
            if (i == 0 && !TextUtils.isEmpty(trendsItems.get(i).jumpUrl)) {
                // Only the first keyword, and only when it has a jump URL, reserves a further
                // 20dp.
                nextIntStroke -= DensityUtils.dpToPx(getContext(), 20.0f);
            }
            if (nextIntStroke > 0) {
                addTrendView(baseContainer, trendsItems.get(i).text, trendsItems.get(i).jumpUrl);
                tmpWidth = nextIntStroke;
            } else {
                if (baseContainer.getChildCount() > 0) {
                    if (debugLog) {
                        Log.i(logTag, "i-- get prev..");
                    }
                    // retry this item on a new line
                    i--;
                } else {
                    // A keyword too wide even for an empty row is placed alone; without this,
                    // stepping i back on an empty row would repeat the same item forever.
                    addTrendView(baseContainer, trendsItems.get(i).text, trendsItems.get(i).jumpUrl);
                }
                if (debugLog) {
                    Log.i(logTag, "next line~~~");
                }
                addView(baseContainer);
                this.remainingLines--;
                if (this.remainingLines <= 0) {
                    return;
                }
                // nextIntStroke is zero or less here, so the next pass opens a fresh row at full
                // width.
                tmpWidth = nextIntStroke;
            }
            i++;
        }
        // Adds the last partly filled row. After a commit inside the loop, tmpWidth is zero or
        // less, so that row is not added a second time.
        if (tmpWidth > 0) {
            addView(baseContainer);
            this.remainingLines--;
            if (this.remainingLines <= 0) {
            }
        }
    }

    private final void addTrendView(LinearLayout baseContainer, String trendsText, String jumpUrl) {
        SearchTrendsTextView tv = new SearchTrendsTextView(getContext());
        tv.setPadding(DensityUtils.dpToPx(getContext(), 16.0f), 0, DensityUtils.dpToPx(getContext(), 16.0f), 0);
        if (this.nightMode) {
            tv.setBackgroundResource(SearchResources.drawable.search_hotword_bg_night);
        } else {
            tv.setBackgroundResource(SearchResources.drawable.search_hotword_bg);
        }
        tv.setText(trendsText);
        tv.setTrendsText(trendsText);
        tv.setJumpUrl(jumpUrl);
        if (this.nightMode) {
            tv.setTextColor(-7233879);
        } else {
            tv.setTextColor(-12303292);
        }
        tv.setTrendsController(this.trendsController);
        if (debugLog) {
            Log.i(logTag, "addBaseView text=" + trendsText);
        }
        // Wrap-content width and 36dp height, inside the 40dp row created in populateTrends.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, DensityUtils.dpToPx(getContext(), 36.0f));
        layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 2.0f);
        layoutParams.topMargin = layoutParams.leftMargin;
        layoutParams.rightMargin = layoutParams.leftMargin;
        layoutParams.bottomMargin = layoutParams.leftMargin;
        // 16 is Gravity.CENTER_VERTICAL, which centres the pill vertically in its row.
        layoutParams.gravity = 16;
        baseContainer.addView(tv, layoutParams);
    }
}
