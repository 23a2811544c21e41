/*
 * Shows the detail page of one dream, read by id from Realm and refreshed from the details web
 * service. createContentView stores the id from the arguments, builds the views, then calls
 * preperData, which looks up the stored dream, starts the details request and draws the page with
 * setView once full data is present. A Realm change listener, attached in preperData and onResume
 * and removed in onPause, redraws the page whenever the stored dream changes and is fully loaded.
 * The click listeners passed to the adapter open sub-pages, dialogs and web calls, and the web
 * service callbacks write the new list status to the stored dream on the UI thread.
 */
package com.melrorel.fragment.dream;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.dreamviewadapter.DreamViewFragmentAdapter;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.ShowOverlayViewForPlayer;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.dialog.AddPhoto;
import com.melrorel.dialog.AddReview;
import com.melrorel.dialog.DreamDirectionsDialog;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.HappyHourEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.fragment.ArFragment;
import com.melrorel.fragment.ArticleDetailFragment;
import com.melrorel.fragment.CurrentWeatherFragment;
import com.melrorel.fragment.EventDetailFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.HappyHoursFragment;
import com.melrorel.fragment.LatestNews;
import com.melrorel.fragment.NewsFragment;
import com.melrorel.fragment.PackageFragment;
import com.melrorel.fragment.PanoramaVideoPlayerFragment;
import com.melrorel.fragment.PhotoGalleryList;
import com.melrorel.fragment.SignUpInfoFragment;
import com.melrorel.fragment.T2Ddetaildream;
import com.melrorel.fragment.TicketsListFragment;
import com.melrorel.fragment.TourPhotoGallery;
import com.melrorel.fragment.TrailsListFragment;
import com.melrorel.fragment.TransitInfoFragament;
import com.melrorel.fragment.Trip.AddDreamToTripListFragment;
import com.melrorel.fragment.dream.dream_view_elements.NewDreamMapFragment;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.fragment.panorama.PanoramaDetailFragment;
import com.melrorel.fragment.panorama.PanoramaListFragment;
import com.melrorel.fragment.trails.TrailsDetailFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAddPhoto;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSDreamDetails;
import com.melrorel.ws.WSRemoveFromList;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObjectChangeListener;

import java.util.ArrayList;

