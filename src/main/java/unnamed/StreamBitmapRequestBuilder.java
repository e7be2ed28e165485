package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Builds a {@link android.graphics.Bitmap} load for a model that can be loaded as an {@link InputStream} or a
 * {@link ParcelFileDescriptor}.
 *
 * @param <ModelType> The type of the model that represents the resource.
 */
public final class StreamBitmapRequestBuilder<ModelType> extends BitmapRequestBuilder<ModelType, Bitmap> {

    private final ModelLoader<ModelType, InputStream> streamModelLoader;
    private final ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorModelLoader;
    private final RequestManager glideContext;
    private final ModelRequestManager.OptionsApplier callback;

    @SuppressWarnings("unchecked")
    StreamBitmapRequestBuilder(GenericRequestBuilder<ModelType, ?, ?, ?> other,
                               ModelLoader<ModelType, InputStream> streamModelLoader,
                               ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorModelLoader,
                               ModelRequestManager.OptionsApplier callback) {
        // When both loaders are null the base gets a null load provider. Otherwise one is built
        // from whichever loaders exist.
        super(streamModelLoader != null || fileDescriptorModelLoader != null ?
                buildProvider(other.glide, streamModelLoader, fileDescriptorModelLoader) :
                null, Bitmap.class, other);
        this.streamModelLoader = streamModelLoader;
        this.fileDescriptorModelLoader = fileDescriptorModelLoader;
        // Same RequestManager instance that buildProvider received.
        this.glideContext = other.glide;
        this.callback = callback;
    }

    /**
     * Builds a load provider from the model's stream loader and file descriptor loader.
     *
     * @param streamModelLoader The model's stream loader, or {@code null} if none exists.
     * @param fileDescriptorModelLoader The model's file descriptor loader, or {@code null} if none exists.
     */
    @SuppressWarnings("unchecked")
    private static <A> FixedLoadProvider buildProvider(RequestManager glideContext,
                                                       ModelLoader<A, InputStream> streamModelLoader,
                                                       ModelLoader<A, ParcelFileDescriptor> fileDescriptorModelLoader) {
        // The transcoder maps Bitmap to Bitmap. The data provider decodes ImageVideoWrapper to
        // Bitmap. Either loader may be null when handed to ImageVideoModelLoader.
        ResourceTranscoder resourceTranscoder = glideContext.buildTranscoder(Bitmap.class, Bitmap.class);
        DataLoadProvider cacheDecoder = glideContext.buildDataProvider(ImageVideoWrapper.class, Bitmap.class);
        ImageVideoModelLoader data = new ImageVideoModelLoader(streamModelLoader, fileDescriptorModelLoader);
        return new FixedLoadProvider(data, resourceTranscoder, cacheDecoder);
    }
}
