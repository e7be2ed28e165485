package org.venus;

import android.content.Context;

import java.util.List;

/**
 * Stands in for the Venus activation SDK: activation is due once a day; doing it records the
 * time and the reported values here and sends nothing.
 */
public final class Activator {
    private final Context context;
    public String clientVersionName;
    public int productId;
    public int isPad;
    public List statDataList;

    public Activator(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean shouldActivate() {
        long last = context.getSharedPreferences("venus", Context.MODE_PRIVATE).getLong("last_activate", 0);
        long now = System.currentTimeMillis();
        return now < last || now - last > 24L * 3600 * 1000;
    }

    public void doActivate() {
        context.getSharedPreferences("venus", Context.MODE_PRIVATE).edit()
                .putLong("last_activate", System.currentTimeMillis())
                .putString("client_version", clientVersionName)
                .putInt("stat_count", statDataList == null ? 0 : statDataList.size()).apply();
    }
}
