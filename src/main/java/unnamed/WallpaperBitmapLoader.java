/*
 * Produces a bitmap of the current wallpaper that covers at least the screen size. Unless
 * checkLiveWallpaper flags the device, loadWallpaper first tries the manager's bitmap through
 * reflection and then a file descriptor opened through reflection. When that yields nothing, it
 * draws the manager's drawable instead. Every drawable result, and any loaded bitmap smaller than
 * the screen, is center-cropped to getCropRect, which combines the wallpaper's own bounds or
 * desired size with the screen size.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class WallpaperBitmapLoader {
    private static WallpaperBitmapLoader instance;
    private boolean isLiveWallpaper;
    /**
     * Stays -1 until checkLiveWallpaper first runs; it then holds 1 when that method returns true
     * and 0 when it returns false.
     */
    private int liveWallpaperState = -1;
    private Context context;
    private String wallpaperPackage;
    public int status;
    /**
     * Short side in x and long side in y, whatever the orientation; (0, 0) when measuring failed.
     */
    private Point screenSize;

    /**
     * priority is -999 when the size was read from the wallpaper file and 100 when it came from
     * the system default resource; isCustom separates the same two cases.
     */
    public final static class WallpaperSize {
        public int width;
        public int height;
        public long priority;
        boolean isCustom;

        @Override
        public final String toString() {
            return super.toString();
        }
    }

    /**
     * Keeps the application context, so the singleton does not hold on to the caller's context.
     */
    public static synchronized WallpaperBitmapLoader getInstance(Context paramContext) {
        if (instance == null) {
            instance = new WallpaperBitmapLoader(paramContext.getApplicationContext());
        }
        return instance;
    }

    private WallpaperBitmapLoader(Context paramContext) {
        isLiveWallpaper = WallpaperUtils.hasWallpaperService(paramContext);
        wallpaperPackage = WallpaperUtils.getWallpaperPackageName(paramContext);
        context = paramContext;
        WindowManager localWindowManager = (WindowManager) ServiceLocator.getSystemService(context, "window");
        Resources localResources = context.getResources();
        screenSize = getScreenSize(localWindowManager);
    }

    /**
     * Returns the loaded bitmap, a new cropped copy, or null. Every Throwable is swallowed, and
     * localBitmap is returned as it stood at that point.
     */
    public final Bitmap loadWallpaper(Context paramContext) {
        Bitmap localBitmap = null;
        WallpaperManager wallpaperManager = null;
        try {
            if (!checkLiveWallpaper()) {
                localBitmap = loadFromWallpaperManager();
            }
            // The drawable is drawn at its intrinsic size into an ARGB_8888 bitmap and
            // center-cropped, and the intermediate bitmap is recycled, so the caller receives only
            // the cropped copy.
            if ((localBitmap == null) || (localBitmap.isRecycled())) {
                wallpaperManager = WallpaperManager.getInstance(paramContext);
                if (wallpaperManager == null) {
                    return localBitmap;
                }
                Drawable localDrawable = wallpaperManager.getDrawable();
                localDrawable.setDither(true);
                Bitmap localBitmap1 = Bitmap.createBitmap(localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas localCanvas = new Canvas(localBitmap1);
                localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
                localDrawable.draw(localCanvas);
                Rect localRect = getCropRect(paramContext);
                localBitmap = centerCrop(localBitmap1, localRect.width(), localRect.height());
                localBitmap1.recycle();
                return localBitmap;
            }
            // On a 1080x1920 screen, a 1080x1800 bitmap lands here and is replaced by a crop of at
            // least 1080x1920, with the original recycled. A bitmap at least screen-sized on both
            // sides is returned unchanged.
            if ((localBitmap.getWidth() < this.screenSize.x) || (localBitmap.getHeight() < this.screenSize.y)) {
                Rect localRect = getCropRect(paramContext);
                Bitmap localBitmap2 = centerCrop(localBitmap, localRect.width(), localRect.height());
                localBitmap.recycle();
                return localBitmap2;
            }
        } catch (Throwable localThrowable) {
        } finally {
            // Only the drawable path obtains a manager here; forgetLoadedWallpaper drops the
            // manager's internal reference to the wallpaper it loaded.
            if (wallpaperManager != null) {
                wallpaperManager.forgetLoadedWallpaper();
            }
        }
        return localBitmap;
    }

    /**
     * Tries the manager's declared no-argument getBitmap through reflection, then the wallpaper
     * file decoded from a descriptor, and returns null when neither succeeds.
     */
    private Bitmap loadFromWallpaperManager() {
        WallpaperManager wallpaperManager = null;
        Bitmap paramBitmap = null;
        Method localMethod = null;
        wallpaperManager = WallpaperManager.getInstance(context);
        // The reflective call is skipped when there is no manager or the device is flagged. Its
        // result is returned as it is, even null; only a thrown error falls through to the file.
        if (!((wallpaperManager == null) || (checkLiveWallpaper()))) {
            try {
                Class localClass = WallpaperManager.class;
                Class[] arrayOfClass = null;
                localMethod = localClass.getDeclaredMethod("getBitmap", arrayOfClass);
                Object[] arrayOfO = null;
                paramBitmap = (Bitmap) localMethod.invoke(wallpaperManager, arrayOfO);
                return paramBitmap;
            } catch (Throwable localThrowable1) {
            } finally {
                wallpaperManager.forgetLoadedWallpaper();
            }
        }
        ParcelFileDescriptor localParcelFileDescriptor = null;
        try {
            // A failure to reach the service arrives as a runtime exception, which the outer
            // handler turns into null.
            localParcelFileDescriptor = getWallpaperFile();
            if (localParcelFileDescriptor == null) {
                return null;
            }
            try {
                BitmapFactory.Options localOptions = new BitmapFactory.Options();
                paramBitmap = BitmapFactory.decodeFileDescriptor(localParcelFileDescriptor.getFileDescriptor(), null, localOptions);
                return paramBitmap;
            } catch (Throwable localThrowable3) {
                return null;
            } finally {
                try {
                    localParcelFileDescriptor.close();
                } catch (Exception localException1) {
                }
            }
        } catch (Exception localException2) {
            return null;
        }
    }

    /**
     * Reads only image dimensions, since inJustDecodeBounds fills outWidth and outHeight without
     * allocating pixels. It tries the wallpaper file first and otherwise the framework's
     * default_wallpaper drawable. Returns null when neither gives positive sizes, or when opening
     * the file throws; in that case the default resource is not tried.
     */
    private WallpaperSize readWallpaperBounds() {
        ParcelFileDescriptor localParcelFileDescriptor = null;
        try {
            localParcelFileDescriptor = getWallpaperFile();
            WallpaperSize localWallpaperSize = new WallpaperSize();
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            localOptions.inJustDecodeBounds = true;
            long priority = 0;
            boolean decoded = false;
            if (localParcelFileDescriptor != null) {
                BitmapFactory.decodeFileDescriptor(localParcelFileDescriptor.getFileDescriptor(), null, localOptions);
                localParcelFileDescriptor.getFd();
                priority = -999;
                if ((localOptions.outWidth > 0) && (localOptions.outHeight > 0)) {
                    localWallpaperSize.isCustom = true;
                    decoded = true;
                }
            }
            // Falls back to the system default wallpaper when the file gave no bounds
            if (!decoded) {
                Resources localResources = context.getResources();
                int resId = localResources.getIdentifier("default_wallpaper", "drawable", "android");
                if (resId > 0) {
                    BitmapFactory.decodeResource(localResources, resId, localOptions);
                    priority = 100;
                    localWallpaperSize.isCustom = false;
                }
            }
            // Also covers a default resource that is missing or decodes without bounds.
            if ((localOptions.outWidth <= 0) || (localOptions.outHeight <= 0)) {
                return null;
            }
            localWallpaperSize.width = localOptions.outWidth;
            localWallpaperSize.height = localOptions.outHeight;
            localWallpaperSize.priority = priority;
            return localWallpaperSize;
        } catch (Exception localException2) {
            return null;
        } finally {
            if (localParcelFileDescriptor != null) {
                try {
                    localParcelFileDescriptor.close();
                } catch (Exception localException4) {
                }
            }
        }
    }

    /**
     * Starts from the wallpaper file's size, or on flagged devices from the manager's desired
     * minimum size, and raises each side to at least the screen's. An unreadable size leaves an
     * empty rect, which then becomes exactly the screen size. Example: bounds of 1440x1280 on a
     * 1080x1920 screen give 1440x1920.
     */
    private Rect getCropRect(Context context) {
        Rect localRect = new Rect();
        if (!checkLiveWallpaper()) {
            WallpaperSize localWallpaperSize = readWallpaperBounds();
            if (localWallpaperSize != null) {
                localRect = new Rect(0, 0, localWallpaperSize.width, localWallpaperSize.height);
            }
        } else {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            if (wallpaperManager != null) {
                localRect.right = wallpaperManager.getDesiredMinimumWidth();
                localRect.bottom = wallpaperManager.getDesiredMinimumHeight();
            }
        }
        localRect.right = Math.max(localRect.right, this.screenSize.x);
        localRect.bottom = Math.max(localRect.bottom, this.screenSize.y);
        return localRect;
    }

    /**
     * Returns false on SDK 21 and later. Below that it returns true on SDK 19 when Build.DISPLAY
     * contains cm_find5, or when WallpaperManager declares a method named generateBitmap. The
     * answer is cached in liveWallpaperState after the first call.
     */
    private boolean checkLiveWallpaper() {
        boolean check = true;
        if (this.liveWallpaperState == -1) {
            if (Build.VERSION.SDK_INT < 21) {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display) && display.contains("cm_find5") && Build.VERSION.SDK_INT == 19) {
                    this.liveWallpaperState = 1;
                } else {
                    boolean bool = false;
                    Method[] arrayOfMethod = WallpaperManager.class.getDeclaredMethods();
                    if (arrayOfMethod != null) {
                        int methodCount = arrayOfMethod.length;
                        for (int j = 0; j < methodCount; j++) {
                            Method localMethod = arrayOfMethod[j];
                            if ("generateBitmap".equals(localMethod.getName())) {
                                bool = true;
                                break;
                            }
                        }
                    }
                    if (bool) {
                        this.liveWallpaperState = 1;
                    } else {
                        this.liveWallpaperState = 0;
                    }
                }
            } else {
                this.liveWallpaperState = 0;
            }
        }
        if (this.liveWallpaperState != 1) {
            check = false;
        }
        return check;
    }

    /**
     * Draws the centered part of src that matches the target aspect ratio into a new bitmap; src
     * is left as is. Both target sides must be positive. Example: 2000x1000 into 1000x1000 gives
     * widthRatio=2, heightRatio=1, a crop width of 1000 and the source rect (500,0,1500,1000).
     */
    private static Bitmap centerCrop(Bitmap src, int dstWidht, int dstHeight) {
        int src_width = src.getWidth();
        int src_height = src.getHeight();
        float widthRatio = (float) src_width / dstWidht;
        float heightRatio = (float) src_height / dstHeight;
        int crop_width = 0;
        int crop_height = 0;
        if (widthRatio > heightRatio) {
            // Integer math multiplies before dividing, so the crop side is truncated. A 1000x700
            // source into 400x300 gives widthRatio 2.5 and heightRatio 2.33, so the crop width is
            // 700*400/300 = 933 and left is (1000 - 933) / 2 = 33.
            crop_width = src_height * dstWidht / dstHeight;
            crop_height = src_height;
        } else if (widthRatio < heightRatio) {
            crop_height = src_width * dstHeight / dstWidht;
            crop_width = src_width;
        } else {
            crop_height = src_height;
            crop_width = src_width;
        }
        Point px = new Point(crop_width, crop_height);
        int left = (src_width - px.x) / 2;
        int top = (src_height - px.y) / 2;
        Rect src_rect = new Rect(left, top, left + px.x, top + px.y);
        Rect dst_rect = new Rect(0, 0, dstWidht, dstHeight);
        Bitmap dst = Bitmap.createBitmap(dstWidht, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Bitmap filtering smooths the scaling from the crop size to the target size.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(src, src_rect, dst_rect, paint);
        return dst;
    }

    /**
     * Each check on a newer API level overrides the earlier estimate: DisplayMetrics first, then
     * the current size range on API 16+, then the real display size on API 17+. The result is
     * (short side, long side), or (0, 0) if any step throws.
     */
    @SuppressLint("NewApi")
    private static Point getScreenSize(WindowManager paramWindowManager) {
        int longSide = 0;
        int shortSide = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            paramWindowManager.getDefaultDisplay().getMetrics(dm);
            longSide = Math.max(dm.widthPixels, dm.heightPixels);
            shortSide = Math.min(dm.widthPixels, dm.heightPixels);
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                Point localPoint1 = new Point();
                Point localPoint2 = new Point();
                paramWindowManager.getDefaultDisplay().getCurrentSizeRange(localPoint1, localPoint2);
                longSide = Math.max(localPoint2.x, localPoint2.y);
                shortSide = Math.max(localPoint1.x, localPoint1.y);
            }
            if (Build.VERSION.SDK_INT >= 17) {
                Point localPoint3 = new Point();
                paramWindowManager.getDefaultDisplay().getRealSize(localPoint3);
                longSide = Math.max(localPoint3.x, localPoint3.y);
                shortSide = Math.min(localPoint3.x, localPoint3.y);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            longSide = 0;
            shortSide = 0;
        }
        return new Point(shortSide, longSide);
    }

    // Opens the wallpaper file through the hidden wallpaper service
    private ParcelFileDescriptor getWallpaperFile() throws WallpaperAccessException {
        // Reads WallpaperManager's static sGlobals field and its mService field, finds the first
        // method named getWallpaper on that field's declared type, and calls it with the globals
        // object and an empty Bundle. Any reflective or invocation failure, including a signature
        // that does not accept exactly these two arguments, is rethrown as
        // UnsupportedOperationException.
        WallpaperManager localWallpaperManager = WallpaperManager.getInstance(context);
        try {
            Field localField1 = WallpaperManager.class.getDeclaredField("sGlobals");
            localField1.setAccessible(true);
            Object localObject1 = null;
            // A null receiver works only for a static field; anything else throws and ends as
            // UnsupportedOperationException.
            Object localObject2 = localField1.get(localObject1);
            Field localField2 = localField1.getType().getDeclaredField("mService");
            localField2.setAccessible(true);
            Object localObject3 = localField2.get(localObject2);
            Class localClass = localField2.getType();
            Method[] arrayOfMethod = localClass.getDeclaredMethods();
            Method localMethod = null;
            int methodCount = arrayOfMethod.length;
            for (int j = 0; j < methodCount; j++) {
                Method localMethod2 = arrayOfMethod[j];
                if ("getWallpaper".equals(localMethod2.getName())) {
                    localMethod = localMethod2;
                    break;
                }
            }
            if (localMethod == null) {
                throw new NoSuchMethodException();
            }
            Object[] arrayOfObject = new Object[2];
            arrayOfObject[0] = localObject2;
            arrayOfObject[1] = new Bundle();
            return (ParcelFileDescriptor) localMethod.invoke(localObject3, arrayOfObject);
        } catch (Exception localException) {
            throw new UnsupportedOperationException();
        }
    }

    final static class WallpaperAccessException extends Exception {
    }
}
