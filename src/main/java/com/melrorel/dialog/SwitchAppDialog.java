/*
 * Shows one app entry (icon and name) in a dialog and lets the user add, open or remove it. Adding
 * asks a web service for the companion details, collects the branding and navigation image URLs
 * from the reply and hands them to BrandingAssetsDownloadService. The button returns to its "open"
 * state when a broadcast from that service reports it stopped, when progress reaches the URL
 * count, or at once if there is nothing to download. Opening sets BaseActivity.mainCompanion and
 * swaps the host fragment's page. The receiver is registered in onCreate and unregistered in
 * dismiss, and the button's label serves as the dialog's state.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.ProgressListener;
import com.melrorel.component.ShakyButton;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.NewFancyHomeView;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.services.BrandingAssetsDownloadService;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionDetails;

import java.util.ArrayList;

/**
 * Serves as its own click listener, web-service callback and download progress listener. Only the
 * three-argument constructor sets the context, entity and host fragment that the rest of the class
 * uses.
 */
public class SwitchAppDialog extends Dialog implements View.OnClickListener, WSCompanionDetails.WSCompanionDetailsRespones, ProgressListener {
    private Context mContext;
    private AppCompatImageView img;
    private AppCompatTextView name;
    private ShakyButton firstbtn;
    private TBAppEntity tbAppEntity;
    private Fragment fragment;
    private AppCompatTextView remove;
    private AppCompatTextView downloading;
    /**
     * Rebuilt on each companion-details reply and read by getProgress to tell when the download is
     * complete. It stays null until the first reply arrives.
     */
    private ArrayList<String> urlsToDownload;


    /**
     * Holds the last state broadcast by the download service. It starts as Stopped and becomes
     * null if a broadcast carries no STATE extra.
     */
    private BrandingAssetsDownloadService.State mServiceState = BrandingAssetsDownloadService.State.Stopped;

