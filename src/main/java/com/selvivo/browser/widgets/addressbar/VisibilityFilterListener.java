/*
 * Filter callback that shows the suggestion view once a filter pass yields results, and leaves it
 * unchanged on zero.
 */
package com.selvivo.browser.widgets.addressbar;

import android.view.View;
import android.widget.Filter;

public final class VisibilityFilterListener implements Filter.FilterListener {
    final AddressSuggestionView view;

    public VisibilityFilterListener(AddressSuggestionView view) {
        this.view = view;
    }

    @Override
    public final void onFilterComplete(int i) {
        if (i > 0) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
