/*
 * Tracks one download row in a content provider and drives it from admission to a final status.
 * enqueue decides from the current status, retry timing and network state whether the task may
 * run; it records the executor, writes status 190, broadcasts and registers the task with
 * DownloadScheduler. Handler message 3 then splits the file into byte-range parts and submits one
 * worker per part. Messages 2, 1 and 4 fold progress, per-part status and final results into the
 * task's fields. Each change is written to the provider's row for downloadId and broadcast inside
 * the app, and final states remove the task from the scheduler.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.apollo.downloadlibrary.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Holds both the row's columns and the live state of a running download; handler callbacks,
 * enqueue and submitToConnection all read and change the same public fields.
 */
public final class DownloadTask2 {
    public long downloadId;
    public String uri;

    public String filePath;
    public String hint;
    public String locationUri;


    public String etag;
    public String mimeType;
    public String userAgent;
    public String cookies;
    public String referer;
    public String extraHeaders;
    public String fileName;
    public String description;
    public int priority;
    public String title;
    public String packageName;
    public boolean visible = false;


    public String filePathCopy;
    /**
     * One entry per byte-range part, in index order; it is rebuilt by message 3, serialized into
     * the threads_msg column, and set to null by handleStatusChange on a failure status.
     */
    public List<ThreadInfos.ThreadInfo> threadInfos;
    /**
     * A value of zero or less is treated as unknown: persistStatus then stores currentBytes as the
     * total on success, and checkNetworkState skips the size limit.
     */
    public long totalBytes = 0L;
    public long currentBytes;
    public boolean supportsRange = false;
    /**
     * Filled by HeaderReader.loadHeaders as name/value pairs, with Cookie and Referer appended
     * last.
     */
    List<Pair<String, String>> headers = new ArrayList<>();
    private ConnectivityProvider networkMonitor;


    public DownloadInfo downloadInfo;

    public boolean cancelled;
    /**
     * Bytes already counted before the current set of parts was built; progress is baseBytes plus
     * the sum of each part's downloaded count.
     */
    long baseBytes = 0L;
    /**
     * Together with lastProgressTime, this throttles progress writes in message 2.
     */
    long lastProgressBytes;
    long lastProgressTime;
    private List<Object> listeners = null;

    /**
     * Cleared when message 3 builds parts and when message 4 delivers a result; enqueue refuses
     * the task while it is true.
     */
    boolean isSubmitted = false;
    private ExecutorService executor;
    public int status;
    public int responseCode;
    public int numFailed;
    public int errorCode;
    Context context;
    public long waitStartTime;
    /**
     * Random value in 0..1000 that spreads the retry delay in nextRetryTime, so retry delays are
     * not all the same.
     */
    public int randomSalt;
    public long retryAfter;
    public int flags;
    public int state;
    /**
     * Bit mask checked only when typeRestricted is true: 1 allows mobile, 2 allows Wi-Fi, and -1
     * allows any type.
     */
    public int allowedNetworkTypes;
    public boolean allowRoaming;
    public boolean typeRestricted;
    /**
     * When this is 1, enqueue refuses the task whatever its status.
     */
    public int retryFlag;

    /**
     * checkNetworkState returns one of these; anything other than OK keeps statuses 195 and 196
     * from being enqueued and makes a retryable result in message 4 become 195.
     */
    public enum ConnectionState {
        OK,
        NO_CONNECTION,
        UNUSABLE_DUE_TO_SIZE,
        RECOMMENDED_UNUSABLE_DUE_TO_SIZE,
        CANNOT_USE_ROAMING,
        TYPE_DISALLOWED_BY_REQUESTOR,
        BLOCKED
    }

    private DownloadCallbacks callbacks;

    /**
     * Reads column values from one cursor positioned on a download row, and loads that download's
     * request headers from the provider.
     */
    public static final class HeaderReader {
        private Cursor cursor;
        private ContentResolver resolver;

        public HeaderReader(ContentResolver resolver, Cursor cursor) {
            this.resolver = resolver;
            this.cursor = cursor;

        }

