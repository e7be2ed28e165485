/*
 * A City subtype that carries a geoHash string through copies and through JSON round trips, using
 * the writeExtra and parseExtra hooks.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoCity extends City {
    public String geoHash;

    public GeoCity(String langName, String provinceName) {
        super(langName, provinceName);
    }

    @Override
    public final GeoCity copyFrom(City cm) {
        super.copyFrom(cm);
        // Copying from a plain City keeps this object's own geoHash unchanged.
        if (cm instanceof GeoCity) {
            GeoCity geoCm = (GeoCity) cm;
            this.geoHash = geoCm.geoHash;
        }
        return this;
    }

    @Override
    protected final void writeExtra(JSONObject json) throws JSONException {
        // A null geoHash leaves the key out of the JSON, so parseExtra reads it back as null.
        json.put("apus_geo_hash", geoHash);
    }

    @Override
    protected final void parseExtra(JSONObject json) throws JSONException {
        geoHash = json.optString("apus_geo_hash", null);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
