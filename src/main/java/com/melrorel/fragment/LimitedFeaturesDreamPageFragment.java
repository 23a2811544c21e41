/*
 * Shows one dream's detail page: name, photo, address, phone, and the check-off and add-to-list
 * buttons. onCreate loads the stored dream by the id in the arguments and starts a details
 * request. responseWSDreamDetails keeps the result in dreamDetails on the UI thread, and
 * prepareView draws every view from it. The add, check-off and remove requests each answer through
 * refresh_view, which asks for details again, so the screen is only redrawn from fetched details.
 * Touch handling stretches the photo on a downward drag and slides the photo and content up on an
 * upward drag, then animates them back on release.
 */
package com.melrorel.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.component.ResourceExtImageView;
import com.melrorel.config.Companions;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSDreamDetails;
import com.melrorel.ws.WSRemoveFromList;

public class LimitedFeaturesDreamPageFragment extends BaseFragment implements WSDreamDetails.WSDreamDetailsResponse, View.OnTouchListener,WSAutoAddToList.WSAutoAddToListResponse, WSRemoveFromList.WSRemoveFromListResponse, WSAutoCheckOff.WSAutoCheckOffResponse {
    /**
     * Bundle key holding the dream id that newInstance stores and onCreate reads.
     */
    private static final String DREAM_KEY = "dream_entity_id";

    /**
     * Locally stored dream, used only for its id when requesting details; the views are drawn from
     * dreamDetails instead.
     */
    private DreamEntity dreamEntity;

    private ResourceExtImageView photo;
    private TextView name;
    private TextView address;
    private TextView phone;
    private LinearLayout mScrollView;
    /**
     * Both heights stay -1 until setViewsBounds measures them on the first touch down.
     */
    private int mImageViewHeight = -1;
    private int mDrawableMaxHeight = -1;
    /**
     * Raw screen Y at touch down; each move's drag distance is measured from it.
     */
    private float oldY;
    /**
     * Previous diff passed to changeListPosition; the photo only grows while the new diff is more
     * negative than this one.
     */
    private float lastDiffY;
    private View containerPhoto;

    /**
     * Largest upward drag in pixels that still moves the views; set in createContentView.
     */
    private int max;

    private View addToList;
    private ImageView addToListImg;
    private TextView addToListTV;

    private ImageView checkOffImg;
    private TextView checkOffTV;

    /**
     * Details from the last response; null until the first response arrives, and prepareView draws
     * nothing while it is null.
     */
    private DreamEntity dreamDetails;

    public LimitedFeaturesDreamPageFragment() {

    }

    public static LimitedFeaturesDreamPageFragment newInstance(int dreamId) {
        Bundle arguments = new Bundle();
        arguments.putInt(DREAM_KEY, dreamId);
        LimitedFeaturesDreamPageFragment fragment = new LimitedFeaturesDreamPageFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the id no request is sent, so the page stays empty.
        if (getArguments() != null && getArguments().containsKey(DREAM_KEY)) {
            // The next line calls getId on this item, so the dream must already exist in local
            // storage.
            dreamEntity = RealmManager.getDreamItem(getArguments().getInt(DREAM_KEY));
            WSAsync ws = new WSAsync(FragmentHelper.getProgress(this), new WSDreamDetails(getActivity(), dreamEntity.getId(), this, false));
            ws.execute();
        }
    }

    @Override
    public String getTitle(Resources res) {
        return "";
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.limited_features_dream_page_fragment, container, false);

        FragmentHelper.analytic(this,"dream.details.screen");

        name = root.findViewById(R.id.name);
        phone = root.findViewById(R.id.phone);
        photo = root.findViewById(R.id.photo);
        address = root.findViewById(R.id.address);
        mScrollView = root.findViewById(R.id.mScrollView);
        containerPhoto = root.findViewById(R.id.photo_container);
        addToList = root.findViewById(R.id.addtolist);
        addToListImg=root.findViewById(R.id.addtolistImg);
        addToListTV = root.findViewById(R.id.addtolistTxt);
        checkOffImg = root.findViewById(R.id.checkoffImg);
        checkOffTV = root.findViewById(R.id.checkoffTxt);
        // Converts 300 dp to pixels, rounding to nearest: at density 2.0 this gives 600.
        max = (int)(300*getResources().getDisplayMetrics().density + 0.5f);
        // The root takes every touch so drags anywhere on the page drive the stretch effect.
        root.setOnTouchListener(this);

