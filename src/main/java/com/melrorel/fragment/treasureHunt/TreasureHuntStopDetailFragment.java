package com.melrorel.fragment.treasureHunt;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.fragment.trails.TrailDetailStopFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TrailHelper;

import java.util.ArrayList;

/**
 * The page of a found treasure-hunt stop: the hunt's stop pages, opened at that stop.
 */
public class TreasureHuntStopDetailFragment extends TrailDetailStopFragment {

    /**
     * The stop index is the dream's place among the hunt's stops in the order the stop pages
     * show them; an unknown dream opens the first stop.
     */
    public static TrailDetailStopFragment newInstance(int trailId, int dreamId) {
        TrailRealmModel model = RealmManager.getTrailItem(trailId);
        int index = 0;
        if (model != null) {
            MapDrawingsEntity drawings = model.getMap_drawings() != null && model.getMap_drawings().size() > 0 ? model.getMap_drawings().get(0) : null;
            ArrayList<DreamEntity> stops = TrailHelper.sortDreams(model.getAssignedDreams(), drawings,
                    TrailHelper.getActivePath(model.getActivePathId(), model.getPaths()));
            for (int i = 0; stops != null && i < stops.size(); i++) {
                if (stops.get(i).getId() == dreamId) {
                    index = i;
                    break;
                }
            }
        }
        return TrailDetailStopFragment.newInstance(trailId, index);
    }
}
