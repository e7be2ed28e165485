package com.selvivo.nativenews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.BrowserSettings;
import unnamed.CategoryParser;
import unnamed.NewsEntry;
import unnamed.NewsListAdapter;
import unnamed.NewsListener;
import unnamed.NewsManager;
import unnamed.NewsUtils;

/** The news list: the latest news from the news server; a tap opens the article. */
public class NewsActivity extends Activity implements NewsListener, AdapterView.OnItemClickListener {
    NewsListAdapter adapter;
    HandlerThread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new NewsListAdapter(this, BrowserSettings.getInstance(this).nightMode ? 1 : 0);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        thread = new HandlerThread("news");
        thread.start();
        new NewsManager(this, thread.getLooper()).request(this, 0, 0, 0, 0, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thread.quit();
    }

    @Override
    public void onNewsLoaded(final List<NewsEntry> news, int category, boolean hasMore, int categoryId,
                             int refreshType, String language) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(news, false, null);
            }
        });
    }

    @Override
    public void onHeadlinesLoaded(List<NewsEntry> headlines, int category, int categoryId, String language) {
    }

    @Override
    public void onCategoriesLoaded(List<CategoryParser.Category> categories) {
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsUtils.openNewsItem(this, adapter.getItem(position), 0);
    }
}
