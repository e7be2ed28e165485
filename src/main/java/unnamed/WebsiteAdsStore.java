/*
 * Reads and writes per-site ad counts through a content provider URI, keyed by an integer hash of
 * the site's host. saveAds first calls queryAdsCount: a -1 result means no row, so it inserts; any
 * other value is added to the incoming count and written back through updateAdsCount. getAllAds
 * returns rows ordered by count, highest first, capped at 50. Provider errors are caught and
 * turned into null, false or a sentinel value.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class WebsiteAdsStore {

    private static final String TAG = WebsiteAdsStore.class.getName();

    private static final String[] ADS_COUNT_PROJECTION = { "ads_count" };

    public static final Uri CONTENT_URI = Uri.parse("content://com.selvivo.browser.provider.download2/website_ads_info");

    private static final int MAX_WEBISTE_ITEM_COUNT = 50;

    public static List<WebsiteAdsInfo> getAllAds(ContentResolver cr) {

        List<WebsiteAdsInfo> adsList = null;

        if (null == cr) {
            return adsList;
        }

        try {
            // Sorting by ads_count descending before the cap means the 50 rows kept are the
            // highest counts.
            Cursor cursor = cr.query(CONTENT_URI,
                    null,
                    null,
                    null,
                    "ads_count DESC");

            if (null != cursor) {

                // A non-null cursor always yields a list, empty when there are no rows; null means
                // no resolver, no cursor or an error.
                adsList = new ArrayList<>(MAX_WEBISTE_ITEM_COUNT);

                while (cursor.moveToNext()) {
                    WebsiteAdsInfo adsInfo = new WebsiteAdsInfo();

                    adsInfo.adsCount = cursor.getInt(cursor.getColumnIndex("ads_count"));
                    adsInfo.urlHost = cursor.getString(cursor.getColumnIndex("website_url_host"));
                    adsInfo.urlHostHash = cursor.getInt(cursor.getColumnIndex("url_host_hash"));

                    adsList.add(adsInfo);

                    // Stops reading at 50 entries; for example, 80 rows give the top 50.
                    if (adsList.size() == MAX_WEBISTE_ITEM_COUNT) {
                        break;
                    }
                }

                cursor.close();
            }
        } catch (Exception e) {
            // Any failure discards the partial list and returns null.
            adsList = null;
        }

        return adsList;
    }

    public static boolean deleteAllAds(ContentResolver cr) {

        if (null == cr) {
            return false;
        }

        try {
            int rows = cr.delete(CONTENT_URI, null, null);
            // A count of 0 still returns true; false comes only from a null resolver or an
            // exception.
            if (rows != -1) {
                return true;
            }
        } catch (Exception e) {}

        return false;
    }

    public static boolean saveAds(ContentResolver cr, WebsiteAdsInfo adsInfo) {

        if (null == cr) {
            return false;
        }

        // The hash alone picks the row, so two hosts with the same hash share one count.
        int curCount = queryAdsCount(cr, adsInfo.urlHostHash);
        if (curCount == -1) {
            try {
                ContentValues values = new ContentValues();
                values.put("ads_count", adsInfo.adsCount);
                values.put("website_url_host", adsInfo.urlHost);
                values.put("url_host_hash", adsInfo.urlHostHash);

                cr.insert(CONTENT_URI, values);
            } catch (Exception e) {}
            return true;
        } else {

            // Counts accumulate: a stored 7 plus an incoming 3 is written as 10.
            int updateAdsCount = curCount + adsInfo.adsCount;

            int rows = updateAdsCount(cr, updateAdsCount, adsInfo.urlHostHash);

            // updateAdsCount gives -1 only when update throws, so zero matched rows still count as
            // success.
            if (rows != -1) {
                return true;
            }
        }

        return false;
    }

    private static int updateAdsCount(ContentResolver cr, int adsCount, int websiteHash) {

        int updateRows = -1;

        try {
            ContentValues values = new ContentValues();
            values.put("ads_count", adsCount);

            String selection;
            // The hash is an int joined straight into the selection, so no selection arguments are
            // passed.
            selection = "url_host_hash=" + websiteHash;

            updateRows = cr.update(CONTENT_URI, values, selection, null);
        } catch (Exception e) {}
        return updateRows;
    }

    private static int queryAdsCount(ContentResolver cr, int websiteHash) {

        // -1 means no matching row, which saveAds uses to choose insert.
        int result = -1;

        try {
            Cursor cursor = cr.query(CONTENT_URI,
                    ADS_COUNT_PROJECTION,
                    "url_host_hash = " + websiteHash,
                    null,
                    null);

            if (null != cursor && cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex("ads_count"));
            }

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            // An exception yields 0, not -1, so saveAds then takes the update path and adds the
            // incoming count to zero.
            result = 0;
        }

        return result;
    }
}
