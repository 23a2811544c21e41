/*
 * Shows the detail page of one things-to-do item. The factory stores only the item's id, onCreate
 * reloads the item from RealmManager, and createContentView inflates the layout and starts a
 * WST2DDetails request through WSAsync. The response callback posts setView to the UI thread,
 * which fills the image, name and description into the inflated layout.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.T2DDetailsEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WST2DDetails;

public class T2Ddetaildream extends BaseFragment implements WST2DDetails.WST2DDetailsRespones {

    private ThingsToDo dream_entity;
    private View mainView;
    private ResourceImageView img;

    public static T2Ddetaildream newInstance(ThingsToDo ttd){
        Bundle args=new Bundle();
        // Only the id travels in the bundle, so the item is looked up again whenever the fragment
        // is created.
        args.putInt("dream_entity_id", ttd.getId());
        T2Ddetaildream df=new T2Ddetaildream();
        df.setArguments(args);
        return df;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dream_entity = RealmManager.getT2dItem(getArguments().getInt("dream_entity_id"));
        }
    }


    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.t2d_dream, null);
        // If the lookup found nothing, no request is made and the layout stays unfilled. The
        // request starts only after mainView is assigned, and setView relies on that.
        if (dream_entity != null) {
            new WSAsync(FragmentHelper.getProgress(this), new WST2DDetails(getActivity(), dream_entity.getId(), this)).execute();
        }
        return mainView;
    }

    private void setView(T2DDetailsEntity entity) {
        img = (ResourceImageView) mainView.findViewById(R.id.image);

        // Without an image, the image view keeps whatever the layout gives it.
        if (entity.getImage() != null) {
            img.setImageResource(entity.getImage().getFeature());
        }

        TextView name = (TextView) mainView.findViewById(R.id.name);
        name.setText(entity.getName());
        TextView description = (TextView) mainView.findViewById(R.id.description);
        description.setText(entity.getDescription());
    }

    @Override
    public void responseWST2DDetails(final T2DDetailsEntity entity) {
        // The callback may arrive after the fragment has left its activity, and it is then
        // dropped. Otherwise setView runs on the UI thread because it touches views.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setView(entity);
                }
            });
        }
    }

    @Override
    public void responseWST2DDetailsError() {

    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }
}
