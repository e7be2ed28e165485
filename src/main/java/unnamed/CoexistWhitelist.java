/*
 * Decides whether the process calling in over Binder belongs to a package whose signing
 * certificate matches an allowed digest. The allowed set merges the built-in defaultHashes with
 * comma-separated entries stored in CoexistPrefs under locker.coexist.wl and decoded through
 * prioritySettings. The class is a lazily created singleton bound to the application context, so
 * the set is built once per process and later pref changes are not picked up. isCallerAllowed maps
 * the calling UID to its packages and returns true on the first package for which isPackageAllowed
 * finds a listed signature digest.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public class CoexistWhitelist {
	
    /**
     * Prepended as text to each uppercased signature hash before the second digest, so whitelist
     * entries must be digests of this prefix plus that hash.
     */
    private static final byte[] keyPrefix = new byte[]{0, 0, 0, 0};

    private static CoexistWhitelist instance;
    private final Context context;
    /**
     * Holds uppercase digest strings, and lookups are exact matches, so stored entries must use
     * the same case and format that the second digest produces.
     */
    private HashSet<String> whitelist;
    /**
     * Decoded pref value, kept after the constructor splits it into the whitelist.
     */
    private String extraEntries;
	
	/**
	 * Built-in allowed digests, always included in the whitelist whatever the stored prefs hold.
	 */
	public String[] defaultHashes = 
		{
    "15A47D07D8920C4890CFB4DB340690D5",
    "E42F79F4AB373217E6CDB680CF9D7665",
    "16597D9B0C22DBA224A724983D789009",
    "FDB1F2EC8E41A519B9734C8D07A02BCD",
    "C5E1323178D16A5E62F36A2EC9710BA6",
    "F953EE5CFF46F60E6B619F842E0A2509",
    "6B33B065C6760B02AB36E02B87323462",
    "1B9DFF2A9286C08525727915E4634F1C",
    "B18E19A14C344A0A0528C451D4C197B8",
    "6842C82DD5DDE1348C54BB0D9183ACF6",
    "F81C5B6197B12340ADAFA95DF1726785",
    "9C5F3241EE0DDF421446772343352312",
    "1EC5539C8676A1DD6184A712C9F1FFC9",
    "80FCB57F7992CFAC40D44874271819BC",
    "7C67002E5AA28E6FD4A33117DEB60B91",
    "4E3FE4661E59F86EA858F5EA2F879CE8",
    "B6820090837FDC4D3BC1CC87C05268BA",
    "586EF8CF2F9AC4C313A05F8E30405614",
    "F3123AA91B208EBC41EB2365F95364BB",
    "870B5CE120A4C5503CCBE3990912B190",
    "29C0BFE652302C133C4C700DD76B14F9",
    "C8C9B395216157B7D2B95D815D72D09A",
		};
	
    private CoexistWhitelist(Context context) {
        this.context = context;
        // Copied into a mutable HashSet so that stored entries can be added on top of the
        // defaults.
        this.whitelist = new HashSet(Arrays.asList(defaultHashes));
        CoexistPrefs prefs = CoexistPrefs.getInstance(context);
        String stored = prefs.getString("locker.coexist.wl", "");
        // the stored list is encoded and has to be decoded before use
        this.extraEntries = prefs.prioritySettings.decrypt(prefs.appContext, "zfh77s", stored);
        // An empty decoded value leaves only the defaults; otherwise each comma-separated piece is
        // added as is, with no trimming, so spaces around commas become part of an entry.
        if (!TextUtils.isEmpty(this.extraEntries)) {
            String[] ee = this.extraEntries.split(",");
            if (ee != null && ee.length != 0) {
                this.whitelist.addAll(Arrays.asList(ee));
            }
        }
    }

    /**
     * Double-checked lazy creation; the context from the first call decides the instance, and
     * contexts passed later are ignored.
     */
    public static CoexistWhitelist getInstance(Context context) {
        if (CoexistWhitelist.instance == null) {
            synchronized (CoexistWhitelist.class) {
                if (CoexistWhitelist.instance == null) {
                    // The application context is kept so that the singleton does not hold an
                    // Activity for the life of the process.
                    CoexistWhitelist.instance = new CoexistWhitelist(context.getApplicationContext());
                }
            }
        }
        return CoexistWhitelist.instance;
    }

    public final boolean isCallerAllowed() {
        boolean allow = false;
        // Inside a Binder transaction this is the caller's UID; outside one it is this process's
        // own UID.
        int callingUid = Binder.getCallingUid();
        // A call from this app's own UID skips the check and returns false.
        if (callingUid != android.os.Process.myUid()) {
            String[] packages;
            PackageManager pm = this.context.getPackageManager();
            // Several packages can share one UID, and a match on any one of them is enough.
            if ((packages = pm.getPackagesForUid(callingUid)) != null && packages.length > 0) {
                for (String cp : packages) {
                    if (this.isPackageAllowed(pm, cp)) {
                        return true;
                    }
                }
            }
        }
        return allow;
    }

    private boolean isPackageAllowed(PackageManager pm, String cp) {
        boolean allowed = false;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for pi.signatures to be
            // filled in.
            PackageInfo pi = pm.getPackageInfo(cp, 64);
            Signature[] sigs = pi.signatures;
            if (sigs != null && sigs.length > 0) {
                Signature[] signatureArray = sigs;
                int count = signatureArray.length;
                int index = 0;
                // The loop checks each signature in turn and returns on the first one whose salted
                // digest is listed.
                while (index < count) {
                    Signature s = signatureArray[index];
                    byte[] digest = s.toByteArray();
                    // Digest of the raw certificate bytes; a null result is joined into the next
                    // string as the text null.
                    String sigHash = DeviceInfoProvider.digestBytes((byte[])digest);
                    // salted digest of the signature, compared against the whitelist
                    String keyDigest = DeviceInfoProvider.digestString((String)(new String(keyPrefix) + (sigHash == null ? null : sigHash.toUpperCase(Locale.US)))).toUpperCase(Locale.US);
                    if (this.whitelist.contains(keyDigest)) {
                        return true;
                    }
                    ++index;
                }
            }
        }
        catch (Exception e) {
        }
        // Reached when the package is not found, has no signatures, has no listed digest, or any
        // step throws.
        return allowed;
    }
}
