package unnamed;

import android.util.LruCache;

/**
 * Finds the first stack frame that belongs to neither this package nor a class tied to it, to use
 * as tag and package.
 */
public final class LogTagResolver {

    // 包名, 包名的前缀
    private static String packagePrefix;

    // 所有的类信息缓存
    private static final LruCache<String, Boolean> classCache;

    static {
        // A null package disables filtering: every class then counts as outside.
        Package pkg = Marker.class.getPackage();
        if (pkg == null) {
            packagePrefix = null;

        } else {
            packagePrefix = pkg.getName();
        }

        // Caches up to 100 class names; create() runs on a miss and the result is kept.
        classCache = new LruCache<String, Boolean>(100) {

            @Override
            protected Boolean create(String className) {
                return checkClassName(className);
            }

            // True when the class, a superclass or a directly implemented interface lies inside
            // this package, so logger subclasses elsewhere are skipped as callers.
            private Boolean checkClassName(String className) {
                try {
                    Class<?> cls = Class.forName(className);

                    if (checkInterfaces(cls)) {
                        return true;
                    }

                    Class<?> superCls = cls.getSuperclass();
                    while (superCls != null) {
                        if (!LogTagResolver.isOutsidePackage(superCls.getName()) || checkInterfaces(superCls)) {
                            return true;
                        }

                        superCls = superCls.getSuperclass();
                    }

                    return false;

                } catch (Exception e) {
                    return false;
                }
            }

            private boolean checkInterfaces(Class<?> cls) {
                if (cls == null) {
                    return false;
                }

                Class<?>[] ifs = cls.getInterfaces();
                if (ifs == null || ifs.length == 0) {
                    return false;
                }

                for (Class<?> i : ifs) {
                    if (!LogTagResolver.isOutsidePackage(i.getName())) {
                        return true;
                    }
                }

                return false;
            }
        };
    }

    public static boolean isOutsidePackage(String className) {
        return packagePrefix == null || !className.startsWith(packagePrefix);
    }


    private static String findCallerClassName() {
        String className;
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Frames 0 to 2 are the stack-trace call and this resolver itself.
        for (int i = 3; i < elements.length; i++) {
            className = elements[i].getClassName();
            if (isOutsidePackage(className) && !classCache.get(className)) {
                return className;
            }
        }

        // Fallback when every frame is internal.
        return "Cat";
    }

    public static String getCallerSimpleName() {
        String className = findCallerClassName();
        String[] strings = className.split("\\.");
        if (strings.length == 0) {
            return className;
        }

        return strings[strings.length - 1];
    }


    /**
     * "a.b.C" gives "a.b"; a name without dots is returned whole.
     */
    public static String getCallerPackage() {
        String className = findCallerClassName();
        String[] cutsNames = className.split("\\.");
        if (cutsNames.length <= 1) {
            return className;

        } else {
            String cutsName = cutsNames[cutsNames.length - 1];
            return className.substring(0, className.length() - 1 - cutsName.length());
        }
    }

}
