package unnamed;

/**
 * A contact found for a phone number.
 */
public final class ResultInfo {
    public String contactName;
    public String contactId;
    public int lookupType;
}
