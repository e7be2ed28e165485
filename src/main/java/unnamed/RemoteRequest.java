/*
 * Builds a request whose credentials, channel, tags and payload come from the DataSource in
 * DataSourceHolder at construction, so that holder must be set before the constructor runs or
 * every getter returns null. writeMessage assembles the body into a builder, getRequestUrl picks
 * the address, and writeHeader writes a package checksum and version code before the body.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.zip.CRC32;

import okio.BufferedSink;

public final class RemoteRequest extends BaseRequest {

    public RemoteRequest(Context context){
        super(context, null);

        this.context = context;

        // Copied once; a later change to DataSourceHolder.dataSource does not reach this instance.
        dataSource = DataSourceHolder.dataSource;
    }

    private Context context;
    public DataSource dataSource;

    @Override
    public List<String> getTags(Context context) {
        if(dataSource != null){
            return dataSource.getTags();
        }
        return null;
    }

    @Override
    public String getChannel(Context context) {
        if(dataSource != null){
            return dataSource.getChannel();
        }
        return null;
    }

    @Override
    public byte[] getPayload() {
        if(dataSource != null){
            return dataSource.getPayload();
        }
        return null;
    }

    @Override
    public String getAppKey() {
        if(dataSource != null){
            return dataSource.getAppKey();
        }
        return null;
    }

    @Override
    public String getSecret(Context context) {
        if(dataSource != null){
            return dataSource.getSecret();
        }
        return null;
    }

    /**
     * Returns null whether or not a data source is set.
     */
    @Override
    public String getAdPlacement() {
        if(dataSource != null){
        }
        return null;
    }

    /**
     * Never retries, with or without a data source.
     */
    @Override
    protected boolean shouldRetry() {
        if(dataSource != null){
        }
        return false;
    }

    @Override
    public String getOrigin() {
        return null;
    }

    @Override
    public boolean writeMessage(BufferBuilder builder) {
        // The root table gets the request part in field 0 and the message in field 1, and finish
        // marks it as the buffer's root.
        builder.finish(RequestTableWriter.writeTable(builder, buildRequest(builder, null),
                buildMessage(builder)));
        return true;
    }

    @Override
    public String getRequestUrl() {
        String url = GlobalPrefs.getInstance(context).getString("sw.request.url");
        // A non-empty stored value under sw.request.url overrides the built-in default address; an
        // empty or missing one falls back.
        return TextUtils.isEmpty(url) ? "http://sc.feed.example/v1/b/l" : url;
    }

    @Override
    public byte getMessageType() {
        return (byte) 5;
    }

    @Override
    public byte getProtocolVersion() {
        return (byte) 91;
    }

    @Override
    protected void writeHeader(BufferedSink sink) {
        try{
            CRC32 crc = new CRC32();
            // CRC32 of the package name bytes in the platform default charset, written as a signed
            // int, so checksums above Integer.MAX_VALUE appear negative.
            crc.update(appContext.getPackageName().getBytes());
            sink.writeInt((int) crc.getValue());

            sink.writeInt(PackageHelper.getVersionCode(appContext, appContext.getPackageName()));
        }catch (IOException e){
        }
    }

}
