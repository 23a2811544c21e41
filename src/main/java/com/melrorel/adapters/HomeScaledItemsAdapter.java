/*
 * Binds a list of CompanionItems to image cells for a CustomListView, with styling taken from one
 * HomeEntity. refresh stores both and redraws. getView then loads each item's photo and picks the
 * title view: the tagline header for row 0 when the entity has a tag line, the positioned plain
 * title otherwise. It applies the entity's text placement and transparency settings to plain
 * titles, then the companion's home font and a fixed 21sp size. Each cell's CompanionItems is kept
 * as the view tag.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.melrorel.activity.MyApplication;
import com.melrorel.component.CustomListView;
import com.melrorel.component.ResourceExtImageView;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.CompanionItems;
import com.melrorel.entities.HomeEntity;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RemoteFontUtils;
import com.melrorel.washingtondc.R;

import java.util.List;

public class HomeScaledItemsAdapter extends CustomListView.ListBaseAdapter {
    /**
     * These three fields are set together by refresh and held by reference, not copied.
     */
    private List<CompanionItems> mData;
    private Context mContext;
    private HomeEntity mHomeEntity;

    public HomeScaledItemsAdapter(Context context) {
        super();
        mContext = context;
    }

    public void refresh(List<CompanionItems> data, HomeEntity homeEntity) {
        mData = data;
        mHomeEntity = homeEntity;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows until refresh supplies a list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed here; getView stores each row's CompanionItems as the view tag
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void resizeItem(View view, int layoutWidth, int layoutHeight) {
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.hs_cell_new, parent, false);
        }
        CompanionItems homeEntity = mData.get(position);
        ResourceExtImageView image = (ResourceExtImageView) view.findViewById(R.id.image);

        image.resizeAfterLoading(RESOURCE_RESIZE.CENTER_CROP);
        // A null photo shows noimage160 at once; otherwise noimage160 is registered as the default
        // image before the URL is set.
        if (homeEntity.getPhoto() != null) {
            image.setDefaultImage(0, R.drawable.noimage160);

            if (homeEntity.getPhoto() != null) {
                image.setImageUrl(homeEntity.getPhoto());
            } else {
                image.setImageResource(R.drawable.noimage160);
            }
        } else {
            image.setImageResource(R.drawable.noimage160);
        }

        TextView title = null;
        // Header case: only row 0, and only when the entity's tag line is non-empty, uses
        // titleLabel and shows the tagline; every other row goes to the else branch.
        if (position == 0 && mHomeEntity != null && mHomeEntity.getTag_line() != null && mHomeEntity.getTag_line().length() > 0) {
            title = (TextView) view.findViewById(R.id.titleLabel);
            title.setVisibility(View.VISIBLE);
            TextView tagField = view.findViewById(R.id.tagline);
            tagField.setVisibility(View.VISIBLE);
            tagField.setText(mHomeEntity.getTag_line());

            title.setText(homeEntity.getTitle());
        }else {
            // This branch reads mHomeEntity without a null check, so refresh must have been given
            // a non-null HomeEntity whenever such a row is bound.
            Log.e("title", homeEntity.getTitle());

            title = (TextView) view.findViewById(R.id.title);

            // Both header views are hidden here, so a recycled row-0 cell loses its header look
            // when reused for another position.
            View tagField = view.findViewById(R.id.tagline);
            tagField.setVisibility(View.GONE);

            View tagTitle = view.findViewById(R.id.titleLabel);
            tagTitle.setVisibility(View.GONE);

            // With transparency limited to the text row, the title gets the bg_home_text_flag
            // colour and the cell-wide alpha overlay is hidden.
            if (mHomeEntity.isTransparency_on_text_row_only()) {
                title.setBackgroundColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.bg_home_text_flag));
                View alpha_view = view.findViewById(R.id.home_cell_alpha);
                alpha_view.setVisibility(View.GONE);
            }
            // New params on each bind, so rules added for a recycled cell's earlier position do
            // not pile up.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Placement codes: 0 and 1 centre; 2 and 3 end-aligned and vertically centred; 4 to 6
            // bottom (centre, start, end); 7 to 9 top (centre, start, end). For example, 5 aligns
            // the title to the parent bottom with start-bottom text. Any other value leaves the
            // title's current params and gravity.
            switch (mHomeEntity.getHome_text_location()) {
                case 0:
                case 1:
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    title.setLayoutParams(lp);
                    title.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    title.setLayoutParams(lp);
                    title.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                case 3:
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    title.setLayoutParams(lp);
                    title.setGravity(GravityCompat.END | Gravity.CENTER_VERTICAL);
                    break;
                case 4:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    title.setLayoutParams(lp);
                    title.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    break;
                case 5:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    title.setLayoutParams(lp);
                    title.setGravity(Gravity.START | Gravity.BOTTOM);
                    break;
                case 6:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    title.setLayoutParams(lp);
                    title.setGravity(Gravity.END | Gravity.BOTTOM);
                    break;
                case 7:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    title.setLayoutParams(lp);
                    title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    break;
                case 8:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    title.setLayoutParams(lp);
                    title.setGravity(GravityCompat.START | Gravity.TOP);
                    break;
                case 9:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    title.setLayoutParams(lp);
                    title.setGravity(GravityCompat.END);
                    break;
            }
        // Only non-header rows set their text here; the header branch already set titleLabel's
        // text.
        title.setText(homeEntity.getTitle());
        }
        // The companion's home font is applied only when its id is positive, to whichever title
        // view was chosen above.
        CompanionDetailRealm detailRealm = Companions.getOrLoad(mContext);
        if(detailRealm!=null&&detailRealm.getHome_font()>0)
            RemoteFontUtils.setRemoteFont(title,detailRealm.getHome_font());
        view.setTag(homeEntity);
        // Size is set last, so 21sp holds whatever the layout or the font step set.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
        return view;
    }

}