        // When login is hidden both buttons are removed and get no click listener.
        if(Companions.isHideTBLogin()){
            root.findViewById(R.id.checkoff).setVisibility(View.GONE);
            root.findViewById(R.id.addtolist).setVisibility(View.GONE);
        }
        else{
            root.findViewById(R.id.checkoff).setOnClickListener(this);
            root.findViewById(R.id.addtolist).setOnClickListener(this);
        }
        phone.setOnClickListener(this);
        // onTouch consumes all events, so a tap on the phone reaches onClick only through
        // performClick on ACTION_UP.
        phone.setOnTouchListener(this);

        // On first creation dreamDetails is usually still null; this call matters when the view is
        // rebuilt after details have already arrived.
        prepareView();
        return root;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[0];
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    /**
     * Restores the resting layout after a drag: shrinks a stretched photo back to its measured
     * height over 500 ms, then slides both the photo container and the content back to zero over
     * 300 ms.
     */
    private void actionUp(){
        if (photo.getHeight() > mImageViewHeight) {
            ValueAnimator imageViewSize = ValueAnimator.ofInt(photo.getHeight(), mImageViewHeight);
            imageViewSize.setDuration(500);
            imageViewSize.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    photo.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    photo.requestLayout();

                }
            });
            imageViewSize.start();
        }
        Log.e("Photo trans",containerPhoto.getTranslationY()+" ");
        // Only the upward-drag branch of changeListPosition sets this translation, so non-zero
        // means the views were slid up.
        if (containerPhoto.getTranslationY() != 0.0f) {
            ValueAnimator translateXAnimator = ValueAnimator.ofFloat(mScrollView.getTranslationY(), 0.0f);
            translateXAnimator.setDuration(300);
            translateXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mScrollView.setTranslationY((float) animation.getAnimatedValue());
                    Log.e("Photo trans 2",mScrollView.getTranslationY()+" "+animation.getAnimatedValue());

                }
            });
            translateXAnimator.start();
            ValueAnimator besAnimator = ValueAnimator.ofFloat(containerPhoto.getTranslationY(), 0.0f);
            besAnimator.setDuration(300);
            besAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    containerPhoto.setTranslationY((float) animation.getAnimatedValue());
                    Log.e("Photo trans 1",containerPhoto.getTranslationY()+" "+animation.getAnimatedValue());

                }
            });
            Log.e("Photo trans",mScrollView.getTranslationY()+" ");
            besAnimator.start();
        }
    }

    /**
     * diff is positive when the finger moved up. Negative: the photo grows by -diff/10, capped at
     * mDrawableMaxHeight. Example: diff -20, height 400, base 400, lastDiffY -10 gives 402.
     * Positive: a stretched photo shrinks by diff down to its base height. Once at base, the
     * container moves -5*diff and the content -7.5*diff, so diff 4 gives -20 and -30.
     */
    private void changeListPosition(int diff) {
        if (mScrollView == null || photo == null)
            return;

        if (diff < 0) {
            // Integer division: diffs from -1 to -9 give zero growth.
            if (photo.getHeight() - diff / 10 >= mImageViewHeight && lastDiffY - diff > 0) {
                photo.getLayoutParams().height = photo.getHeight() - diff / 10 < mDrawableMaxHeight ? photo.getHeight() - diff / 10 : mDrawableMaxHeight;
                photo.requestLayout();
            }

        } else {
            if (photo.getHeight() > mImageViewHeight) {
                photo.getLayoutParams().height = photo.getHeight() - diff > mImageViewHeight ? photo.getHeight() - diff : mImageViewHeight;
                photo.requestLayout();
            } else {
                containerPhoto.setTranslationY(-5 * (float) diff);
                mScrollView.setTranslationY(-7.5f * (float) diff);
            }
        }

        // Kept so the next call can tell whether the downward drag is deepening.
        lastDiffY = diff;
    }

    /**
     * Runs once per fragment instance. The maximum height is the drawable's height scaled to the
     * view width, times heightPercentage (at least 1). Example: an 800x600 drawable in a 400-wide
     * view gives aspect 2.0, then 600/2 = 300, and 300*2.9 = 870. With no drawable it is 0.
     */
    public void setViewsBounds(double heightPercentage) {
        if (mImageViewHeight == -1 && photo != null) {
            // Record the photo's initial height once.
            mImageViewHeight = photo.getHeight();

            double drawableAspect = photo.getDrawable() == null ? 0 :
                    (double) photo.getDrawable().getIntrinsicWidth() / (double) photo.getWidth();
            double percentage = heightPercentage > 1.0 ? heightPercentage : 1.0;
            mDrawableMaxHeight = photo.getDrawable() == null ? 0 :
                    (int) ((double) photo.getDrawable().getIntrinsicHeight() / drawableAspect * percentage);
        }
    }

    /**
     * Each view is null-checked because a details response can arrive before createContentView has
     * run.
     */
    private void prepareView(){
        if(dreamDetails!=null){
            if (name != null && dreamDetails.getPartial_short_name() != null) name.setText(dreamDetails.getPartial_short_name());

            // With a thumbnail URL the image loads remotely with a placeholder; otherwise the
            // local placeholder is shown directly.
            if (photo != null && dreamDetails.getThumb() != null) {
                photo.setDefaultImage(0,R.drawable.noimage160);
                photo.resizeAfterLoading(RESOURCE_RESIZE.CENTER_CROP);
                photo.setImageUrl(dreamDetails.getThumb());
            } else if (photo != null) {
                photo.resizeAfterLoading(RESOURCE_RESIZE.CENTER_CROP);
                photo.setImageResource(R.drawable.noimage160);
            }

            if (address != null) {
                address.setText(prepareAddress());
                // Hidden when prepareAddress returns an empty string.
                address.setVisibility((address.getText().length() > 0 ? View.VISIBLE : View.GONE));
            }

            // Phone is shown only when the first location has a non-empty phone.
            if (phone != null && dreamDetails.getLocations()!=null && dreamDetails.getLocations().size()>0 && dreamDetails.getLocations().get(0) != null && dreamDetails.getLocations().get(0).getPhone() != null && dreamDetails.getLocations().get(0).getPhone().length()>0) {
                phone.setText(dreamDetails.getLocations().get(0).getPhone());
                phone.setVisibility(View.VISIBLE);
            } else if (phone != null) {
                phone.setVisibility(View.GONE);
            }
            if (checkOffTV != null && checkOffImg != null && addToList != null) {
                // Counts as checked off only with completed status and a non-zero checked_off_at;
                // in that case add-to-list is hidden.
                if (dreamDetails.getStatus() == DreamHelper.COMPLETED_STATUS && dreamDetails.getChecked_off_at() !=0) {
                    checkOffTV.setText(getString(R.string.checkedoff_big));
                    checkOffImg.setSelected(true);
                    addToList.setVisibility(View.GONE);
                } else {
                    checkOffTV.setText(getString(R.string.checkoff_big));
                    checkOffImg.setSelected(false);
                    addToList.setVisibility(View.VISIBLE);
                }
            }
            if(addToListImg != null && addToListTV != null) {
                if (dreamDetails.isOn_my_list()) {
                    addToListImg.setSelected(true);
                    addToListTV.setText(getString(R.string.onlist_big));
                } else {
                    addToListImg.setSelected(false);
                    addToListTV.setText(getString(R.string.dream_add_to_list));
                }
            }
        }
    }

    /**
     * Builds the address from the first location only. Address1 is added whenever non-empty; the
     * other parts need isShow_location. Example: address1 A, city C, state S, zip Z with
     * show_location true gives "A\nC, S Z". With show_location false it gives "A\n". No location
     * gives "".
     */
    private String prepareAddress() {
        LocationRealmModel locationEntity = null;
        String address = "";

        if (dreamDetails != null && dreamDetails.getLocations()!=null && dreamDetails.getLocations().size()>0) {
            locationEntity =dreamDetails.getLocations().get(0);
            if (locationEntity != null) {
                if (locationEntity.getAddress1() != null && locationEntity.getAddress1().length() > 0)
                    address += locationEntity.getAddress1() + "\n";
                if (locationEntity.getAddress2() != null && locationEntity.getAddress2().length() > 0 && dreamDetails.getLocations().get(0).isShow_location())
                    address += locationEntity.getAddress2() + "\n";
                if (locationEntity.getCity() != null && locationEntity.getCity().length() > 0 && dreamDetails.getLocations().get(0).isShow_location()) address += locationEntity.getCity() + ", ";
                if (locationEntity.getState() != null && locationEntity.getState().length() > 0 && dreamDetails.getLocations().get(0).isShow_location()) address += locationEntity.getState() + " ";
                if (locationEntity.getZipCode() != null && locationEntity.getZipCode().length() > 0 && dreamDetails.getLocations().get(0).isShow_location()) address += locationEntity.getZipCode();
            }
        }
        return address;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.phone:
                if (dreamDetails!=null && dreamDetails.getLocations()!=null && dreamDetails.getLocations().size()>0 && dreamDetails.getLocations().get(0)!=null && dreamDetails.getLocations().get(0).getPhone() !=null &&dreamDetails.getLocations().get(0).getPhone().length()>0) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // Prefixes the stored number with "+" and opens the dialer instead of placing
                    // the call.
                    callIntent.setData(Uri.parse("tel:+" + dreamDetails.getLocations().get(0).getPhone()));
                    startActivity(callIntent);
                }
                break;
            case R.id.checkoff:
                // Logged-out users get the login dialog and no request is sent.
                if(TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // Undoing a check-off asks for confirmation and then sends the same
                    // remove-from-list request used by the add-to-list button.
                    if (dreamDetails!= null && dreamDetails.getStatus() == DreamHelper.COMPLETED_STATUS && dreamDetails.getChecked_off_at() !=0) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.are_you_sure))
                                .setCancelText("  " + getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setContentText(getString(R.string.remove_text_question))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        WSAsync wsWSRemoveFromList = new WSAsync(FragmentHelper.getProgress(LimitedFeaturesDreamPageFragment.this), new WSRemoveFromList(getActivity(), dreamDetails.getId(), LimitedFeaturesDreamPageFragment.this, "dream.details.screen"));
                                        wsWSRemoveFromList.execute();
                                    }
                                }).show();
                    } else if (dreamDetails != null) {
                        // This WSAsync is built without a progress view, so the progress is shown
                        // here first.
                        FragmentHelper.getProgressVisible(this);
                        WSAsync asyncRequest = new WSAsync(new WSAutoCheckOff(getActivity(), dreamDetails.getId(), TBSession.getInstance(getActivity()).getSessionId(), this, "dream.details.screen",dreamDetails.getParents()));
                        asyncRequest.execute();
                    }
                } else{
                    LoginDialog loginDialog =new LoginDialog(getActivity(),this);
                    loginDialog.show();
                }
                break;
            case R.id.addtolist:
                if(TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // A dream already on the list asks for confirmation before the remove request;
                    // otherwise it is added straight away.
                    if (dreamDetails!=null && dreamDetails.isOn_my_list()) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.are_you_sure))
                                .setCancelText("  " + getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setContentText(getString(R.string.remove_text_question))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        WSAsync wsWSRemoveFromList = new WSAsync(FragmentHelper.getProgress(LimitedFeaturesDreamPageFragment.this), new WSRemoveFromList(getActivity(), dreamDetails.getId(), LimitedFeaturesDreamPageFragment.this, "dream.details.screen"));
                                        wsWSRemoveFromList.execute();
                                    }
                                }).show();
                    } else if (dreamDetails != null) {
                        FragmentHelper.getProgressVisible(this);
                        WSAsync asyncRequest = new WSAsync(new WSAutoAddToList(getActivity(), dreamDetails.getId(), TBSession.getInstance(getActivity()).getSessionId(), this, "dream.details.screen"));
                        asyncRequest.execute();
                    }
                }else{
                        LoginDialog loginDialog = new LoginDialog(getActivity(), this);
                        loginDialog.show();
                    }
                    break;
            default:
                break;
        }
    }
    @Override
    public void responseWSDreamDetails(final DreamEntity detailsEntity) {
        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dreamDetails = detailsEntity;
                    prepareView();
                }
            });
        }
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
    public boolean showMenuButton() {
        return false;
    }

    /**
     * Errors are ignored and the page keeps its previous state.
     */
    @Override
    public void responseWSDreamDetailsError() {

    }

    /**
     * ACTION_DOWN records the start Y and measures the photo bounds, and it stops the parent
     * intercepting so the rest of the drag arrives here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("Scroll",""+event.getY());
            oldY = event.getRawY();
            setViewsBounds(2.9f);
            if (v!=null && v.getParent()!=null) v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("Scroll Y new",""+event.getRawY());
            // Positive when the finger moved up.
            int dif = (int)(oldY-event.getRawY());
            Log.d("Scroll Dif",dif+" max: "+max+" -max: "+(float)max*-1.5f);
            // Moves only inside -1.5*max < dif < max, so with max 600 only drags from -899 to 599
            // count. The drag is scaled by 0.1, so 100 px becomes 10.
            if(dif < max && dif > (float)max*-1.5f) {
                changeListPosition((int)(dif * 0.1));
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {

            // A release at exactly the start Y is treated as a tap.
            if (v!=null && oldY == event.getRawY()) v.performClick();
            actionUp();
            if (v!=null && v.getParent()!=null) v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning true consumes every event, including those on the phone view.
        return true;
    }

    /**
     * Asks for details again with the flag set to true; the answer returns through
     * responseWSDreamDetails and redraws the page.
     */
    private void refresh_view(){
        if (dreamEntity!=null) {
            WSAsync ws = new WSAsync(FragmentHelper.getProgress(this), new WSDreamDetails(getActivity(), dreamEntity.getId(), this,true));
            ws.execute();
        }
    }

    @Override
    public void autoAddToListResponse(boolean isSuccessful, String errorMessage, DreamEntity response) {
        refresh_view();
    }

    @Override
    public void removeFromListResponse(boolean isSuccessful, String errorMessage, DreamEntity response) {
        refresh_view();
    }

    @Override
    public void autoCheckOffResponse(boolean isSuccessful, String errorMessage, boolean autoCheckOff, DreamEntity response) {
        refresh_view();
    }
}
