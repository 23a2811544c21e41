package com.melrorel.utils.svg;

import com.bumptech.glide.request.RequestOptions;

/**
 * The default-options type GlideRequests keeps. Glide's annotation processor would generate it
 * with typed copies of every option method; the callers only need the type.
 */
public final class GlideOptions extends RequestOptions {
}
