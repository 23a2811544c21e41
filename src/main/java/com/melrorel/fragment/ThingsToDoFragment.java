/*
 * Shows the details of one thing to do: createContentView reads the "id" argument and fetches the
 * details through WST2DDetails, and the response fills in the name, the HTML-rendered description
 * and the feature image. When the entry has an external URL, it also shows a link row, and tapping
 * that row opens the URL in an InternetDialog.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.T2DDetailsEntity;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WST2DDetails;

public class ThingsToDoFragment extends BaseFragment implements WST2DDetails.WST2DDetailsRespones {

    private TextView name;
    private TextView description;
    private ResourceImageView image;
    private View content;
    private LinearLayout link;
    /**
     * Set only when a response carries a non-empty external URL; until then it is null.
     */
    private String url;

    @Override
    public String getTitle(Resources res) {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.things_to_do, null);

        name = content.findViewById(R.id.baner);
        description = content.findViewById(com.google.android.material.R.id.content);
        image = content.findViewById(com.facebook.R.id.image);
        link = content.findViewById(R.id.link);
        link.setOnClickListener(this);

        // Callers must set an "id" argument before this runs; the arguments are read with no null
        // check.
        int id = getArguments().getInt("id");
        new WSAsync(FragmentHelper.getProgress(this), new WST2DDetails(getActivity(), id, this)).execute();
        FragmentHelper.analytic(this, "thing.to.do.details.screen");

        return content;
    }

    @Override
    public void responseWST2DDetails(final T2DDetailsEntity entity) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null name or description shows as empty text; otherwise its HTML markup is
                    // rendered.
                    name.setText(entity.getName() == null ? "" : Html.fromHtml(entity.getName()));
                    description.setText(entity.getDescription() == null ? "" : Html.fromHtml(entity.getDescription()));
                    image.setImageResource(entity.getImage().getFeature());
                    // An empty URL leaves the link row's visibility as the layout sets it.
                    if (!entity.getExternal_url().equals("")) {
                        link.setVisibility(View.VISIBLE);
                        url = entity.getExternal_url();
                    }
                }
            });
        }
    }

    @Override
    public void responseWST2DDetailsError() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.link) {
            new InternetDialog(getActivity(), url).show();
        }
    }

}
