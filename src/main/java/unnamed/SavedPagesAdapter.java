/*
 * Shows saved pages in a ListView. Each row has an icon, title, save date and on-disk size, plus
 * either a "more" button or a selection checkbox depending on selectMode. Tapping the more button
 * opens a BookmarkMenu, and the click callback records the row in selectedPosition before showing
 * it. The menu's delete, edit and shortcut actions read that field when they run. Delete only
 * marks the page selected and calls the PageActionListener, leaving the removal to whoever set the
 * listener. setNightMode redraws all rows in the other colours, and the static sendPageMessage
 * posts a request to PageManager's handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.bookmark.EditActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SavedPagesAdapter extends BaseAdapter {
    /**
     * The row whose menu opened last. Menu actions read it when they run, so opening another row's
     * menu retargets them.
     */
    public int selectedPosition = 0;
    /**
     * Kept public so the fragment can dismiss a menu that is still open when it pauses.
     */
    public BookmarkMenu popup;
    Context context;
    PageActionListener listener;
    List<SavedPage> pages;
    /**
     * Set directly by SavedPagesFragment, which then calls notifyDataSetChanged so every row
     * switches between the checkbox and the more button.
     */
    boolean selectMode;
    private SimpleDateFormat dateFormat;
    private boolean nightMode;
    private LayoutInflater inflater;
    private boolean showMoreButton;

    public SavedPagesAdapter(Context context, List<SavedPage> list) {
        pages = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A date-only pattern in the default locale, so rows never show the time of day.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        showMoreButton = true;
        // A null list becomes an empty one, so getCount and getPage never dereference null.
        if (pages == null) {
            pages = new ArrayList<>();
        }
    }

    @Override
    public final Object getItem(int i) {
        return getPage(i);
    }

    public final SavedPage getPage(int i) {
        // A bad position throws IndexOutOfBoundsException, so the null checks on the result in
        // this class only catch null elements.
        return this.pages.get(i);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        PositionClickListener clickListener;
        // Each inflated row gets one PositionClickListener on its more button, and that listener
        // is reused when the view is recycled.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.saved_page_item, null);
            holder = new ViewHolder((byte) 0);
            holder.icon = convertView.findViewById(com.facebook.ads.R.id.icon);
            holder.title = convertView.findViewById(com.facebook.ads.R.id.title);
            holder.time = convertView.findViewById(com.facebook.ads.R.id.time);
            holder.size = convertView.findViewById(R.id.size);
            holder.selectIcon = convertView.findViewById(R.id.select);
            clickListener = new PositionClickListener(new PositionClickListener.OnItemClickCallback() {
                @Override
                public final void onItemClick(View view, int clickedPosition, int extra) {
                    SavedPagesAdapter.this.selectedPosition = clickedPosition;
                    final Context ctx = SavedPagesAdapter.this.context;
                    SavedPagesAdapter.this.popup = new BookmarkMenu(ctx, SavedPagesAdapter.this.nightMode, 81, new MenuActionListener() {
                        @Override
                        public final void onDelete() {
                            // Marks the page selected rather than removing it. With the fragment's
                            // listener, lazyLoad then deletes every page whose selected flag is
                            // set.
                            SavedPage page = SavedPagesAdapter.this.getPage(SavedPagesAdapter.this.selectedPosition);
                            if (page != null) {
                                page.selected = true;
                                if (SavedPagesAdapter.this.listener != null) {
                                    SavedPagesAdapter.this.listener.onAction();
                                }
                            }
                            FeatureStats.reportCounterStat(ctx, 11529, 1);
                        }

                        @Override
                        public final void onEdit() {
                            SavedPage page = SavedPagesAdapter.this.getPage(SavedPagesAdapter.this.selectedPosition);
                            if (page != null) {
                                // Any exception while building or starting the edit screen is
                                // caught and dropped, and the stat below is still reported.
                                try {
                                    Intent intent = new Intent(ctx, EditActivity.class);
                                    intent.putExtra("com.selvivo.browser.EDIT.name", page.title);
                                    intent.putExtra("com.selvivo.browser.EDIT.url", page.url);
                                    ((Activity) ctx).startActivityForResult(intent, 4100);
                                } catch (Exception e) {
                                }
                            }
                            FeatureStats.reportCounterStat(ctx, 11530, 1);
                        }

                        @Override
                        public final void onCreateShortcut() {
                            SavedPage page = SavedPagesAdapter.this.getPage(SavedPagesAdapter.this.selectedPosition);
                            if (page != null) {
                                // The shortcut is built from the page's stored URL and title.
                                ShortcutHelper.addShortcut(ctx, page.url, page.title);
                            }
                            FeatureStats.reportCounterStat(ctx, 11531, 1);
                        }

                        @Override
                        public final void onAddToHome() {
                        }

                        @Override
                        public final void onAddToBookmarks() {
                        }
                    });
                    SavedPagesAdapter.this.popup.show(view);
                }
            });
            holder.moreButton = convertView.findViewById(R.id.save_page_more);
            holder.moreButton.setOnClickListener(clickListener);
            // The listener is stored under the more button's id as a keyed tag, separate from the
            // holder tag, so a recycled row can get both back.
            convertView.setTag(holder.moreButton.getId(), clickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            clickListener = (PositionClickListener) convertView.getTag(holder.moreButton.getId());
        }
        // The position is rewritten on every bind, so the callback receives the row this view now
        // shows, not the row it was created for.
        if (clickListener != null) {
            clickListener.position = position;
        }
        // Colours are set on every bind from nightMode: date and size share one colour, and the
        // title gets another.
        if (nightMode) {
            holder.time.setTextColor(-2137940311);
            holder.size.setTextColor(-2137940311);
            holder.title.setTextColor(-7233879);
        } else {
            holder.time.setTextColor(-2143009724);
            holder.size.setTextColor(-2143009724);
            holder.title.setTextColor(-12303292);
        }
        ThemeUtils.applyNightMode(holder.moreButton, nightMode);
        SavedPage page = getPage(position);
        if (page != null) {
            Bitmap bitmap;
            // Select mode swaps the more button for the checkbox. INVISIBLE keeps the button's
            // space, so the title column does not shift.
            if (this.selectMode) {
                holder.moreButton.setVisibility(View.INVISIBLE);
                holder.selectIcon.setVisibility(View.VISIBLE);
                if (page.selected) {
                    holder.selectIcon.setImageResource(R.drawable.checkbox_on);
                    // MULTIPLY blends the checkbox colour into the checked drawable; the unchecked
                    // drawable gets a plain tint chosen by nightMode.
                    holder.selectIcon.setColorFilter(context.getResources().getColor(R.color.direct_download_checkbox_color), PorterDuff.Mode.MULTIPLY);
                } else {
                    holder.selectIcon.setImageResource(R.mipmap.checkbox_off_background);
                    if (nightMode) {
                        holder.selectIcon.setColorFilter(-7233879);
                    } else {
                        holder.selectIcon.setColorFilter(-12303292);
                    }
                }
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.selectIcon.setVisibility(View.GONE);
            }
            // decodeByteArray returns null for bytes it cannot decode, and that null falls through
            // to the default icon just as a missing icon does.
            if (page.icon != null) {
                bitmap = BitmapFactory.decodeByteArray(page.icon, 0, page.icon.length);
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                holder.icon.setImageBitmap(bitmap);
                // The background is reset on each bind, so a recycled row that showed the default
                // icon does not keep its grey backing.
                holder.icon.setBackgroundColor(-1);
            } else {
                holder.icon.setImageResource(R.drawable.history_default_icon);
                holder.icon.setBackgroundColor(-8553498);
            }
            holder.title.setText(page.title);
            holder.time.setText(this.dateFormat.format(new Date(page.time)));
            // The size is measured on each bind from the file at dir plus fileName. A result of 0
            // hides the label instead of showing a zero size.
            long dirSize = AssetPathUtil.sizeOf(new File(page.dir, page.fileName));
            if (dirSize == 0) {
                holder.size.setVisibility(View.GONE);
            } else {
                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText(CacheSizeFormatter.format(dirSize));
            }
            // With showMoreButton set, this repeats the selectMode choice made above; without it,
            // the button leaves the layout entirely.
            if (this.showMoreButton) {
                holder.moreButton.setVisibility(this.selectMode ? View.INVISIBLE : View.VISIBLE);
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public final void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // Redraws every row at once, because the colours are only applied in getView.
        notifyDataSetChanged();
    }

    /**
     * Does nothing when PageManager has no handler. Otherwise it packs type, fileName and url into
     * a new SavedPage and sends it with what 9.
     */
    public static void sendPageMessage(int type, String fileName, String url) {
        PageManager instance = PageManager.getInstance();
        if (instance.handler != null) {
            SavedPage savedPage = new SavedPage();
            savedPage.type = type;
            savedPage.fileName = fileName;
            savedPage.url = url;
            Message obtain = Message.obtain(instance.handler, 9, savedPage);
            instance.handler.sendMessage(obtain);
        }
    }

    /**
     * Called after the delete menu action has marked the chosen page selected.
     */
    public interface PageActionListener {
        void onAction();
    }

    /**
     * Caches one saved-page row's views; it is stored as the row's plain tag.
     */
    static final class ViewHolder {
        ImageView icon;
        ImageView moreButton;
        ImageView selectIcon;
        TextView size;
        TextView time;
        TextView title;

        private ViewHolder() {
        }

        ViewHolder(byte b) {
            this();
        }
    }
}
