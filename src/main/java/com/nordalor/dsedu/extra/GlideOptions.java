package com.nordalor.dsedu.extra;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stands in for the GlideOptions class that Glide's annotation processor generates for the
 * app's {@link MyAppGlideModule}. There are no {@code @GlideOption} extensions, so it is a plain
 * {@link RequestOptions}; GlideRequests keeps its stored options of this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
