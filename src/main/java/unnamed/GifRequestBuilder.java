/*
 * Configures a load that decodes ImageVideoWrapper data into GifBitmapWrapper and transcodes the
 * result into DrawableResult. Each override forwards to the GenericRequestBuilder setter and
 * returns this typed as the generic builder. transform and load instead return the Gif-typed
 * builder for chaining. The constructor fixes the transcode class to DrawableResult and turns on a
 * cross-fade animation by default. Fit-center and center-crop use the drawable transformations
 * from the glide instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A {@link GenericRequestBuilder} that decodes {@link GifBitmapWrapper}s and transcodes them into
 * {@link DrawableResult}s.
 *
 * @param <ModelType> The type of model to be loaded.
 */
public class GifRequestBuilder<ModelType> extends GenericRequestBuilder<ModelType, ImageVideoWrapper,
        GifBitmapWrapper, DrawableResult> {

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
        super.override(width, height);
        return this;
    }

    @Override
    public final GenericRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        super.diskCacheStrategy(strategy);
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Relies on super.copy() producing a GifRequestBuilder, otherwise this cast throws
        // ClassCastException.
        return (GifRequestBuilder) super.copy();
    }

    @Override
    public final GenericRequestBuilder dontTransform() {
        super.dontTransform();
        return this;
    }

    GifRequestBuilder(Context context, Class<ModelType> modelClass,
                      LoadProvider<ModelType, ImageVideoWrapper, GifBitmapWrapper, DrawableResult> loadProvider,
                      RequestManager glideContext, RequestTracker requestTracker, Lifecycle lifecycle) {
        // DrawableResult.class is passed as the transcode class, matching the builder's fourth
        // type parameter.
        super(context, modelClass, loadProvider, DrawableResult.class, glideContext, requestTracker, lifecycle);
        // Default to animating.
        super.animate(new DrawableCrossFadeFactory());
    }

    /**
     * Sets the disk cache strategy from its argument; no transformation is applied here.
     */
    public final GifRequestBuilder<ModelType> transform(DiskCacheStrategy transformation) {
        super.diskCacheStrategy(transformation);
        return this;
    }

    /**
     * Sets the model and returns the Gif-typed builder, whereas setModel returns the generic type.
     */
    public final GifRequestBuilder<ModelType> load(ModelType model) {
        super.setModel(model);
        return this;
    }

    @Override
    public final Target<DrawableResult> into(ImageView view) {
        return super.into(view);
    }

    /**
     * Applies a fit center.
     */
    @Override
    @SuppressWarnings("unchecked")
    final void applyFitCenter() {
        // Passes a one-element array holding glide's drawable fit-center transformation;
        // BitmapRequestBuilder uses the bitmap variant instead.
        super.setTransformations(new Transformation[]{glide.drawableFitCenter});
    }

    /**
     * Applies a center crop.
     */
    @Override
    @SuppressWarnings("unchecked")
    final void applyCenterCrop() {
        // Passes a one-element array holding glide's drawable center-crop transformation, in the
        // same way as applyFitCenter.
        super.setTransformations(new Transformation[]{glide.drawableCenterCrop});
    }
}
