package unnamed;

import android.content.Context;

import java.util.List;

import okio.BufferedSink;

/**
 * A request to the remote service: its fields, and its body as a flatbuffer of a header table
 * (payload size, message type, payload) and the message (app key and channel).
 */
public abstract class BaseRequest {
    protected final Context appContext;
    protected final byte[] body;

    /** body: the payload to send, or null for getPayload(). */
    protected BaseRequest(Context context, byte[] body) {
        this.appContext = context.getApplicationContext();
        this.body = body;
    }

    public abstract List<String> getTags(Context context);

    public abstract String getChannel(Context context);

    public abstract byte[] getPayload();

    public abstract String getAppKey();

    public abstract String getSecret(Context context);

    public abstract String getAdPlacement();

    protected abstract boolean shouldRetry();

    public abstract String getOrigin();

    public abstract boolean writeMessage(BufferBuilder builder);

    public abstract String getRequestUrl();

    public abstract byte getMessageType();

    public abstract byte getProtocolVersion();

    protected abstract void writeHeader(BufferedSink sink);

    protected final int buildRequest(BufferBuilder builder, byte[] payload) {
        if (payload == null) {
            payload = body != null ? body : getPayload();
        }
        if (payload == null) {
            payload = new byte[0];
        }
        int data = builder.createByteVector(payload);
        return RecordEncoder.encodeHeader(builder, payload.length, getMessageType(), data);
    }

    protected final int buildMessage(BufferBuilder builder) {
        String key = getAppKey(), channel = getChannel(appContext);
        int keyOffset = builder.createString(key == null ? "" : key);
        int channelOffset = builder.createString(channel == null ? "" : channel);
        return RequestTableWriter.writeTable(builder, keyOffset, channelOffset);
    }
}
