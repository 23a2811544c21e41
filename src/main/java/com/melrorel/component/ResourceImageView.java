/*
 * An image view that loads a picture by URL through Picasso, or decodes a locally stored copy when
 * the device is offline, and shows placeholder and no-image drawables, which can be swapped for
 * branding images. Network results and bitmaps passed to setImageBitmap or setImageURI all go
 * through the single mTarget callback. That callback sets isShowingPhoto, optionally masks the
 * bitmap, swaps the drawable and reapplies the chosen resize mode. onDraw uses isShowingPhoto to
 * decide whether to clip to the oval or rounded-rect path that onMeasure rebuilds. Detaching
 * cancels the request, and reattaching restarts a load that had not finished. Most setters return
 * this so calls can be chained.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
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

import java.io.IOException;
import java.util.ArrayList;

public class ResourceImageView extends AppCompatImageView {
    /**
     * Placeholder shown while a network load runs; loadImage skips the placeholder when this is 0.
     */
    @DrawableRes
    protected int defaultImageLoadId;
    /**
     * Shown on failure, on empty input and on clear(); loadImage skips the error drawable when
     * this is 0.
     */
    @DrawableRes
    protected int defaultImageNoImageId;
    protected RESOURCE_RESIZE resize_type = RESOURCE_RESIZE.CENTER_CROP;
    protected Bitmap mask;
    private NotifyWhenDownloaded notifier;
    /**
     * True only while a decoded photo is displayed; onDraw clips and onAttachedToWindow restarts a
     * load only according to this flag.
     */
    private boolean isShowingPhoto = false;
    /**
     * URL of the last requested network load, used by loadImage to skip repeat requests; nulled on
     * failure and by clearBitmap.
     */
    private String mLoadedUrl;
    /**
     * Set when the view detaches mid-load, so that onAttachedToWindow knows to start the load
     * again.
     */
    private boolean mLoadCancelled = false;
    private ArrayList<Transformation> mTransformations;
    private boolean drawAsOval = false;
    private float radius = 0;
    /**
     * Inset applied on all four sides of the clip path; configurePath truncates it to whole
     * pixels.
     */
    private float margin;
    private Paint paintStroke = null;
    private Paint paintBackground = null;
    /**
     * Rebuilt by configurePath on every measure; null means no clipping.
     */
    private Path clipPath = new Path();
    private Paint coverPaint;
    private boolean drawCover;
    private Drawable defalutImage;

    public ResourceImageView(Context context) {
        super(context);
        // The transparent color resource resolves to a ColorDrawable, so by default nothing
        // visible is shown while loading or on failure.
        this.defaultImageLoadId = android.R.color.transparent;
        this.defaultImageNoImageId = android.R.color.transparent;
    }

    public ResourceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.defaultImageLoadId = android.R.color.transparent;
        this.defaultImageNoImageId = android.R.color.transparent;
    }

    public ResourceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultImageLoadId = android.R.color.transparent;
        this.defaultImageNoImageId = android.R.color.transparent;
    }

    /**
     * Extra constructor that sets only the loading placeholder; the no-image drawable stays
     * transparent.
     */
    public ResourceImageView(Context context, AttributeSet attrs, int defStyleAttr, @DrawableRes int defId) {
        super(context, attrs, defStyleAttr);
        this.defaultImageLoadId = defId;
        this.defaultImageNoImageId = android.R.color.transparent;
    }

    public ResourceImageView setScaleType(RESOURCE_RESIZE resize_type) {
        this.resize_type = resize_type;
        return this;
    }

    public ResourceImageView setDefaultImage(@DrawableRes int def_image_load, @DrawableRes int def_image_no_image) {
        this.defaultImageLoadId = def_image_load;
        this.defaultImageNoImageId = def_image_no_image;
        return this;
    }

    public ResourceImageView setDefaultImage(@DrawableRes int def_image) {
        return setDefaultImage(def_image, def_image);
    }

    public void setNotifier(NotifyWhenDownloaded notifier) {
        this.notifier = notifier;
    }

    /**
     * Resetting mLoadedUrl lets the next setImageUrl with the same URL load again instead of
     * returning early.
     */
    public void clearBitmap() {
        setImageDrawable(null);
        mLoadedUrl = null;
    }

    /**
     * Resolves a drawable id, replacing the three no-image sizes with branding images when a
     * branding record has a non-empty path for that size. The BitmapDrawable(Resources, String)
     * constructor decodes the string as a file path. If the stored path is empty, or there is no
     * branding record, the bundled resource is used. The result is also kept in the defalutImage
     * field.
     */
    public Drawable checkResource(int resourceId) {
        BrandingCompanion brandData = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandData != null) {
            switch (resourceId) {
                case R.drawable.noimage50:
                    if (brandData.getNo_image_50_str() != null && brandData.getNo_image_50_str().length() > 0) {
                        try {
                            defalutImage = new BitmapDrawable(getResources(), brandData.getNo_image_50_str());
                        } catch (Exception e) {
                            Log.e("excImage50", e.toString());
                        }
                    } else {
                        defalutImage = ContextCompat.getDrawable(getContext(), R.drawable.noimage50);
                    }
                    break;
                case R.drawable.noimage160:
                    if (brandData.getNo_image_100_str() != null && brandData.getNo_image_100_str().length() > 0) {
                        try {
                            defalutImage = new BitmapDrawable(getResources(), brandData.getNo_image_100_str());
                        } catch (Exception e) {
                            Log.e("excImage50", e.toString());
                        }
                    } else {
                        defalutImage = ContextCompat.getDrawable(getContext(), R.drawable.noimage160);
                    }
                    break;
                case R.drawable.noimage320:
                    if (brandData.getNo_image_150str() != null && brandData.getNo_image_150str().length() > 0) {
                        try {
                            defalutImage = new BitmapDrawable(getResources(), brandData.getNo_image_150str());

                        } catch (Exception e) {
                            Log.e("excImage50", e.toString());
                        }
                    } else {
                        defalutImage = ContextCompat.getDrawable(getContext(), R.drawable.noimage320);
                    }
                    break;
                default:
                    defalutImage = ContextCompat.getDrawable(getContext(), resourceId);
                    break;

            }
        }
        // Falls back to the plain resource when no branding branch produced a drawable.
        if (defalutImage == null)
            return ContextCompat.getDrawable(getContext(), resourceId);
        return defalutImage;
    }

    public ResourceImageView setMaskForImage(Bitmap mask) {
        this.mask = mask;
        return this;
    }

    /**
     * Only the app's first_color is replaced by the branding main color; any other color is used
     * as given. For example, with main color "1A2B3C" stored without '#', first_color becomes
     * #1A2B3C. MULTIPLY blends the filter with the image pixels rather than painting over them.
     */
    public ResourceImageView setTint(int color) {
        BrandingCompanion brandData = RealmManager.getBrandDetail(Config.wsCompanion);
        int tintColor = (brandData != null && brandData.getMain_color() != null && brandData.getMain_color().length() > 0) ? Color.parseColor("#" + brandData.getMain_color()) : ContextCompat.getColor(getContext(), R.color.first_color);
        setColorFilter((color == ContextCompat.getColor(getContext(), R.color.first_color)) ? tintColor : color, android.graphics.PorterDuff.Mode.MULTIPLY);
        return this;
    }

    /**
     * Keeps at most one caller-supplied transformation; passing null removes it, and loadImage
     * then uses only the width cap.
     */
    public ResourceImageView setTransformation(Transformation trans) {
        if (trans == null) {
            mTransformations = null;
            return this;
        }
        if (mTransformations == null)
            mTransformations = new ArrayList<>();
        mTransformations.clear();
        mTransformations.add(trans);
        return this;
    }

    /**
     * Shape changes take effect at the next onMeasure, which rebuilds the clip path; these setters
     * do not request a layout themselves.
     */
    public ResourceImageView setDrawAsOval(boolean set, float margin) {
        this.margin = margin;
        return setDrawAsOval(set);
    }

    public ResourceImageView setDrawAsOval(boolean set) {
        drawAsOval = set;
        return this;
    }

    public ResourceImageView setDrawCover(boolean set) {
        return setDrawCover(set, ContextCompat.getColor(getContext(), R.color.black_alpha));
    }

    /**
     * Takes a color resource id and resolves it, unlike the (boolean, int) overload, which takes a
     * packed ARGB value.
     */
    public ResourceImageView setDrawCover(@ColorRes int color) {
        return setDrawCover(true, ContextCompat.getColor(getContext(), color));
    }

    public ResourceImageView setDrawCover(boolean set, @ColorInt int color) {
        drawCover = set;
        coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setColor(color);
        return this;
    }

    /**
     * The stroke is drawn in onDraw only when drawAsOval is set.
     */
    public ResourceImageView drawStroke(int color, float width) {
        paintStroke = new Paint();
        paintStroke.setColor(color);
        paintStroke.setAntiAlias(true);
        paintStroke.setStrokeWidth(width);
        paintStroke.setStyle(Paint.Style.STROKE);
        return this;
    }

    /**
     * Filled as a circle of half the view width behind the photo, only while a photo is shown.
     */
    public ResourceImageView drawBackground(int color) {
        paintBackground = new Paint();
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(color);
        paintBackground.setAntiAlias(true);
        return this;
    }

    public void disableStroke() {
        paintStroke = null;
    }

    public void disableBackground() {
        paintBackground = null;
    }

    public ResourceImageView setRoundRectRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public ResourceImageView setRoundRectRadius(float radius, float margin) {
        this.margin = margin;
        return setRoundRectRadius(radius);
    }

    /**
     * Same first_color substitution as setTint, followed by a local resource instead of a URL.
     */
    public void setImageResourceWithTint(@DrawableRes int resImage, int color) {
        BrandingCompanion brandData = RealmManager.getBrandDetail(Config.wsCompanion);
        int tintColor = (brandData != null && brandData.getMain_color() != null && brandData.getMain_color().length() > 0) ? Color.parseColor("#" + brandData.getMain_color()) : ContextCompat.getColor(getContext(), R.color.first_color);
        setColorFilter((color == ContextCompat.getColor(getContext(), R.color.first_color)) ? tintColor : color, android.graphics.PorterDuff.Mode.MULTIPLY);
        setImageResource(resImage);
    }

    @Override
    public void setImageResource(int resId) {
        // The resize mode is applied again after every resource change, because HORIZONTAL,
        // VERTICAL and ASPECT depend on the new drawable's size.
        super.setImageResource(resId);
        applyScaleType();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // While the superclass constructor runs, mTarget is still null because field initializers
        // run after it, so calls made during construction do nothing. Otherwise the bitmap goes
        // through mTarget so masking and the resize mode apply.
        if (mTarget != null) {
            if (bitmap != null)
                mTarget.onBitmapLoaded(bitmap, null);
            else {
                mTarget.onBitmapFailed(null,
                        ContextCompat.getDrawable(getContext(), defaultImageNoImageId));
            }
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        try {
            // Decodes the content URI synchronously on the calling thread. On IOException or
            // OutOfMemoryError the current drawable stays as it is.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
            if (mTarget != null) {
                if (bitmap != null)
                    mTarget.onBitmapLoaded(bitmap, null);
                else {
                    mTarget.onBitmapFailed(null,
                            ContextCompat.getDrawable(getContext(), defaultImageNoImageId));
                }
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null entity; otherwise the result of the delegated load.
     */
    public boolean setFeatureImage(ImageEntity imageEntity) {
        return imageEntity != null && setImageResource(imageEntity.getFeature());
    }

    public boolean setThumbImage(ImageEntity imageEntity) {
        return imageEntity != null && setImageResource(imageEntity.getThumbs());
    }

    public boolean setImageResource(ResourceEntity resource, int color) {
        BrandingCompanion brandData = RealmManager.getBrandDetail(Config.wsCompanion);
        // Unlike setTint, the branding main color always wins here, and color is used only when no
        // branding color exists.
        int tintColor = (brandData != null && brandData.getMain_color() != null && brandData.getMain_color().length() > 0) ? Color.parseColor("#" + brandData.getMain_color()) : color;
        setColorFilter(tintColor, android.graphics.PorterDuff.Mode.MULTIPLY);
        return setImageResource(resource);
    }

    public boolean setImageResource(String resource, int color) {
        BrandingCompanion brandData = RealmManager.getBrandDetail(Config.wsCompanion);
        int tintColor = (brandData != null && brandData.getMain_color() != null && brandData.getMain_color().length() > 0) ? Color.parseColor("#" + brandData.getMain_color()) : color;
        setColorFilter(tintColor, android.graphics.PorterDuff.Mode.MULTIPLY);
        return setImageUrl(resource);
    }

    public boolean setImageResource(ResourceEntity resource) {
        // Uses the raw no-image resource through setImageResource(int), without the branding
        // substitution that setImageUrl applies.
        if (resource == null || resource.getUrl().length() == 0) {
            setImageResource(defaultImageNoImageId);
            return false;
        }
        String url = resource.getUrl();
        return setImageUrl(url);
    }

    /**
     * Returns false only for a null or empty URL. Any other URL returns true, even when offline
     * with no stored copy.
     */
    public boolean setImageUrl(String url) {
        if (url == null || url.length() == 0) {
            setImageDrawable(checkResource(defaultImageNoImageId));
            return false;
        } else {
            ImageByte offLineImageUrl = RealmManager.getImageByteFromRealm(url);
            // Offline, the file path recorded for this URL is decoded and set directly, bypassing
            // mTarget. The mask and notifier are therefore not involved, and mLoadedUrl is left
            // unchanged.
            if (OfflineUtils.isOffline(getContext())) {
                // offline: show the locally stored copy, if any
                if (offLineImageUrl != null) {
                    if (offLineImageUrl != null && offLineImageUrl.getPath() != null && offLineImageUrl.getPath().length() > 0) {
                        isShowingPhoto = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(offLineImageUrl.getPath());
                        super.setImageBitmap(bitmap);
                        applyScaleType();
                        invalidate();
                        refreshDrawableState();
                    }
                } else {
                    Log.e("ResourceImageV2","null "+url);
                }
            } else {
                if (url.length() > 0) {
                    loadImage(url);
                }
            }
            return true;
        }

    }

    /**
     * Shows the no-image drawable via the failure path. It does not cancel the load; the failure
     * path resets mLoadedUrl.
     */
    public ResourceImageView clear() {
        if (mTarget != null) {
            mTarget.onBitmapFailed(null,
                    ContextCompat.getDrawable(getContext(), defaultImageNoImageId));
        }
        return this;
    }

    public Bitmap getBitmap() {
        if (getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) getDrawable()).getBitmap();
        }
        return null;
    }

    private void loadImage(@NonNull String url) {
        // A repeat call with the URL last requested returns early. clear() and failed loads reset
        // mLoadedUrl, so the same URL is fetched again.
        if (url.equals(mLoadedUrl))
            return;
        // Recorded before the request starts, so a second call with the same URL during the load
        // also returns early.
        mLoadedUrl = url;
        mLoadCancelled = false;
        Picasso.get().cancelRequest(this);
        RequestCreator creator = Picasso.get().load(url);
        // Both drawables pass through checkResource so branding images replace the bundled
        // no-image ones.
        if (defaultImageNoImageId != 0)
            creator.error(checkResource(defaultImageNoImageId));
        if (defaultImageLoadId != 0)
            creator.placeholder(checkResource(defaultImageLoadId));
        if (mTransformations != null) {
            // Picasso applies transformations in list order, so the caller's transformation runs
            // before this width cap.
            mTransformations.add(new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    // Scales the bitmap down to the screen width, keeping its aspect ratio. For
                    // example, a 2160x1440 source on a 1080-pixel-wide screen gives a ratio of
                    // 0.667 and a 1080x720 result. A source 1080 wide or narrower is returned
                    // unchanged. Picasso requires the source to be recycled whenever a different
                    // bitmap is returned.
                    int targetWidth = getResources().getDisplayMetrics().widthPixels;
                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    if(targetWidth<source.getWidth()) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }return source;
                }

                @Override
                public String key() {
                    // Picasso caches transformed results by key, so including the screen width
                    // keeps results for different widths apart.
                    return "cropPosterTransformation" + getResources().getDisplayMetrics().widthPixels;
                }
            });
            creator.transform(mTransformations).into(mTarget);
        } else {
            // Without a caller transformation, only the width cap runs; it behaves the same as the
            // other branch.
            creator.transform(new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    int targetWidth = getResources().getDisplayMetrics().widthPixels;

                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();

                    int targetHeight = (int) (targetWidth * aspectRatio);
                    if(targetWidth<source.getWidth()) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }return source;
                }

                @Override
                public String key() {
                    return "cropPosterTransformation" + getResources().getDisplayMetrics().widthPixels;
                }
            }).into(mTarget);
        }
    }

    /**
     * Kept in a field because Picasso holds targets weakly, and a target held only by the request
     * could be collected before delivery.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null) {
                isShowingPhoto = true;
                if (mask != null) {
                    // A bitmap from Picasso may be held in its memory cache, so a copy is masked.
                    bitmap = getMaskedBitmap(from != null ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : bitmap, mask);
                }
                // Calls the superclass so this class's setImageBitmap override, which routes back
                // into mTarget, is not re-entered.
                ResourceImageView.super.setImageBitmap(bitmap);
                applyScaleType();
                invalidate();
                refreshDrawableState();
                if (notifier != null)
                    notifier.OnImageLoadedSuccessfully();
            } else {
                isShowingPhoto = false;
                // Placeholders and error images are centered without cropping; applyScaleType
                // restores the configured mode only when a real photo arrives.
                setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ResourceImageView.super.setImageResource(defaultImageNoImageId);
                invalidate();
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            isShowingPhoto = false;
            // Clearing the URL makes the next request for it fetch again instead of returning
            // early.
            mLoadedUrl = null;
            setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ResourceImageView.super.setImageDrawable(errorDrawable);
            invalidate();
        }


        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            isShowingPhoto = false;
            setScaleType(ScaleType.CENTER_INSIDE);
            ResourceImageView.super.setImageDrawable(placeHolderDrawable);
            invalidate();
        }
    };

    /**
     * The result always has the mask's size, and the image is stretched to fill that rectangle.
     * SRC_IN keeps image pixels only where the mask has alpha, scaled by that alpha. For example,
     * a 200x200 mask with an opaque circle and a 400x300 image give a 200x200 bitmap, with the
     * squashed image inside the circle and transparency outside.
     */
    public static Bitmap getMaskedBitmap(Bitmap imageBitmap, Bitmap mask) {
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();
        Rect rect = new Rect(0, 0, maskWidth, maskHeight);
        Bitmap bitmap = Bitmap.createBitmap(maskWidth, maskHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawBitmap(mask, null, rect, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(imageBitmap, null, rect, paint);
        // The input bitmap is always recycled, since the output is a new bitmap.
        if (imageBitmap != bitmap) {
            imageBitmap.recycle();
        }
        return bitmap;
    }

    private void applyScaleType() {
        // Without a drawable there is no intrinsic size for the size-based modes to use.
        if (getDrawable() == null)
            return;

        switch (resize_type) {
            case DEFAULT:
                setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case CENTER_INSIDE:
                setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            case CENTER_CROP:
                setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CENTER_FIT:
                setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case FIT_XY:
                setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case HORIZONTAL:
                // Widens the layout to match the image's proportions at the measured height. For
                // example, a 400x200 drawable in a view measured 150 tall gives a ratio of 2.0 and
                // a width of 300. This needs layout params from a parent, and before the first
                // measure the height is 0, so the width becomes 0.
                float imgRatio = (float) getDrawable().getIntrinsicWidth() / (float) getDrawable().getIntrinsicHeight();
                android.view.ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = (int) (getMeasuredHeight() * imgRatio);
                setScaleType(ImageView.ScaleType.FIT_XY);
                requestLayout();
                if (getParent() != null)
                    getParent().requestLayout();
                break;
            case VERTICAL:
                // The same rule for height: for example, a 300x600 drawable at a measured width of
                // 200 gives a height of 400.
                imgRatio = (float) getDrawable().getIntrinsicHeight() / (float) getDrawable().getIntrinsicWidth();
                layoutParams = getLayoutParams();
                layoutParams.height = (int) (getMeasuredWidth() * imgRatio);
                setScaleType(ImageView.ScaleType.FIT_XY);
                requestLayout();
                if (getParent() != null)
                    getParent().requestLayout();
                break;
            case ASPECT:
                // Integer math gives the image's width when scaled to the view height. For
                // example, a 300x600 drawable in a 400x200 view gives 300*200/600 = 100, which is
                // less than 400, so FIT_CENTER is used. An intrinsic height of 0 throws
                // ArithmeticException.
                if (getDrawable().getIntrinsicWidth() * getMeasuredHeight() / getDrawable().getIntrinsicHeight() < getMeasuredWidth()) {
                    setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    setScaleType(ImageView.ScaleType.FIT_START);
                }
                requestLayout();
                if (getParent() != null)
                    getParent().requestLayout();
                break;
            case GALLERY:
                setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }

    }


    private void configurePath(int left, int top, int right, int bottom) {
        // Compound assignment to an int truncates the float margin, so a margin of 2.5 insets by 2
        // pixels.
        left += margin;
        top += margin;
        right -= margin;
        bottom -= margin;
        // An oval takes precedence over a rounded rectangle; with neither set the path is nulled
        // and onDraw skips clipping.
        if (drawAsOval) {
            clipPath = new Path();
            RectF rect = new RectF(left + getPaddingLeft(),
                    top + getPaddingTop(),
                    right - getPaddingRight(),
                    bottom - getPaddingBottom());
            clipPath.addOval(rect, Path.Direction.CW);
        } else if (radius > 0) {
            clipPath = new Path();
            RectF rect = new RectF(left + getPaddingLeft(),
                    top + getPaddingTop(),
                    right - getPaddingRight(),
                    bottom - getPaddingBottom());
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        } else
            clipPath = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isShowingPhoto) {
            try {
                // The background circle is drawn before clipping, so it is not cut by the clip
                // path.
                if (paintBackground != null)
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paintBackground);
                if (clipPath != null) {
                    canvas.save();
                    canvas.clipPath(clipPath);
                }
                super.onDraw(canvas);
                // The cover is drawn inside the clip, so it takes the photo's shape.
                if (drawCover && coverPaint != null)
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), coverPaint);
                // restore is paired with the save above; both run only when a clip path exists.
                if (clipPath != null)
                    canvas.restore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Placeholders and error images are drawn unclipped.
            super.onDraw(canvas);
            if (drawCover && coverPaint != null)
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), coverPaint);
        }
        // The radius is reduced by half the stroke width so the stroke stays inside the view. For
        // example, a 100x80 view with a 4-pixel stroke gives a radius of 38, so the outer edge
        // lies at 40.
        if (drawAsOval && paintStroke != null)
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    Math.min(getWidth(), getHeight()) / 2 - paintStroke.getStrokeWidth() / 2, paintStroke);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilding the path on each measure keeps the clip in step with size, padding and shape
        // changes.
        configurePath(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        // A cancel is remembered only for a load that started and has not yet shown a photo.
        if (mLoadedUrl != null && !isShowingPhoto)
            mLoadCancelled = true;
        Picasso.get().cancelRequest(mTarget);
        super.onDetachedFromWindow();
        // The notifier and click listener are dropped on detach, so callers must set them again
        // after reattaching.
        notifier = null;
        setOnClickListener(null);
        setClickable(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoadCancelled && mLoadedUrl != null && !isShowingPhoto) {
            String url = mLoadedUrl;
            // mLoadedUrl is cleared first; otherwise loadImage would see the same URL and return
            // without loading.
            mLoadedUrl = null;
            loadImage(url);
        }
        mLoadCancelled = false;
    }

    /**
     * Called only from onBitmapLoaded with a non-null bitmap, so offline loads and failures never
     * trigger it.
     */
    public interface NotifyWhenDownloaded {
        public void OnImageLoadedSuccessfully();
    }

}
