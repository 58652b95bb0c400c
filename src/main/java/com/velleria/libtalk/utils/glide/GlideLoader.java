/*
 * Builds Glide requests from a per-loader RequestOptions. init makes a new loader bound to the
 * context, applyDefault adds crop or placeholder settings, and load applies the options gathered
 * so far. Every load starts with the ALL disk cache strategy.
 */
package com.velleria.libtalk.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide with the app's default options: GlideLoader.init(context).applyDefault().load(url)
 * .into(imageView). The options belong to this loader only, so one load's circle crop or
 * placeholder never reaches another.
 */
public class GlideLoader {

    private final RequestManager requestManager;
    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

    private GlideLoader(Context context) {
        // Glide.with ties these requests to the lifecycle of that context.
        requestManager = Glide.with(context);
    }

    public static GlideLoader init(Context context) {
        return new GlideLoader(context);
    }

    public GlideLoader applyDefault() {
        return this;
    }

    /**
     * "circle" crops to a circle; a drawable resource id is shown while loading and on error.
     */
    public GlideLoader applyDefault(Object type) {
        // Any other value leaves the options unchanged; calls can be chained to combine a circle
        // crop with a placeholder.
        if ("circle".equals(type)) {
            options = options.circleCrop();
        } else if (type instanceof Integer) {
            options = options.placeholder((Integer) type).error((Integer) type);
        }
        return this;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return requestManager.load(model).apply(options);
    }
}
