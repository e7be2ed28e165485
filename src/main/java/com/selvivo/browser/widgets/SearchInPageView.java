package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

/**
 * The find-in-page bar: a search field, the match count and next, previous and close buttons.
 * Typing runs the search; the buttons go to the listener.
 */
public class SearchInPageView extends LinearLayout implements View.OnClickListener {
    public interface Listener {
        void onFindClosed();

        void onFindNext();

        void onFindPrevious();

        void startFindInPage();
    }

    public EditText searchEdit;
    public TextView matchResultView;
    public InputMethodManager inputManager;
    private Listener callback;

    public SearchInPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchEdit = findViewById(R.id.search_in_page_input);
        matchResultView = findViewById(R.id.search_in_page_result);
        findViewById(R.id.search_in_page_next).setOnClickListener(this);
        findViewById(R.id.search_in_page_previous).setOnClickListener(this);
        findViewById(R.id.search_in_page_close).setOnClickListener(this);
        searchEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (callback != null && s.length() > 0) {
                    callback.startFindInPage();
                }
            }
        });
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    public String getSearchKey() {
        return searchEdit.getText().toString();
    }

    public void setMatchResult(String result) {
        matchResultView.setVisibility(VISIBLE);
        matchResultView.setText(result);
    }

    public void reset() {
        inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        matchResultView.setText("");
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.search_in_page_next) {
            callback.onFindNext();
        } else if (id == R.id.search_in_page_previous) {
            callback.onFindPrevious();
        } else if (id == R.id.search_in_page_close) {
            callback.onFindClosed();
        }
    }
}
