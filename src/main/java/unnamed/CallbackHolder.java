/*
 * Holds one shared show and dismiss callback in a static field, null until assigned.
 */
package unnamed;

public final class CallbackHolder {

	public interface Callback {

		public void onShow();

		public void onDismiss();

	}

	public static Callback callback;

}
