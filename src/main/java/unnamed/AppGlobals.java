/*
 * Holds a global debug switch and the host package name, which ScreenNotifyController sets.
 */
package unnamed;

public final class AppGlobals {

	public static boolean debugEnabled = false;

	/** 宿主App包名 */
	public static String packageName;

}
