/*
 * Shows the first map drawing of a trail as a bitmap with pins for the trail's ordered stops, and
 * lets the user open a stop or toggle whether it is completed. onCreate loads the trail from Realm
 * using the id passed to newInstance, keeps its first map drawing and builds the ordered stop list
 * through prepareOtherData. createContentView builds the DrawingMapView only when a drawing
 * exists, and updateView fills it with the image and the matching pins. Taps on info buttons and
 * pins push detail pages, while taps on check buttons start a web-service call whose result comes
 * back in autoCheckOffResponse or removeFromListResponse. clickedDream and pin are set just before
 * that call and are read and cleared in the callbacks, so only the latest tap is tracked.
 */
package com.melrorel.fragment.trails;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.component.DrawingMapView;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.TrailHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;

public class TrailDrawingMainMapFragment extends BaseFragment implements WSAutoCheckOff.WSAutoCheckOffResponse, WSRemoveFromList.WSRemoveFromListResponse{

    /**
     * Argument key whose value onCreate passes to RealmManager.getTrailItem, so it carries a trail
     * id.
     */
    public static final String MAP_DRAWINGS_ID = "map_drawing_id";
    /**
     * Created only in createContentView when drawingsEntity is non-null, and otherwise left null,
     * which is why updateView and both callbacks check it.
     */
    private DrawingMapView drawingMapView;
    /**
     * First entry of the trail's map drawings, or null when the trail is missing or has no
     * drawings.
     */
    private MapDrawingsEntity drawingsEntity;
    private TrailRealmModel trailEntity;
    /**
     * Stops in the order returned by TrailHelper.sortDreams; a dream's position in this list is
     * the stop index given to TrailDetailStopFragment.
     */
    private ArrayList<DreamEntity> dreamsInStop;
    /**
     * Dream whose status change is in flight; set before a web-service call and cleared when that
     * call succeeds.
     */
    private DreamEntity clickedDream;
    /**
     * Pin of clickedDream on the first map drawing, updated together with clickedDream so its
     * drawn status can change when the response arrives.
     */
    private PinsForDrawMap pin;

