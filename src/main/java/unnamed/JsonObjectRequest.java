/*
 * Fetches a URL with a GET and no body through Volley and parses the reply into a JSONObject.
 * getHeaders advertises gzip on every request. parseNetworkResponse gunzips the body only when the
 * response reports Content-Encoding gzip, then decodes it as UTF-8. Decoding and JSON errors come
 * back as a ParseError response, and the cache entry is derived from the response headers.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GET request for retrieving a JSONObject response body at a given URL.
 */
public final class JsonObjectRequest extends JsonRequest<JSONObject> {
    /**
     * Creates a new request.
     *
     * @param url           URL to fetch the JSON at
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener
     */
    private JsonObjectRequest(final String url, final Response.Listener<JSONObject> listener, final Response.ErrorListener
            errorListener) {
        // Passes null as the request body, so nothing is sent with the GET.
        super(Method.GET, url, null, listener, errorListener);
    }

    public JsonObjectRequest(final String url, final Response.Listener<JSONObject> listener,
            final Response.ErrorListener errorListener, final byte ignored) {
        // The byte argument is never read; it only gives this public constructor a signature
        // distinct from the private one.
        this(url, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is built on each call, so these two headers are the only ones this request
        // supplies.
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Encoding", "gzip");
        return headers;
    }

    @Override
    protected final Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        try {
            final String jsonString;

            // The comparison is exact and case-sensitive, so a header value such as GZIP falls
            // through to the plain UTF-8 branch.
            if (response.headers != null && !TextUtils.isEmpty(response
                    .headers.get("Content-Encoding")) && "gzip".equals(response.headers.get("Content-Encoding"))) {
                jsonString = new String(gunzip(response.data), "utf-8");
            } else {
                jsonString = new String(response.data, "utf-8");
            }

            // HttpHeaderParser.parseCacheHeaders builds Volley's cache entry from the same
            // response headers.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Decompresses gzip data.
     *
     * @param compressed source data
     * @return decompressed data, or the input itself if it is empty
     */
    private static byte[] gunzip(final byte[] compressed) {
        final ByteArrayOutputStream baos;
        // Empty input is returned as is, without building a stream.
        if (compressed.length != 0) {
            baos = new ByteArrayOutputStream();
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressed);
            try {
                final GZIPInputStream gzis = new GZIPInputStream(byteArrayInputStream);

                final byte[] buf = new byte[1024];
                int count;
                // read returns -1 at the end of the stream; each chunk of up to 1024 bytes is
                // appended in order.
                while ((count = gzis.read(buf)) >= 0) {
                    baos.write(buf, 0, count);
                }
            } catch (IOException e) {
                // keep whatever was decompressed before the error
            }
            // After an IOException this holds only the bytes decoded so far, which can then fail
            // JSON parsing and surface as a ParseError.
            return baos.toByteArray();
        } else {
            return compressed;
        }
    }
}
