/*
 * Binds one horizontal list cell (an image, a small type badge and a caption) from one of four
 * model types, each through its own bind overload. The constructor looks up the views once and
 * gives the image a center-crop scale and a placeholder. Each bind then starts a Picasso load,
 * fills or hides the caption and registers the caller's click listener. It also stores the model
 * as the view's tag, so the listener can tell which item was tapped.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.linehorizontaiItem;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.squareup.picasso.Picasso;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.utils.CustomTypefaceSpan;

public class SingleItemDreamHorizontal extends RecyclerView.ViewHolder{
    private AppCompatImageView image,imageType;
    private AppCompatTextView text;
    public SingleItemDreamHorizontal(@NonNull View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
        image = itemView.findViewById(R.id.image);
        imageType = itemView.findViewById(com.melrorel.washingtondc.R.id.image_type);
        // These defaults are set once here rather than in each bind. An overload that finds no
        // picture source starts no load and leaves whatever image the view already shows.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(com.melrorel.washingtondc.R.drawable.noimage160);
    }

    public void bind(PhotoOrVideoRealmModel obj, View.OnClickListener onClickListener){
        // Photos and videos both load their thumbnail; with no thumbnail URL, Picasso cancels any
        // pending load and shows the placeholder.
        Picasso.get().load(obj.getThumbUrl()).placeholder(com.melrorel.washingtondc.R.drawable.noimage160).into(image);
        // Badge choice: a 360 item gets the sphere video or sphere photo icon, a flat video gets
        // the plain video icon, and a flat photo hides the badge. A type other than video or photo
        // leaves the badge as it was.
        if (obj.is360()) {
            if (obj.getType().equalsIgnoreCase("video")) {
                imageType.setVisibility(View.VISIBLE);
                imageType.setImageResource(com.melrorel.washingtondc.R.drawable.ic_sphere_video_icon);
            } else  if (obj.getType().equalsIgnoreCase("photo")){
                imageType.setVisibility(View.VISIBLE);
                imageType.setImageResource(com.melrorel.washingtondc.R.drawable.ic_sphere_photo_icon);
            }
        } else {
            if (obj.getType().equalsIgnoreCase("video")) {
                imageType.setVisibility(View.VISIBLE);
                imageType.setImageResource(com.melrorel.washingtondc.R.drawable.ic_video_icon);
            } else  if (obj.getType().equalsIgnoreCase("photo")){
                imageType.setVisibility(View.GONE);
            }
        }
        // Media cells carry no caption, so the text view is hidden.
        text.setVisibility(View.GONE);
        itemView.setOnClickListener(onClickListener);

        // The tag is how the click listener learns which model was tapped, so each overload sets
        // it on every bind.
        itemView.setTag(obj);
    }

    public void bind(ThingsToDo obj, Context context, View.OnClickListener onClickListener){
        // An AR feature image with non-empty text wins over the plain image. With neither, no load
        // is started.
        if (obj.getAr() != null && obj.getAr().getFeature() != null && obj.getAr().getFeature().length() > 0)
            Picasso.get().load(obj.getAr().getFeature()).placeholder(com.melrorel.washingtondc.R.drawable.noimage160).into(image);
        else if (obj.getImage() != null)
            Picasso.get().load(obj.getImage()).placeholder(com.melrorel.washingtondc.R.drawable.noimage160).into(image);
        Typeface typefaceRegular = ResourcesCompat.getFont(context, com.melrorel.washingtondc.R.font.opensans_regular);
        Typeface typefaceBold = ResourcesCompat.getFont(context, com.melrorel.washingtondc.R.font.opensans_bold);
        // The caption is the verb, one space, then the short name. The regular span covers the
        // verb, and the bold span starts at the space and runs to the end. For verb "Visit" and
        // name "Museum" the text has 12 chars: regular covers 0 to 5, bold covers 5 to 12.
        SpannableStringBuilder word = new  SpannableStringBuilder(obj.getPartial_action_verb()+" "+obj.getPartial_short_name());
        word.setSpan(new CustomTypefaceSpan("",typefaceRegular ), 0, obj.getPartial_action_verb().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        word.setSpan(new CustomTypefaceSpan("", typefaceBold), obj.getPartial_action_verb().length(), obj.getPartial_short_name().length()+obj.getPartial_action_verb().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        text.setText(word);

        itemView.setOnClickListener(onClickListener);

        itemView.setTag(obj);
    }

    public void bind(DreamPackageRealmModel obj, Context context, View.OnClickListener onClickListener){
        Typeface typefaceBold = ResourcesCompat.getFont(context, com.melrorel.washingtondc.R.font.opensans_bold);
        // The bold face is set on the whole view rather than as a span, because the caption is
        // only the package name.
        text.setTypeface(typefaceBold);
        text.setText(obj.getName());
        // Only the package's first photo is shown; a null or empty photo list starts no load.
        if (obj.getPhotos() != null && obj.getPhotos().size() > 0)
            Picasso.get().load(obj.getPhotos().get(0)).placeholder(com.melrorel.washingtondc.R.drawable.noimage160).into(image);
        itemView.setOnClickListener(onClickListener);

        itemView.setTag(obj);
    }

    public void bind(TrailRealmModel obj, Context context, View.OnClickListener onClickListener){
        if (obj.getPhotoUrl() != null)
            Picasso.get().load(obj.getPhotoUrl()).placeholder(com.melrorel.washingtondc.R.drawable.noimage160).into(image);
        Typeface typefaceBold = ResourcesCompat.getFont(context, com.melrorel.washingtondc.R.font.opensans_bold);
        // The whole trail name is one bold span, from 0 to its length.
        SpannableStringBuilder word = new  SpannableStringBuilder(obj.getName());
        word.setSpan(new CustomTypefaceSpan("", typefaceBold), 0, obj.getName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        text.setText(word);

        itemView.setOnClickListener(onClickListener);

        itemView.setTag(obj);
    }
}