        /**
         * Rebuilds task.headers from scratch, so calling it twice does not duplicate entries. Rows
         * come from the "headers" sub-path of the download's URI and are read from the first row
         * until the cursor is past the last one.
         */
        public final void loadHeaders(DownloadTask2 task) {
            task.headers.clear();
            Uri headersUri = Uri.withAppendedPath(task.getDownloadUri(), "headers");
            Cursor c = resolver.query(headersUri, null, null, null, null);
            // Any exception while reading, such as a missing column or a null cursor, is
            // swallowed; headers added before it are kept and the method goes on to append Cookie
            // and Referer.
            try {
                int headerIndex = c.getColumnIndexOrThrow("header");
                int valueIndex = c.getColumnIndexOrThrow("value");
                for (c.moveToFirst();; c.moveToNext()) {
                    if(c.isAfterLast()) break;
                    addHeader(task, c.getString(headerIndex), c.getString(valueIndex));
                }
            } catch (Exception e) {
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Cookie and Referer come from the task's own fields and are added after the provider
            // rows, so they always sit at the end of the list.
            if (task.cookies != null) {
                addHeader(task, "Cookie", task.cookies);
            }
            if (task.referer != null) {
                addHeader(task, "Referer", task.referer);
            }
        }

        private static void addHeader(DownloadTask2 task, String header, String value) {
            task.headers.add(Pair.create(header, value));
        }
        /**
         * Empty strings are returned as null, so callers only need a null check. A missing column
         * throws from getColumnIndexOrThrow.
         */
        public final String getColumnString(String columnName){
            int index = cursor.getColumnIndexOrThrow(columnName);
            String column = cursor.getString(index);
            if (TextUtils.isEmpty(column)) column = null;
            return column;
        }

        /**
         * Returns the cursor value boxed; a missing column throws rather than returning null.
         */
        public final Integer getColumnInt(String columnName){
            int index = cursor.getColumnIndexOrThrow(columnName);
            return cursor.getInt(index);
        }

        public final Long getColumnLong(String columnName){
            int index = cursor.getColumnIndexOrThrow(columnName);
            return cursor.getLong(index);
        }

    }

    /**
     * Construction goes through the private constructor; the byte argument is not read.
     */
    public DownloadTask2(Context context, ConnectivityProvider connectivityProvider, DownloadCallbacks callbacks, byte marker) {
        this(context, connectivityProvider, callbacks);
    }

