/*
 * An image view that shows a picture for a URL. When online it fetches the image through Picasso,
 * shrinking anything wider than the screen, and passes the result to an internal Target. The
 * Target can mask the bitmap, picks a scale type from the resize mode, may resize the layout and
 * notifies a listener. When offline it decodes a file path that Realm stores for the same URL.
 * Placeholder and no-image drawables come from two resource ids, which checkResource can swap for
 * branding images. Default ids are read when the request is built, and the mask, resize mode and
 * listener when the bitmap arrives, so set them before calling a setter.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.ImageEntity;
import com.melrorel.entities.ResourceEntity;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class ResourceExtImageView extends AppCompatImageView {
    /**
     * Read by mTarget on each successful load to choose the scale type, and for HORIZONTAL,
     * VERTICAL and ASPECT also to change the layout.
     */
    protected RESOURCE_RESIZE resize_type = RESOURCE_RESIZE.CENTER_CROP;
    @DrawableRes
    protected int defaultImageLoadId = android.R.color.transparent;
    @DrawableRes
    protected int defaultImageNoImageId = android.R.color.transparent;
    /**
     * Scratch value that checkResource overwrites on every call.
     */
    private Drawable defalutImage;
    /**
     * When set, its width and height decide the size of every masked bitmap.
     */
    protected Bitmap mask;

    private OnImageDownloadedSuccessfullyListener listener;

    /**
     * Kept in a field because Picasso holds targets weakly, so a target created per call could be
     * collected before the load finishes.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null) {
                if (mask != null) {
                    // The mask is applied before the scale type is chosen, so the sizing below
                    // sees a bitmap with the mask's dimensions. A copy is masked because
                    // getMaskedBitmap recycles its input and the original may be held in Picasso's cache.
                    bitmap = getMaskedBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false), mask);
                }
                switch (resize_type) {
                    // DEFAULT and FIT_XY both stretch the bitmap to the view bounds.
                    case DEFAULT:
                        setScaleType(ScaleType.FIT_XY);
                        break;
                    case FIT_XY:
                        setScaleType(ScaleType.FIT_XY);
                        break;
                    case CENTER_FIT:
                        setScaleType(ScaleType.FIT_CENTER);
                        break;
                    case CENTER_INSIDE:
                        setScaleType(ScaleType.CENTER_INSIDE);
                        break;
                    case HORIZONTAL:
                        // Width follows the aspect of the loaded bitmap and the
                        // measured height. For example, a 400x200 bitmap and a measured height of
                        // 150 gives a width of 300.
                        getLayoutParams().width = (int) ((float) (bitmap.getWidth()) / bitmap.getHeight() * getMeasuredHeight());
                        setScaleType(ScaleType.FIT_XY);
                        requestLayout();
                        if (getParent() != null) {
                            getParent().requestLayout();
                        }
                        break;
                    case VERTICAL:
                        // Height follows the aspect of the loaded bitmap and the
                        // measured width. For example, a 200x400 bitmap and a measured width of
                        // 150 gives a height of 300.
                        getLayoutParams().height = (int) ((float) (bitmap.getHeight()) / bitmap.getWidth() * getMeasuredWidth());
                        setScaleType(ScaleType.FIT_XY);
                        requestLayout();
                        if (getParent() != null) {
                            getParent().requestLayout();
                        }
                        break;
                    case ASPECT:
                        // Integer math gives the width the bitmap would have at the layout height.
                        // A 400x200 bitmap with a layout height of 100 gives 200: a layout width
                        // of 300 selects FIT_CENTER, and a width of 150 selects FIT_START.
                        if (bitmap.getWidth() * getLayoutParams().height / bitmap.getHeight() < getLayoutParams().width) {
                            setScaleType(ScaleType.FIT_CENTER);
                        } else {
                            setScaleType(ScaleType.FIT_START);
                        }
                        requestLayout();
                        if (getParent() != null) {
                            getParent().requestLayout();
                        }
                        break;
                    case GALLERY:
                        setScaleType(ScaleType.FIT_CENTER);
                        break;
                    case CENTER_CROP:
                        setScaleType(ScaleType.CENTER_CROP);
                        break;
                }
                // Set after the scale type so the first draw already uses the chosen scaling.
                setImageBitmap(bitmap);
                invalidate();

                ResourceExtImageView.this.refreshDrawableState();
                // Fires only for a non-null bitmap, never for placeholders, failures or offline
                // decoding.
                if (listener != null){
                    listener.onImageLoadedSuccessfully();
                }

            } else {
                setScaleType(ScaleType.CENTER_INSIDE);
                ResourceExtImageView.this.setImageResource(defaultImageNoImageId);
                ResourceExtImageView.this.invalidate();
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // errorDrawable is the one loadImage gave to creator.error, or null when
            // defaultImageNoImageId is 0.
            setScaleType(ScaleType.CENTER_INSIDE);
            setImageDrawable(errorDrawable);
            invalidate();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // placeHolderDrawable comes from defaultImageLoadId, or is null when that id is 0.
            setScaleType(ScaleType.CENTER_INSIDE);
            setImageDrawable(placeHolderDrawable);
            invalidate();
        }
    };

    /**
     * Instantiates a new Resource ext image view.
     *
     * @param context the context
     */
    public ResourceExtImageView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Resource ext image view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ResourceExtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Resource ext image view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public ResourceExtImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets only the placeholder id; the no-image id keeps its transparent default.
     */
    public ResourceExtImageView(Context context, AttributeSet attrs, int defStyle, @DrawableRes int loadDefaultImageId) {
        super(context, attrs, defStyle);
        this.defaultImageLoadId = loadDefaultImageId;
    }

    /**
     * Resize after loading.
     *
     * @param resize_type the resize type
     */
    public void resizeAfterLoading(RESOURCE_RESIZE resize_type) {
        // Takes effect on the next completed load; the image already shown is not rescaled.
        this.resize_type = resize_type;
    }

    /**
     * Sets default image.
     *
     * @param defaultImage the default image
     * @return this view
     */
    public ResourceExtImageView setDefaultImage(@DrawableRes int defaultImage) {
        // Uses the same drawable as both placeholder and no-image image.
        return setDefaultImage(defaultImage, defaultImage);
    }

    /**
     * Sets default image.
     *
     * @param defaultImageLoadId   the default image
     * @param defaultImageNoImageId the default noImage
     * @return this view
     */
    public ResourceExtImageView setDefaultImage(@DrawableRes int defaultImageLoadId, @DrawableRes int defaultImageNoImageId) {
        this.defaultImageLoadId = defaultImageLoadId;
        this.defaultImageNoImageId = defaultImageNoImageId;
        return this;
    }

    /**
     * The mask applies only to Picasso loads; the offline decode path skips it.
     */
    public ResourceExtImageView setMaskForImage(Bitmap maskForImage) {
        this.mask = maskForImage;
        return this;
    }

    public void setOnImageDownloadedSuccessfullyListener(OnImageDownloadedSuccessfullyListener listener){
        this.listener = listener;
    }

    /**
     * Returns false without changing the view when image is null; otherwise it returns the result
     * of setImageResource for the feature resource.
     */
    public boolean setFeatureImage(ImageEntity image) {
        if (image != null) {
            return setImageResource(image.getFeature());
        }
        return false;
    }

    public boolean setThumbImage(ImageEntity image) {
        if (image != null) {
            return setImageResource(image.getThumbs());
        }
        return false;
    }

    /**
     * An empty URL loads the drawable id directly, so the branding substitutes in checkResource
     * are not used here, unlike in setImageUrl.
     */
    public boolean setImageResource(ResourceEntity resource) {
        if (resource == null || resource.getUrl().length() == 0) {
            setImageResource(defaultImageNoImageId);
            return false;
        }
        return setImageUrl(resource.getUrl());
    }

    /**
     * Returns true for any non-empty URL, even when nothing is shown offline or before the network
     * load completes; true only means a load was attempted.
     */
    public boolean setImageUrl(String url) {
        if (url == null || url.length() == 0) {
            setImageDrawable(checkResource(defaultImageNoImageId));
            return false;
        } else {
            // The Realm lookup runs before the connectivity check, so it happens online too.
            ImageByte imageByte = RealmManager.getImageByteFromRealm(url);
            if (OfflineUtils.isOffline(getContext())) {
                // With no stored path the current drawable is left unchanged and only a log line
                // is written.
                if (imageByte.getPath() == null ||  imageByte.getPath().length() <= 0) {
                    Log.e("ResourceExtImageV", "null " + url);
                } else {
                    // Decoded directly, so the mask, the resize mode and the listener are all
                    // bypassed.
                    super.setImageBitmap(BitmapFactory.decodeFile(imageByte.getPath()));
                }
            } else {
                if (url.length() > 0) {
                    loadImage(url);
                }
            }

            return true;
        }
    }

    private void loadImage(@NonNull String url) {
        RequestCreator creator = Picasso.get().load(url);
        // Without an error drawable, onBitmapFailed receives null and the view is cleared.
        if (defaultImageNoImageId != 0) {
            creator.error(checkResource(defaultImageNoImageId));
        }

        if (defaultImageLoadId != 0) {
            creator.placeholder(checkResource(defaultImageLoadId));
        }
        // Downscale images wider than the screen, keeping the aspect ratio
        creator.transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Screen width in pixels at transform time. A 2160x1080 source on a 1080-wide
                // screen has ratio 0.5 and becomes 1080x540; an 800-wide source is returned
                // unchanged.
                int targetWidth = getResources().getDisplayMetrics().widthPixels;

                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                if (targetWidth < source.getWidth()) {

                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    // Picasso expects a transformation that returns a new bitmap to recycle the
                    // source; the check avoids recycling the bitmap being returned.
                    if (result != source) {
                        source.recycle();
                    }
                    return result;
                } else {
                    return source;
                }
            }

            @Override
            public String key() {
                // Picasso caches transformed results by this key, so including the width keeps
                // results for different screen widths apart.
                return "cropPosterTransformation" + getResources().getDisplayMetrics().widthPixels;
            }
        })
                .into(mTarget);

    }

    /**
     * Looks up branding for Config.wsCompanion. For the three noimage ids it treats the branding
     * string as a file path for BitmapDrawable, and falls back to the bundled drawable when the
     * string is empty. Other ids, or a missing branding record, load the id as is.
     */
    public Drawable checkResource(int id) {
        BrandingCompanion branding = RealmManager.getBrandDetail(Config.wsCompanion);
        // Reset so a drawable from an earlier call is never returned.
        defalutImage = null;

        if (branding != null)
            switch (id) {
                case R.drawable.noimage50: {
                    if (branding.getNo_image_50_str() != null && branding.getNo_image_50_str().length() > 0) {
                        try {
                            defalutImage = new BitmapDrawable(getResources(), branding.getNo_image_50_str());
                        } catch (Exception e) {
                            Log.e("excImage50", e.toString());
                        }
                    } else {
                        defalutImage = ContextCompat.getDrawable(getContext(), R.drawable.noimage50);
                    }
                    break;
                }
                case R.drawable.noimage160: {
                    if (branding.getNo_image_100_str() != null && branding.getNo_image_100_str().length() > 0) {
                        try {
                            defalutImage = new BitmapDrawable(getResources(), branding.getNo_image_100_str());
                        } catch (Exception e) {
                            Log.e("excImage50", e.toString());
                        }
                    } else {
                        defalutImage = ContextCompat.getDrawable(getContext(), R.drawable.noimage160);
                    }
                    break;
                }
                case R.drawable.noimage320: {
                    if (branding.getNo_image_150str() != null && branding.getNo_image_150str().length() > 0) {
                        try {
                            defalutImage = new BitmapDrawable(getResources(), branding.getNo_image_150str());
                        } catch (Exception e) {
                            Log.e("excImage50", e.toString());
                        }
                    } else {
                        defalutImage = ContextCompat.getDrawable(getContext(), R.drawable.noimage320);
                    }
                    break;
                }
                default:
                    defalutImage = ContextCompat.getDrawable(getContext(), id);
            }
        // Reached when branding is null or a BitmapDrawable constructor threw, leaving the field
        // null.
        if (defalutImage == null) {
            return ContextCompat.getDrawable(getContext(), id);
        }
        return defalutImage;
    }

    /**
     * Returns a new bitmap of the mask's size. Both inputs are stretched to that rectangle, so a
     * 600x400 photo under a 300x300 mask is distorted to 300x300. The input bitmap is recycled, so
     * callers must pass a copy they no longer need.
     */
    public static Bitmap getMaskedBitmap(Bitmap bitmap, Bitmap mask) {
        int w = mask.getWidth(), h = mask.getHeight();
        Rect rect = new Rect(0, 0, w, h);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint p = new Paint();
        p.setAntiAlias(true);
        // Starts from fully transparent pixels so areas outside the mask stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawBitmap(mask, null, rect, p);
        // Set after drawing the mask so only the photo draw is composited: it keeps the photo's
        // colour only where the mask has alpha.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, p);
        if (bitmap != result) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Called by mTarget after a successful non-null Picasso load, on the same view whose listener
     * was set.
     */
    public interface OnImageDownloadedSuccessfullyListener{
        void onImageLoadedSuccessfully();
    }

}
