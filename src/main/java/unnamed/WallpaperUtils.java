/*
 * Static helpers around the system WallpaperManager: they detect whether a live wallpaper service
 * is set, read its package name, and scale a bitmap to the manager's desired wallpaper size. Each
 * helper catches Throwable and answers with a default (false, an empty string, or null) instead of
 * throwing.
 */
package unnamed;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

public final class WallpaperUtils {
    /**
     * 判断是否有动态壁纸
     */
    public static boolean hasWallpaperService(Context paramContext) {
        // True only when a live wallpaper is set and its service declares the BIND_WALLPAPER
        // permission. A static wallpaper, a missing manager or any Throwable gives false.
        boolean result = false;
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(paramContext);
            boolean bool2;
            if (wallpaperManager != null) {
                WallpaperInfo localWallpaperInfo = wallpaperManager.getWallpaperInfo();
                if (localWallpaperInfo != null) {
                    ServiceInfo serviceInfo = localWallpaperInfo.getServiceInfo();
                    if (serviceInfo != null) {
                        bool2 = "android.permission.BIND_WALLPAPER".equals(serviceInfo.permission);
                        if (bool2) {
                            result = true;
                        }
                    }
                }
            }
        } catch (Throwable localThrowable) {
        }
        return result;
    }

    /**
     * Stays empty unless hasWallpaperService confirms a live wallpaper, so static wallpapers and
     * failures both yield the empty string.
     */
    public static String getWallpaperPackageName(Context paramContext) {
        String result = "";
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(paramContext);
            if ((wallpaperManager != null) && (hasWallpaperService(paramContext))) {
                WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                if (wallpaperInfo != null) {
                    result = wallpaperInfo.getPackageName();
                }
            }
        } catch (Throwable localThrowable) {
        }
        return result;
    }

    public final static class WallpaperBitmapInfo {
        public Bitmap bitmap;
        public int width;
        public int height;
        public boolean live;
        public int desiredWidth;
        public int desiredHeight;

        @Override
        public final String toString() {
            return super.toString();
        }
    }

    /**
     * Takes ownership of paramBitmap: it is recycled whenever it is not the returned object,
     * including when the manager is missing and when an error occurs. Callers must not use it
     * afterwards unless it comes back as the result.
     */
    public static Bitmap resizeToWallpaper(Context paramContext, Bitmap paramBitmap) {
        Bitmap result = null;
        WallpaperManager localWallpaperManager = WallpaperManager.getInstance(paramContext);
        if (localWallpaperManager == null) {
            if (paramBitmap != null) {
                if (paramBitmap.isRecycled()) {
                } else {
                    paramBitmap.recycle();
                }
            }
            return null;
        }
        try {
            System.currentTimeMillis();

            int desiredWidth = localWallpaperManager.getDesiredMinimumWidth();
            int desiredHeight = localWallpaperManager.getDesiredMinimumHeight();
            int bitmapWidth = paramBitmap.getWidth();
            int bitmapHeight = paramBitmap.getHeight();
            int screenWidth = paramContext.getResources().getDisplayMetrics().widthPixels;
            // Passes the bitmap through when it already has the desired size, or when its height
            // matches and it is at least screen-wide. For example, a desired size of 2160x1920, a
            // 1200x1920 bitmap and a 1080px screen return the input unchanged.
            if (((desiredWidth == bitmapWidth) && (desiredHeight == bitmapHeight)) || ((desiredHeight == bitmapHeight) && (bitmapWidth >= screenWidth))) {
                result = paramBitmap;
            } else {
                // The larger ratio makes the image cover the whole target; anything past the right
                // or bottom edge is cut. Example: target 2160x1920 and bitmap 1080x1920 give scale=2
                // and dst 2160x3840, so the lower half is dropped.
                float scale = Math.max((float) desiredWidth / bitmapWidth, (float) desiredHeight / bitmapHeight);

                Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
                Canvas localCanvas = new Canvas(bitmap);
                Paint localPaint = new Paint();
                localPaint.setAntiAlias(true);
                localCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
                Rect dst = new Rect(0, 0, (int) (bitmapWidth * scale), (int) (bitmapHeight * scale));
                localCanvas.drawBitmap(paramBitmap, src, dst, localPaint);

                result = bitmap;
            }
        } catch (Throwable localThrowable) {
            // Nothing is assigned to result before a step can throw, so this path returns null; a
            // null paramBitmap also ends here, through getWidth.
            if ((paramBitmap != null) && (paramBitmap != null) && (!paramBitmap.isRecycled())) {
                paramBitmap.recycle();
            }
            return result;
        }
        // Recycles the input only when a scaled copy replaced it.
        if ((paramBitmap != result) && (paramBitmap != null) && (!paramBitmap.isRecycled())) {
            paramBitmap.recycle();
        }
        return result;
    }

}
