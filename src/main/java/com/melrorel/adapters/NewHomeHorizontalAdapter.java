/*
 * Feeds a horizontal RecyclerView with one of five item kinds, chosen by an integer type code that
 * arrives together with the list. setData or refresh store the list, the description flag and the
 * type, then redraw every row. onBindViewHolder fetches each item through getItem and passes it to
 * the holder's bind, which reads the adapter's shared type and showDesc fields to pick the image
 * URL and label. Every bound view gets the constructor's click listener and, when the item matches
 * the type, the item itself as its tag, so the listener can read the item back from the clicked
 * view.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class NewHomeHorizontalAdapter extends RecyclerView.Adapter<NewHomeHorizontalAdapter.ItemCellViewHolder> {
    private View.OnClickListener listener = null;

    /**
     * Attached to every item view in bind; set only by the constructor.
     */
    private View.OnClickListener clickListener;

    /**
     * When false, types 1, 2, 3 and 5 leave the label text as it was, and type 4 hides the label.
     */
    private boolean showDesc;

    /**
     * Selects the class bind expects: 1 DreamEntity, 2 NewsRealmModel, 3 DreamPackageRealmModel, 4
     * TBAppEntity, 5 EventRealmModel; with any other value bind only sets the listener and label
     * visibility.
     */
    private int type;
    /**
     * When the same list instance is passed again, the whole update is skipped, new flag and type
     * included; refresh always applies all three.
     */
    public void setData(ArrayList<Object> data, boolean showdesc, int t){
        if (mDataList == data)
            return;
        mDataList = data;
        showDesc = showdesc;
        type = t;
        notifyDataSetChanged();
    }

    /**
     * Replaces list, flag and type and redraws even when the list instance is unchanged.
     */
    public void refresh(ArrayList<Object> data, boolean showdesc, int t){
        if (mDataList==null){
            mDataList = new ArrayList<>();
        }
        mDataList = data;
        showDesc = showdesc;
        type = t;
        notifyDataSetChanged();
    }

    /**
     * May be null, in which case getItemCount reports zero and getItem returns null.
     */
    private ArrayList<Object> mDataList;

    public class ItemCellViewHolder extends RecyclerView.ViewHolder{
        private AppCompatTextView text;
        private AppCompatImageView image;
        /**
         * Starts each new row with the center-cropped placeholder until bind loads an image.
         */
        public ItemCellViewHolder(View v){
            super(v);
            text = v.findViewById(R.id.text);
            image = v.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(R.drawable.noimage160);

        }
        public void bind(Object data){
            // Set on every bind, even for a null item.
            itemView.setOnClickListener(clickListener);

            // getItem yields null past the end of the list; such items, like null elements, change
            // nothing beyond the listener.
            if (data != null){
                text.setVisibility(View.VISIBLE);
                switch (type){
                    case 1: //dream
                        if (data instanceof DreamEntity){
                            DreamEntity dream = (DreamEntity) data;
                            // Only a non-null, non-empty URL starts a Picasso load. Otherwise the
                            // image view shows the placeholder.
                            if (dream != null && dream.getImageUrl() != null && dream.getImageUrl().length() > 0)
                                Picasso.get().load(dream.getImageUrl()).placeholder(R.drawable.noimage160).into(image);
                            else {
                                // A recycled view may still have a Picasso request for its
                                // previous item, and cancelling it keeps that load from replacing
                                // the placeholder when it finishes.
                                Picasso.get().cancelRequest(image);
                                image.setImageResource(R.drawable.noimage160);
                            }
                            if (showDesc)
                                text.setText(dream.getName());
                            // The tag is how clickListener recovers the bound item from the
                            // clicked view.
                            itemView.setTag(dream);
                        }
                        break;
                    case 2: //news
                        if (data instanceof NewsRealmModel){
                            NewsRealmModel news = (NewsRealmModel) data;
                            if (news != null && news.getPhotoUrl() != null && news.getPhotoUrl().length() > 0)
                                Picasso.get().load(news.getPhotoUrl()).placeholder(R.drawable.noimage160).into(image);
                            else {
                                Picasso.get().cancelRequest(image);
                                image.setImageResource(R.drawable.noimage160);
                            }
                            if (showDesc)
                                text.setText(news.getName());
                            itemView.setTag(news);
                        }
                        break;
                    case 3: //packages
                        if (data instanceof DreamPackageRealmModel){
                            DreamPackageRealmModel dreamPackageRealmModel = (DreamPackageRealmModel)data;
                            if (dreamPackageRealmModel != null && dreamPackageRealmModel.getImageUrl() != null && dreamPackageRealmModel.getImageUrl().length() > 0)
                                Picasso.get().load(dreamPackageRealmModel.getImageUrl()).placeholder(R.drawable.noimage160).into(image);
                            else {
                                Picasso.get().cancelRequest(image);
                                image.setImageResource(R.drawable.noimage160);
                            }
                            if (showDesc)
                                text.setText(dreamPackageRealmModel.getName());
                            itemView.setTag(dreamPackageRealmModel);
                        }
                        break;
                    case 4: // apps
                        if (data instanceof TBAppEntity){
                            TBAppEntity tbAppEntity = (TBAppEntity)data;
                            if (tbAppEntity != null && tbAppEntity.getIcon()!= null && tbAppEntity.getIcon().length() > 0)
                                Picasso.get().load(tbAppEntity.getIcon()).placeholder(R.drawable.noimage160).into(image);
                            else {
                                Picasso.get().cancelRequest(image);
                                image.setImageResource(R.drawable.noimage160);
                            }
                            // Only the apps type toggles label visibility per item; the other
                            // types keep the label visible.
                            if (showDesc) {
                                text.setVisibility(View.VISIBLE);
                                text.setText(tbAppEntity.getName());
                            } else
                                text.setVisibility(View.GONE);
                            itemView.setTag(tbAppEntity);
                        }
                        break;
                    case 5: //events
                        if (data instanceof EventRealmModel){
                            EventRealmModel eventRealmModel = (EventRealmModel)data;
                            // Only a non-null, non-empty URL is passed to
                            // Picasso.
                            if (eventRealmModel != null && eventRealmModel.getPhotoUrl() != null && eventRealmModel.getPhotoUrl().length() > 0){
                                Picasso.get().load(eventRealmModel.getPhotoUrl()).placeholder(R.drawable.noimage160).into(image);
                            } else {
                                Picasso.get().cancelRequest(image);
                                image.setImageResource(R.drawable.noimage160);
                            }
                            if (showDesc)
                                text.setText(eventRealmModel.getName());
                            itemView.setTag(eventRealmModel);
                        }
                        break;
                }

            }
        }
    }

    /**
     * The single listener c is shared by all item views.
     */
    public NewHomeHorizontalAdapter(View.OnClickListener c){
        listener = listener;
        clickListener = c;
    }

    @NonNull
    @Override
    public ItemCellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemCellViewHolder(LayoutInflater.from(context).inflate(R.layout.home_recycler_horizontal_item, parent, false));
    }

    /**
     * Returns null when position is at or past the end, e.g. position 3 of a 3-item list, or any
     * position while the list is null.
     */
    public Object getItem(int position){
        if (getItemCount() <= position)
            return null;
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemCellViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mDataList!= null)
            return  mDataList.size();
        return 0;
    }
}