    private DownloadTask2(Context context, ConnectivityProvider connectivityProvider, DownloadCallbacks callbacks) {
        this.context = context;
        this.networkMonitor = connectivityProvider;
        this.callbacks = callbacks;
        // nextInt(1001) gives a value from 0 to 1000 inclusive.
        randomSalt = RandomHolder.random.nextInt(1001);
    }

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * task; messages are handled one at a time there, which serializes the field updates below.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 carries one part's ThreadInfo in its data bundle under
                // status_change_bean and an optional error text in obj.
                case 1: {
                    ThreadInfos.ThreadInfo statusBean = (ThreadInfos.ThreadInfo) msg.getData().getSerializable("status_change_bean");
                    if (statusBean == null) return;
                    if (downloadInfo != null) downloadInfo.b = statusBean.responseCode;
                    String errorMsg = (String) msg.obj;
                    int status = statusBean.status;
                    switch (status){
                        // These statuses are taken as the task's status directly. The row is
                        // written only when the status changes, and the task always leaves the
                        // scheduler.
                        case 193:
                        case 490:
                        case 195:
                        case 499:
                        case 198:
                        case 199: {
                            if (DownloadTask2.this.status != status){
                                DownloadTask2.this.status = status;
                                persistStatus(errorMsg);
                            }
                            // Drops queued status messages for this task so later part reports are
                            // not applied once it has left the scheduler.
                            handler.removeMessages(1);
                            DownloadScheduler.getInstance().removeTask(downloadId);
                            break;
                        }
                        default: {
                            // A failure or 194 from any part counts against the retry limit. For
                            // example, with a limit of 5 and numFailed at 4, this report raises it
                            // to 5 and the task ends with status 496.
                            if (isFailureStatus(status) || status == 194) {
                                numFailed = numFailed + 1;
                                if (statusBean.retryAfter > 0) retryAfter = statusBean.retryAfter;
                                if (numFailed >= DownloadConfig.getMaxRetries(DownloadTask2.this.context)) {
                                    // retries exhausted
                                    if (DownloadTask2.this.status != 496){
                                        DownloadTask2.this.status = 496;
                                        deleteFileIfFinished();
                                        persistStatus(errorMsg);
                                    }
                                    handler.removeMessages(1);
                                    DownloadScheduler.getInstance().removeTask(downloadId);
                                    // This break leaves the default case, so the per-part summary
                                    // below is skipped once retries are exhausted.
                                    break;
                                }
                            }
                            // Folds every part's status into one. If all parts fail, the task
                            // takes the last part's failure status; otherwise queued (192) beats
                            // retry (194), and all parts at 200 give 200.
                            if (threadInfos != null) {
                                int failedThreads = 0;
                                boolean hasRetryThread = false;
                                boolean isAllThreadsFinished = true;
                                boolean hasQueuedThread = false;
                                int finished = 0;
                                for (ThreadInfos.ThreadInfo threadInfo : threadInfos) {
                                    if (threadInfo.status != 200) {
                                        isAllThreadsFinished = false;
                                    }
                                    if (isFailureStatus(threadInfo.status)) {
                                        failedThreads = failedThreads + 1;
                                        hasRetryThread = true;

                                    }
                                    // This check sits inside the loop, so it only matches on the
                                    // last part, when every part seen so far was a failure.
                                    if (failedThreads == threadInfos.size()) {
                                        DownloadTask2.this.status = threadInfo.status;
                                        finished = 1;
                                        break;
                                    }
                                    if (threadInfo.status == 194) {
                                        hasRetryThread = true;
                                    }
                                    if (threadInfo.status == 192) {
                                        hasQueuedThread = true;
                                    }
                                }
                                // Example: parts 200, 194, 200 give 194; parts 200, 192, 194 give
                                // 192, because the queued check runs after the retry flag and
                                // overrides it.
                                if (finished == 0) {
                                    if (isAllThreadsFinished) {
                                        DownloadTask2.this.status = 200;
                                    }
                                    if (hasQueuedThread) {
                                        DownloadTask2.this.status = 192;
                                    } else if (hasRetryThread) {
                                        DownloadTask2.this.status = 194;
                                    }
                                }
                                deleteFileIfFinished();
                                persistStatus(errorMsg);
                                // A task still at 192 has parts running and stays scheduled; any
                                // other result ends its turn.
                                if (DownloadTask2.this.status != 192) {
                                    handler.removeMessages(1);
                                    DownloadScheduler.getInstance().removeTask(downloadId);
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                // Message 2 sums each part's downloaded count on top of baseBytes, so a restart
                // keeps the bytes from earlier runs.
                case 2:
                    if (threadInfos != null){
                        long downloaded = 0;
                        for (ThreadInfos.ThreadInfo downloadThread : threadInfos) {
                            downloaded += downloadThread.downloaded;
                        }
                        currentBytes = baseBytes + downloaded;
                        // Both limits must be passed before a write. For example, 3000 bytes after
                        // 5 seconds writes nothing, and neither does 10000 bytes after 0.5
                        // seconds.
                        if (System.currentTimeMillis() - lastProgressTime > 1000 && currentBytes - lastProgressBytes > 4096){
                            ContentValues values = new ContentValues();
                            values.put("threads_msg", ThreadInfos.serialize(threadInfos));
                            values.put("current_bytes", currentBytes);
                            context.getContentResolver().update(getDownloadUri(), values, null, null);
                            if (downloadInfo != null){
                                downloadInfo.g = totalBytes;
                                downloadInfo.f = currentBytes;
                                downloadInfo.e = filePathCopy;
                            }

                            sendBroadcast("download_progress_changed");
                            lastProgressTime = System.currentTimeMillis();
                            lastProgressBytes = currentBytes;
                        }
                    }
                    break;
                // Message 3 rebuilds the part list from the current totals, writes the file
                // metadata and parts to the row, and then starts the workers.
                case 3:
                    // The new parts count only the remaining bytes, so the bytes already done move
                    // into baseBytes.
                    baseBytes = currentBytes;
                    isSubmitted = false;
                    threadInfos = new ArrayList<>();
                    // Example: totalBytes 10,000,000, currentBytes 0, three threads give subLen
                    // 3,333,333 and parts 0..3,333,332, 3,333,333..6,666,665 and
                    // 6,666,666..10,000,000.
                    long subLen = (totalBytes - currentBytes)/DownloadConfig.getThreadCount(context);
                    // Parallel parts are used only when the server supports ranges, each part gets
                    // at least one byte, and the file is larger than 5 MiB (5,242,880 bytes).
                    // Otherwise a single part covers 0..totalBytes and the count starts again from 0.
                    if (supportsRange && subLen > 0 && totalBytes > 5*1024*1024){
                        for (int i=0;i<DownloadConfig.getThreadCount(context);i++){
                            ThreadInfos.ThreadInfo info = new ThreadInfos.ThreadInfo();
                            info.start = currentBytes + i* subLen;
                            // The last part ends at totalBytes, so it takes up the remainder that
                            // the integer division leaves over.
                            if (i == DownloadConfig.getThreadCount(context)-1){
                                info.end = totalBytes;
                            }else {
                                info.end = currentBytes + (i+1)*subLen-1;
                            }
                            info.index = i;
                            info.status = 192;
                            threadInfos.add(info);
                        }
                    }else {
                        // A single part starts again from byte 0, so earlier progress is dropped
                        // and the counters are reset to match.
                        baseBytes = 0;
                        currentBytes = 0;
                        ThreadInfos.ThreadInfo info = new ThreadInfos.ThreadInfo();
                        info.start = 0;
                        info.end = totalBytes;
                        info.index = 0;
                        info.status = 192;
                        threadInfos.add(info);
                    }
                    // etag and mimetype are written only when known, so existing column values are
                    // not overwritten with null.
                    ContentValues values = new ContentValues();
                    values.put("_data", filePathCopy);
                    values.put("hint", hint);
                    if (etag != null) {
                        values.put("etag", etag);
                    }
                    if (mimeType != null) {
                        values.put("mimetype", mimeType);
                    }
                    values.put("is_support_range", supportsRange);
                    values.put("total_bytes", totalBytes);
                    values.put("uri_location", locationUri);
                    values.put("threads_msg", ThreadInfos.serialize(threadInfos));

                    context.getContentResolver().update(getDownloadUri(), values, null, null);

                    // Resetting to 0 lets the first progress message after the restart pass the
                    // byte test at once.
                    lastProgressBytes = 0;

                    // The parts are already written to the row, but no workers are started for a
                    // task at 490 or marked cancelled.
                    if (status == 490 || cancelled) {
                        DownloadScheduler.getInstance().removeTask(downloadId);
                        break;
                    }
                    dispatchThreads();
                    break;
                // Message 4 carries a final result from postResult: arg1 is the status, arg2 the
                // response code, and obj the message text.
                case 4:

                    int result = msg.arg1;
                    int responseCode = msg.arg2;
                    String resultMsg = (String) msg.obj;
                    if (downloadInfo != null) {
                        downloadInfo.b = responseCode;
                        downloadInfo.d = resultMsg;
                    }
                    isSubmitted = false;
                    boolean scheduleRetry = false;
                    // A retryable result waits for the network without counting a failure when the
                    // connection is not OK. Otherwise it counts one, and it becomes 194 only while
                    // under the retry limit.
                    if (ThreadWorker.isRetryableStatus(result)) {
                        if (checkNetworkState() != ConnectionState.OK) {
                            status = 195;
                        } else {
                            numFailed = numFailed + 1;
                            if (numFailed < DownloadConfig.getMaxRetries(context)) {
                                status = 194;
                                scheduleRetry = true;
                            }
                        }
                    }
                    // Non-retryable results, and retryable ones that used up the limit, store the
                    // worker's status as is.
                    if (!scheduleRetry && status != 195) {
                        status = result;
                    }

                    ContentValues values2 = new ContentValues();
                    values2.put("status", status);
                    values2.put("_data", filePathCopy);
                    values2.put("mimetype", mimeType);

                    if(status == 200) {
                        values2.put("lastmod", System.currentTimeMillis());
                    }
                    // This start time is what nextRetryTime measures the wait from.
                    if(status == 194) {
                        waitStartTime = System.currentTimeMillis();
                    }
                    values2.put("numfailed", numFailed);
                    // retryAfter is stored in the method column, matching persistStatus.
                    values2.put("method", retryAfter);
                    values2.put("hint", hint);
                    values2.put("uri", uri);

                    if (!TextUtils.isEmpty(resultMsg)) {
                        values2.put("errorMsg", resultMsg);
                    }

                    context.getContentResolver().update(getDownloadUri(), values2, null, null);

                    // The broadcast reads the status written above, and then the task leaves the
                    // scheduler so enqueue can admit it again.
                    handleStatusChange(resultMsg);
                    DownloadScheduler.getInstance().removeTask(downloadId);
                    break;
            }
        }
    };

    // Writes the current status and progress to the provider, then notifies listeners.
    private void persistStatus(String errorMsg) {
        // Callers set status first; this writes it and then broadcasts it.
        ContentValues values = new ContentValues();
        values.put("status", status);
        if(status == 200) {
            values.put("lastmod", System.currentTimeMillis());
        }
        if(status == 194) {
            waitStartTime = System.currentTimeMillis();
        }
        values.put("current_bytes", currentBytes);
        // When the size was never known, the bytes received at success become the stored total.
        if(totalBytes <= 0 && status == 200) {
            values.put("total_bytes", currentBytes);
        }
        values.put("numfailed", numFailed);
        values.put("method", retryAfter);
        // Without range support, every status except 192 clears the stored and in-memory part
        // lists, so a later run builds a fresh single part.
        if (!supportsRange && status != 192){
            values.put("threads_msg", "");
            if (threadInfos != null){
                threadInfos.clear();
            }
        }else {
            values.put("threads_msg", ThreadInfos.serialize(threadInfos));
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            values.put("errorMsg", errorMsg);
        }

        context.getContentResolver().update(getDownloadUri(), values, null, null);
        // Broadcast comes after the provider update, so receivers that re-read the row see the new
        // status.
        handleStatusChange(errorMsg);
    }

    /**
     * Deletes the file at filePathCopy whenever DownloadContract.Downloads.isFinishedStatus
     * accepts the current status; the row update follows in the caller.
     */
    private void deleteFileIfFinished() {
        if (filePathCopy != null && DownloadContract.Downloads.isFinishedStatus(status)) {
            new File(filePathCopy).delete();
        }
    }

    /**
     * Maps the current status to an in-app broadcast: 193 to paused_by_user; 194, 195 and 198 to
     * download_waiting; 200 to download_completed. Failure statuses go to download_failed, and the
     * rest send nothing.
     */
    final void handleStatusChange(String errorMsg) {
        if (downloadInfo != null){
            downloadInfo.a = status;
            downloadInfo.d = errorMsg;
        }
        switch (status) {
            case 193:
                sendBroadcast("paused_by_user");
                break;
            case 194:
                sendBroadcast("download_waiting");
                break;
            case 195:
                sendBroadcast("download_waiting");
                break;
            case 198:
                sendBroadcast("download_waiting");
                break;
            case 200:
                sendBroadcast("download_completed");
                break;
            case 490:
                break;
            case 499:
                if (callbacks != null) {
                }
                break;
            default:
                // A failure discards the parts and progress, so the next message 3 splits the file
                // from byte 0.
                if (isFailureStatus(status)) {
                    threadInfos = null;
                    currentBytes = 0;
                    sendBroadcast("download_failed");
                }
                break;
        }
    }

    /**
     * setPackage limits delivery to receivers in this app's own package. The browser's receiver
     * listens for its prefixed actions and reads the download as a DownloadTask.
     */
    public final void sendBroadcast(String action){
        // The action is the given name with a fixed prefix, so receivers filter on prefixed names
        // such as download_progress_changed.
        Intent i = new Intent("goldeness_browser_" + action);
        // Receivers get a snapshot of id, status, path, byte counts and priority taken at send
        // time, not a live view of this task.
        com.selvivo.browser.download_v2.DownloadTask task = new com.selvivo.browser.download_v2.DownloadTask();
        task.mId = downloadId;
        task.mStatus = status;
        task.mFileName = filePathCopy;
        task.currentByte = currentBytes;
        task.totalByte = totalBytes;
        task.priority = priority;
        if (downloadInfo != null) {
            task.httpCode = downloadInfo.b;
            task.mFailMsg = downloadInfo.d;
        }
        i.putExtra("extra_download_task_wrapper", task);
        i.setPackage(context.getPackageName());
        context.sendBroadcast(i);
    }

    /**
     * Returns currentTime when nothing has failed, otherwise a time measured from waitStartTime:
     * the server's retryAfter if given, else a delay growing linearly with numFailed.
     */
    public final long nextRetryTime(long currentTime){
        long next = currentTime;
        if (numFailed != 0) {
            if (retryAfter > 0) {
                next = (waitStartTime + retryAfter);
            } else {
                // Example: a retry delay of 30, randomSalt 500 and numFailed 2 give 30 × 1500 × 2
                // = 90,000 ms after waitStartTime.
                next = (waitStartTime + (DownloadConfig.getRetryDelay() * (1000 + randomSalt) * numFailed));
            }

        }
        return next;
    }
    /**
     * Checks run in a fixed order, and the first one that fails decides the result: no connection,
     * blocked, roaming, network type, then size on non-Wi-Fi networks.
     */
    public final ConnectionState checkNetworkState() {
        boolean noConnection = false;
        ConnectionState state = ConnectionState.OK;
        NetworkInfo info = networkMonitor.getNetworkInfo();
        if (info == null || !info.isConnected()) {
            state = ConnectionState.NO_CONNECTION;
            noConnection = true;
        }
        if (noConnection) return state;
        boolean roaming = false;
        // info is known to be connected here, so a blocked detailed state is reported before any
        // roaming or type checks.
        if (info != null && NetworkInfo.DetailedState.BLOCKED.equals(info.getDetailedState())) {
            return ConnectionState.BLOCKED;
        }
        //roaming
        ConnectivityProvider provider = networkMonitor;
        // Roaming uses the system's active network, not the provider's NetworkInfo, and counts
        // only on mobile networks whose TelephonyManager reports roaming.
        ConnectivityManager connectivityManager = (ConnectivityManager) provider.context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            boolean isMobile = (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE);
            TelephonyManager mTelephonyManager = (TelephonyManager) provider.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (isMobile && mTelephonyManager.isNetworkRoaming()){
                roaming = true;
            }
        }
        if (roaming) {
            // Roaming blocks the download only for type-restricted tasks that do not allow
            // roaming.
            if (typeRestricted && !allowRoaming) {
                return ConnectionState.CANNOT_USE_ROAMING;
            }
        }
        boolean typeAllowed = true;
        int networkType = info.getType();
        // Mobile maps to 1, Wi-Fi to 2, and any other type to 0; a 0 can only pass when
        // allowedNetworkTypes is -1.
        if(typeRestricted) {
            int typeFlag = 0;
            switch (networkType) {
                case ConnectivityManager.TYPE_MOBILE: {
                    typeFlag = 1;
                    break;
                }
                case ConnectivityManager.TYPE_WIFI:{
                    typeFlag = 2;
                    break;
                }
            }

            // Example: allowedNetworkTypes 2 on mobile gives 1 & 2 = 0, so the result is
            // TYPE_DISALLOWED_BY_REQUESTOR.
            typeAllowed = (allowedNetworkTypes == -1);
            if(!typeAllowed && (typeFlag & allowedNetworkTypes) != 0) {
                typeAllowed = true;
            }
        }
        if(!typeAllowed) {
            return ConnectionState.TYPE_DISALLOWED_BY_REQUESTOR;
        }
         // On non-Wi-Fi networks, a known size above the SizeLimits maximum is refused; a null
         // limit means no cap.
         if (totalBytes > 0 && networkType != ConnectivityManager.TYPE_WIFI){
             Long max =  SizeLimits.getSizeLimit();
             if (max != null && totalBytes > max){
                 return ConnectionState.UNUSABLE_DUE_TO_SIZE;
             }
         }
        return state;
    }


    /**
     * Every provider write in this class targets this row URI, built from the provider's content
     * URI and downloadId.
     */
    public final Uri getDownloadUri() {
        return ContentUris.withAppendedId(DownloadContract.Downloads.getContentUri(context), downloadId);
    }

    /**
     * Requires executor, which enqueue sets, and a built part list. Parts that are already
     * complete are marked 200 and skipped; every other part is set to 192 and run on its own
     * worker.
     */
    final void dispatchThreads(){
        for (ThreadInfos.ThreadInfo work : threadInfos){
            // a part that is already fully downloaded is marked done instead of being restarted
            if (work.downloaded >= (work.end - work.start) && work.downloaded > 0 && work.end > 0){
                work.status = 200;
                continue;
            }
            work.status = 192;
            // Each worker gets a buffer from BufferPool and a reference to this task, which it
            // uses to report back through the handler.
            ThreadWorker worker = ThreadTaskFactory.create(context, networkMonitor, this, BufferPool.acquire(context), work);
            ThreadWorker currentWorker = wrapWorker(worker);
            executor.submit(currentWorker);
        }
    }
    private synchronized ThreadWorker wrapWorker(ThreadWorker threadWorker){
        return threadWorker;
    }
    /**
     * Posts message 4, so the result is applied on the handler's thread rather than the worker's.
     */
    public final void postResult(int status, int responseCode, String statusMsg) {
       handler.sendMessage(handler.obtainMessage(4, status, responseCode, statusMsg));
    }

    /**
     * Every call recomputes progress, but message 2 writes to the provider only when its time and
     * byte limits are both passed.
     */
    public final void requestProgressUpdate(){
        handler.sendEmptyMessage(2);
    }

    /**
     * Nine statuses are treated as non-failures; any other value, including 0 and 496, counts as a
     * failure.
     */
    static boolean isFailureStatus(int status) {
        switch(status){
            case 192:
            case 200:
            case 194:
            case 193:
            case 195:
            case 490:
            case 499:
            case 198:
            case 190:{
                return false;
            }
            default:
                return true;
        }
    }


    /**
     * Under the task's lock, checks whether the task may run now. If so, it sets status 190 and
     * registers the task with DownloadScheduler, and it returns whether that happened.
     */
    public final boolean enqueue(ExecutorService service){
        boolean enqueue = true;
        synchronized (this) {
            // Only the first executor passed in is kept; later calls reuse it for dispatchThreads.
            if (executor == null) {
                executor = service;
            }
            // A task already scheduled, already submitted or with retryFlag 1 is refused before
            // its status is checked.
            if (!DownloadScheduler.getInstance().isScheduled(downloadId) && !isSubmitted) {
                if (retryFlag != 1) {
                    switch (status) {
                        case 0:
                        case 190:
                        case 192:
                            break;
                        // A waiting retry is admitted only once nextRetryTime has passed; for
                        // example, with 30 seconds left it returns false.
                        case 194: {
                            long now = System.currentTimeMillis();
                            if (nextRetryTime(now) > now) {
                                enqueue = false;
                            }
                            break;
                        }
                        // Statuses 195 and 196 wait until checkNetworkState reports OK, while 199
                        // only needs NetworkUtil to see some network.
                        case 195:
                        case 196:
                            if (checkNetworkState() != ConnectionState.OK) {
                                enqueue = false;
                            }
                            break;
                        case 198:
                            enqueue = false;
                            break;
                        case 199:
                            enqueue = NetworkUtil.isNetworkAvailable(context);
                            break;
                        default:
                            enqueue = false;
                            break;
                    }
                } else {
                    enqueue = false;
                }
            } else {
                enqueue = false;
            }
            // Status 190 is written only when it changes, but download_pending is broadcast and
            // the task is added to the scheduler on every admission.
            if (enqueue){
               if (DownloadTask2.this.status != 190){
                   DownloadTask2.this.status = 190;
                   ContentValues values = new ContentValues();
                   values.put("status", DownloadTask2.this.status);
                   context.getContentResolver().update(getDownloadUri(), values, null, null);
               }
                if (downloadInfo != null){
                    downloadInfo.a = status;
                }
                sendBroadcast("download_pending");
                DownloadScheduler.getInstance().addTask(this);
            }
        }
        return enqueue;
    }
    /**
     * Hands the download's id, path and MIME type to the manager's connection, but only when
     * errorCode is 0, state is 4 and the status counts as active.
     */
    public final boolean submitToConnection(ConnectionManager manager){
        boolean isSuccess;
        synchronized (this){
            isSuccess = (errorCode == 0 && state == 4 && DownloadContract.Downloads.isActiveStatus(status));
            if (isSuccess){
                // Locks are taken task first, then manager.connection; the request is put in
                // pending under its id before it is sent.
                synchronized (manager.connection){
                    ConnectionManager.ConnectionRequest request = new ConnectionManager.ConnectionRequest(downloadId, filePathCopy, mimeType);
                    manager.pending.put(request.id, request);
                    // When connected, the request is sent at once; otherwise connect() is called
                    // and the request stays in pending.
                    if (manager.connection.isConnected()) {
                        request.send(manager.connection);
                    } else {
                        manager.connection.connect();
                    }
                }
            }
        }
        return isSuccess;
    }

}
