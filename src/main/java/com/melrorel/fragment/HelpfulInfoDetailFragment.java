/*
 * Builds a detail screen for one helpful-info record by adding views in code to a container inside
 * the inflated layout. createContentView reads an integer id from the fragment arguments, loads
 * the record through RealmManager, and then calls generateView, which needs both the container and
 * the record to be set first. generateView sorts the record's info items by their order value and,
 * for each item, adds header, HTML web view, icon, link or image-card views according to the
 * item's type. A record with no items falls back to a header with the record's name above its HTML
 * description. The private get* helpers build a newly configured view on every call.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;
import com.melrorel.component.HtmlTagHandler;
import com.melrorel.component.TouchyWebView;
import com.melrorel.entities.HelpfullInfoItem;
import com.melrorel.entities.realm.AttachmentRealmObject;
import com.melrorel.entities.realm.HelpfulInfoRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.io.Serializable;
import java.util.Collections;

public class HelpfulInfoDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Every generated view is appended here; it is assigned in createContentView before
     * generateView runs.
     */
    private LinearLayout dynamicContainer;
    private Bundle loadInfo ;
    /**
     * Stays null when the arguments are missing or lack "helpEntity", and generateView then adds
     * nothing.
     */
    private HelpfulInfoRealmModel item = null;

    @Override
    public String getTitle(Resources resources) {
      return   getActivity().getString(R.string.more_information);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faq_detail_frag,container,false);
        // The id is resolved through the Material Components R class rather than the app's own R.
        dynamicContainer = view.findViewById(com.google.android.material.R.id.container);
        FragmentHelper.analytic(this,"helpful.info.details.screen");
        loadInfo = getArguments();
        if(loadInfo != null) {
            if(loadInfo.containsKey("helpEntity")) {
                item = RealmManager.getHelpfullDetail(loadInfo.getInt("helpEntity"));
            }
        }
        // Must come after dynamicContainer and item are assigned above, or nothing is built.
        generateView();
        return view;
    }

    /**
     * Only appends, so each call adds a complete new set of views below whatever the container
     * already holds.
     */
    private void generateView()
    {
        if (item == null) return;
        if(item.getInfoItems() != null && item.getInfoItems().size() > 0){
            // Sorts the list in place by ascending order, so items with orders 3, 1, 2 are shown
            // as 1, 2, 3; Integer.compare avoids the overflow a subtraction could hit.
            Collections.sort(item.getInfoItems(), (lhs, rhs) -> Integer.compare(lhs.getOrder(),rhs.getOrder()));
            for(int i = 0; i < item.getInfoItems().size(); i++){
                // Types other than 1, 2 and 3 match no case and add no views.
                switch (item.getInfoItems().get(i).getType()){
                    // text item: description, icon or plain title
                    case 1:
                        // A description takes precedence: an item with both a description and an
                        // icon URL gets a header and HTML text, and its icon is not shown.
                        if(item.getInfoItems().get(i) != null && item.getInfoItems().get(i).getDescription() != null) {
                            AppCompatTextView title = getHeader();
                            title.setText(item.getInfoItems().get(i).getTitle() != null ? item.getInfoItems().get(i).getTitle() : "");
                            TouchyWebView desc = getDesc();
                            // The description is rendered as UTF-8 HTML, with empty strings as
                            // both the base URL and the history URL.
                            desc.loadDataWithBaseURL("", item.getInfoItems().get(i).getDescription(), "text/html", "UTF-8", "");
                            // With the down-arrow flag, the description starts collapsed and is
                            // opened only through the arrow added below.
                            if(item.getInfoItems().get(i).isUse_down_arrow()) {
                                desc.setVisibility(View.GONE);
                            }
                            if(item.getInfoItems().get(i).isUse_down_arrow()) {
                                // Title and arrow share one horizontal row, where the weighted
                                // title fills the width and the arrow sits at the end.
                                LinearLayout linearLayout = getLinearLayout();
                                linearLayout.addView(title);
                                AppCompatImageView arrowIcon = getIcon();
                                arrowIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_drop_arrow_icon));
                                arrowIcon.setColorFilter(getFirstColor());
                                // The description view goes in the arrow's tag so the listener
                                // reads the view it toggles from the clicked view.
                                arrowIcon.setTag(desc);
                                arrowIcon.setOnClickListener(v -> {
                                    View d = (View) v.getTag();
                                    // Opening rotates the arrow to 180 degrees; closing sets 360,
                                    // which looks the same as the unrotated arrow.
                                    if(d.getVisibility() == View.GONE){
                                        d.setVisibility(View.VISIBLE);
                                        v.setRotation(180f);
                                    } else {
                                        v.setRotation(360f);
                                        d.setVisibility(View.GONE);

                                    }
                                });
                                linearLayout.addView(arrowIcon);
                                dynamicContainer.addView(linearLayout);
                            } else {
                                dynamicContainer.addView(title);
                            }
                            // The description always goes below, whether a plain title or a
                            // title-and-arrow row was added.
                            dynamicContainer.addView(desc);
                        } else if(item.getInfoItems().get(i).getIconUrl() != null) {
                            AppCompatTextView title = getHeader();
                            title.setText(item.getInfoItems().get(i).getTitle() != null ? item.getInfoItems().get(i).getTitle() : "");
                            LinearLayout linearLayout = getLinearLayout();
                            linearLayout.addView(title);
                            AppCompatImageView icon = getIcon();
                            Picasso.get().load(item.getInfoItems().get(i).getIconUrl()).placeholder(R.drawable.noimage160).into(icon);
                            linearLayout.addView(icon);
                            dynamicContainer.addView(linearLayout);
                        } else {
                            // With neither a description nor an icon URL, only the title is added.
                            AppCompatTextView title = getHeader();
                            title.setText(item.getInfoItems().get(i).getTitle() != null ? item.getInfoItems().get(i).getTitle() : "");
                            dynamicContainer.addView(title);
                        }
                        break;
                    // link item
                    case 2:
                        // A link item without a link adds nothing; the link is stored in the
                        // title's tag and passed to FragmentHelper.showInternetDialog when tapped.
                        if(item.getInfoItems().get(i).getLink() != null) {
                            AppCompatTextView title = getHeader();
                            title.setText(item.getInfoItems().get(i).getTitle() != null ? item.getInfoItems().get(i).getTitle() : "");
                            title.setTag(item.getInfoItems().get(i).getLink());
                            title.setOnClickListener(v -> FragmentHelper.showInternetDialog(getContext(), (String) v.getTag()));
                            dynamicContainer.addView(title);
                        }
                        break;
                    // image item
                    case 3:
                        // A null or empty image URL skips the whole item, including any link it
                        // carries.
                        if(item.getInfoItems().get(i).getImageUrl() != null && item.getInfoItems().get(i).getImageUrl().length() > 0) {
                            AppCompatImageView icon = new AppCompatImageView(getContext());
                            // A positive item height is used directly as the pixel height;
                            // otherwise the height is convertDpToPx(120), so a height of 0 gives
                            // the 120dp default.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    item.getInfoItems().get(i).getHeight() > 0 ? item.getInfoItems().get(i).getHeight():convertDpToPx(120));
                            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            icon.setLayoutParams(params);
                            CardView cardView = getCardView();
                            cardView.addView(icon);
                            dynamicContainer.addView(cardView);
                            Picasso.get().load(item.getInfoItems().get(i).getImageUrl()).placeholder(R.drawable.noimage160).into(icon);
                            // The card is clickable only when the item has a non-empty link.
                            if(item.getInfoItems().get(i).getLink() != null && item.getInfoItems().get(i).getLink().length() > 0) {
                                cardView.setTag(item.getInfoItems().get(i).getLink());
                                cardView.setOnClickListener(v -> FragmentHelper.showInternetDialog(getContext(), (String) v.getTag()));
                            }
                        }
                        break;
                }
            }
        } else {
            // Fallback when the info-item list is null or empty: the record's name as a header,
            // then its description.
            AppCompatTextView title = getHeader();
            title.setText(item.getName() != null ? item.getName() : "");
            dynamicContainer.addView(title);
            HtmlTagHandler tagHandler = new HtmlTagHandler();
            TouchyWebView desc = new TouchyWebView(getActivity());
            desc.getSettings().setLoadWithOverviewMode(true);
            desc.setScrollbarFadingEnabled(false);
            desc.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            desc.loadDataWithBaseURL("", item.getDescription(), "text/html", "UTF-8", "");
            dynamicContainer.addView(desc);

        }
    }

    /**
     * Each helper returns a new view, because a view can have only one parent and would fail if
     * added to the container twice.
     */
    private LinearLayout getLinearLayout(){
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
        return linearLayout;
    }

    private AppCompatImageView getIcon(){
        AppCompatImageView icon = new AppCompatImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                convertDpToPx(32),
                convertDpToPx(32));
        // 12dp top and bottom margins keep the 32dp icon in line with the header, which has the
        // same vertical margins.
        params.setMargins(0,convertDpToPx(12),0,convertDpToPx(12));
        icon.setLayoutParams(params);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return icon;
    }

    /**
     * Image items use these cards, with a 4dp corner radius and the same 12dp vertical spacing as
     * headers.
     */
    private CardView getCardView() {
        CardView cardView = new CardView(getActivity());
        cardView.setRadius(convertDpToPx(4));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(convertDpToPx(4), convertDpToPx(12), convertDpToPx(4), convertDpToPx(12));
            cardView.setLayoutParams(linearLayoutParams);
            return cardView;
    }

    /**
     * Bold 20sp black text; the weight of 1 makes the title take the leftover width in the
     * horizontal rows from getLinearLayout.
     */
    private AppCompatTextView getHeader() {
        AppCompatTextView title = new AppCompatTextView(getActivity());
        title.setTypeface(ResourcesCompat.getFont(getActivity(),R.font.opensans_bold));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(getResources().getColor(R.color.black));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        );
        linearLayoutParams.setMargins(convertDpToPx(4),convertDpToPx(12),convertDpToPx(4),convertDpToPx(12));
        title.setLayoutParams(linearLayoutParams);
        return title;
    }

    /**
     * Full width and content height, so the HTML description sizes to its content within the
     * vertical container.
     */
    private TouchyWebView getDesc() {
        TouchyWebView desc = new TouchyWebView(getActivity());
        desc.getSettings().setLoadWithOverviewMode(true);
        desc.setScrollbarFadingEnabled(false);
        desc.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        desc.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        LinearLayout.LayoutParams params_desc = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        desc.setLayoutParams(params_desc);
        return desc;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return null;
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean setExtraSpace() {
        return false;
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    /**
     * Opens AttachmentFragment only when the tapped view's tag is an AttachmentRealmObject,
     * passing the tag as a Serializable under "attachment".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view.getTag() != null && view.getTag() instanceof AttachmentRealmObject){
            FragmentHelper.addPage(this,new AttachmentFragment(),"attachment",(Serializable)view.getTag());
        }
    }
}
