/*
 * Displays one article that is loaded from Realm by the "article_id" argument: its title,
 * description and formatted date, plus a "view article" button whose rounded background is tinted
 * with the fragment's first color. A tap on that button, or on a view with id url, passes the
 * article's URL to FragmentHelper.showInternetDialog. If the arguments lack the id, or Realm
 * returns no article for it, the inflated layout is returned unfilled and without a click
 * listener.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArticleDetailFragment extends BaseFragment {

    private ArticleRealmModel entity;
    private Button viewArticleButton;

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getString(R.string.article_header);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_detail, container, false);

        FragmentHelper.analytic(this, "articles.screen");

        Bundle data = getArguments();
        if (data != null && data.containsKey("article_id")) {
            int articleID = data.getInt("article_id");
            // When an article is found, a null name or description shows as empty text. A date of
            // 0 or less shows nothing, and a positive date is read as epoch milliseconds and
            // formatted as day, short month and year in the default locale.
            entity = RealmManager.getArticleItem(articleID);

            if (entity == null) {
                return view;
            }

            ((TextView) view.findViewById(R.id.title)).setText(entity.getName() != null ? entity.getName() : "");
            ((TextView) view.findViewById(R.id.content)).setText(entity.getDescription() != null ? entity.getDescription() : "");
            ((TextView) view.findViewById(R.id.date)).setText(entity.getDate() > 0 ? new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(entity.getDate())) : "");
            viewArticleButton = (Button) view.findViewById(R.id.view_article);
            view.findViewById(R.id.view_article).setOnClickListener(this);

            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.solid_rounded_rectangle_18dp);
            if (drawable != null) {
                // mutate gives this drawable its own state, so the color filter does not tint
                // other drawables loaded from the same resource.
                drawable = drawable.mutate();
                // SRC_ATOP keeps the shape's alpha and replaces its color with the first color.
                drawable.setColorFilter(getFirstColor(),  PorterDuff.Mode.SRC_ATOP);
                viewArticleButton.setBackground(drawable);
            }

        }

        return view;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Both ids lead to the same dialog; in this fragment only view_article gets this listener.
        if (i == R.id.url || i == R.id.view_article) {
            // Returns when the fragment is detached, because the dialog needs an activity.
            if (getActivity() == null) {
                return;
            }
            FragmentHelper.showInternetDialog(getActivity(), entity.getUrl(), null);

        }
    }

}
