/*
 * Shows on/off icons for location, notifications and Bluetooth, and moves on once every row that
 * is not hidden is on, or when the skip button is pressed. Each icon's selected state mirrors its
 * setting. A click asks the hosting MainActivity, or the Bluetooth adapter directly, to change the
 * setting. A per-row block flag then ignores further taps until the new state comes back through
 * changeBluetoothView, enableLocation or the notification toggles. Every icon update goes through
 * setIcon, which calls dispatchAll to check whether all rows are on. goNext runs at most once,
 * writes showPref as false and opens either the home screen or JoinNowFragment.
 */
package com.melrorel.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.melrorel.activity.MainActivity;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

public class PermissionFragment extends BaseFragment implements MainActivity.AskLocationPermissionInterface {
    /**
     * Icons whose selected state stands for "on"; dispatchAll reads them.
     */
    private ImageView locationStatus, notificationStatus, bluetoothStatus;
    /**
     * The hide flags mark rows removed from the layout, which dispatchAll counts as satisfied;
     * hideLocation is never set here, so the location row always has to be on. A block flag is set
     * when a tap starts a change and cleared when its result is reported.
     */
    private boolean hideNotification, hideLocation, hideBluetooth, blockBluetoothClick, blockNotificationClick, blockLocationClick;

    public PermissionFragment() {
    }

    /**
     * Listens only for Bluetooth state changes. Transitional states are ignored, so the icon and
     * its block flag change only on the final on or off state.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        changeBluetoothView(true);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        changeBluetoothView(false);
                        break;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Registered here and unregistered in onPause, so updates arrive only while the
            // fragment is resumed. The current location and Bluetooth states are re-read at the
            // same time, which also clears their block flags after returning from system settings.
            getActivity().registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            enableLocation(getActivity() instanceof MainActivity && ((MainActivity) getActivity()).checkgps());
            changeBluetoothView(getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isBluetoothOn());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null)
            getActivity().unregisterReceiver(mReceiver);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permission_fragment, container, false);

        // A hidden row counts as on for dispatchAll.
        if (!Target.showBluetoothOption()) {
            view.findViewById(R.id.bluetooth_info).setVisibility(View.GONE);
            hideBluetooth = true;
        }

        View notification_info = view.findViewById(R.id.notification_info);
        // The notification row is hidden whenever the layout has it, so notifications never hold
        // back dispatchAll.
        if (notification_info != null) {
            notification_info.setVisibility(View.GONE);
            hideNotification = true;
        }

        locationStatus = view.findViewById(R.id.location_state);
        notificationStatus = view.findViewById(R.id.notification_state);
        bluetoothStatus = view.findViewById(R.id.bluetooth_state);
        // Initial icons come from MainActivity; under any other host both start off. Setting them
        // already runs dispatchAll, so the fragment can move on during view creation. For example,
        // with Bluetooth and notifications hidden, a GPS check returning true calls goNext
        // straight away.
        setIcon(bluetoothStatus, getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isBluetoothOn());

        setIcon(locationStatus, getActivity() instanceof MainActivity && ((MainActivity) getActivity()).checkgps());
        locationStatus.setOnClickListener(this);
        notificationStatus.setOnClickListener(this);
        bluetoothStatus.setOnClickListener(this);

        if (view.findViewById(R.id.permission_skip_btn) != null)
            view.findViewById(R.id.permission_skip_btn).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Each toggle ignores taps while its block flag is set, then sets the flag before asking
        // for the change.
        switch (view.getId()) {
            case R.id.permission_skip_btn:
                goNext();
                break;
            case R.id.bluetooth_state:
                if (blockBluetoothClick)
                    return;
                blockBluetoothClick = true;
                // Selected means on, so a tap on the "on" icon turns Bluetooth off; the receiver's
                // next on or off broadcast updates the icon and lifts the block.
                if (view.isSelected())
                    turnBluetoothOff();
                else
                    turnBluetoothOn();
                break;
            case R.id.notification_state:
                if (blockNotificationClick)
                    return;
                blockNotificationClick = true;
                if (!view.isSelected())
                    turnOnNotification();
                else
                    turnOffNotification();
                break;
            case R.id.location_state:
                if (blockLocationClick)
                    return;
                blockLocationClick = true;
                if (!view.isSelected())
                    turnOnLocation();
                else
                    turnOffLocation();
                break;
        }
    }

    /**
     * Callback for the location permission request, also called from onResume; it posts to the UI
     * thread, so it can be called from any thread.
     */
    public void enableLocation(final boolean enable) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setIcon(locationStatus, enable);
                    blockLocationClick = false;
                }
            });
    }

    private void setIcon(ImageView imageView, boolean selected) {
        if (imageView != null)
            imageView.setSelected(selected);
        // Every icon change re-checks whether all rows are on.
        dispatchAll();
    }

    private void turnBluetoothOn() {
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).turnOnBT();
        else {
            // Fallback when the host is not MainActivity: the default adapter is switched
            // directly, and only when it is not already in the requested state.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        }
    }

    private void turnBluetoothOff() {
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).turnOffBT();
        else {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
            }
        }
    }

    private void changeBluetoothView(boolean enabled) {
        setIcon(bluetoothStatus, enabled);
        blockBluetoothClick = false;
    }

    private void turnOnLocation() {
        // Delegates to MainActivity with this fragment as the callback; enableLocation receives
        // the outcome.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).checkLocationPermission(this);
    }

    private void turnOffLocation() {
        // Location is not switched off from here; the system location settings open instead, and
        // onResume refreshes the icon on return.
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void turnOnNotification() {
        // Notifications are toggled only in the icon; no system setting is touched, and the block
        // is lifted immediately.
        setIcon(notificationStatus, true);
        blockNotificationClick = false;
    }

    private void turnOffNotification() {
        setIcon(notificationStatus, false);
        blockNotificationClick = false;
    }

    private void dispatchAll() {
        // Short-circuits, so a hidden row's icon is never read. For example, with Bluetooth and
        // notifications hidden, this reduces to locationStatus.isSelected().
        if ((hideNotification || notificationStatus.isSelected()) && (hideBluetooth || bluetoothStatus.isSelected()) && (hideLocation || locationStatus.isSelected()))
            goNext();
    }

    /**
     * Makes goNext one-shot, since the skip button, the receiver and the location callback can all
     * reach it.
     */
    private boolean done;

    private void goNext() {
        if (done)
            return;
        done = true;
        // showPref is written as false before navigating; the following read of shownJoin uses the
        // same preferences object.
        SharedPreferences prefers = getActivity().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefers.edit();
        editor.putBoolean("showPref", false);
        editor.apply();

        // Goes home when shownJoin was already set, the session is logged in, or
        // Companions.isHideTBLogin() returns true; otherwise JoinNowFragment is set as the page.
        if (prefers.getBoolean("shownJoin", false) || TBSession.getInstance(getActivity()).isLoggedIn() ||Companions.isHideTBLogin())
            FragmentHelper.goToHomeScreen(getActivity());
        else
            setPage(new JoinNowFragment());
    }


    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public String getTitle(Resources mResources) {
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
}
