/*
 * Builds a NoxInfo for a package from its stored manifest entry and its installed package info,
 * returning null if either lookup throws. When the result is invalid, any pending delayed check on
 * UpdateManager is cancelled and a new one is scheduled ten minutes out.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;

import bolts.Task;

import com.nox.data.NoxInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@SuppressLint("LongLogTag")
public final class NoxInfoFactory {
    /**
     * 根据本地记录构建NoxInfo, 失败时返回null
     */
    public static NoxInfo buildNoxInfo(Context context, String packageName) {
        UpdateManifest.ManifestEntry entry = KeyHelper.loadEntry(context, packageName);
        NoxInfo info;
        try {
            // getPackageInfo throws when the package is not installed, which lands in the catch
            // and yields null.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            String apkName = KeyHelper.getName(entry);
            info = new NoxInfo(apkName, packageName, entry.c,
                    entry.b, entry.e, entry.h, entry.f, entry.s, entry.g, entry.d,
                    entry.m, entry.o, entry.j, entry.r, entry.i, entry.l, entry.k,
                    entry.n, entry.p, entry.q, entry.t, pkgInfo);
            UpdateManager mgr = UpdateManager.getInstance();

            // 取消之前的延迟检查, 10分钟后重新检查
            if (!info.isValid()) {
                cancelPrevious: {
                    if (mgr.loader != null) {
                        TaskGroup loader = mgr.loader;
                        ArrayList list;
                        // Cancellation state changes under the group's lock, but the listeners are
                        // copied and dispatched only after the lock is released.
                        synchronized (loader.lock) {
                            loader.checkState();
                            if (loader.cancelled) {
                                // This leaves only the labeled block, so an already cancelled
                                // group is still replaced below.
                                break cancelPrevious;
                            }
                            loader.cancelPending();
                            loader.cancelled = true;
                            list = new ArrayList<>(loader.listeners);
                        }
                        TaskGroup.dispatch(list);
                    }
                }
                mgr.loader = new TaskGroup();
                DelayedCheck check = new DelayedCheck(mgr, context, info);
                // The new group's token lets the next invalid build cancel this delay before it
                // runs.
                Task.delay(TimeUnit.MINUTES.toMillis(10)).continueWith(new TaskContinuation(check), Task.BACKGROUND_EXECUTOR, mgr.loader.token());
            }
        } catch (Exception e) {
            info = null;
        }
        return info;
    }
}
