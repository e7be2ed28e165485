package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * What the call-show window displays for one call.
 */
public final class CallShowInfo {
    public String title;
    public String summary;
    public String name;
    public String number;
    public String contactId;
    public boolean isContact;
    public String leftAction;
    public String rightAction;
    public int actionType;
    public Drawable icon;
    public Bitmap avatar;

    public String getPhoneNumber() {
        return number;
    }
}
