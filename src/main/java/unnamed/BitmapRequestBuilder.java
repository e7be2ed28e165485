/*
 * Configures a Bitmap-producing load on top of GenericRequestBuilder. Each override forwards to
 * the superclass setter and returns this, so chained calls keep acting on the same builder. The
 * constructor copies the bitmap pool and decode format from the glide instance of the builder it
 * is derived from, then builds a stream decoder and a file-descriptor decoder from them.
 * Fit-center and center-crop are applied as a one-element array holding the matching bitmap
 * transformation from that glide instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * A class for creating a new load that can produce an {@link android.graphics.Bitmap} from the loaded resource.
 *
 * @param <ModelType> The type of the model representing the load.
 */
public class BitmapRequestBuilder<ModelType, TranscodeType> extends GenericRequestBuilder<ModelType,
        ImageVideoWrapper, Bitmap, TranscodeType> {
    /**
     * Taken from other.glide rather than created here, and shared by both decoders built in the
     * constructor.
     */
    private final BitmapPool bitmapPool;
    private ResourceDecoder<InputStream, Bitmap> streamBitmapDecoder;
    private ResourceDecoder<ParcelFileDescriptor, Bitmap> fileDescriptorBitmapDecoder;
    /**
     * Holds the DecodeFormat read from other.glide, whatever its name suggests, and is passed to
     * both decoders.
     */
    private DecodeFormat modelLoaderFactory;

    private Downsampler priority = Downsampler.AT_LEAST;

    @Override
    public final GenericRequestBuilder placeholder(Drawable drawable) {
        super.placeholder(drawable);
        return this;
    }

    @Override
    public final GenericRequestBuilder setModel(ModelType model) {
        super.setModel(model);
        return this;
    }

    @Override
    public final GenericRequestBuilder priority(Priority requestPriority) {
        super.priority(requestPriority);
        return this;
    }

    @Override
    public final GenericRequestBuilder sourceEncoder(Encoder encoder) {
        super.sourceEncoder(encoder);
        return this;
    }

    @Override
    public final GenericRequestBuilder signature(Key signature) {
        super.signature(signature);
        return this;
    }

    @Override
    public final GenericRequestBuilder decoder(ResourceDecoder decoder) {
        super.decoder(decoder);
        return this;
    }

    @Override
    public final GenericRequestBuilder skipMemoryCache(boolean skip) {
        super.skipMemoryCache(skip);
        return this;
    }

    @Override
    public final GenericRequestBuilder setTransformations(Transformation[] transformations) {
        super.setTransformations(transformations);
        return this;
    }

    @Override
    public final GenericRequestBuilder override(int width, int height) {
        // Routes through overrideSize, which calls super.override, so both entry points apply the
        // same width and height.
        return overrideSize(width, height);
    }

    @Override
    public final GenericRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        super.diskCacheStrategy(strategy);
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Relies on super.copy() returning a BitmapRequestBuilder, since any other type makes this
        // cast throw ClassCastException.
        return (BitmapRequestBuilder) super.copy();
    }

    @Override
    public final GenericRequestBuilder dontTransform() {
        super.dontTransform();
        return this;
    }

    BitmapRequestBuilder(LoadProvider<ModelType, ImageVideoWrapper, Bitmap, TranscodeType> streamModelLoader,
                         Class<TranscodeType> transcodeClass, GenericRequestBuilder<ModelType, ?, ?, ?> other) {
        super(streamModelLoader, transcodeClass, other);
        // The pool and format must be read before the two decoders below are built, because both
        // decoder constructors take them.
        bitmapPool = other.glide.bitmapPool;
        modelLoaderFactory = other.glide.decodeFormat;
        streamBitmapDecoder = new StreamBitmapDecoder(bitmapPool, modelLoaderFactory);
        fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(bitmapPool, modelLoaderFactory);
    }

    public final BitmapRequestBuilder<ModelType, TranscodeType> centerCrop() {
        // Passes a one-element array holding the center-crop bitmap transformation from glide.
        super.setTransformations(new BitmapTransformation[]{glide.bitmapCenterCrop});
        return this;
    }

    public final BitmapRequestBuilder<ModelType, TranscodeType> noTransformation() {
        super.dontTransform();
        return this;
    }

    public final BitmapRequestBuilder<ModelType, TranscodeType> clearPlaceholder() {
        // The cast to Drawable selects the placeholder(Drawable) overload for the null argument.
        super.placeholder((Drawable) null);
        return this;
    }

    /**
     * Forwards its argument to diskCacheStrategy, so the value sets the disk cache strategy and no
     * transformation is applied.
     */
    public final BitmapRequestBuilder<ModelType, TranscodeType> withTransformation(DiskCacheStrategy transform) {
        super.diskCacheStrategy(transform);
        return this;
    }

    public final BitmapRequestBuilder<ModelType, TranscodeType> overrideSize(int width, int height) {
        super.override(width, height);
        return this;
    }

    @Override
    public final Target<TranscodeType> into(ImageView view) {
        return super.into(view);
    }

    /**
     * Applies a fit center.
     */
    @Override
    @SuppressWarnings("unchecked")
    final void applyFitCenter() {
        super.setTransformations(new BitmapTransformation[]{glide.bitmapFitCenter});
    }

    /**
     * Applies a center crop.
     */
    @Override
    @SuppressWarnings("unchecked")
    final void applyCenterCrop() {
        // Goes through centerCrop, so both paths set the same bitmapCenterCrop transformation.
        centerCrop();
    }
}
