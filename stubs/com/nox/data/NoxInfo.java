package com.nox.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Stands in for the update library's com.nox.data.NoxInfo: a plain record of one update offer
 * (built by NoxInfoFactory from the stored server entry) and the package it updates.
 */
public class NoxInfo {
    /** Flag bits: ask before updating, prompt on start, ignored by the user. */
    public static final int FLAG_PROMPT_BEFORE_UPDATE = 1, FLAG_PROMPT_ON_START = 2, FLAG_IGNORED = 4;

    public final String apkName, packageName, d, e, f, g, h, i, j, n, o, p, q, r, s, u;
    public final int versionCode, v, l;
    public final long k, m;
    public final int flags;
    public final String iconUrl, imageUrl, apkDigest;
    public final PackageInfo installed;

    /**
     * apkName is the APK path; d download url, v action (-1 none), e version name, f title,
     * g description, h icon url, i image url, j apk md5, k size, l flags, m expiry (ms, 0 never).
     */
    public NoxInfo(String apkName, String packageName, int versionCode, String d, int v, String e,
            String f, String g, String h, String i, String j, long k, int l, long m, String n,
            String o, String p, String q, String r, String s, String u, PackageInfo installed) {
        this.apkName = apkName; this.packageName = packageName; this.versionCode = versionCode;
        this.d = d; this.v = v; this.e = e; this.f = f; this.g = g; this.h = h; this.i = i;
        this.j = j; this.k = k; this.l = l; this.m = m; this.n = n; this.o = o; this.p = p;
        this.q = q; this.r = r; this.s = s; this.u = u; this.installed = installed;
        flags = l;
        iconUrl = h;
        imageUrl = i;
        apkDigest = j;
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /** 2 when this app may install packages itself (a system app), else 0 (the user installs). */
    public static int getInstallLevel(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES")
                == PackageManager.PERMISSION_GRANTED ? 2 : 0;
    }

    /** An offer with a version, a download url and not past its expiry. */
    public boolean isValid() {
        return versionCode > 0 && d != null && !isOutdated();
    }

    public boolean isOutdated() {
        return m > 0 && System.currentTimeMillis() > m;
    }

    public boolean hasUpdate() {
        return versionCode > (installed == null ? 0 : installed.versionCode);
    }

    public boolean isIgnored() {
        return hasFlag(flags, FLAG_IGNORED);
    }

    /** The APK has been downloaded. */
    public boolean isInstallable() {
        return apkName != null && new File(apkName).isFile();
    }

    public boolean isPromptBeforeUpdate() {
        return hasFlag(flags, FLAG_PROMPT_BEFORE_UPDATE);
    }

    public boolean isPromptOnStart() {
        return hasFlag(flags, FLAG_PROMPT_ON_START);
    }
}