    /**
     * Acts only on broadcasts flagged STATE_CHANGED whose state is null or Stopped. It then takes
     * the button out of progress, labels it "open app", shows the remove link and hides the
     * downloading label.
     */
    private BroadcastReceiver mServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("mServiceReceiver", "mServiceReceiver");
            if (intent == null)
                return;
            // A missing extra casts to null, which the check below treats the same as Stopped.
            mServiceState = (BrandingAssetsDownloadService.State) intent.getSerializableExtra("STATE");
            if (intent.getBooleanExtra("STATE_CHANGED", false)) {
                if (mServiceState == null || mServiceState == BrandingAssetsDownloadService.State.Stopped) {
                    firstbtn.fromProgress(false);
                    firstbtn.setText(R.string.open_app);
                    remove.setVisibility(View.VISIBLE);
                    downloading.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Unregisters the receiver before closing. An exception, such as the one thrown when the
     * receiver was never registered, is logged and swallowed so that super.dismiss still runs.
     */
    @Override
    public void dismiss() {
        if (mServiceReceiver != null && mContext != null) {
            try {
                mContext.unregisterReceiver(mServiceReceiver);
            } catch (Exception e) {
                Log.e("onDestroy", e.toString());
            }
        }
        super.dismiss();
    }

    /**
     * Leaves the context and entity null, so onCreate skips receiver registration and then closes
     * the dialog straight away.
     */
    public SwitchAppDialog(@NonNull Context context) {
        super(context);
    }

    public SwitchAppDialog(Context mContext, TBAppEntity tbAppEntity, Fragment fragment) {
        super(mContext);
        this.mContext = mContext;
        this.tbAppEntity = tbAppEntity;
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_app_dialog);
        if (mServiceReceiver != null && mContext != null) {
            try {
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts that come from within the
                // app.
                mContext.registerReceiver(mServiceReceiver, new IntentFilter("com.melrorel.services.BrandingAssetsDownloadService.SERVICE_STATE"), Context.RECEIVER_NOT_EXPORTED);
            } catch (Exception e) {
                Log.e("onCreante", e.toString());
            }
        }
        // Stretches the dialog to the full screen width while its height follows the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        findViewById(R.id.close).setOnClickListener(this);
        img = (AppCompatImageView) findViewById(R.id.image);
        name = (AppCompatTextView) findViewById(R.id.name);
        firstbtn = (ShakyButton) findViewById(R.id.first_btn);
        firstbtn.setOnClickListener(this);
        remove = (AppCompatTextView) findViewById(R.id.remove);
        remove.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        remove.setOnClickListener(this);
        downloading = (AppCompatTextView) findViewById(R.id.downloading);

        // The views are bound before this check, so a dialog with no entity closes without filling
        // them.
        if (tbAppEntity == null) {
            dismiss();
            return;
        }

        if (tbAppEntity != null && tbAppEntity.getIcon() != null) {
            Picasso.get().load(tbAppEntity.getIcon()).placeholder(R.drawable.noimage160).into(img);

        }
        if (tbAppEntity.getName() != null) {
            name.setText(tbAppEntity.getName());
        }

        // A stored companion detail for the code means the app was already added, so the button
        // reads "open" and the remove link shows. Otherwise the button reads "add", and onClick's
        // text check uses that label to start a fetch.
        if (RealmManager.getCompanionDetail(tbAppEntity.getCode()) != null) {
            firstbtn.setText(R.string.open, mContext.getResources().getDrawable(R.drawable.ic_fill_btn));
            remove.setVisibility(View.VISIBLE);
            remove.setOnClickListener(this);

        } else {
            firstbtn.setText(R.string.add, mContext.getResources().getDrawable(R.drawable.ic_fill_btn));
            remove.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the views the same way onCreate does. When the companion is stored, it also ends the
     * button's progress animation and re-attaches its listener. getProgress calls it once the
     * download count is reached.
     */
    private void preperView() {
        if (tbAppEntity != null && tbAppEntity.getIcon() != null && tbAppEntity.getIcon() != null) {
            Picasso.get().load(tbAppEntity.getIcon()).placeholder(R.drawable.noimage160).into(img);
        }
        if (tbAppEntity.getName() != null) {
            name.setText(tbAppEntity.getName());
        }

        if (RealmManager.getCompanionDetail(tbAppEntity.getCode()) != null) {
            firstbtn.setText(R.string.open, mContext.getResources().getDrawable(R.drawable.ic_fill_btn));
            remove.setVisibility(View.VISIBLE);
            remove.setOnClickListener(this);

            // Overrides the "open" label set two lines above.
            firstbtn.setText(R.string.open_app);
            firstbtn.fromProgress(false);
            firstbtn.setOnClickListener(this);

        } else {
            firstbtn.setText(R.string.add, mContext.getResources().getDrawable(R.drawable.ic_fill_btn));
            remove.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.first_btn:
                // The label on the button, compared case-insensitively with "add", decides the
                // action: fetch details, or open an app that is already stored.
                if (firstbtn != null && firstbtn.getText().equalsIgnoreCase("add")) {
                    firstbtn.toProgress();
                    remove.setVisibility(View.GONE);
                    downloading.setVisibility(View.VISIBLE);

                    // The reply comes back through responseWSCompanionDetails, which moves its
                    // work onto the UI thread.
                    WSAsync wsAsync = new WSAsync(new WSCompanionDetails(getContext(), tbAppEntity.getCode(), this, "switchdialog"));
                    wsAsync.execute();
                } else if (RealmManager.getCompanionDetail(tbAppEntity.getCode()) != null) {
                    // The "melrorel" code goes to the fancy home view and every other code goes
                    // to the swipe home. mainCompanion is set before navigating.
                    if (tbAppEntity.getCode().equalsIgnoreCase("melrorel")) {
                        BaseActivity.mainCompanion = tbAppEntity.getCode();
                        FragmentHelper.setPage(fragment, NewFancyHomeView.newInstance());
                        dismiss();
                    } else {
                        BaseActivity.mainCompanion = tbAppEntity.getCode();
                        FragmentHelper.setPage(fragment, HomeSwipeFragment.newInstance());
                        dismiss();
                    }
                }
                break;
            case R.id.remove:
                // The UI is reset only when removal reports success. The "add" label makes the
                // next press fetch the details again.
                if (RealmManager.removeCompanionDetail(tbAppEntity.getCode())) {
                    firstbtn.setText(R.string.add);
                    remove.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> arrayList) {

    }

    /**
     * Gathers URLs in a fixed order: each subcompanion's branding staff list, then the companion's
     * own branding list, then the navigation images. A non-empty list starts the download service
     * with it under "urlArray". An empty list restores the open state at once, since no service
     * broadcast will follow. The host fragment must still be attached, because its activity is
     * used here.
     */
    @Override
    public void responseWSCompanionDetails(CompanionDetailRealm companion) {
        fragment.getActivity().runOnUiThread(() -> {

            urlsToDownload = new ArrayList<>();
            // Unlike branding and navigation items, the subcompanion array is used here without a
            // null check.
            for (int j = 0; j < companion.getSubcompanionArray().size(); j++) {
                if (companion.getSubcompanionArray().get(j).getBranding() != null && companion.getSubcompanionArray().get(j).getBranding().getStaffToDownload() != null && companion.getSubcompanionArray().get(j).getBranding().getStaffToDownload().size() > 0)
                    urlsToDownload.addAll(companion.getSubcompanionArray().get(j).getBranding().getStaffToDownload());
            }

            if (companion.getBranding() != null) {
                if (companion.getBranding().getStaffToDownload() != null && companion.getBranding().getStaffToDownload().size() > 0)
                    urlsToDownload.addAll(companion.getBranding().getStaffToDownload());
            }

            if (companion.getNavigationItems() != null) {
                urlsToDownload.addAll(companion.getNavigationItems().getImagesToDownload());
            }

            if (urlsToDownload != null && urlsToDownload.size() > 0) {
                Log.e("url", urlsToDownload.size() + "b");
                // Completion is reported back through the state broadcast and through getProgress.
                Intent intent = new Intent(getContext(), BrandingAssetsDownloadService.class);
                intent.putExtra("urlArray", urlsToDownload);
                mContext.startService(intent);
            } else {
                firstbtn.fromProgress(false);
                firstbtn.setText(R.string.open_app);
                remove.setVisibility(View.VISIBLE);
                downloading.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void responseWSCompanionDetailsError() {

    }

    @Override
    public void getProgress(int i) {
        fragment.getActivity().runOnUiThread(() -> {
            if (urlsToDownload != null && i >= urlsToDownload.size()) {
                preperView();
            }
        });
    }
}