public class NewDreamFragment extends NewDreamBaseFragment implements
        WSAddPhoto.WSAddPhotoResponse, WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, WSRemoveFromList.WSRemoveFromListResponse, ShowOverlayViewForPlayer {

    /**
     * Fires on every change to the watched DreamEntity row. Only a fully loaded object replaces
     * the field and triggers a redraw, so partial writes leave the current page as it is. The
     * lambda parameter hides the field, so the log line before the check still reports the
     * previous object.
     */
    private RealmObjectChangeListener<DreamEntity> changeObjectFromRealmListener = (dreamObject, changeSet) -> {
        Log.e("full_dream", this.dreamObject.isFullDataLoaded() + " " + this.dreamObject.getStatus());
        if(dreamObject.isFullDataLoaded()){
            this.dreamObject = dreamObject;

            Log.e("dreamobj",this.dreamObject.isFullDataLoaded() + " " +
                    this.dreamObject.getArticles_sites().size()+ " "+this.dreamObject.getActivities().size());
            if(dataHanlder == null)dataHanlder = new Handler();
            // setView is posted rather than called directly, so the redraw runs as a separate
            // message on the thread's looper instead of inside the Realm notification.
            new Handler().post(() -> setView());

        }
    };


    /**
     * The id is the only argument and is read back under the same "id" key in createContentView. A
     * missing key falls back to 0, which makes preperData do nothing.
     */
    public static NewDreamFragment newInstance(int id){
        NewDreamFragment fragment = new NewDreamFragment();
        Bundle   bundle = new Bundle();
        bundle.putInt("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refresh() {
        // Only the bubble popup is dismissed here; the dream data is not reloaded.
        if(bubble != null && bubble.isShowing())bubble.dismiss();
    }

    @Override
    public String getTitle(Resources res) {
        return "";
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public boolean onBack() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(dreamObject != null){
            // The listener is removed while paused so the page is not redrawn in the background.
            // onResume attaches it again.
            dreamObject.removeChangeListener(changeObjectFromRealmListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This guard matters when the id was 0 or no row existed yet, because dreamObject is then
        // still null at resume time.
        if(dreamObject != null)dreamObject.addChangeListener(changeObjectFromRealmListener);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.dream_fragment,container,false);
        toolbar = mainView.findViewById(R.id.app_bar);
        nameHeader = mainView.findViewById(R.id.name);

        // Fades the name header in as the app bar collapses. Take a total scroll range of 500. An
        // offset of 0 gives alpha 0, and -300 gives 0 because 300 is under 80% of 500, which is
        // 400. An offset of -450 passes the 80% test and gives 450 / 1000 = 0.45, and -500 or
        // beyond gives 1.
        toolbar.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                nameHeader.setAlpha(0.0f);

            }
            else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
                nameHeader.setAlpha(1.0f);

            }
            else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() * 0.8) {
                // The divisor is a fixed 1000 and is not the scroll range, so the alpha in this
                // band depends on the range in pixels.
                nameHeader.setAlpha( Math.abs(verticalOffset) / 1000.0f);
            } else {
                nameHeader.setAlpha(0.0f);
            }

        });

        // The id must be read before preperData, which returns at once when it is still 0.
        if(getArguments() != null){
            dreamObjectID = getArguments().getInt("id",0);
        }
        // initComponent has to run before preperData, because setView, which preperData may post
        // or trigger, uses viewAdapter and the recyclers created there.
        initComponent();
        preperData();

        return mainView;
    }

    /**
     * Does nothing for id 0. The details request sends the cached tbversion, or 0 when the dream
     * isn't stored yet. A stored, fully loaded dream is drawn at once. Otherwise drawing waits for
     * the change listener to fire when the downloaded data is written. If no row exists yet, the
     * stored row is read, followed and drawn once the details reply has written it.
     */
    private void preperData() {
        if(dreamObjectID == 0)return;
        // The default Realm instance is kept in the field, and both the lookup below and the reply
        // callback query through it.
        realm = Realm.getDefaultInstance();

        companionDetail = Companions.getOrLoad(getActivity());

        // This lookup may return null when the dream has never been stored. That case decides both
        // the version sent and whether a reply callback is passed.
        dreamObject =  realm.where(DreamEntity.class).
                equalTo("id",dreamObjectID).findFirst();
            new WSAsync(getProgress(),new WSDreamDetails(getActivity(),dreamObjectID,dreamObject == null ? 0
                    : dreamObject.getTbversion(),dreamObject != null ? null : new WSDreamDetails.WSDreamDetailsResponse() {
                @Override
                public void responseWSDreamDetails(DreamEntity dreamEntity) {
                    // The reply is handled on the UI thread, which the Realm query and view
                    // updates need. A null activity means the fragment has detached, and the reply
                    // is then dropped.
                    if(getActivity() != null)getActivity().runOnUiThread(() -> {
                        dreamObject = realm.where(DreamEntity.class).equalTo("id",dreamObjectID).findFirst();
                        // The row is re-read here because it did not exist when the request
                        // started. Attaching the listener lets later changes redraw the page too.
                        if(dreamObject != null)dreamObject.addChangeListener(changeObjectFromRealmListener);
                        setView();
                    });
                }

                @Override
                public void responseWSDreamDetailsError() {
                }
            },false)).execute();

        // The handler is created on the calling thread, the UI thread during createContentView, so
        // the posted setView runs after the content view has been returned.
        dataHanlder = new Handler();
        if(dreamObject != null && dreamObject.isFullDataLoaded()){
            if(dataHanlder == null)dataHanlder = new Handler();
            dataHanlder.post(() -> setView());
        }
        // For an existing row, later writes by the details request reach the page through this
        // listener rather than through a callback.
        if(dreamObject != null)dreamObject.addChangeListener(changeObjectFromRealmListener);
    }

    private void initComponent() {

        topImageRecycler = mainView.findViewById(R.id.image_top_recycler);
        // Top images scroll sideways, and the PagerSnapHelper below makes each fling settle on a
        // single image.
        topImageRecycler.setLayoutManager(mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        snapHelperImage = new PagerSnapHelper();
        snapHelperImage.attachToRecyclerView(topImageRecycler);


        viewRecycler = mainView.findViewById(R.id.view_recycler);
        // The vertical recycler holds all dream sections. The adapter starts empty and is filled
        // by setView through refresh.
        viewRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    viewAdapter = new DreamViewFragmentAdapter(getContext());
    viewRecycler.setAdapter(viewAdapter);



    }

    private void setView() {

        // A null dream leaves the page as inflated, with no header text, images or navbar.
        if (dreamObject != null) {
            nameHeader.setText(dreamObject.getPartial_short_name());
            setImageView();
            setCompanionLogoOrAr();

            // The adapter gets every click listener of this fragment, the current location from
            // the host activity and the player reference. The cast means the host activity must be
            // a MainActivity.
            viewAdapter.refresh(this.dreamObject, seeAllOnClickListener,
                    singleItemClickListener, actionItenClick, mapClick, ((MainActivity) getActivity()).
                            getlocation(),this,getActivity(),this,appPlayer);
            // Both navbar buttons share statusChangeClickListener, which tells them apart by their
            // tag, one of these two ids.
            prepareDreamStatusNavbar(dreamObject.getStatus(),new int[]{R.id.check_off_dream,
                    R.id.want_to_do_dream},statusChangeClickListener);

        }


    }

    private void setCompanionLogoOrAr() {
        // The AR button reuses the companion logo view. It appears only when no companion logo was
        // set, the device is online and the dream's AR flag is true.
        if(!addCompanionLogo() && !OfflineUtils.isOffline(getContext()) && dreamObject.isAr_flag()){
            ImageView btnAr=mainView.findViewById(R.id.companion_logo);
            btnAr.setImageResource(R.drawable.ic_ardreampage);
            btnAr.setVisibility(View.VISIBLE);
            btnAr.setOnClickListener(v -> {
                FragmentHelper.addPage(NewDreamFragment.this, ArFragment.newInstance(dreamObject.getAr()));

            });
        }
        else if(!OfflineUtils.isOffline(getContext()) && dreamObject.getDetailed_fields().getBookingName() != null
                && dreamObject.getDetailed_fields().getBookingName().length() > 0 && dreamObject.getDetailed_fields().getBookingUrl() != null
                && dreamObject.getDetailed_fields().getBookingUrl().length() > 0){
            TypefacedTextView booking = mainView.findViewById(R.id.booking_btn);
            booking.setVisibility(View.VISIBLE);
            booking.setText(dreamObject.getDetailed_fields().getBookingName());
            booking.setOnClickListener(v -> {
                FragmentHelper.showInternetDialog(getActivity(),dreamObject.getDetailed_fields().getBookingUrl());
            });
        }


    }


    /**
     * Returns true only when a companion logo was put into the view. It returns false when the
     * view is absent, the dream has no companions, or no companion has a stored logo.
     */
    private boolean addCompanionLogo()
    {
        final ImageView companion_logo = mainView.findViewById(R.id.companion_logo);
        if(companion_logo != null) {
            boolean ret = false;
            RealmList<RealmStrObject> companion = dreamObject.getMain_dream_for_companions();
            // The logo is hidden first, so it stays hidden unless a matching companion is found
            // below.
            companion_logo.setVisibility(View.GONE);
            if(companion != null && companion.size() > 0){
                for (int i = 0; i < companion.size();i++){
                    // The companion named by Config.wsCompanion is skipped. For example, with
                    // companions [Config.wsCompanion, "x"] only "x" is looked up.
                    if(!companion.get(i).getObStr().equals(Config.wsCompanion)) {
                        CompanionDetailRealm cm = RealmManager.getCompanionDetail(companion.get(i).getObStr());
                        // The first companion whose stored branding has a logo wins, and the loop
                        // then breaks. Later companions are never checked.
                        if(cm != null && cm.getBranding() != null && cm.getBranding().getLogo_white_str() != null){
                            companion_logo.setVisibility(View.VISIBLE);
                            final String companinName = companion.get(i).getObStr();
                            // The name is copied into a final local, so the click opens the home
                            // swipe page for the companion that was chosen.
                            companion_logo.setOnClickListener(v -> {
                                Log.e("companion", companinName);
                                setPage(HomeSwipeFragment.newInstance(companinName));
                            });
                            // The branding logo value is handed to a BitmapDrawable built with the
                            // fragment's resources.
                            Drawable d = new BitmapDrawable(getResources(), cm.getBranding().getLogo_white_str());
                            companion_logo.setImageDrawable(d);
                            ret = true;
                            break;
                        }
                    }

                }

            }
            return ret;
        }

        return false;
    }

    /**
     * Handles both status buttons of the navbar. The view tag must be an Integer holding one of
     * the two ids passed to prepareDreamStatusNavbar, or the cast fails.
     */
    private  View.OnClickListener statusChangeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch ((int)view.getTag()){
                case R.id.check_off_dream:

                    if(TBSession.getInstance(getActivity()).isLoggedIn()){
                        // A dream that is both completed and has a non-zero check-off time counts
                        // as checked off. Tapping it asks for confirmation and then removes the
                        // dream from the list instead of checking it off again.
                        if(dreamObject != null && dreamObject.getStatus() == DreamHelper.COMPLETED_STATUS && dreamObject.getChecked_off_at() != 0) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getActivity().getResources().getString(R.string.are_you_sure))
                                    .setCancelText("  " + getActivity().getResources().getString(R.string.no_big) + "  ")
                                    .setConfirmText("  " + getActivity().getResources().getString(R.string.yes_big) + "  ")
                                    .setContentText(getActivity().getResources().getString(R.string.remove_text_question))
                                    .setConfirmClickListener(sweetAlertDialog -> {
                                        sweetAlertDialog.dismissWithAnimation();
                                        removeDreamFromList();
                                    })
                                    .show();
                        }
                        else {
                            // The check-off request sends the session id, the
                            // "dream.details.screen" source label and the dream's parents. Its
                            // result arrives in autoCheckOffResponse.
                            new WSAsync(FragmentHelper.getProgress(NewDreamFragment.this), new WSAutoCheckOff(getActivity(), dreamObject.getId(),TBSession.getInstance(getActivity()).
                                    getSessionId(),NewDreamFragment.this,"dream.details.screen",
                                    dreamObject.getParents())).execute();
                        }
                    }
                    else {
                        // Any status change needs a logged-in session; otherwise only the login
                        // dialog is shown.
                        new LoginDialog(getActivity(),NewDreamFragment.this).show();
                    }

                    Log.e("check","chec");
                    break;
                case R.id.want_to_do_dream:
                    if(TBSession.getInstance(getActivity()).isLoggedIn()){
                        // A dream already on the list asks for confirmation and is then removed.
                        // Both status buttons use the same removeDreamFromList path.
                        if(dreamObject != null && dreamObject.isOn_my_list()) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getActivity().getResources().getString(R.string.are_you_sure))
                                    .setConfirmText("  " + getActivity().getResources().getString(R.string.yes_big) + "  ")
                                    .setCancelText("  " + getActivity().getResources().getString(R.string.no_big) + "  ")
                                    .setContentText(getActivity().getString(R.string.remove_text_question))
                                    .setConfirmClickListener(sweetAlertDialog -> {
                                        sweetAlertDialog.dismissWithAnimation();
                                        removeDreamFromList();
                                    })
                                    .show();
                        }
                        else {
                            // The progress view is shown here by hand, because this WSAsync is
                            // built without one. autoAddToListResponse hides it again.
                            FragmentHelper.getProgressVisible(NewDreamFragment.this);
                            new WSAsync(new WSAutoAddToList(getActivity(),dreamObject.getId(), TBSession.getInstance(getActivity()).
                                    getSessionId(),NewDreamFragment.this,"dream.details.screen")).execute();
                        }

                    }
                    else {
                        new LoginDialog(getActivity(),NewDreamFragment.this).show();
                    }

                    Log.e("want","want");
                    break;
            }
        }
    };


    private void removeDreamFromList() {
        // The request gets the progress view from FragmentHelper and reports back through
        // removeFromListResponse.
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(),dreamObject.getId(),
                NewDreamFragment.this,"dream.details.screen")).execute();
    }

    @Override
    public void addPhotoResponse(boolean success,String message,int id) {
        // Callbacks may arrive after the fragment has detached, so a null activity ends the
        // handling before any dialog is built.
        if(getActivity() != null){
            getActivity().runOnUiThread(() -> {
                if(success){
                    // The success dialog is skipped once the "doNotShowAddPhotoInfoDialog" flag in
                    // the named preferences file is true.
                    if(!getActivity().getSharedPreferences("tbPreferenceswashingtondcprod",Context.MODE_PRIVATE).getBoolean("doNotShowAddPhotoInfoDialog",false)) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                .setContentText(getActivity().getString(R.string.photo_upload_info))
                                .setTitleText("")
                                .show();
                    }
                }
                else {
                    // A null server message is replaced by a generic apology so the error dialog
                    // always has text.
                    String m = message == null ? "Sorry... Something went wrong... Please try again later..." : message;
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setContentText(m)
                            .setTitleText("")
                            .show();
                }

            });
        }
    }

    @Override
    public void autoAddToListResponse(boolean success, String message, DreamEntity remote) {
        // Runs on the UI thread, hides the progress view shown before the request, then sets
        // status 5 on the stored dream.
        if(getActivity() != null)getActivity().runOnUiThread(() -> {
            FragmentHelper.getProgress(NewDreamFragment.this).setVisibility(View.GONE);
            // The stored dream is fetched again by id through RealmManager rather than through the
            // dreamObject field.
            RealmManager.getDreamItem(dreamObjectID).setStatus(getContext(),5);
        });
    }

    @Override
    public void autoCheckOffResponse(boolean success, String message, boolean isCheckOff, DreamEntity remote) {
        if(getActivity() != null)getActivity().runOnUiThread(() -> {
            FragmentHelper.getProgress(NewDreamFragment.this).setVisibility(View.GONE);
            // Sets the stored dream to DreamHelper.COMPLETED_STATUS, the same value the check-off
            // branch tests to offer removal.
            RealmManager.getDreamItem(dreamObjectID).setStatus(getContext(),DreamHelper.COMPLETED_STATUS);
        });
    }

    @Override
    public void removeFromListResponse(boolean success, String message, DreamEntity remote) {
        if(getActivity() != null)getActivity().runOnUiThread(() -> {
            // Status 0 is written after removal.
            RealmManager.getDreamItem(dreamObjectID).setStatus(getContext(),0);
        });
    }

    /**
     * Handles the dream's action buttons. Each button carries its id as an Integer tag, and the
     * switch picks the page, dialog or intent for it.
     */
    private View.OnClickListener actionItenClick = view -> {
        switch ((int)view.getTag()){
            case R.id.dream_details_action_weather:
                FragmentHelper.addPage(getContext(), CurrentWeatherFragment.newInstance(dreamObject.getId()));
                break;
            case  R.id.dream_details_action_happyhours:
                // The happy hours page expects a list, so one entity is filled from this dream and
                // wrapped in a single-item list.
                HappyHourEntity happyHourEntity = new HappyHourEntity();
                happyHourEntity.setId(dreamObject.getId());
                happyHourEntity.setFeature(dreamObject.getImage());
                happyHourEntity.setThumb(dreamObject.getThumb());
                happyHourEntity.setAction_verb(dreamObject.getPartial_action_verb());
                happyHourEntity.setShort_name(dreamObject.getPartial_short_name());
                happyHourEntity.setSponsored(dreamObject.isSponsored());
                happyHourEntity.setLimited_features(dreamObject.isLimitedFeatures());
                happyHourEntity.setDays_of_week(dreamObject.getDetailed_fields().getHappy_hours());
                ArrayList<HappyHourEntity> HappyHours = new ArrayList<>();
                HappyHours.add(happyHourEntity);
                FragmentHelper.addPage(getContext(), HappyHoursFragment.newInstance(HappyHours,true));
                break;
            case R.id.dream_details_action_transit:
                FragmentHelper.addPage(getContext(), TransitInfoFragament.newInstance(dreamObject.getId()));
                break;
            case R.id.dream_details_action_opening_hours:
                FragmentHelper.addPage(getContext(), DreamHoursFragment.newInstance(dreamObject));
                break;
            case R.id.dream_details_action_lodging:
                FragmentHelper.showInternetDialog(getContext(),dreamObject.getDetailed_fields().getHotel_booking_url());
                break;
            case R.id.dream_details_action_website:
                // Website and call both use the first location only, so a dream with no locations
                // would fail here.
                FragmentHelper.showInternetDialog(getContext(),dreamObject.getLocations().get(0).getWeb_url());
                break;
            case R.id.dream_details_action_open_table:
                FragmentHelper.showInternetDialog(getContext(),dreamObject.getOpentable());
                break;
            case R.id.dream_details_action_call:
                // The number is dialed with a "+" prefix, for example "tel:+12025550100" from a
                // stored value of "12025550100".
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + dreamObject.getLocations().get(0).getPhone()));
                startActivity(intent);
                break;
            case R.id.dream_details_action_directions:
                // A single location starts navigation at once. Several locations open a dialog
                // listing them so the user can pick one.
                if(dreamObject.getLocations().size() == 1) {
                    try {
                        String uriBegin = "geo:" + dreamObject.getLocations().get(0).getLat() + "," + dreamObject.getLocations().get(0).getLon();
                        String query = dreamObject.getLocations().get(0).getLat() + "," + dreamObject.getLocations().get(0).getLon() + "(" + dreamObject.getLocations().get(0).getName() + ")&dirflg=r";
                        String uriString = uriBegin + "?q=" + query;

                        String addr = dreamObject.getLocations().get(0).getLat() + "," + dreamObject.getLocations().get(0).getLon();
                        // The launched intent is the maps URL with the location as destination
                        // address (daddr) and dirflg=r. It is pinned to the Google Maps activity
                        // by class name.
                        String uriBegin1 = "http://maps.google.com/maps?f=d&daddr=" + addr + "&dirflg=r";
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uriBegin1));
                        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(i);
                    } catch (Exception e) {

                    }
                }
                else {
                    new DreamDirectionsDialog(getActivity(),NewDreamFragment.this,getActivity().getLayoutInflater(),
                            dreamObject.getLocations(),0).show();
                }

                break;
            case R.id.dream_details_share:
                FragmentHelper.share(dreamObject.getImage(),dreamObject.getName(),dreamObject.getDescription(),NewDreamFragment.this,getActivity());
                break;

            case R.id.dream_details_action_menu:
                FragmentHelper.showInternetDialog(getContext(),dreamObject.getDetailed_fields().getMenu_url());
                break;
            case R.id.dream_details_rate_it:
                // Rating needs a login. An analytics event is logged before the review dialog
                // opens.
                if(TBSession.getInstance(getActivity()).isLoggedIn()){
                    FragmentHelper.analytic(getContext(),"add.review","dream.page",Integer.toString(dreamObject.getId()));
                    // The rating is cast to int, so a stored 4.7 opens the dialog at 4.
                    new AddReview(getActivity(),NewDreamFragment.this,dreamObject,(int)dreamObject.getRating()).show();
                }
                else {
                    new LoginDialog(getActivity(),NewDreamFragment.this).show();
                }
                break;
            case R.id.dream_details_action_add_trip:
                if(TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // The trip list page receives the dream id as its "entity_id" argument.
                    FragmentHelper.addPage(NewDreamFragment.this,new AddDreamToTripListFragment(),"entity_id",dreamObject.getId());
                }
                else {
                    // A logged-out user is asked to confirm. A yes opens the sign-up info page
                    // instead of the login dialog used elsewhere.
                    new SweetAlertDialog(getActivity(),SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("")
                            .setCancelText("  " + getActivity().getResources().getString(R.string.no_big) + "  ")
                            .setConfirmText("  " + getActivity().getResources().getString(R.string.yes_big) + "  ")
                            .setContentText(getActivity().getResources().getString(R.string.you_have_login_trip))
                            .setConfirmClickListener(sweetAlertDialog -> {
                                sweetAlertDialog.dismissWithAnimation();
                                FragmentHelper.addPage(NewDreamFragment.this,new SignUpInfoFragment());
                            })
                            .show();
                }
                break;
            case R.id.dream_details_action_tickets:
                // Exactly one ticket with a URL opens that URL directly. More than one opens the
                // ticket list. No tickets, a null list or a single ticket without a URL do
                // nothing.
                if(dreamObject.getTickets() != null && dreamObject.getTickets().size() == 1 && dreamObject.getTickets().get(0) != null &&
                        dreamObject.getTickets().get(0).getUrl() != null){
                    new InternetDialog(getContext(),dreamObject.getTickets().get(0).getUrl()).show();
                }
                else if(dreamObject.getTickets() != null && dreamObject.getTickets().size() > 1){
                    FragmentHelper.addPage(getContext(), TicketsListFragment.newInstance(dreamObject.getTickets()));
                }
                break;
            case R.id.dream_details_action_add_photo:
                if(TBSession.getInstance(getActivity()).isLoggedIn()){
                    new AddPhoto(getActivity(),NewDreamFragment.this,dreamObject.getPartial_short_name(), new AddPhoto.AddPhotoDismissListener() {
                        @Override
                        public void onAddPhotoDismiss(Bitmap bitmap, String imagePath,int imageType) {
                            // These checks run again when the photo dialog closes, because the
                            // fragment, the session or the selection may have changed while it was
                            // open. A missing bitmap or path means nothing was picked.
                            if(getActivity() != null && bitmap != null && imagePath != null && dreamObject != null &&TBSession.getInstance(getActivity()).isLoggedIn()) {

                                FragmentHelper.analytic(getContext(),"add.photo","dream.page",Integer.toString(dreamObject.getId()));
                                // The upload reports through addPhotoResponse, which shows the
                                // result dialog.
                                new WSAsync(FragmentHelper.getProgress(NewDreamFragment.this),new WSAddPhoto(getActivity(),imagePath,bitmap,imageType,dreamObject.getId(),TBSession.getInstance(getActivity()).
                                        getSessionId(),NewDreamFragment.this)).execute();
                            }

                        }
                    }).show();
                }
                else {
                    new LoginDialog(getActivity(),NewDreamFragment.this).show();
                }

                break;

        }
    };

    /**
     * Opens the full list for a section. Tags that are null or not Integers are ignored, so the
     * cast in the switch cannot fail.
     */
    private View.OnClickListener seeAllOnClickListener = view -> {

        if(view.getTag() != null && view.getTag() instanceof Integer) {
            switch ((int) view.getTag()) {
                case R.id.dream_detail_all_item_review:
                    FragmentHelper.addPage(NewDreamFragment.this, DreamReviewList.newInstance(dreamObject));
                    break;
                case R.id.dream_detail_all_item_photo:
                    FragmentHelper.addPage(NewDreamFragment.this, PhotoGalleryList.newInstance(dreamObject.getId(), dreamObject.getName()));
                    break;
                case R.id.dream_detail_all_item_articles:
                    FragmentHelper.addPage(NewDreamFragment.this, DreamArticlesList.newInstance(dreamObject));
                    break;
                case R.id.dream_detail_all_item_tours:
                    FragmentHelper.addPage(getContext(), new DreamPackagesList().newInstance(dreamObject.getId()));
                    break;
                case R.id.dream_detail_all_item_news:
                    FragmentHelper.addPage(getContext(), LatestNews.newInstanceForDream(dreamObject.getId()));
                    break;
                case R.id.dream_detail_all_item_event:
                    FragmentHelper.addPage(NewDreamFragment.this, DreamEventList.newInstance(dreamObject));
                    break;
                case R.id.dream_detail_all_item_trail:
                    // Trails and articles open bare fragments and pass the id under a named
                    // argument key instead of a newInstance factory.
                    FragmentHelper.addPage(NewDreamFragment.this, new TrailsListFragment(),"entity",dreamObject.getId());

                    break;
                case R.id.dream_detail_all_item_things_to_do:

                    // The things-to-do map list gets the section id, the dream id and the dream's
                    // things-to-do count.
                    FragmentHelper.addPage(NewDreamFragment.this, MapWithListFragment.newInstance(R.id.things_to_do,dreamObject.getId(),dreamObject.getThings_to_do_count()));

                    break;
            }
        }

    };

    /**
     * Dispatches on the type of the tapped item's tag. The instanceof checks are tried in order,
     * and a null tag or an unlisted type does nothing.
     */
    private View.OnClickListener singleItemClickListener = view -> {
        if(view.getTag() == null)return;
        if(view.getTag() instanceof ThingsToDo){
            ThingsToDo dream = (ThingsToDo) view.getTag();
            // A related item that is itself a dream opens another NewDreamFragment, and every
            // other item opens the generic things-to-do detail.
            if(dream.isIs_dream()){
                FragmentHelper.addPage(NewDreamFragment.this,newInstance(dream.getId()));
            }
            else {
                FragmentHelper.addPage(NewDreamFragment.this, T2Ddetaildream.newInstance(dream));
            }
        }
        else if(view.getTag() instanceof EventRealmModel){

            addPage(EventDetailFragment.newInstance((EventRealmModel) view.getTag(),this));
        }
        else if(view.getTag() instanceof NewsRealmModel ){
            addPage(NewsFragment.newInstance(((NewsRealmModel) view.getTag()).getId()));
        }
        else if(view.getTag() instanceof ArticleRealmModel){
            FragmentHelper.addPage(NewDreamFragment.this,new ArticleDetailFragment(),"article_id",((ArticleRealmModel) view.getTag()).getId());
        }
        else if(view.getTag() instanceof DreamPackageRealmModel ){
            FragmentHelper.addPage(NewDreamFragment.this, PackageFragment.newInstance(((DreamPackageRealmModel) view.getTag()).getId()));
        }
        else if(view.getTag() instanceof TrailRealmModel ){

            addPage(TrailsDetailFragment.newInstance(((TrailRealmModel) view.getTag()).getId()));
        }

        else if(view.getTag() instanceof PhotoOrVideoRealmModel){
            if(view.getTag() instanceof Integer){
                FragmentHelper.addPage(NewDreamFragment.this,TourPhotoGallery.newInstance((int)view.getTag(),dreamObject.getId(),dreamObject.getName()));
            }
            else if(view.getTag() instanceof PhotoOrVideoRealmModel){

                // When the dream has more than one 360 photo, any tapped photo or video opens the
                // panorama list instead of the single item.
                if(dreamObject.get360Photos() != null && dreamObject.get360Photos().size() > 1){

                    addPage(PanoramaListFragment.newInstance(dreamObject.getId()));
                }
                else {
                    PhotoOrVideoRealmModel image = (PhotoOrVideoRealmModel) view.getTag();
                    // The tapped item's position is found by matching ids in the dream's photo and
                    // video array. With ids [10, 20, 30] and a tap on 20 the index is 1. An id
                    // that is not found leaves 0, and if an id repeats the last match wins.
                    int clicked_index = 0;
                    for (int i = 0; i < dreamObject.getPhotoAndVideoArray().size(); i++) {
                        if (image.getId() == dreamObject.getPhotoAndVideoArray().get(i).getId()) {
                            clicked_index = i;
                        }
                    }
                    // A 360 photo opens the panorama viewer and returns. A plain photo opens the
                    // gallery at the found index.
                    if (image.getType().equalsIgnoreCase("photo") && image.is360()) {
                        addPage(PanoramaDetailFragment.newInstance((PhotoOrVideoRealmModel) view.getTag(), dreamObject.getId()));
                        return;
                    }
                    else if (image.getType().equalsIgnoreCase("photo")) {
                        FragmentHelper.addPage(NewDreamFragment.this, TourPhotoGallery.newInstance(clicked_index, dreamObject.getId(), dreamObject.getName()));

                    } else if (image.getVideo() != null && image.getVideo().length() > 0) {
                        addPage(PanoramaVideoPlayerFragment.newInstance(image.getVideo(), dreamObject.getId()));

                    } else if (image.getVideoUrl() != null && image.getVideoUrl().length() > 0 && image.is360()) {

                        addPage(PanoramaVideoPlayerFragment.newInstance(image.getVideoUrl(), dreamObject.getId()));

                    } else if (!TextUtils.isEmpty(image.getVideoUrl())) {
                        FragmentHelper.addPage(NewDreamFragment.this, TourPhotoGallery.newInstance(clicked_index, dreamObject.getId(), dreamObject.getName()));

                    }
                }

            }
        }
    };

    /**
     * The map section carries its id as an Integer tag. The location button is matched by its view
     * id instead, and opens the map list of the dream's locations.
     */
    private View.OnClickListener mapClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag() != null && (Integer)v.getTag() == R.id.dream_detail_map_item) {
                FragmentHelper.addPage(NewDreamFragment.this, NewDreamMapFragment.newInstance(dreamObject.getId()));
            }
            else if(v.getId() == R.id.location_btn){
                FragmentHelper.addPage(NewDreamFragment.this, MapWithListFragment.newInstanceDreamsLocation(dreamObject.getId()));
            }
        }
    };

    @Override
    public void showOverlay(boolean show) {

    }

    @Override
    public boolean setExtraSpace() {
        // Always true for this page.
        return true;
    }
}
