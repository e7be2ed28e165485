package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

/**
 * A {@link GifRequestBuilder} for a model that can be loaded as an {@link InputStream} or a
 * {@link ParcelFileDescriptor}.
 *
 * @param <ModelType> The type of model that will be loaded by this builder.
 */
public final class StreamGifRequestBuilder<ModelType> extends GifRequestBuilder<ModelType> {
    private final ModelLoader<ModelType, InputStream> streamLoader;
    private final ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final ModelRequestManager.OptionsApplier callback;

    @SuppressWarnings("unchecked")
    StreamGifRequestBuilder(Class<ModelType> modelClass, ModelLoader<ModelType, InputStream> streamLoader,
                            ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader, Context context,
                            RequestManager glide, RequestTracker
                                    requestTracker, Lifecycle lifecycle, ModelRequestManager.OptionsApplier callback) {
        // When both loaders are null the base gets a null load provider.
        super(context, modelClass,
                streamLoader != null || fileDescriptorLoader != null ? build(glide, streamLoader, fileDescriptorLoader)
                        : null, glide, requestTracker, lifecycle);
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
        // The loaders and callback are kept for asBitmap and downloadOnlyInto.
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    private static <A> FixedLoadProvider build(RequestManager glide,
                                               ModelLoader<A, InputStream> streamFileLoader,
                                               ModelLoader<A, ParcelFileDescriptor> fileDescriptorModelLoader) {
        // The transcoder maps GifBitmapWrapper to DrawableResult. The data provider decodes
        // ImageVideoWrapper to GifBitmapWrapper.
        ResourceTranscoder resourceTranscoder = glide.buildTranscoder(GifBitmapWrapper.class, DrawableResult.class);
        DataLoadProvider cacheDecoder = glide.buildDataProvider(ImageVideoWrapper.class, GifBitmapWrapper.class);
        ImageVideoModelLoader data = new ImageVideoModelLoader(streamFileLoader, fileDescriptorModelLoader);
        return new FixedLoadProvider(data, resourceTranscoder, cacheDecoder);
    }

    /**
     * Returns a {@link StreamBitmapRequestBuilder} that loads a {@link android.graphics.Bitmap} using the same model.
     */
    public StreamBitmapRequestBuilder<ModelType> asBitmap() {
        // Passes this builder as other, so glide, the pool and the decode format come from it. The
        // same loaders and callback carry over.
        return new StreamBitmapRequestBuilder<ModelType>(this, streamLoader, fileDescriptorLoader, callback);
    }

    /**
     * Loads only the source data of the model as a {@link File} into the given target.
     */
    @SuppressWarnings("unchecked")
    public <Y extends Target<File>> Y downloadOnlyInto(Y into) {
        // Only the stream loader is used here, copying InputStream data to a File.
        GenericTranscodeRequest streamRequestBuilder = new GenericTranscodeRequest<ModelType, InputStream, File, File>(
                File.class, this, streamLoader, InputStream.class, File.class, callback);
        // The unchecked cast returns the caller's own target type.
        return (Y) streamRequestBuilder.getDownloadOnlyRequest().intoTarget(into);
    }
}
