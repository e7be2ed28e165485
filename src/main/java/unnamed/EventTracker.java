/*
 * Static helpers that build a Bundle of named fields for each kind of browser event and send it
 * through one lazily created tracker for the name "browser". Most helpers go through sendEvent,
 * which calls track; the two state-change helpers call logEvent directly with a trailing 0.
 * DefaultStatsConfig supplies the app id, device id, region, a single channel and an upload URL
 * built from stored properties with built-in fallbacks. Optional string fields are put only when
 * isValidParam accepts them.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.ArrayList;
import java.util.List;

public final class EventTracker {

    /**
     * Created by whichever helper runs first and reused afterwards.
     */
    private static TrackerFactory tracker;

    public static class DefaultStatsConfig extends StatsRequestConfig {

        @Override
        public final String getAppId() {
            // Returns whatever StatsConstants.productName holds at call time, which is empty until
            // something assigns it.
            return StatsConstants.productName;
        }

        @Override
        public final String getUploadUrl() {
            AlexPreferences alexPreferences = AlexPreferences.getInstance();

            // alternates between host key 1 and 2
            long r = 1 + (System.currentTimeMillis() % 2);
            // Example: a clock reading with an odd millisecond count gives r = 2 and reads
            // alex.stat.url.host2; an even one reads host1.
            String host = alexPreferences.getProperty("alex.stat.url.host" + r);

            // A missing or empty stored host or path falls back to the built-in value, so the
            // result is always https plus host plus path.
            if (TextUtils.isEmpty(host)) {
                host = "s.stats.example";
            }

            String path = alexPreferences.getProperty("alex.stat.url.path");
            if (TextUtils.isEmpty(path)) {
                path = "/v3/r/w";
            }

            return "https://" + host + path;
        }

        @Override
        public final String getExtraParams() {
            return "";
        }

        @Override
        public final String getDeviceId() {
            return DeviceInfo.getDeviceId(SuperBrowserApplication.appContext, null);
        }

        @Override
        public final String getRegion() {
            return DeviceInfo.getRegion(SuperBrowserApplication.appContext);
        }

        @Override
        public final List<String> getChannels() {
            // Each call builds a new one-element list.
            ArrayList<String> gp = new ArrayList<>();
            gp.add("GP");
            return gp;
        }
    }

    public static void logToggleState(String evtName, boolean fromState, boolean toState) {
        if (tracker == null) {
            tracker = TrackerFactory.getInstance("browser");
        }

        StatsLogger trk = tracker;
        Bundle content = new Bundle();
        // Booleans are sent as the strings "1" and "0"; turning a setting on sends from "0" to
        // "1".
        int fromFlag = fromState ? 1 : 0;
        int toFlag = toState ? 1 : 0;

        String fromStateStr = String.valueOf(fromFlag);
        String toStateStr = String.valueOf(toFlag);
        content.putString("AA_name", evtName);
        content.putString("AA_from_state", fromStateStr);
        content.putString("AA_to_state", toStateStr);
        // Same event type and keys as logStateChange; only the way the state values are built
        // differs.
        trk.logEvent(67248245, content, 0);
    }

    public static void logStateChange(String evtName, String fromState, String toState) {
        if (tracker == null) {
            tracker = TrackerFactory.getInstance("browser");
        }

        StatsLogger trk = tracker;
        Bundle content = new Bundle();

        content.putString("AA_name", evtName);
        content.putString("AA_from_state", fromState);
        content.putString("AA_to_state", toState);
        trk.logEvent(67248245, content, 0);
    }

    public static void sendEvent(int eventType, Bundle extras) {
        if (tracker == null) {
            tracker = TrackerFactory.getInstance("browser");
        }

        // Every sendEvent caller reaches track here, with the extras passed as built.
        tracker.track(eventType, extras);
    }

    public static void logNamedEvent(String evtName) {
        Bundle extras = new Bundle();

        extras.putString("name_s", evtName);
        sendEvent(67262581, extras);
    }

    public static void logListAction(String listType, String action, String element, String source) {
        Bundle extras = new Bundle();
        extras.putString("list_type_s", listType);
        extras.putString("action_s", action);
        extras.putString("element_s", element);
        extras.putString("from_source_s", source);
        sendEvent(67243381, extras);
    }

    /**
     * Start, end and pause share one event type and are told apart by action_s; start puts the
     * name under id_s, while end and pause use id.
     */
    public static void logDownloadStart(String fileName, String downloadType, long fileSize, String savePath, String downloadUrl, String referer) {
        Bundle extras = new Bundle();

        extras.putString("id_s", fileName);
        extras.putString("action_s", "start");
        // file_type_s is left out when the type is null or empty.
        if (!TextUtils.isEmpty(downloadType)) {
            extras.putString("file_type_s", downloadType);
        }
        if (isValidParam(downloadUrl)) {
            extras.putString("link_address_s", downloadUrl);
        }
        if (isValidParam(referer)) {
            extras.putString("ref_url_s", referer);
        }

        // Size and save path are always put, even when zero or null.
        extras.putLong("file_size_l", fileSize);
        extras.putString("download_location_s", savePath);
        sendEvent(67240821, extras);
    }

    public static void logDownloadEnd(String fileName, String status, String reason, long size) {
        Bundle extras = new Bundle();
        extras.putString("id", fileName);
        extras.putString("action_s", "end");
        extras.putString("result_code_s", status);
        extras.putString("result_info", reason);
        // The size argument is stored under take_l.
        extras.putLong("take_l", size);
        sendEvent(67240821, extras);
    }

    public static void logDownloadPause(String fileName, String status) {

        Bundle extras = new Bundle();
        extras.putString("id", fileName);
        extras.putString("action_s", "pause");
        extras.putString("result_code_s", status);
        sendEvent(67240821, extras);
    }

    public static void logWebPageAction(String action, String url, String source) {
        Bundle extras = new Bundle();
        extras.putString("name_s", "web_page");
        extras.putString("action_s", action);
        if (isValidParam(url)) {
            extras.putString("url_s", url);
        }
        extras.putString("trigger_s", source);
        // result_code_s is always the fixed string 200 here.
        extras.putString("result_code_s", "200");
        sendEvent(67244405, extras);
    }

    public static void logSearch(String searchQuery, String triggerSource, String from) {
        Bundle extras = new Bundle();
        if (isValidParam(searchQuery)) {
            extras.putString("query_s", searchQuery);
        }
        extras.putString("trigger_s", triggerSource);
        extras.putString("from_source_s", from);
        sendEvent(67262837, extras);
    }

    public static void logUrlResult(String url, String referUrl, int status) {
        Bundle extras = new Bundle();
        if (isValidParam(url)) {
            extras.putString("url_s", url);
        }
        if (isValidParam(referUrl)) {
            extras.putString("refer_url", referUrl);
        }
        // The int status is sent as text, so 404 becomes "404".
        extras.putString("result_code_s", String.valueOf(status));
        sendEvent(67244149, extras);
    }

    public static void logSimpleEvent(String evtName) {
        Bundle extras = new Bundle();

        extras.putString("name_s", evtName);
        sendEvent(67240565, extras);
    }

    /**
     * Same event type as logSimpleEvent, with duration and interval added.
     */
    public static void logTimedEvent(String eventName, long time, long interval) {
        Bundle extras = new Bundle();
        extras.putString("name_s", eventName);
        extras.putLong("duration_l", time);
        extras.putLong("interval_l", interval);
        sendEvent(67240565, extras);
    }

    public static void logMarkerEvent(String evtName) {
        Bundle extras = new Bundle();

        extras.putString("name_s", evtName);
        sendEvent(67247477, extras);
    }

    /**
     * Accepts non-empty strings of at most 1000 characters; a 1001-character URL is left out of
     * the bundle, not truncated.
     */
    public static boolean isValidParam(String param) {
        return !TextUtils.isEmpty(param) && param.length() <= 1000;
    }
}
