/*
 * Builds, off the UI thread, the rows for a trail's dream list and hands them to a listener.
 * Execution runs onPreExecute, doInBackground and onPostExecute in order, with a progress view
 * shown at the start and hidden at the end. prepareList turns each dream into an adapter item and
 * adds the trail description as a row before or after the dreams, depending on whether the tour
 * has started. The emptyList field is set in the background step and read back in onPostExecute.
 * onCancelled drops the held references.
 */
package com.melrorel.fragment.trails;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.melrorel.activity.MainActivity;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.DreamHelper;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class PrepareListAsync extends AsyncTask<DreamEntity,Void,List<TrailsDetailFragment.DreamsAdapterItem>> {

    /**
     * Callbacks run on the UI thread from onPostExecute. On empty input, onEmptyList fires first
     * and onListFinished still follows.
     */
    public interface OnListListener{
        void onListFinished(List<TrailsDetailFragment.DreamsAdapterItem> items);
        void onEmptyList();
    }

    private Context context;
    private OnListListener listListener;
    private TrailRealmModel model;
    private View progress;
    /**
     * Set only when no dreams were passed in. It is never reset, so an instance is meant for a
     * single run.
     */
    private boolean emptyList;

    public PrepareListAsync(View progress,Context context, TrailRealmModel model, OnListListener listListener) {
        this.progress = progress;
        this.context = context;
        this.model = model;
        this.listListener = listListener;
    }

    @Override
    protected  void onPreExecute() {
        super.onPreExecute();
        if (progress != null){
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * publishProgress makes onProgressUpdate run on the UI thread, which re-shows the progress
     * view if something hid it between onPreExecute and now.
     */
    @Override
    protected List<TrailsDetailFragment.DreamsAdapterItem> doInBackground(DreamEntity... dreamEntities) {
        publishProgress();
        return prepareList(dreamEntities);
    }

    @Override
    protected  void onProgressUpdate(Void... voids) {
        super.onProgressUpdate(voids);
        if (progress != null && progress.getVisibility() != View.VISIBLE){
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostExecute(List<TrailsDetailFragment.DreamsAdapterItem> list) {
        super.onPostExecute(list);
        if (listListener != null){
            // onListFinished is not skipped in the empty case, because the list may still hold the
            // description row added before the dream loop.
            if (emptyList){
                listListener.onEmptyList();
            }
            listListener.onListFinished(list);
        }
        if (progress != null){
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the companion settings once per run and then builds rows in array order. Each dream
     * row carries its one-based position, a display name, an optional distance text, an image URL
     * and state flags.
     */
    private List<TrailsDetailFragment.DreamsAdapterItem> prepareList(DreamEntity... dreamEntities) {
        List<TrailsDetailFragment.DreamsAdapterItem> list = new ArrayList<>();
        CompanionDetailRealm companions = Companions.getOrLoad(context);
        boolean isNoLoc = companions != null && companions.isNo_location();
        boolean showDistanceForTrails = companions != null && companions.isShow_distance_on_list_page();
        // description goes before the dreams until the tour is started
        if (!model.isStarted_tour() && model != null && model.getDescription() != null && model.getDescription().length() > 0) {
            String qianyan = convertToHTML(model.getDescription()).toString();
            list.add(new TrailsDetailFragment.DreamsAdapterItem(TrailsDetailFragment.DreamsAdapterItem.DESCRIPTION_ID, 0, "", qianyan, "", "", 0));
        }
        if (dreamEntities != null && dreamEntities.length > 0) {
            int size = dreamEntities.length;
            for (int i = 0; i < size; i ++) {
                DreamEntity entity = dreamEntities[i];
                if (entity == null){
                    continue;
                }
                // The array index i also counts skipped null entries. As a result, the first and
                // last flags and the i + 1 position follow array slots rather than rows actually
                // added.
                int flag = prepareFlags(i,entity,size);
                String actionVerb = entity.getPartial_action_verb();
                String name = "";
                if (isNoLoc){
                    if (entity.getPartial_short_name() != null && entity.getPartial_short_name().length() > 0){
                        name = entity.getPartial_short_name();
                    }else{
                        // Without a short name, only the text before the first comma is kept. For
                        // example, "Lake, North Shore" becomes "Lake".
                        if (entity.getName().contains(",")){
                            int end = entity.getName().indexOf(",");
                            name = entity.getName().substring(0,end);
                        }else {
                            name = entity.getName();
                        }
                    }
                }else{
                    // With a short name, a space is always appended, so the name keeps a trailing
                    // space when there is no main location name.
                    if (entity.getPartial_short_name() != null && entity.getPartial_short_name().length() > 0){
                        name = entity.getPartial_short_name() + " ";
                        if (entity.getPartial_main_loc_name() != null && entity.getPartial_main_loc_name().length() > 0){
                            name += entity.getPartial_main_loc_name();
                        }
                    }else{
                        name = entity.getName();
                    }
                }
                String distance = "";
                // Distance is shown only if the setting is on, the context is the main activity
                // with GPS available, and the dream has at least one coordinate. Only the first
                // coordinate is used.
                if (showDistanceForTrails && context instanceof MainActivity && ((MainActivity)context).checkgps()
                        && entity.getCoordinates_extra() != null && entity.getCoordinates_extra().size() > 0) {
                    Location deviceLocation = ((MainActivity) context).getlocation();
                    Location locationDream = new Location("DreamLocation");
                    CoordinateExtraRealmModel mainCoord = entity.getCoordinates_extra().get(0);
                    locationDream.setLatitude(mainCoord.getLat());
                    locationDream.setLongitude(mainCoord.getLon());
                    // distance from the device to the dream, in kilometres, then scaled for display
                    float distanceBetween = deviceLocation.distanceTo(locationDream);
                    // For example, 5000 m gives 5 / 1.609344 ≈ 3.11 before formatting.
                    double distanceBetweenPoint = distanceBetween / 1000.0F / 1.609344;
                    // The unit flag from showMetric is passed along with the value, and
                    // getDreamDistance produces the final text.
                    distance = DreamHelper.getDreamDistance(distanceBetweenPoint,
                            DreamHelper.showMetric(context));
                }
                list.add(new TrailsDetailFragment.DreamsAdapterItem(entity.getId(),i + 1,actionVerb,name, distance,entity.getImageUrl(), flag));
            }
            // once the tour is started the description goes after the dreams
            if (model.isStarted_tour() && model != null && model.getDescription() != null && model.getDescription().length() > 0) {
                String houyan = convertToHTML(model.getDescription()).toString();
                list.add(new TrailsDetailFragment.DreamsAdapterItem(TrailsDetailFragment.DreamsAdapterItem.DESCRIPTION_ID, 0, "", houyan, "", "", 0));
            }
        }else {
            // The description is not added here, even when one exists.
            emptyList = true;
        }
        return list;
    }

    /**
     * Clears every held reference and hides the progress view, so a cancelled task never calls the
     * listener.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        context = null;
        if (progress != null){
            progress.setVisibility(View.GONE);
            progress = null;
        }
        model = null;
        listListener = null;
    }

    private Spanned convertToHTML(String text) {
        if (text == null){
            return new SpannableString("");
        }
        // The cut starts at "<body>" and stops before "</body>", so the opening tag stays in the
        // text passed to fromHtml.
        int indexOfBody = text.indexOf("<body>");
        int indexOfBody2 = text.indexOf("</body>");
        if(indexOfBody!=-1&&indexOfBody2!=-1){
            text = text.substring(indexOfBody,indexOfBody2);
        }
        // fromHtml collapses raw line breaks into spaces, so each one is turned into a br tag to
        // keep the line structure.
        text = text.replaceAll("\n","<br/>");
        // API 24 added the flags overload. Flag 0 keeps the legacy parsing that the older
        // single-argument call uses.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(text, 0);
        } else {
            return Html.fromHtml(text);
        }
    }

    private int prepareFlags(int index,DreamEntity entity,int listSize){
        int flag = 0;
        // A single-item list gets both HIDE_FIRST and HIDE_LAST.
        flag = index == 0 ? flag | TrailsDetailFragment.DreamsAdapterItem.HIDE_FIRST : flag;
        flag = index == listSize - 1 ? flag | TrailsDetailFragment.DreamsAdapterItem.HIDE_LAST : flag;
        if (entity != null){
            // CURRENTLY_VISITED takes priority. A dream that is both the planned visit and checked
            // off or completed gets only that flag, not VISITED.
            if (model.getPlanToVisit() == entity.getId()){
                flag = flag | TrailsDetailFragment.DreamsAdapterItem.CURRENTLY_VISITED;
            } else if (entity.isChecked_off() || entity.getStatus() == DreamHelper.COMPLETED_STATUS){
                flag = flag | TrailsDetailFragment.DreamsAdapterItem.VISITED;
            }
        }
        return flag;
    }

}
