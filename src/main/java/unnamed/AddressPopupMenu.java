/*
 * Builds and drives the address-bar overflow popup. createContentView inflates the layout into
 * contentView, which setupContent and styleButton then read, so createContentView must run first.
 * setupContent hides or dims entries by state (homescreen shortcut support, a saved pattern in
 * WeatherCache, canSavePage) and labels the bookmark entry from addressBar.isBookmarked.
 * styleButton makes this object the click listener of each entry it styles and applies day or
 * night colors. onClick dispatches on the clicked view's id to tab, bookmark and page actions on
 * the UiController, reports a counter stat, and dismisses the popup.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.goldeness.browser.R;

public final class AddressPopupMenu extends BasePopup implements View.OnClickListener {

    /**
     * Chooses the night or day palette in styleButton; it is set only by the constructor.
     */
    private boolean nightMode = false;
    /**
     * When false, setupContent dims the save-page entry and turns off its clicks.
     */
    private boolean canSavePage = false;
    private UiController browserWindow;

    /**
     * Page address and title read by the homescreen, quick-dial, privacy and event-logging
     * branches of onClick; the homescreen and quick-dial actions need both to be non-empty.
     */
    public String url;
    public String title;
    public View contentView;

    public AddressPopupMenu(Context context, boolean nightMode, UiController browserWindow, boolean canSavePage) {
        super(context, 2);
        this.nightMode = nightMode;
        this.browserWindow = browserWindow;
        this.canSavePage = canSavePage;
    }

    @Override
    public View createContentView() {
        // Inflated with a null parent, so the XML root's layout params are not applied here; the
        // view is also kept in contentView for later lookups.
        contentView = LayoutInflater.from(context).inflate(R.layout.address_popupwindow, null);
        return contentView;
    }

    @Override
    public void setupContent() {
        TextView add2Bookmark = contentView.findViewById(R.id.add_bookmark_btn);
        // addressBar is inherited from BasePopup; its isBookmarked flag picks both this label and
        // the add-or-remove branch in onClick, so the label matches what a click does while the
        // flag is unchanged.
        add2Bookmark.setText(addressBar.isBookmarked ? R.string.remove_from_bookmark : R.string.add_to_bookmark);
        styleButton(R.id.add_bookmark_btn, R.drawable.add_to_bookmark);

        // Where shortcuts cannot be added, the entry is hidden and never gets a click listener.
        if (DefaultBrowserChecker.isHomescreenShortcutUnsupported(context)) {
            contentView.findViewById(R.id.add_homescreen_btn).setVisibility(View.GONE);
        } else {
            styleButton(R.id.add_homescreen_btn, R.drawable.add_to_homescreen);
        }

        // The privacy-site entry shows only when WeatherCache holds a non-empty saved pattern; a
        // null or empty pattern hides it.
        String savedPattern = WeatherCache.getInstance(context).savedPattern;
        if (!TextUtils.isEmpty(savedPattern)) {
            styleButton(R.id.add_privaty_site_btn, R.drawable.menu_privacy_site);
        } else {
            contentView.findViewById(R.id.add_privaty_site_btn).setVisibility(View.GONE);
        }

        styleButton(R.id.add_quick_dial_btn, R.drawable.add_to_quick_dial);
        styleButton(R.id.find_in_page_btn, R.drawable.search_icon);
        styleButton(R.id.save_page_btn, R.drawable.save_page);
        // Runs after styleButton because setOnClickListener there makes the view clickable again;
        // doing this first would leave the entry active.
        if (!canSavePage) {
            TextView saveTV = contentView.findViewById(R.id.save_page_btn);
            saveTV.setClickable(false);
            saveTV.setAlpha(0.2f);
        }
        styleButton(R.id.share_page_btn, R.drawable.share_page);
        styleButton(R.id.translate_btn, R.drawable.translate_icon);
        styleButton(R.id.new_tab_btn, R.drawable.new_tab_icon);
        styleButton(R.id.new_incognito_tab_btn, R.drawable.incognito_btn_icon);
    }

    /**
     * Looks up one button, makes this popup its click listener, and tints its icon with MULTIPLY
     * so the drawable's pixels are scaled by the mode's color; text color and pressed-state
     * background follow the same mode.
     */
    private void styleButton(int resId, int drawableId) {
        TextView tv = contentView.findViewById(resId);
        tv.setOnClickListener(this);
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(drawableId);

        if (nightMode) {
            // The whole popup's background is reassigned on every call, but each call sets the
            // same resource, so the result depends only on nightMode.
            contentView.setBackgroundResource(R.drawable.circle_corner_bg_black);
            drawable.setColorFilter(0xFF919EA9, Mode.MULTIPLY);
            // From API 17 the icon goes in the start slot, which is left or right depending on
            // layout direction; older releases only have the absolute left slot.
            if (Build.VERSION.SDK_INT >= 17) {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            tv.setTextColor(0xFF919EA9);
            tv.setBackgroundResource(R.drawable.selector_bg_white);
        } else {
            contentView.setBackgroundResource(R.drawable.circle_corner_bg_white);
            drawable.setColorFilter(0xFF787878, Mode.MULTIPLY);
            if (Build.VERSION.SDK_INT >= 17) {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            tv.setTextColor(0xFF444444);
            tv.setBackgroundResource(R.drawable.selector_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // A missing view, address bar or window returns before dismiss, so the popup stays open in
        // that case.
        if (v == null || addressBar == null || browserWindow == null) {
            return;
        }

        switch (v.getId()) {

            case R.id.add_bookmark_btn:
                // With no current tab neither the removal nor the add happens, but the counter
                // stat is still reported.
                if (addressBar.isBookmarked) {
                    BrowserTab currentTab = browserWindow.tabManager.currentTab;
                    if (currentTab != null) {
                        BrowserDataManager.getInstance().removeBookmark(currentTab.getUrl());
                    }
                    FeatureStats.reportCounterStat(context, 11014, 1);
                } else {
                    BrowserTab currentTab = browserWindow.tabManager.currentTab;
                    if (currentTab != null) {
                        BrowserDataManager.getInstance().addBookmark(currentTab.getUrl(), currentTab.getTitle(), currentTab.getFavicon(), true);
                        EventTracker.logListAction("link", "add", "url", "bookmarks");
                    }
                    FeatureStats.reportCounterStat(context, 11013, 1);
                    EventTracker.logWebPageAction("bookmark", url, "address_bar_menu");
                }
                break;

            case R.id.add_homescreen_btn:
                // Needs both title and url; otherwise nothing is added or logged, though the popup
                // is still dismissed below.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    ShortcutHelper.addShortcut(context, url, title);
                    FeatureStats.reportCounterStat(context, 11462, 1);
                    EventTracker.logWebPageAction("add_to_homescreen", url, "address_bar_menu");
                }
                break;

            case R.id.add_quick_dial_btn:
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    if (browserWindow != null) {
                        // bgColor -1 and isLightColor false match the values WebStoreBridge gives
                        // entries whose JSON has no id.
                        BookmarkItem item = new BookmarkItem();
                        item.url = this.url;
                        item.title = title;
                        item.bgColor = -1;
                        item.isLightColor = false;
                        item.id = "";
                        item.iconUrl = "";
                        browserWindow.addWebsite(item);
                    }
                    // The success toast depends only on title and url being present.
                    DialogManager.showToast(context, context.getString(R.string.add_sucessfully), Toast.LENGTH_SHORT);
                    FeatureStats.reportCounterStat(context, 11538, 1);
                    EventTracker.logWebPageAction("add_to_qd", url, "address_bar_menu");
                }
                break;

            case R.id.add_privaty_site_btn: {
                // Passes the current tab's URL to addRecord through a RecordCallback, then deletes
                // history for this popup's url field; without a tab, only the deletion and the
                // stat run.
                BrowserTab currentTab = browserWindow.tabManager.currentTab;
                if (currentTab != null) {
                    final String siteUrl = currentTab.getUrl();
                    BrowserDataManager.getInstance().addRecord(new BookmarkLoader.RecordCallback() {
                        @Override
                        public String getUrl() {
                            return siteUrl;
                        }
                    });
                }
                FeatureStats.reportCounterStat(context, 11559, 1);
                BrowserDataManager.getInstance().deleteHistoryUrl(url);
                break;
            }

            case R.id.save_page_btn: {
                BrowserTab tab = browserWindow.getCurrentTab();
                if (tab != null) {
                    // The current time in milliseconds as a decimal string, passed to savePage
                    // with the page.
                    String timestamp = Long.toString(System.currentTimeMillis());
                    // Internal pages, incognito tabs and tabs without a WebView are not saved, yet
                    // the stat and event below are still recorded.
                    if (tab.webView != null && !tab.isInternalPage() && !tab.incognito) {
                        String pageTitle = tab.getTitle();
                        // Fall back to a title derived from the url
                        String saveTitle = pageTitle == null ? UrlUtils.titleFromUrl(tab.getUrl()) : pageTitle;
                        PageManager.getInstance().savePage(tab.context, tab.webView, saveTitle, BitmapUtil.toBytes(tab.getFavicon()), tab.getUrl(), timestamp);
                    }
                }
                FeatureStats.reportCounterStat(context, 11423, 1);
                EventTracker.logWebPageAction("save_page", url, "address_bar_menu");
                break;
            }

            case R.id.find_in_page_btn:
                if (browserWindow.browserView != null) {
                    browserWindow.browserView.showSearchInPage();
                }
                FeatureStats.reportCounterStat(context, 11060, 1);
                break;

            case R.id.translate_btn:
                if (browserWindow.tabManager != null) {
                    BrowserTab currentTab = browserWindow.tabManager.currentTab;
                    if (currentTab != null) {
                        String currentUrl = currentTab.getUrl();
                        // Replaces the current tab's page with a translate URL built from its
                        // address, instead of opening a new tab.
                        currentTab.loadUrl(TranslateUtils.buildTranslateUrl(browserWindow.context, currentUrl));
                    }
                }
                FeatureStats.reportCounterStat(context, 11480, 1);
                EventTracker.logWebPageAction("translate", this.url, "address_bar_menu");
                break;

            case R.id.share_page_btn:
                if (browserWindow.browserView != null) {
                    browserWindow.browserView.shareCurrentPage();
                }
                FeatureStats.reportCounterStat(context, 11053, 1);
                EventTracker.logWebPageAction("share_page", url, "address_bar_menu");
                break;

            case R.id.new_tab_btn:
                // false opens a regular tab; the incognito entry below passes true.
                browserWindow.tabManager.openNewTab(false);
                FeatureStats.reportCounterStat(context, 11504, 1);
                break;

            case R.id.new_incognito_tab_btn:
                browserWindow.tabManager.openNewTab(true);
                FeatureStats.reportCounterStat(context, 11505, 1);
                break; 
        }

        // Reached for every id, handled or not, so any click that passed the null check closes the
        // popup.
        dismiss();
    }
}
