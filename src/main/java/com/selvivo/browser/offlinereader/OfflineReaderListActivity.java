package com.selvivo.browser.offlinereader;

import android.content.Intent;
import android.net.Uri;

import com.goldeness.browser.R;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;

import unnamed.BaseFragment;
import unnamed.PageManager;
import unnamed.SavedPagesFragment;

/**
 * The saved pages screen that the option menu opens: the bookmarks screen with the one saved pages
 * page. A saved page opens from its archive in the browser.
 */
public class OfflineReaderListActivity extends BookMarkAndHistoryActivity {
    static final String PREFIX = "saved_page_";
    static final String MARK = "apus_file_name_end";

    @Override
    protected BaseFragment[] createPages() {
        return new BaseFragment[]{new SavedPagesFragment()};
    }

    @Override
    protected int[] pageTitles() {
        return new int[]{R.string.saved_pages_title};
    }

    /** Takes "saved_page_" + file name + "apus_file_name_end" + address, as the saved pages page sends it. */
    @Override
    public void onOpenUrl(String url) {
        int mark = url.indexOf(MARK);
        if (!url.startsWith(PREFIX) || mark < 0) {
            super.onOpenUrl(url);
            return;
        }
        String fileName = url.substring(PREFIX.length(), mark);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(mark + MARK.length())))
                .setPackage(getPackageName())
                .putExtra("extra_saved_page_file_name", PageManager.getInstance().archive(fileName).getPath()));
        finish();
    }
}
