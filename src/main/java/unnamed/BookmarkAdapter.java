/*
 * List adapter that draws bookmark rows from an in-memory list and opens a popup menu from each
 * row's more button. getView recycles rows through a ViewHolder and keeps one click listener per
 * row, updating its position on every bind. The menu callback saves that position in
 * selectedPosition, and each menu action looks the row up again through getBookmarkAt. Delete and
 * add-to-bookmarks write to BrowserDataManager, then change the local list, tell the listener and
 * refresh. selectMode and nightMode change how rows are drawn, and nightMode is also passed to the
 * menu.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.bookmark.EditActivity;

import java.util.ArrayList;

public final class BookmarkAdapter extends BaseAdapter {

    /**
     * May be null, which getCount treats as an empty list.
     */
    ArrayList<BookmarkNode> items;
    /**
     * Optional; gets onDataChanged after a row leaves the list and onAddBookmark from onAddToHome.
     */
    BrowserCallbacks listener;

    boolean nightMode = false;

    private LayoutInflater inflater;
    Context context;

    boolean selectMode;

    /**
     * Position of the row whose menu was opened last; every menu action reads it, so only one
     * target is remembered at a time.
     */
    public int selectedPosition = 0;
    public BookmarkMenu popupMenu;

    public BookmarkAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final Object getItem(int position) {
        return getBookmarkAt(position);
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    public final BookmarkNode getBookmarkAt(int position) {
        // Returns null when items is null or the position is at or beyond the size, so a stale
        // selectedPosition after a removal becomes a no-op. Example: with 3 items, position 3
        // gives null.
        return (items != null && items.size() > position) ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so ids shift when rows are removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PositionClickListener clickListener;
        // A new row view gets its holder and listener built once; recycled views fetch both back
        // from their tags.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bookmark_item, parent, false);
            holder = new ViewHolder();

            holder.icon = convertView.findViewById(com.facebook.ads.R.id.icon);
            holder.title = convertView.findViewById(com.facebook.ads.R.id.title);
            holder.urlText = convertView.findViewById(R.id.url);
            holder.checkBox = convertView.findViewById(R.id.select);
            holder.divider = convertView.findViewById(R.id.divider);

            clickListener = new PositionClickListener(new PositionClickListener.OnItemClickCallback() {
                @Override
                public final void onItemClick(View view, int position, int itemId) {

                    selectedPosition = position;
                    final Context ctx = context;
                    // The menu is rebuilt on every click with the current nightMode; ctx and
                    // context are the same adapter context.
                    popupMenu = new BookmarkMenu(context, nightMode, 502, new MenuActionListener() {
                        @Override
                        public final void onDelete() {
                            // Deletes from the store by URL first, then drops the same object from
                            // the local list, so the row disappears without a reload.
                            BookmarkNode bo = getBookmarkAt(selectedPosition);
                            if (bo != null) {
                                BrowserDataManager.getInstance().removeBookmark(bo.url);
                                items.remove(bo);
                                if (listener != null) {
                                    listener.onDataChanged();
                                }
                                notifyDataSetChanged();
                            }
                            // The counter is reported even when no row was found.
                            EventLogger.reportCounterStat(ctx, 11524, 1);
                        }

                        @Override
                        public final void onEdit() {
                            BookmarkNode bo = getBookmarkAt(selectedPosition);

                            if (bo != null) {
                                try {
                                    Intent i = new Intent(context, EditActivity.class);
                                    i.putExtra("com.selvivo.browser.EDIT.name", bo.title);
                                    i.putExtra("com.selvivo.browser.EDIT.url", bo.url);

                                    // If context is not an Activity the cast throws, the exception
                                    // is caught and no editor opens; otherwise the result returns
                                    // to that activity under request code 4098.
                                    Activity activity = (Activity) context;
                                    activity.startActivityForResult(i, 4098);
                                } catch (Exception ignored) {
                                }
                            }

                            EventLogger.reportCounterStat(ctx, 11525, 1);
                        }

                        @Override
                        public final void onCreateShortcut() {
                            BookmarkNode bo = getBookmarkAt(selectedPosition);

                            if (bo != null) {
                                ShortcutHelper.addShortcut(context, bo.url, bo.title);
                            }

                            EventLogger.reportCounterStat(ctx, 11526, 1);
                        }

                        @Override
                        public final void onAddToHome() {
                            BookmarkNode bo = getBookmarkAt(selectedPosition);
                            if (bo != null) {
                                if (listener != null) {
                                    listener.onAddBookmark(bo.url, bo.title);
                                }

                                // The toast shows whenever a row was found, whether or not a
                                // listener is set.
                                DialogManager.showToast(context, context.getString(R.string.add_sucessfully), 0);
                            }

                            EventLogger.reportCounterStat(ctx, 11539, 1);
                        }

                        @Override
                        public final void onAddToBookmarks() {
                            BookmarkNode bo = getBookmarkAt(selectedPosition);

                            if (bo != null) {
                                // Stored icon bytes are decoded to a Bitmap before saving; a row
                                // without bytes is saved with a null icon.
                                if (bo.icon != null) {
                                    BrowserDataManager.getInstance().addBookmark(bo.url, bo.title, BitmapFactory.decodeByteArray(bo.icon, 0, bo.icon.length), true);
                                } else {
                                    BrowserDataManager.getInstance().addBookmark(bo.url, bo.title, null, true);
                                }

                                // After saving as a bookmark the row leaves this list and
                                // deleteHistoryUrl is called with its URL; unlike the other
                                // actions, this counter is reported only when a row exists.
                                items.remove(bo);
                                if (listener != null) {
                                    listener.onDataChanged();
                                }
                                notifyDataSetChanged();

                                BrowserDataManager.getInstance().deleteHistoryUrl(bo.url);

                                EventLogger.reportCounterStat(ctx, 11560, 1);
                            }
                        }
                    });

                    popupMenu.show(view);
                }
            });

            holder.moreButton = convertView.findViewById(R.id.bookmark_more);
            holder.moreButton.setOnClickListener(clickListener);
            // The listener is stored under the more button's id as tag key, apart from the holder
            // tag, so the recycle branch can fetch both.
            convertView.setTag(holder.moreButton.getId(), clickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            clickListener = (PositionClickListener) convertView.getTag(holder.moreButton.getId());
        }

        if (clickListener != null) {
            // A recycled view must get the current position here, or its menu would act on the row
            // the view showed before.
            clickListener.position = position;
        }

        BookmarkNode bo = getBookmarkAt(position);
        if (bo != null) {

            Bitmap fav = null;

            if (bo.icon != null) {
                try {
                    // Undecodable bytes either throw or give null, and both cases lead to the
                    // default icon below.
                    fav = BitmapFactory.decodeByteArray(bo.icon, 0, bo.icon.length);
                } catch (Throwable ignored) {
                }
            }
            // A decoded favicon gets a white background; the fallback icon gets a tinted one.
            if (fav != null) {
                holder.icon.setImageBitmap(fav);
                holder.icon.setBackgroundColor(0xFFFFFFFF);
            } else {
                holder.icon.setImageResource(R.drawable.history_default_icon);
                holder.icon.setBackgroundColor(0xFF7D7BE6);
            }
            holder.title.setText(bo.title);

            if (!TextUtils.isEmpty(bo.url)) {
                holder.urlText.setVisibility(View.VISIBLE);
                holder.urlText.setText(bo.url);
            } else {
                holder.urlText.setVisibility(View.GONE);
            }

            // Select mode hides the more button with INVISIBLE, which keeps its layout space, and
            // shows a checkbox drawn from bo.selected.
            if (selectMode) {
                holder.moreButton.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                if (bo.selected) {
                    holder.checkBox.setImageResource(R.drawable.checkbox_on);
                    holder.checkBox.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
                } else {
                    holder.checkBox.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
                    if (nightMode) {
                        holder.checkBox.setColorFilter(0xff919ea9);
                    } else {
                        holder.checkBox.setColorFilter(0xff444444);
                    }
                }
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }

            if (nightMode) {
                holder.urlText.setTextColor(0x80919ea9);
                holder.title.setTextColor(0xff919ea9);
                holder.divider.setBackgroundColor(0x1affffff);
            } else {
                holder.urlText.setTextColor(0x80444444);
                holder.title.setTextColor(0xff444444);
                holder.divider.setBackgroundColor(0x1a000000);
            }
            ThemeUtils.applyNightMode(holder.moreButton, nightMode);
            // Hides the divider under the last row only. Example: with 5 rows, position 4 has no
            // divider.
            holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Queues a new BookmarkNode to the data manager's worker handler as message what 32; when that
     * handler is null the request is dropped without notice.
     */
    public static void addBookmark(int id, String url, String title) {
        BrowserDataManager manager = BrowserDataManager.getInstance();
        if (manager.worker != null) {
            BookmarkNode item = new BookmarkNode(id, url, title);
            Message msg = Message.obtain(manager.worker, 32, item);
            manager.worker.sendMessage(msg);
        }
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static final class ViewHolder {
        ImageView icon;
        TextView title;
        TextView urlText;
        ImageView checkBox;
        ImageView moreButton;
        View divider;
    }
}
