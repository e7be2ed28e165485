package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Looks phone numbers up in the contacts provider.
 */
final class ContactLookup {

    private static Cursor query(String number, Context context) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        return context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL}, null, null, null);
    }

    /**
     * Returns null when the number belongs to no contact.
     */
    static ResultInfo lookup(String number, Context context) {
        Cursor cursor = query(number, context);
        if (cursor == null) return null;
        try {
            if (!cursor.moveToFirst()) return null;
            ResultInfo result = new ResultInfo();
            result.contactName = cursor.getString(0);
            result.contactId = cursor.getString(1);
            result.lookupType = cursor.getInt(2);
            return result;
        } finally {
            cursor.close();
        }
    }

    static ContactInfo getContactInfo(String number, Context context) {
        ContactInfo info = new ContactInfo();
        Cursor cursor = query(number, context);
        if (cursor == null) return info;
        try {
            if (cursor.moveToFirst()) {
                info.label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(),
                        cursor.getInt(2), cursor.getString(3)).toString();
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    static byte[] getContactPhoto(String contactId, Context context) {
        if (contactId == null) return null;
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
        if (in == null) return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
