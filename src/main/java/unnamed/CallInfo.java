package unnamed;

/**
 * A finished or missed call as the phone-state tracker records it.
 */
public final class CallInfo {
    public String name;
    public String number;
    public String contactId;
    public int lookupType;
    public boolean isContact;
    public String detail;
    public String duration;
}
