package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city the weather is shown for; stored as JSON in its own file.
 */
public class City {
    public String id;
    public String cityName;
    public String admin;
    public String country;
    public String langName;
    public String provinceName;

    public City() {
    }

    public City(String langName, String provinceName) {
        this.langName = langName;
        this.provinceName = provinceName;
    }

    public City copyFrom(City other) {
        id = other.id;
        cityName = other.cityName;
        admin = other.admin;
        country = other.country;
        langName = other.langName;
        provinceName = other.provinceName;
        return this;
    }

    /** Fields a subclass adds to the stored JSON. */
    protected void writeExtra(JSONObject json) throws JSONException {
    }

    protected void parseExtra(JSONObject json) throws JSONException {
    }

    /** The city as JSON, null when it cannot be written. */
    public static String toJson(City city) {
        try {
            JSONObject json = new JSONObject().put("id", city.id).put("name", city.cityName).put("admin", city.admin)
                    .put("country", city.country).put("lang", city.langName).put("province", city.provinceName);
            city.writeExtra(json);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The city read back from toJson's text, null when it does not parse. */
    public static City fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            City city = json.has("apus_geo_hash") ? new GeoCity(json.optString("lang", null), json.optString("province", null))
                    : new City(json.optString("lang", null), json.optString("province", null));
            city.id = json.optString("id", null);
            city.cityName = json.optString("name", null);
            city.admin = json.optString("admin", null);
            city.country = json.optString("country", null);
            city.parseExtra(json);
            return city;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return cityName + ", " + admin + " (" + country + ")";
    }
}
