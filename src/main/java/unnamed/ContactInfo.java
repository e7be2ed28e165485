package unnamed;

/**
 * Contact details shown for a call; label is the phone type label, "" when unknown.
 */
public final class ContactInfo {
    public String label = "";
}