    /**
     * Puts the id in the fragment arguments instead of a field, so onCreate can read it again if
     * the system recreates the fragment.
     */
    public static TrailDrawingMainMapFragment newInstance(int mapDrawingId) {
        Bundle args = new Bundle();
        args.putInt(MAP_DRAWINGS_ID, mapDrawingId);
        TrailDrawingMainMapFragment fragment = new TrailDrawingMainMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument every field stays null, and createContentView returns the bare
        // inflated layout.
        if (getArguments()!=null && getArguments().containsKey(MAP_DRAWINGS_ID)){

            trailEntity = RealmManager.getTrailItem(getArguments().getInt(MAP_DRAWINGS_ID));
            if (trailEntity!=null&&trailEntity.getMap_drawings()!=null&&trailEntity.getMap_drawings().size()>0){
                drawingsEntity = trailEntity.getMap_drawings().get(0);
            }
            if (trailEntity!=null){
                prepareOtherData(trailEntity);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.trail_drawing_maps_fragment, container, false);
        if (drawingsEntity!=null){
            drawingMapView = new DrawingMapView(getActivity());
            drawingMapView.setButtonListener(this);
            // The map is initialised with the image and pins before it is added to the layout.
            updateView(inflater);
            layout.addView(drawingMapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    private void updateView(LayoutInflater inflater) {
        if (drawingsEntity!=null&&drawingMapView!=null){
            // The drawing holds a reference to its image, and the raw bytes are looked up in Realm
            // and decoded as a whole.
            ImageByte imageByte = RealmManager.getImageByteFromRealm(drawingsEntity.getImage());
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte.getaByte(),0,imageByte.getaByte().length);
            drawingMapView.init(getActivity(), bitmap, drawingsEntity.getId(), inflater,this,true,true);
            ArrayList<PinsForDrawMap> pinsForDrawMapArrayList = new ArrayList<>();
            // When no stop list was built, changePins is never called and the map shows no stop
            // pins.
            if (dreamsInStop != null) {
                for (DreamEntity dreamEntity : dreamsInStop) {
                    // The drawing's pin list is read for each dream, and only dreams that have a
                    // pin are added, so the pins keep the same order as dreamsInStop.
                    PinsForDrawMap pinsForDrawMap = TrailHelper.findPinByDreamId(
                            RealmManager.getPinForMap(drawingsEntity.getId()),
                            dreamEntity.getId());
                    if (pinsForDrawMap != null) {
                        pinsForDrawMapArrayList.add(pinsForDrawMap);
                    }
                }
                drawingMapView.changePins(pinsForDrawMapArrayList,true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Info and check buttons carry a dream id as an Integer tag; other views may carry a
        // PinsForDrawMap tag and are handled in the default branch.
        switch (v.getId()){
            case R.id.button_info:
                if (v.getTag() instanceof Integer){
                    DreamEntity dreamEntityById = findDreamByID((Integer) v.getTag());
                    if (dreamEntityById == null) return;
                    // When the trail has its no-step-by-step flag set, the dream opens on its own
                    // page; otherwise the trail detail opens at that stop.
                    if (trailEntity.isNo_step_by_step_flag()) {
                        addPage(
                                NewDreamFragment.newInstance(dreamEntityById.getId()),
                                R.anim.slide_from_right,
                                R.anim.slide_to_right
                        );
                    } else {
                        int indexOfStop = 0;
                        if (trailEntity != null) {
                            if (dreamsInStop != null) {
                                // The dream came from dreamsInStop through findDreamByID, so
                                // indexOf returns its position; for example, the third stop gives
                                // index 2.
                                indexOfStop = dreamsInStop.indexOf(dreamEntityById);
                            }
                            addPage(TrailDetailStopFragment.newInstance(
                                    trailEntity.getId(),
                                    indexOfStop
                            ), R.anim.slide_from_right, R.anim.slide_to_right
                            );
                        } else{
                            addPage(TrailDetailStopFragment.newInstance(
                                    trailEntity.getId()
                            ), R.anim.slide_from_right, R.anim.slide_to_right
                            );
                        }
                    }

                } else {
                    // A non-Integer tag opens the trail detail without a stop index.
                    addPage(TrailDetailStopFragment.newInstance(trailEntity.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                }
                break;
            case R.id.button_checked:
                if (v.getTag() instanceof Integer){
                    final DreamEntity dreamEntity = findDreamByID((Integer) v.getTag());
                    if (dreamEntity == null) return;
                    if (TBSession.getInstance(getActivity()).isLoggedIn()){
                        // A completed dream is removed from the list only after the user confirms;
                        // any other dream is checked off at once, with no dialog.
                        if (dreamEntity.getStatus() == DreamHelper.COMPLETED_STATUS){
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Are you sure?")
                                    .setCancelText("  NO  ")
                                    .setConfirmText("  YES  ")
                                    .setContentText("Are you sure you want to remove this from your list?")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog mDialog) {
                                            mDialog.dismissWithAnimation();
                                            // Set inside the confirm listener, so choosing NO
                                            // leaves clickedDream and pin as they were.
                                            clickedDream = dreamEntity;
                                            if (trailEntity!=null&&trailEntity.getMap_drawings()!=null&&trailEntity.getMap_drawings().size()>0){
                                                // Looks up the pin for this dream on the first
                                                // drawing; when the trail has no drawings, pin keeps
                                                // its earlier value.
                                                pin = TrailHelper.findPinByDreamId(RealmManager.getPinForMap(trailEntity.getMap_drawings().get(0).getId()),dreamEntity.getId());
                                            }
                                            new WSAsync(
                                                    getProgress(),
                                                    new WSRemoveFromList(getActivity(), dreamEntity.getId(), TrailDrawingMainMapFragment.this, "trail.details.screen")
                                            ).execute();
                                        }
                                    })
                                    .show();
                        } else {
                            clickedDream = dreamEntity;
                            if (trailEntity!=null&&trailEntity.getMap_drawings()!=null&&trailEntity.getMap_drawings().size()>0){
                                pin = TrailHelper.findPinByDreamId(RealmManager.getPinForMap(trailEntity.getMap_drawings().get(0).getId()),dreamEntity.getId());
                            }
                            // The response arrives through autoCheckOffResponse, because this
                            // fragment is passed as the listener.
                            new WSAsync(
                                    getProgress(),
                                    new WSAutoCheckOff(getActivity(), dreamEntity.getId(), TBSession.getInstance(getActivity()).getSessionId(), this, "trail.details.screen", dreamEntity.getParents())
                            ).execute();
                        }
                    }else{
                        // Users who are not logged in get a login dialog instead of the
                        // web-service call.
                        LoginDialog loginDialog = new LoginDialog(getActivity(), this);
                        loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Runs on any dismiss of the dialog: the trail is read again from
                                // Realm, the stop list is rebuilt and the map pins are redrawn.
                                trailEntity = RealmManager.getTrailItem(trailEntity.getId());
                                if (trailEntity!=null) {
                                    drawingsEntity = trailEntity.getMap_drawings().get(0);
                                    prepareOtherData(trailEntity);
                                }
                                updateView(LayoutInflater.from(getActivity()));
                            }
                        });
                        loginDialog.show();
                    }
                }
                break;
            default:
                // Taps on a map pin resolve the stop through the dream id stored on the pin, then
                // follow the same navigation rules as the info button.
                if (v.getTag() instanceof PinsForDrawMap) {

                    DreamEntity dreamEntityById = findDreamByID(((PinsForDrawMap) v.getTag()).getDreamObject().getDream_id());
                    if (dreamEntityById == null) return;
                    if (trailEntity.isNo_step_by_step_flag()) {
                        addPage(
                                NewDreamFragment.newInstance(dreamEntityById.getId()),
                                R.anim.slide_from_right,
                                R.anim.slide_to_right
                        );
                    } else {
                        int indexOfStop = 0;
                        if (trailEntity != null) {
                            if (dreamsInStop != null) {
                                indexOfStop = dreamsInStop.indexOf(dreamEntityById);
                            }
                            addPage(TrailDetailStopFragment.newInstance(trailEntity.getId(), indexOfStop), R.anim.slide_from_right, R.anim.slide_to_right);
                        } else
                            addPage(TrailDetailStopFragment.newInstance(trailEntity.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                    }
                }
                // Every view that reaches the default branch, pin or not, is also passed to the
                // base class handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * The stops are ordered from the trail's assigned dreams, its first map drawing (or null) and
     * the path picked from its paths by the active path id.
     */
    private void prepareOtherData(TrailRealmModel trailItem) {
        if(trailItem == null){
            return;
        }
        MapDrawingsEntity mapDrawingsEntity = null;
        if(trailItem.getMap_drawings()!=null&&trailItem.getMap_drawings().size()>0){
            mapDrawingsEntity = trailItem.getMap_drawings().get(0);
        }
        dreamsInStop = TrailHelper.sortDreams(trailItem.getAssignedDreams(), mapDrawingsEntity,
                TrailHelper.getActivePath(trailItem.getActivePathId(), trailItem.getPaths()));
    }

    /**
     * Linear search that returns the first stop with a matching id, or null when the list is null
     * or empty or the id is missing.
     */
    private DreamEntity findDreamByID(int id) {
        if(dreamsInStop!=null&&dreamsInStop.size()>0) {
            for(DreamEntity dreamEntity: dreamsInStop){
                if (dreamEntity.getId() == id){
                    return dreamEntity;
                }
            }
        }
        return null;
    }

    @Override
    public void autoCheckOffResponse(final boolean b, String message, boolean status, DreamEntity dreamEntity) {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (b && trailEntity!=null) {
                        if (clickedDream!=null) {
                            clickedDream.setStatus(getActivity(),DreamHelper.COMPLETED_STATUS);
                        }
                        if(pin!=null&&drawingMapView!=null){
                            drawingMapView.updatePinStatus(pin.getId(),1);
                        }
                        pin = null;
                        clickedDream = null;
                    }
                }
            });
        }
    }

    @Override
    public void removeFromListResponse(final boolean b, String message, DreamEntity dreamEntity) {
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (b){
                        if (clickedDream!=null) {
                            clickedDream.setStatus(getActivity(),0);
                        }
                        if(pin!=null&&drawingMapView!=null){
                            drawingMapView.updatePinStatus(pin.getId(),0);
                        }
                        clickedDream = null;
                        pin = null;
                    }
                }
            });
        }
    }

    @Override
    public String getTitle(Resources resources) {
        // Fixed title that does not depend on the trail's name or the given resources.
        return "Map of Trail";
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }
}
