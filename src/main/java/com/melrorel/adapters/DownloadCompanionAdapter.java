/*
 * Shows downloadable companions in a RecyclerView, either as a grid of category cells or as a flat
 * list of group header strings and app rows, with a text search over the apps. refresh and
 * refreshCat store each list twice. data or dataCat is what gets drawn, while dataRefresh and
 * dataRefreshCat keep the unfiltered source the filter reads. showingCategory picks the mode for
 * getItemCount, getItemViewType and onCreateViewHolder, and originalShowingCategory holds the mode
 * to return to when the search is cleared. Each app row's buttons carry the entity as their tag
 * and report to the one click listener the caller supplies. A row's state comes from the entity's
 * flags, the installed-package check and stored companion details.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.component.ShakyButton;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.entities.TBAppsCategoryEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DownloadCompanionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private View.OnClickListener clickListener;
    private Context mContext;

    /**
     * Items drawn in list mode: String entries become headers and TBAppEntity entries become app
     * rows.
     */
    private ArrayList<Object> data = new ArrayList<>();
    /**
     * Unfiltered list-mode source; search results are built from it, and refreshSingleElement
     * updates the entities it holds.
     */
    private ArrayList<Object> dataRefresh = new ArrayList<>();
    private ArrayList<TBAppsCategoryEntity> dataCat;
    private ArrayList<TBAppsCategoryEntity> dataRefreshCat;
    /**
     * When true, every position is a category cell from dataCat; a non-empty search sets it to
     * false.
     */
    private boolean showingCategory;
    /**
     * The mode restored when the search text is cleared; refresh resets it to false, while
     * refreshCat leaves it unchanged.
     */
    private boolean originalShowingCategory;

    public DownloadCompanionAdapter(Context mContext, View.OnClickListener clickListener,boolean showingCategory) {
        this.mContext = mContext;
        this.clickListener = clickListener;
        this.showingCategory = showingCategory;
        originalShowingCategory = showingCategory;
        data = new ArrayList<>();
    }

    /**
     * This constructor leaves both mode flags false and dataRefresh empty until refresh or
     * refreshCat is called, so the filter has nothing to search before then.
     */
    public DownloadCompanionAdapter(Context mContext, ArrayList<Object> data, View.OnClickListener listener) {
        this.mContext = mContext;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data = data;
        this.clickListener = listener;
    }
    /**
     * Stores the category list and the app list without touching the mode flags, so the
     * constructor's choice still decides between cells and rows. A null app list becomes an empty
     * list, but catData may stay null, which getItemCount treats as zero.
     */
    public void refreshCat(ArrayList<TBAppsCategoryEntity> catData, ArrayList<Object> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (dataRefresh == null) {
            dataRefresh = new ArrayList<>();
        }
        this.data = data;
        this.dataRefresh = data;

        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (this.dataRefresh == null) {
            this.dataRefresh = new ArrayList<>();
        }
        this.dataCat = catData;
        this.dataRefreshCat = catData;

        notifyDataSetChanged();
    }

    public void refresh(ArrayList<Object> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (dataRefresh == null) {
            dataRefresh = new ArrayList<>();
        }
        this.data = data;
        // Loading a plain list switches the adapter to list mode for good, so a cleared search no
        // longer returns to categories.
        showingCategory = false;
        originalShowingCategory = false;
        this.dataRefresh = data;
        notifyDataSetChanged();
    }

    /**
     * Matches codes ignoring case and flags every match. Filtered results hold the same entity
     * objects as dataRefresh, so the flag also shows in the current search results, and the full
     * rebind lets onBindViewHolder switch the button to its progress state.
     */
    public void refreshSingleElement(String code, boolean downloading) {
        for (int i = 0; i < dataRefresh.size(); i++) {
            if (dataRefresh.get(i) instanceof TBAppEntity) {
                TBAppEntity tbAppEntity = (TBAppEntity) dataRefresh.get(i);
                if (((TBAppEntity) dataRefresh.get(i)).getCode().equalsIgnoreCase(code)) {
                    ((TBAppEntity) dataRefresh.get(i)).setDownloading(downloading);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // In category mode the view type is ignored and every holder is a category cell.
        if (showingCategory) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tb_app_cat_item, parent, false);
            return new CellViewHolder(view);
        } else {
            // Types follow getItemViewType: 1 is an app row and 0 is a group header.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.companion_item_download, parent, false);
                return new RowViewHolder(view);
            } else if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tb_apps_header, parent, false);
                return new HeaderViewHolder(view);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RowViewHolder) {
            Log.e("onBindViewHolder", "RowViewHolder");
            RowViewHolder rowHolder = (RowViewHolder) holder;
            // The cast holds because only positions holding a TBAppEntity get view type 1.
            TBAppEntity tbAppEntity = (TBAppEntity) data.get(position);
            rowHolder.textView.setText(tbAppEntity.getName());
            if (tbAppEntity.getIcon() != null) {
                Picasso.get().load(tbAppEntity.getIcon()).placeholder(R.drawable.noimage160).into(rowHolder.imageView);
            } else {
                rowHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.noimage160));
            }
            // Tagging the button with the entity tells the shared click listener which app was
            // tapped.
            rowHolder.add.setTag(data.get(position));
            rowHolder.add.setOnClickListener(clickListener);
            // An app counts as third-party only when both the name used for the package lookup and
            // the store link are non-empty. Such a row never shows remove or download state, and
            // its button reads go-to-app or go-to-store depending on whether that package is
            // installed.
            if (tbAppEntity.isThirdApp() &&
                    tbAppEntity.getThirdPartApp() != null &&
                    tbAppEntity.getThirdPartApp().getThird_party_droid_scheme_name() != null &&
                    tbAppEntity.getThirdPartApp().getThird_party_droid_scheme_name().length() > 0 &&
                    tbAppEntity.getThirdPartApp().getDroid_store_url() != null &&
                    tbAppEntity.getThirdPartApp().getDroid_store_url().length() > 0) {
                boolean installedApp = appInstalledOrNot(tbAppEntity.getThirdPartApp().getThird_party_droid_scheme_name());
                rowHolder.add.fromProgress(false);
                if (installedApp) {
                    rowHolder.add.setText(R.string.go_to_app);
                } else {
                    rowHolder.add.setText(R.string.go_to_store);
                }
                rowHolder.remove.setVisibility(View.GONE);
                rowHolder.downloading.setVisibility(View.GONE);
            } else if (RealmManager.getCompanionDetail(tbAppEntity.getCode()) != null) {
                rowHolder.remove.setVisibility(View.VISIBLE);
                rowHolder.remove.setTag(data.get(position));
                rowHolder.remove.setOnClickListener(clickListener);
                rowHolder.downloading.setVisibility(View.GONE);
                rowHolder.add.fromProgress(false);
                rowHolder.add.setText(R.string.open_app);
            } else {
                // Only apps with no stored detail use the downloading flag set by
                // refreshSingleElement; while it is true, the add button shows its progress state.
                if (tbAppEntity.isDownloading()) {
                    rowHolder.remove.setVisibility(View.GONE);
                    rowHolder.downloading.setVisibility(View.VISIBLE);
                    rowHolder.add.toProgress();
                } else {
                    rowHolder.add.fromProgress(false);
                    rowHolder.add.setText(R.string.add);
                    rowHolder.downloading.setVisibility(View.GONE);
                    rowHolder.remove.setVisibility(View.GONE);
                }
            }

            // The bundled companion can't be removed
            if ("washingtondc".equalsIgnoreCase(tbAppEntity.getCode())) {
                // This check runs after every branch above, so it overrides the visibility they
                // chose, even for a stored companion.
                rowHolder.remove.setVisibility(View.GONE);
                rowHolder.downloading.setVisibility(View.GONE);
            }
        } else if (holder instanceof HeaderViewHolder) {
            Log.e("onBindViewHolder", "HeaderViewHolder");
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The header text is the String stored at this position; in search results it is the
            // matching app's group value.
            headerViewHolder.textView.setText((String) data.get(position));
        } else if (holder instanceof CellViewHolder) {
            Log.e("onBindViewHolder", "CellViewHolder");
            CellViewHolder cellViewHolder = (CellViewHolder) holder;
            // Category cells index dataCat directly; the click view gets the category as its tag,
            // and its listener is already set in CellViewHolder.
            TBAppsCategoryEntity category = dataCat.get(position);
            cellViewHolder.name.setText(category != null ? category.getGroupName() : "");
            cellViewHolder.count.setText(category.getCount() + " Apps");
            cellViewHolder.click.setTag(category);
            Picasso.get()
                    .load(category.getGroupaImageUrl())
                    .placeholder(mContext.getResources().getDrawable(R.drawable.noimage160))
                    .into(cellViewHolder.image);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Category mode returns 2 only when dataCat is set; otherwise it falls through to
        // RecyclerView's default type.
        if (showingCategory) {
            if (dataCat != null) {
                return 2;// cat

            }
        } else {
            // Null entries, and entries that are neither a String nor a TBAppEntity, also fall
            // through to the default type.
            if (data != null && data.get(position) != null) {
                if (data.get(position) instanceof String) {
                    return 0;// header
                } else if (data.get(position) instanceof TBAppEntity) {
                    return 1;// app row
                }
            }
        }
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        if (showingCategory) {
            if (dataCat != null) {
                return dataCat.size();
            } else {
                return 0;
            }
        } else {
            if (data != null) {
                return data.size();
            } else {
                return 0;
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query and the app names are both lowercased with the default locale, so the
                // search ignores case.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                // The mode chosen here is local; the adapter's own mode changes in publishResults.
                boolean showingCategory;
                // An empty query restores the mode the adapter was set up in; any text forces list
                // mode, even when categories were showing.
                if (filterString.length() == 0) {
                    showingCategory = originalShowingCategory;
                } else {
                    showingCategory = false;
                }
                Log.e("filterstring", filterString);
                if (filterString.length() == 0) {
                    showingCategory = originalShowingCategory;
                    if (showingCategory) {
                        results.values = dataRefreshCat;
                        results.count = dataRefreshCat != null ? dataRefreshCat.size() : 0;
                    } else {
                        results.values = dataRefresh;
                        results.count = dataRefresh.size();
                    }
                } else {
                    ArrayList<Object> filteredList = new ArrayList<>();
                    // Only app entities are searched; the header strings in dataRefresh are
                    // dropped, and new headers are built from each match's group.
                    for (int i = 0; i < dataRefresh.size(); i++) {
                        if (dataRefresh.get(i) instanceof TBAppEntity) {
                            TBAppEntity tbAppEntity = (TBAppEntity) dataRefresh.get(i);
                            if (tbAppEntity.getName().toLowerCase().contains(filterString)) {
                                // Example: matches Pizza (group Food), Pasta (Food) and Pub
                                // (Bars), in that order, give [Food, Pizza, Pasta, Bars, Pub].
                                // Groups are compared ignoring case, and a group that reappears
                                // after a different one gets a second header.
                                if (filteredList.size() == 0) {
                                    filteredList.add(tbAppEntity.getGroup());
                                    filteredList.add(tbAppEntity);
                                } else {
                                    // A new group header is added when the group changes
                                    Object previous = filteredList.get(filteredList.size() - 1);
                                    if (previous instanceof TBAppEntity
                                            && !((TBAppEntity) previous).getGroup().equalsIgnoreCase(tbAppEntity.getGroup())) {
                                        filteredList.add(tbAppEntity.getGroup());
                                        filteredList.add(tbAppEntity);
                                    } else {
                                        filteredList.add(tbAppEntity);
                                    }
                                }
                            }
                        }
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                }


                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                String filterString = constraint.toString().toLowerCase();
                if (filterString.length() == 0) {
                    showingCategory = originalShowingCategory;
                } else {
                    showingCategory = false;
                }
                Log.e("filterstring", filterString);
                if (filterString.length() == 0) {
                    showingCategory = originalShowingCategory;
                    // On an empty query the source list is reassigned directly, to dataCat in
                    // category mode or to data in list mode, which undoes the earlier search.
                    if (showingCategory) {
                        results.values = dataRefreshCat;
                        results.count = dataRefreshCat != null ? dataRefreshCat.size() : 0;
                        dataCat = (ArrayList<TBAppsCategoryEntity>) results.values;
                    } else {
                        results.values = dataRefresh;
                        results.count = dataRefresh.size();
                        data = (ArrayList<Object>) results.values;
                    }
                } else {
                    // A non-empty query always shows the filtered list in list mode, even if
                    // categories were showing before.
                    data = (ArrayList<Object>) results.values;
                }
                notifyDataSetChanged();
            }
        };
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.header);
        }
    }

    /**
     * Holder for one app row; the colors are applied once when the holder is created, not on each
     * bind.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        private ShakyButton add;
        private TypefacedTextView textView;

        private AppCompatImageView imageView;
        private AppCompatTextView downloading;
        private AppCompatTextView remove;

        public RowViewHolder(View itemView) {
            super(itemView);
            add = itemView.findViewById(R.id.add);
            remove = itemView.findViewById(R.id.remove);
            textView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            downloading = itemView.findViewById(R.id.downloading);
            RealmManager.getBrandDetail(Config.wsCompanion);

            // The rounded background is tinted with the brand color using SRC_ATOP, so its shape
            // stays the same and only its color changes.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.rounded_button_app);
            drawable.setColorFilter(new PorterDuffColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP));
            remove.setBackgroundDrawable(drawable);
            add.setTextColor(getFirstColor());
            remove.setTextColor(getFirstColor());
            // The app name uses the fixed first_color resource rather than the brand color the
            // buttons get.
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.first_color));
        }
    }

    /**
     * Holder for a category cell; its click view is wired to the shared listener once, here.
     */
    public class CellViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView count;
        private AppCompatImageView image;
        private View click;


        public CellViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cat_name);
            count = itemView.findViewById(R.id.cat_count);
            image = itemView.findViewById(R.id.image);
            click = itemView.findViewById(R.id.click);
            click.setOnClickListener(clickListener);
        }

        /**
         * Fills the cell and tags the whole item view with the category; onBindViewHolder sets the
         * same fields itself but tags the click view instead.
         */
        void bind(TBAppsCategoryEntity entity) {
            name.setText(entity != null ? entity.getGroupName() : "");
            count.setText(entity.getCount() + " Apps");
            Picasso.get()
                    .load(entity.getGroupaImageUrl())
                    .placeholder(mContext.getResources().getDrawable(R.drawable.noimage160))
                    .into(image);

            itemView.setTag(entity);
        }
    }

    /**
     * Takes the first non-empty value in this order: the brand's white-background text hex, the
     * brand's main color, the first_color resource, else 0. The stored value gets a "#" prefix, so
     * "1A2B3C" becomes "#1A2B3C"; a string Color.parseColor cannot read makes it throw
     * IllegalArgumentException.
     */
    protected int getFirstColor() {
        BrandingCompanion brand = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brand != null && brand.getWhite_background_text_color_hex() != null && brand.getWhite_background_text_color_hex().length() > 0) {
            String firstColor = "#" + brand.getWhite_background_text_color_hex();
            return Color.parseColor(firstColor);
        } else if (brand != null && brand.getMain_color() != null && brand.getMain_color().length() > 0) {
            String firstColor = "#" + brand.getMain_color();
            return Color.parseColor(firstColor);
        } else if (mContext != null) {
            return ContextCompat.getColor(mContext, R.color.first_color);
        } else {
            return 0;
        }
    }

    /**
     * Uses the given string as a package name. getPackageInfo throws NameNotFoundException when no
     * such package is installed, which turns into false, and a null context also gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        if (mContext == null) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
