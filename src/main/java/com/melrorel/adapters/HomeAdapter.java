/*
 * Renders a list of CompanionItems as home-screen tiles in a RecyclerView, all inflated from the
 * same home_cell layout but wrapped in one of three holder classes chosen by view type. The
 * homeType given at construction drives everything else: it picks view types, the views each
 * holder looks up, the styling read from Realm home and branding records, and how the type icon is
 * sized. Holders read adapter state (homeType, space, size, tagLine, companionName) directly
 * through the inner-class link. Construction styles a cell once; bind then fills in the title, the
 * icon for the item's type and, for photo cells, the background image and tag line.
 */
package com.melrorel.adapters;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.melrorel.activity.MyApplication;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.RoundedFrameLayout;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.CompanionItems;
import com.melrorel.entities.HomeEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoteFontUtils;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Every holder is an inner class, so each one reads this adapter's fields live instead of taking
 * copies.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeCell> {


    private LayoutInflater inflater;
    private ArrayList<CompanionItems> data;
    private String tagLine;

    /**
     * Edge length in pixels for the type icon and its drawable bounds, derived from space in the
     * constructor.
     */
    int size;
    /**
     * Cell extent in pixels: HomeCellBG uses it as the image height budget and name width, and a
     * third of it becomes the name height in HomeCellFullBG.
     */
    private int space;
    private String companionName;



    /**
     * Values 1, 3, 4 and 5 get special handling below; any other value is passed through unchanged
     * as the view type.
     */
    int homeType ;
    /**
     * These three view types all map to HomeCellFullBG. Their values do not clash with homeType 3,
     * which is also used raw as a view type.
     */
    public static final int ONE_CELL_TYPE = 11;
    public static final int TWO_CELL_TYPE = 12;
    public static final int THREE_CELL_TYPE = 13;

    public HomeAdapter(LayoutInflater l, ArrayList<CompanionItems> list, int homeType, int space,String tagLine,String companionName) {
       this.inflater = l;
       this.data = list;
       this.homeType = homeType;
       this.space = space;
       this.tagLine= tagLine;
       this.companionName = companionName;
       // Icon size is space divided by 1.9 and rounded, e.g. space 300 gives 157.89, so size is
       // 158.
       size = Math.round(((float)space)/1.9f);




    }

    @Override
    public HomeCell onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 3 (homeType 3) gets the photo tile, the three cell-type constants get the
        // full-bleed tile, and anything else, e.g. homeType 1, gets the plain HomeCell.
        if (3 == viewType) {
            View v = this.inflater.inflate(R.layout.home_cell, parent, false);
            HomeCell vh = new HomeCellBG(v);
            return vh;
        } else if ((viewType == ONE_CELL_TYPE) || (viewType == TWO_CELL_TYPE) || (viewType == THREE_CELL_TYPE)) {
            View v = this.inflater.inflate(R.layout.home_cell, parent, false);
            HomeCell vh = new HomeCellFullBG(v);
            return vh;
        }
        View v = this.inflater.inflate(R.layout.home_cell, parent, false);
        HomeCell vh = new HomeCell(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCell holder, int position) {
        // getItem returns null for a position past the end of the list, so bind must cope with a
        // null item.
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // In homeType 4 the item count picks a mosaic: 5 items give one ONE then four TWO cells, 7
        // give one ONE then six THREE, 8 give two TWO then six THREE, and 6 or any other count
        // give TWO throughout. All of these create HomeCellFullBG; the type only changes whether
        // that holder shows the tag line.
        if(homeType == 4){
            switch(getItemCount()){
                case 5:
                    return (position < 1) ? ONE_CELL_TYPE : TWO_CELL_TYPE;
                case 6:
                    return TWO_CELL_TYPE;
                case 7:
                    return (position < 1) ? ONE_CELL_TYPE : THREE_CELL_TYPE;
                case 8:
                    return (position < 2) ? TWO_CELL_TYPE : THREE_CELL_TYPE;
                default:
                    return TWO_CELL_TYPE;
            }
        }else{
            // homeType 5 makes every cell ONE_CELL_TYPE, so every cell is a full-bleed tile and is
            // eligible for the tag line.
            if(homeType == 5) {
                return ONE_CELL_TYPE;
            }else {
                return homeType;
            }
        }
    }

    public CompanionItems getItem(int index) {
        // Returns null instead of throwing when data is null or the index is past the last item.
        return (data != null && getItemCount() > index) ? data.get(index) : null;
    }

    /**
     * Nothing is refreshed here; the new text appears only on later binds. Also, a homeType 5
     * holder decides in its constructor whether to keep a tag view, based on the tagLine value at
     * that time.
     */
    public void setTagLine(String tagLine)
    {
        this.tagLine = tagLine;
    }

    /**
     * Base holder, used directly for view types other than 3 and 11–13. Its constructor does all
     * per-cell styling once; bind only fills in item content.
     */
    public class HomeCell extends RecyclerView.ViewHolder {

       protected TypefacedTextView cellName;
       protected TypefacedTextView tag;
       protected ImageView cellType;


        public HomeCell(View v) {
            super(v);
            // homeTypes 1 and 3 put the title in home_cell_name, while every other homeType uses
            // cell_name. For homeType 5 the icon row is hidden, and the tag view is looked up only
            // if tagLine is non-empty when the holder is built.
            if ((3 == homeType || 1 == homeType)) {
                cellName = v.findViewById(R.id.home_cell_name);
            }else {
                if (5 == homeType) {
                    v.findViewById(R.id.layout_with_icons).setVisibility(View.GONE);
                    if(tagLine!= null && tagLine.length() >0) {
                        tag = v.findViewById(R.id.tag_line);
                    }
                }

                cellName = v.findViewById(R.id.cell_name);
            }


            cellType = v.findViewById(R.id.home_cell_type);
            // The home record is looked up with companionName as given, even if it is null,
            // whereas the branding and font lookups fall back to Config.wsCompanion. If no home
            // record is found, all branding and text placement is skipped.
            HomeEntity homeEntity = RealmManager.getHomeDetail(companionName);
            if(homeEntity != null){
            if ((3 == homeType || 1 == homeType)) {
                BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(companionName != null ? companionName : Config.wsCompanion);
                // Only white-background branding recolors the title and tints the icon. The stored
                // main color is expected as bare hex digits, because a '#' is prepended and
                // Color.parseColor throws on any other format.
                if(brandingCompanion != null && brandingCompanion.isUse_white_background()) {

                    Log.e("branding", "" + brandingCompanion.isUse_white_background());
                    if(brandingCompanion.getMain_color()!= null) {
                        cellName.setTextColor(Color.parseColor("#"+brandingCompanion.getMain_color() ));
                        cellType.setColorFilter(Color.parseColor("#"+brandingCompanion.getMain_color()));
                    }else{

                        // The resource color is masked with 0x00ffffff to drop alpha and then
                        // written as hex, e.g. 0xFF1A2B3C becomes "1a2b3c", which parses as
                        // "#1a2b3c".
                        cellName.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(MyApplication.getAppContext(), R.color.first_color) & 0x00ffffff ) ));
                        cellType.setColorFilter(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(MyApplication.getAppContext(), R.color.first_color) & 0x00ffffff )) );
                    }
                }
            } else {

                // With transparency on the text row only, the title gets its own tinted background
                // and the whole-cell overlay is hidden.
                if (homeEntity.isTransparency_on_text_row_only()){
                    cellName.setBackgroundColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.bg_home_text_flag));
                    v.findViewById(R.id.home_cell_alpha).setVisibility(View.GONE);
                }
                // New layout params replace whatever cellName had from the XML, so only the rule
                // added in the switch applies.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams paramsTag = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // home_text_location selects where the cell title is placed
                switch (homeEntity.getHome_text_location()){
                    // Values 0 and 1 behave the same. Any value outside 0–9 matches no case, so
                    // cellName keeps its inflated params and gravity.
                    case 0:
                    case 1:
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        cellName.setLayoutParams(params);
                        cellName.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
                        break;
                    case 2:
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        cellName.setLayoutParams(params);
                        cellName.setGravity(Gravity.END|Gravity.CENTER);
                        break;
                    case 3:
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        cellName.setLayoutParams(params);
                        cellName.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
                        break;
                    case 4:
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        cellName.setLayoutParams(params);
                        cellName.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                        break;
                    case 5:
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        cellName.setLayoutParams(params);
                        cellName.setGravity(Gravity.BOTTOM|Gravity.START);
                        break;
                    case 6:
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        cellName.setLayoutParams(params);
                        cellName.setGravity(Gravity.BOTTOM|Gravity.END);
                        break;
                    case 7:
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        cellName.setLayoutParams(params);
                        cellName.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                        break;
                    case 8:
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        cellName.setLayoutParams(params);
                        cellName.setGravity(Gravity.START|Gravity.TOP);
                        break;
                    case 9:
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        cellName.setLayoutParams(params);
                        cellName.setGravity(Gravity.END);
                        break;
                }
            }
            }
            // tag is non-null only for homeType 5 with a non-empty tagLine at construction. The
            // tag view is anchored below cell_name, which is the title view this homeType uses.
            if (tag != null) {
                RelativeLayout.LayoutParams paramsTag = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsTag.addRule(RelativeLayout.BELOW, R.id.cell_name);
                tag.setLayoutParams(paramsTag);
                tag.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
            }
            // The icon box is size by size, except in homeType 5, where it spans the full width.
            cellType.getLayoutParams().height = size;
            if (homeType == 5) {
                cellType.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                cellType.getLayoutParams().width = size;
            }
        }


        /**
         * The item, or null, is stored as the view's tag. A null item changes nothing else, so a
         * recycled view keeps the text and icon from its previous binding.
         */
        public void bind(CompanionItems item) {
            itemView.setTag(item);

            if (item != null) {

                if (homeType == 5) {
                    // This looks tag_line up on every bind, separately from the tag field. Only
                    // the cell at adapter position 0 shows it, and all other cells hide it so
                    // recycled views don't keep it visible.
                    if (tagLine != null && tagLine.length() > 0 && getAdapterPosition() == 0) {
                        TextView names = itemView.findViewById(R.id.tag_line);
                        names.setText(tagLine);
                        names.setVisibility(View.VISIBLE);
                    } else {
                        TextView names = itemView.findViewById(R.id.tag_line);
                        names.setVisibility(View.GONE);
                    }
                }

                // Only type 12 reads the category name, to choose between its two icons.
                safeSetText(cellName, item.getTitle());
                String subCatName = null;
                if(item.getCategory() != null){
                    subCatName = item.getCategory().getName();
                }
                safeSetCellType(cellType, item.getType(), subCatName);
            }

        }

        protected void safeSetText(TextView tv, String text) {
            if (tv != null) {
                if (text != null) {
                    tv.setText(text);
                }
                // The companion record is fetched on every call. The remote font is applied
                // whenever the view exists, even if text was null, and only when home_font is
                // positive.
                CompanionDetailRealm company = RealmManager.getCompanionDetail(companionName != null ? companionName : Config.wsCompanion);
                if (company != null && company.getHome_font() > 0 ){
                    RemoteFontUtils.setRemoteFont(tv,company.getHome_font());
                }
            }
        }

        /**
         * Maps the item type to an icon drawn size by size and centered without scaling. Types 7
         * and 11 share one icon, and 10, 21 and 22 share another. Types 17–20 are vector resources
         * loaded through VectorDrawableCompat. Types 14, 15 and any value outside 1–22 match no
         * case and leave the previous image in place.
         */
        protected void safeSetCellType(ImageView iv, int type, String name) {

            if (iv != null) {
                Drawable dr;
                switch (type) {
                    case 1:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.categories_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 2:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.events_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 3:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.map_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 4:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.top_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 5:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.list_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 6:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.nearby_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 7:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.news_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 8:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.t2d_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 9:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.tours_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 10:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.menu_tt);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 11:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.news_menum);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 12:
                        // The first else pairs with the inner test and the second with the null
                        // check. So a name equal to "happy hour", ignoring case, gets menu_hh,
                        // while any other name or a null name gets t2d_stars_menum.
                        if(name!= null)
                        if("happy hour".equals(name.toLowerCase())){
                            dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.menu_hh);
                        }else{
                            dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.t2d_stars_menum);
                        }
                        else {
                            dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.t2d_stars_menum);
                        }
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 13:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.menu_hh);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 16:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.menu_serv);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 17:
                        dr = VectorDrawableCompat.create(inflater.getContext().getResources(), R.drawable.ic_homeselecteddream,
                                null);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 18:
                        dr = VectorDrawableCompat.create(inflater.getContext().getResources(), R.drawable.ic_hometicketing,
                                null);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 19:
                        dr = VectorDrawableCompat.create(inflater.getContext().getResources(), R.drawable.ic_homedirections,
                                null);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 20:
                        dr = VectorDrawableCompat.create(inflater.getContext().getResources(), R.drawable.ic_wheretogonext,
                                null);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 21:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.menu_tt);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                    case 22:
                        dr = ContextCompat.getDrawable(inflater.getContext(), R.drawable.menu_tt);
                        dr.setBounds(0, 0, size, size);
                        iv.setImageDrawable(dr);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        break;
                }
            }

        }


    }


    /**
     * Photo tile created for homeType 3. It shows the background image, overlay and rounded
     * corners on top of the base styling.
     */
    public class HomeCellBG extends HomeCell {

        private View alpha;
        private ResourceImageView bg;

        public HomeCellBG(View v) {

            super(v);
            bg = v.findViewById(R.id.home_cell_bg);

            alpha = v.findViewById(R.id.home_cell_alpha);
            // The chained assignment gives the overlay and the image the same height: space minus
            // vertical padding. For example, space 300 with 8 px top and bottom padding gives 284.
            alpha.getLayoutParams().height = bg.getLayoutParams().height = space-(v.getPaddingBottom()+v.getPaddingTop());
            alpha.setVisibility(View.VISIBLE);
            bg.setVisibility(View.VISIBLE);
            RoundedFrameLayout corners = v.findViewById(R.id.home_cell_corners);
            corners.setVisibility(View.VISIBLE);
            cellName.getLayoutParams().width = space;
        }

        @Override
        public void bind(CompanionItems item) {
            super.bind(item);
            // Each bind reloads the background from the item's photo, after the base class has set
            // the title and icon.
            bg.setImageUrl(item.getPhoto());
        }
    }

    /**
     * Full-bleed tile created for view types 11–13, which covers all homeType 4 and 5 cells. It
     * has a fixed 200dp height, a translucent black overlay, square corners, no padding and a
     * hidden type icon.
     */
    public class HomeCellFullBG extends HomeCell {

        private ResourceImageView bg;
        private TextView tagLineTV;
        private View alpha;

        public HomeCellFullBG(View v) {
            super(v);
            bg = v.findViewById(R.id.home_cell_bg);
            float dp = 200f;
            Resources r  =  MyApplication.getAppContext().getResources();
             // Converts 200dp to pixels, e.g. density 2.0 gives 400 px.
             dp = dp * r.getDisplayMetrics().density;
            alpha = v.findViewById(R.id.home_cell_alpha);
            alpha.getLayoutParams().height = bg.getLayoutParams().height = (int)dp;
            v.getLayoutParams().height = (int)dp;
            // The width is copied from the item view's layout params, which may hold a constant
            // such as MATCH_PARENT rather than a pixel count.
            alpha.getLayoutParams().width = bg.getLayoutParams().width = v.getLayoutParams().width;
            alpha.setVisibility(View.VISIBLE);
            alpha.setBackgroundColor(0x4d000000);
            bg.setVisibility(View.VISIBLE);
            RoundedFrameLayout corners = v.findViewById(R.id.home_cell_corners);
            corners.setVisibility(View.VISIBLE);
            corners.setCornerRadius(0);
            v.setPadding(0,0,0,0);
            // The icon is hidden here, yet bind still sets its drawable through the base class.
            cellType.setVisibility(View.GONE);
            // Integer division, so space 300 gives a 100 px title height. bind sets this height
            // again where needed.
            cellName.setHeight((space/3));
            // The title text auto-sizes between 20 and 25 sp in 1 sp steps, in every branch of
            // this class.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(cellName,
                    20, 25, 1, TypedValue.COMPLEX_UNIT_SP);
            tagLineTV = v.findViewById(R.id.home_cell_tag_line);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tagLineTV,
                    20, 25, 1, TypedValue.COMPLEX_UNIT_SP);

        }

        @Override
        public void bind(CompanionItems item) {
            super.bind(item);
            bg.setImageUrl(item.getPhoto());

            // getItemViewType here is the holder's own view type. The tag line therefore shows
            // only on ONE_CELL_TYPE tiles: every cell in homeType 5, and the first cell in
            // homeType 4 with 5 or 7 items.
            if(getItemViewType() == ONE_CELL_TYPE && tagLine!=null && tagLine.length()>0) {
                safeSetText(tagLineTV,tagLine);
                tagLineTV.setVisibility(View.VISIBLE);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(cellName,
                        20, 25, 1, TypedValue.COMPLEX_UNIT_SP);

                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tagLineTV,
                        20, 25, 1, TypedValue.COMPLEX_UNIT_SP);
                }else{

                // Without a tag line, homeType 5 sets the title to a quarter of 200dp (e.g. 100 px
                // at density 2.0) and sets the item view back to 200dp.
                if(homeType ==5){
                    float dp = 200f;
                    Resources r  =  MyApplication.getAppContext().getResources();
                    dp = dp * r.getDisplayMetrics().density;
                    cellName.setHeight((int) (dp / 4));
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(cellName,
                            20, 25, 1, TypedValue.COMPLEX_UNIT_SP);
                    itemView.getLayoutParams().height = (int)dp;
                }else {
                    // Other types get the space/3 title height back and hide the tag line, which
                    // an earlier binding of this holder may have shown.
                    cellName.setHeight((space / 3));
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(cellName,
                            20, 25, 1, TypedValue.COMPLEX_UNIT_SP);
                    if(tagLineTV !=null)
                    tagLineTV.setVisibility(View.GONE);
                }
            }
        }
    }
}
