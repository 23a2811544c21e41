/*
 * Renders a flat list of ListConteinerEntity rows in a RecyclerView. Header rows show a title, and
 * item rows show a news article, a package, a DreamEntity or a trip, each with its picture. Which
 * of those four an item row shows depends on the list type of the nearest header above it. That
 * list type is carried in the adapter-wide type field, which getItemViewType, onBindViewHolder and
 * BigCellViewHolder.bind read or write. Item rows load pictures through Picasso, store the bound
 * model in the row view's tag and send clicks to the listener passed to the constructor, so that
 * listener reads the model back from the clicked view. No rows appear until setData or refresh
 * supplies a list.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ListConteinerEntity;
import com.melrorel.entities.TripEntity;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.utils.DreamHelper;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DreamListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private View.OnClickListener listener;
    private View.OnClickListener onClickListener;
    /**
     * Held by reference, not copied; null until setData or refresh runs, and getItemCount reports
     * 0 while it is null.
     */
    private ArrayList<ListConteinerEntity> mDataList;
    /**
     * List type that selects the branch in BigCellViewHolder.bind: 1 DreamEntity, 2 news, 3
     * package, 4 trip; any other value binds nothing and the recycled row keeps its old content.
     */
    private int type;


    public DreamListRecyclerAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.onClickListener = listener;
    }

    /**
     * Compares references only, so passing the same list object again after changing its contents
     * skips notifyDataSetChanged; use refresh for in-place changes.
     */
    public void setData(ArrayList<ListConteinerEntity> mDataList) {
        if (this.mDataList != mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }
    }


    /**
     * Unlike setData, this notifies even when the same list object is passed, so it is the call to
     * use after editing the current list.
     */
    public void refresh(ArrayList<ListConteinerEntity> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * View type 0 becomes a header holder on list_header and 1 an item holder on test_cell;
     * getItemViewType produces no other values, so the null return is not reached through it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowView;
        Context context = parent.getContext();
        if (viewType == 0) {
            rowView = LayoutInflater.from(context)
                    .inflate(R.layout.list_header, parent, false);

            return new SmallCellViewHolder(rowView);

        } else if (viewType == 1) {
            rowView = LayoutInflater.from(context)
                    .inflate(R.layout.test_cell, parent, false);
            return new BigCellViewHolder(rowView);
        }
        return null;
    }

    /**
     * With no list set the count is 0, so any non-negative position returns null;
     * BigCellViewHolder.bind checks for that null.
     */
    public Object getItem(int position) {
        if (getItemCount() > position)
            return mDataList.get(position);
        else
            return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SmallCellViewHolder) {
            ((SmallCellViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof BigCellViewHolder) {
            // RecyclerView asks getItemViewType for positions other than the one being bound, so
            // type may hold a header seen elsewhere; recomputing it from this row's position makes
            // bind use the right header.
            type = headerTypeFor(position);
            ((BigCellViewHolder) holder).bind(getItem(position));
        }


    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Scans from position back to 0 and returns the first header's type. Example: for rows [header
     * type 3, item, header type 1, item], position 3 checks 3 then 2 and returns 1, while position
     * 1 checks 1 then 0 and returns 3. With no header at or above the position, the current type
     * is returned unchanged.
     */
    private int headerTypeFor(int position) {
        for (int i = position; i >= 0; i--) {
            ListConteinerEntity entry = mDataList.get(i);
            if (entry.isHeader()) {
                return entry.getType();
            }
        }
        return type;
    }

    /**
     * Side effect: a header row copies its list type into the adapter-wide type field, and
     * BigCellViewHolder.bind reads that field. onBindViewHolder sets it from the nearest header
     * above an item row before binding that row.
     */
    @Override
    public int getItemViewType(int position) {
        ListConteinerEntity data = (ListConteinerEntity) getItem(position);
        if (data.isHeader()) {
            type = data.getType();
        }
        // Headers get view type 0 and every other row 1, matching the two branches in
        // onCreateViewHolder.
        return !data.isHeader() ? 1 : 0;
    }

    public class SmallCellViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView header;

        public SmallCellViewHolder(View view) {
            super(view);
            header = (AppCompatTextView) view.findViewById(R.id.header);
        }

        public void bind(Object object) {
            ListConteinerEntity data = (ListConteinerEntity) object;
            header.setText(data.getName());
        }

    }

    /**
     * One layout serves all four item kinds and the same holder can be rebound to a different
     * kind, which is why each branch below sets the picture, star visibility, tag and click
     * listener again.
     */
    public class BigCellViewHolder extends RecyclerView.ViewHolder {

        public View      viewForeground;
        public View      viewBackground;
        private AppCompatTextView name;
        private AppCompatImageView  image;
        private Group               starsGroup;
        private AppCompatTextView   actionVerb;
        private AppCompatImageView  star1;
        private AppCompatImageView  star2;
        private AppCompatImageView  star3;
        private AppCompatImageView  star4;
        private AppCompatImageView  star5;

        public BigCellViewHolder(View view) {
            super(view);
            viewForeground = view.findViewById(R.id.foreground);
            viewBackground = view.findViewById(R.id.background);
            name = (AppCompatTextView) view.findViewById(R.id.name);
            actionVerb = (AppCompatTextView) view.findViewById(R.id.action_verb);
            starsGroup = (Group) view.findViewById(R.id.group);
            star1 = (AppCompatImageView) view.findViewById(R.id.star1);
            star2 = (AppCompatImageView) view.findViewById(R.id.star2);
            star3 = (AppCompatImageView) view.findViewById(R.id.star3);
            star4 = (AppCompatImageView) view.findViewById(R.id.star4);
            star5 = (AppCompatImageView) view.findViewById(R.id.star5);
            image = (AppCompatImageView) view.findViewById(R.id.image);
            // Placeholder shown until the first bind loads a picture or sets the placeholder
            // itself.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(R.drawable.noimage160);
        }

        public void bind(Object object) {
            // Read on every bind; only the DreamEntity branch uses it, to decide whether rating
            // stars appear.
            CompanionDetailRealm companionDetails = Companions.getOrLoad(context);
            ListConteinerEntity data = (ListConteinerEntity) object;

            // A null entry, as getItem returns past the end, leaves the row as it was last bound.
            if (data != null) {
                // type is the list type of the nearest header above this row
                switch (type) {
                    case 2: {
                        // Because of the instanceof check, a row whose object does not match the
                        // header's list type is left unbound.
                        if (data.getObject() instanceof NewsRealmModel) {
                            NewsRealmModel articlesEnity = (NewsRealmModel) data.getObject();
                            if (articlesEnity != null) {
                                if (articlesEnity.getPhotoUrl() != null && articlesEnity.getPhotoUrl().length() > 0) {
                                    Picasso.get().load(articlesEnity.getPhotoUrl()).placeholder(R.drawable.noimage160).into(image);
                                } else {
                                    // Cancelling first stops a Picasso load still pending from an
                                    // earlier bind of this recycled view from replacing the
                                    // placeholder later.
                                    Picasso.get().cancelRequest(image);
                                    image.setImageResource(R.drawable.noimage160);
                                }

                            }
                            name.setText(articlesEnity.getName());
                            // Stars belong only to DreamEntity rows, so they are hidden here in
                            // case this holder showed one before.
                            starsGroup.setVisibility(View.GONE);
                            // The tag carries the bound model to the shared click listener.
                            itemView.setTag(articlesEnity);
                            itemView.setOnClickListener(onClickListener);
                        }
                    }
                    break;
                    case 3: {
                        if (data.getObject() instanceof DreamPackageRealmModel) {
                            DreamPackageRealmModel dreamPackageRealmModel = (DreamPackageRealmModel) data.getObject();
                            if (dreamPackageRealmModel != null) {
                                if (dreamPackageRealmModel.getImageUrl() != null && dreamPackageRealmModel.getImageUrl().length() > 0) {
                                    Picasso.get().load(dreamPackageRealmModel.getImageUrl()).placeholder(R.drawable.noimage160).into(image);
                                } else {
                                    Picasso.get().cancelRequest(image);
                                    image.setImageResource(R.drawable.noimage160);
                                }

                            }
                            name.setText(dreamPackageRealmModel.getName());
                            starsGroup.setVisibility(View.GONE);
                            itemView.setTag(dreamPackageRealmModel);
                            itemView.setOnClickListener(onClickListener);
                        }
                    }
                    break;
                    case 1:
                        if (data.getObject() instanceof DreamEntity) {
                            DreamEntity dreamEntity = (DreamEntity) data.getObject();
                            if (dreamEntity != null) {
                                if (dreamEntity.getImageUrl() != null && dreamEntity.getImageUrl().length() > 0) {
                                    Picasso.get().load(dreamEntity.getImageUrl()).placeholder(R.drawable.noimage160).into(image);
                                } else {
                                    Picasso.get().cancelRequest(image);
                                    image.setImageResource(R.drawable.noimage160);
                                }
                                // Stars show only when companion details loaded, neither hide flag
                                // is set and the rating is above 0; a rating of 0 or any set flag
                                // hides the group.
                                if (companionDetails != null &&
                                        !companionDetails.isHide_tb_reviews() &&
                                        !companionDetails.isHide_tb_login() &&
                                        dreamEntity.getRating() > 0) {
                                    starsGroup.setVisibility(View.VISIBLE);
                                    DreamHelper.setRatingStar(dreamEntity.getRating(), star1, star2, star3, star4, star5);
                                } else {
                                    starsGroup.setVisibility(View.GONE);
                                }
                                actionVerb.setText(dreamEntity.getPartial_action_verb());
                                name.setText(dreamEntity.getName());
                                itemView.setTag(dreamEntity);
                                itemView.setOnClickListener(onClickListener);
                            }
                        }
                        break;
                    // Trip pictures come from defaultPhoto, then its feature, then the URL. A null
                    // at any step or an empty URL falls back to the placeholder, with any pending
                    // load cancelled.
                    case 4:
                        if (data.getObject() instanceof TripEntity) {
                            TripEntity tripEntity = (TripEntity) data.getObject();

                            if (tripEntity.getDefaultPhoto() != null && tripEntity.getDefaultPhoto().getFeature() != null && tripEntity.getDefaultPhoto().getFeature().getUrl() != null) {
                                if (tripEntity.getDefaultPhoto().getFeature().getUrl().length() > 0) {
                                    Picasso.get().load(tripEntity.getDefaultPhoto().getFeature().getUrl())
                                            .placeholder(R.drawable.noimage160)
                                            .into(image);
                                } else {
                                    Picasso.get().cancelRequest(image);
                                    image.setImageResource(R.drawable.noimage160);
                                }
                            } else {
                                Picasso.get().cancelRequest(image);
                                image.setImageResource(R.drawable.noimage160);
                            }
                            name.setText(tripEntity.getName());
                            starsGroup.setVisibility(View.GONE);
                            itemView.setTag(tripEntity);
                            itemView.setOnClickListener(onClickListener);
                        }
                        break;
                }
            }
        }
    }

}
