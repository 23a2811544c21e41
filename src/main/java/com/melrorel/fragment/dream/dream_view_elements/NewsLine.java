/*
 * Builds a dream's news section. It colours the header from the main colour and the companion's
 * branding colours, then adds rows for at most the first two news items, each opening that item in
 * NewsFragment. A "view all" button, shown only when there are more than two items, opens the
 * dream's full news list.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.NewsFragment;
import com.melrorel.fragment.dream.DreamNewsList;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsLine extends LinearLayout {

    public NewsLine(Context context, DreamEntity dreamEntity, Fragment fragment) {
        super(context);
        // Inflated with no parent, so the root's layout params from XML are ignored; the view is
        // added to this layout at the end.
        View v = LayoutInflater.from(context).inflate(R.layout.dream_news,null);
        LinearLayout newsContener;
        newsContener = v.findViewById(R.id.content_layout);
        ColorGraphicHelper.setMainColorAsBgInView((View) v.findViewById(R.id.news_header));
        BrandingCompanion branding = RealmManager.getBrandDetail(Config.wsCompanion);
        // Branding colours are stored without '#', which is prepended here; a malformed value
        // makes Color.parseColor throw and aborts construction.
        if(branding!=null && branding.getSection_bar_bg_color_hex(1)!=null){
            v.findViewById(R.id.news_header_txt).setBackgroundColor(Color.parseColor("#"+branding.getSection_bar_bg_color_hex(1)));
            v.findViewById(R.id.view_all_articles).setBackgroundColor(Color.parseColor("#"+branding.getSection_bar_bg_color_hex(1)));
        }
        // This block runs after the first one and sets the text colour of both views.
        if(branding!=null && branding.getSection_bar_text_color_hex(1)!=null){
            ((TextView) v.findViewById(R.id.news_header_txt)).setTextColor(Color.parseColor("#"+branding.getSection_bar_text_color_hex(1)));
            View viewAll = v.findViewById(R.id.view_all_articles);
            // The text colour is applied only when view_all_articles is a TextView.
            if(viewAll instanceof TextView) ((TextView) viewAll).setTextColor(Color.parseColor("#"+branding.getSection_bar_text_color_hex(1)));
        }

        // The first row needs a non-empty list and a non-null first item; getNews() itself is used
        // without a null check.
        if(dreamEntity.getNews().size()>0 && dreamEntity.getNews().get(0)!=null){
            View news = LayoutInflater.from(context).inflate(R.layout.dream_article_row, null);
            TextView name = (TextView) news.findViewById(R.id.name);
            // The description view is looked up with the text id from com.facebook.R, not the
            // app's R.
            TextView desc = (TextView) news.findViewById(com.facebook.R.id.text);
            TextView date = (TextView) news.findViewById(R.id.date);
            // The stored date is read as epoch milliseconds and formatted in the default locale as
            // month abbreviation, day and year.
            date.setText(new SimpleDateFormat("MMM dd, yyyy").format(new Date(dreamEntity.getNews().get(0).getDate())));
            date.setTextColor(ColorGraphicHelper.getMainColor(context));
            // A null name or description shows as empty text; otherwise it is parsed as HTML.
            name.setText(dreamEntity.getNews().get(0).getName()==null?"":Html.fromHtml(dreamEntity.getNews().get(0).getName()));
            desc.setText(dreamEntity.getNews().get(0).getDescription()==null?"":Html.fromHtml(dreamEntity.getNews().get(0).getDescription()));
            news.setOnClickListener(view -> {
                // The item is read from the dream when the row is clicked, and its id is passed as
                // "news_id".
                FragmentHelper.addPage(fragment, new NewsFragment(),"news_id",dreamEntity.getNews().get(0).getId());
            });
            newsContener.addView(news);
        }

        // The second row needs at least two items; unlike the first, that item is not checked for
        // null.
        if(dreamEntity.getNews().size()>=2){
            View news = LayoutInflater.from(context).inflate(R.layout.dream_article_row, null);
            TextView name = (TextView) news.findViewById(R.id.name);
            TextView desc = (TextView) news.findViewById(com.facebook.R.id.text);
            TextView date = (TextView) news.findViewById(R.id.date);
            date.setText(new SimpleDateFormat("MMM dd, yyyy").format(new Date(dreamEntity.getNews().get(1).getDate())));
            date.setTextColor(ColorGraphicHelper.getMainColor(context));
            name.setText(dreamEntity.getNews().get(1).getName()==null?"":Html.fromHtml(dreamEntity.getNews().get(1).getName()));
            desc.setText(dreamEntity.getNews().get(1).getDescription()==null?"":Html.fromHtml(dreamEntity.getNews().get(1).getDescription()));
            news.setOnClickListener(view -> {
                FragmentHelper.addPage(fragment, new NewsFragment(),"news_id",dreamEntity.getNews().get(1).getId());
            });
            newsContener.addView(news);
        }

        View button = v.findViewById(R.id.view_all_articles);
        if(button!=null) {
            // With 2 items the button is GONE, and with 3 it is VISIBLE.
            button.setVisibility(dreamEntity.getNews().size() > 2 ? VISIBLE : GONE);
            button.setOnClickListener(v1 -> {
                FragmentHelper.addPage(context,DreamNewsList.newInstance(dreamEntity.getId()));
            });
        }

        // The inflated layout becomes the only child of this LinearLayout.
        addView(v);
    }

}
