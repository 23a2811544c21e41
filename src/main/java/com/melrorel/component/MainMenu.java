/*
 * Builds a full-screen navigation menu over a translucent black layer and a background image
 * chosen by the target configuration. reinit fills the scroll list with one row per navigation
 * item of the configured companion, skipping items hidden by login or offline state. It also adds
 * or removes the offline switch in the top end corner. Row clicks go to the menu click listener,
 * whose result decides whether the highlight moves to the clicked row. While attached, a broadcast
 * about offline mode changes rebuilds the rows and syncs the switch to the reported state.
 */
package com.melrorel.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.RequestBuilder;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.NavigationMenuItemEntity;
import com.melrorel.helpers.OnMenuItemClickListener;
import com.melrorel.services.OfflineDownloaderService;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoteFontUtils;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.svg.SvgBitmapDrawable;
import com.melrorel.utils.svg.SvgUtils;
import com.melrorel.washingtondc.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class MainMenu extends FrameLayout implements View.OnClickListener {
    private View lastView = null;
    private OnMenuItemClickListener onClick = null;
    private LinearLayout scrollLayout = null;
    private RequestBuilder<SvgBitmapDrawable> svgRequestBuilder;

    private TypefacedCheckBox mOfflineCheckBox;
    /**
     * Rebuilds the rows and sets the switch from the IS_OFFLINE extra, which defaults to off. It
     * re-enables the switch, which its own listener disables while a mode change is under way.
     */
    private BroadcastReceiver mOfflineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reinit();
            if(mOfflineCheckBox != null && intent != null) {
                boolean currentOffline = intent.getBooleanExtra("IS_OFFLINE", false);
                mOfflineCheckBox.setText(currentOffline ? R.string.on : R.string.off);
                mOfflineCheckBox.setAlpha(currentOffline ? 1.f : .6f);
                mOfflineCheckBox.setChecked(currentOffline);
                mOfflineCheckBox.setEnabled(true);
            }
        }
    };

    public MainMenu(Context context) {
        super(context);
        init();
    }

    public MainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Clears all children and the switch reference so a repeated call rebuilds from scratch, and
     * reinit then adds a fresh switch because the reference is null. The black view is added first
     * so it sits beneath the inflated layout, at alpha 0x99 out of 0xFF.
     */
    public void init() {
        removeAllViews();
        mOfflineCheckBox = null;
        View backgroundColorView = new View(getContext());
        backgroundColorView.setBackgroundColor(0x99000000);
        addView(backgroundColorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        inflate(getContext(), R.layout.main_menu, this);

        svgRequestBuilder = SvgUtils.getRequestBuilder(this);

        if (Target.isDarkMenuBg()) {
            CustomImageManager customImageManager = new CustomImageManager(getContext(), R.drawable.bg_main, null);
            setBackground(customImageManager.getGraphic());
        } else {
            CustomImageManager customImageManager = new CustomImageManager(getContext(), R.drawable.bg12, null);
            setBackground(customImageManager.getGraphic());
        }
        reinit();
    }

    public void reinit() {
        // With no companion detail or no menu items the list stays empty, but the switch and row
        // colors are still handled below.
        CompanionDetailRealm wsCompanion = RealmManager.getCompanionDetail(Config.wsCompanion);
        scrollLayout = (LinearLayout) findViewById(R.id.scroll_layout);
        scrollLayout.removeAllViews();

        if (wsCompanion != null && wsCompanion.getNavigationItems() != null && wsCompanion.getNavigationItems().getMenuItems() != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            boolean isLoggedIn = TBSession.getInstance(getContext()).isLoggedIn();
            boolean isOffline = OfflineUtils.isOffline(getContext());
            List<NavigationMenuItemEntity> menuItems = wsCompanion.getNavigationItems().getMenuItems();

            // Sorts the entity's list in place by the items' natural order, which becomes the row
            // order.
            Collections.sort(menuItems);
            for (NavigationMenuItemEntity menuItem : menuItems) {
                // Skips an item when any condition matches the current state, e.g. an item
                // disabled while offline is left out whenever OfflineUtils reports offline mode.
                // Items linking to the app_tb_apps id are always left out.
                if ((menuItem.isDisabledWhileLoggedOff() && !isLoggedIn)
                        || (menuItem.isDisabledWhileOffline() && isOffline)
                        || (menuItem.isDisabledWhileLoggedIn() && isLoggedIn)) {
                    continue;
                }
                if (menuItem.getDeepLink().getId() == R.id.app_tb_apps) {
                    continue;
                }
                View button = getMenuButton(inflater, scrollLayout, menuItem);
                scrollLayout.addView(button);
            }
        }

        // Adds the switch only once; if the target stops showing the option, its wrapper layout is
        // removed and the reference cleared.
        if (Target.showOfflineOption() && mOfflineCheckBox == null) {
            addOfflineSwitch(wsCompanion);
        } else if(mOfflineCheckBox != null && !Target.showOfflineOption()) {
            removeView((View) mOfflineCheckBox.getParent());
            mOfflineCheckBox = null;
        }
        // Rows were just inflated anew, so a lastView kept from before the rebuild matches none of
        // them and each row gets the unselected alpha.
        updateItemsColors();
    }

    /**
     * Sets the width only when it is positive and differs from the measured width, avoiding layout
     * requests that change nothing.
     */
    public void updateScrollWidth(int width) {
        View scrollView = findViewById(R.id.scroll_view);
        if (scrollView != null && scrollView.getLayoutParams() != null) {
            if (scrollView.getMeasuredWidth() != width && width > 0) {
                scrollView.getLayoutParams().width = width;
                scrollView.requestLayout();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOfflineReceiver != null) {
            // The receiver is not exported to other apps; onDetachedFromWindow unregisters it and
            // swallows the exception raised if it wasn't registered.
            getContext().registerReceiver(mOfflineReceiver, new IntentFilter("com.melrorel.untils.OfflineUtils.OFFLINE_MODE_STATUS_CHANGED"), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOfflineReceiver != null) {
            try {
                getContext().unregisterReceiver(mOfflineReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null || !(v.getTag() instanceof NavigationMenuItemEntity)) {
            return;
        }
        NavigationMenuItemEntity menu = (NavigationMenuItemEntity) v.getTag();


        // With no listener the result stays 0 and the selection moves to the clicked row; a result
        // of 1 leaves lastView where it was.
        int result = 0;
        if (onClick != null) {
            result = onClick.menuClick(menu.getDeepLink());
        }

        if (result != 1) {
            if (lastView != null) {
                updateItemColor(lastView, false);
            }

            lastView = v;
        }
        // Highlights whichever row lastView holds if it isn't already selected.
        if (lastView != null && !lastView.isSelected()) {
            updateItemColor(lastView, true);
        }
    }


    public void setOnMenuClickListener(OnMenuItemClickListener onClick) {
        this.onClick = onClick;
    }

    /**
     * Inflates a row without attaching it, leaving the caller to add it. Icon files whose path
     * ends in svg load through the SVG request builder, other files through Picasso, and a missing
     * file clears the icon. The entity is stored as the tag so onClick can read its deep link.
     */
    private View getMenuButton(LayoutInflater inflater, ViewGroup parent, NavigationMenuItemEntity item) {
        View v = inflater.inflate(R.layout.main_menu_item, parent, false);

        TintableImageView iconView = (TintableImageView) v.findViewById(com.facebook.R.id.icon);
        TextView nameView = (TextView) v.findViewById(R.id.name);

        iconView.setColorFilter(ColorStateList.valueOf(Color.WHITE));

        if (item != null) {
            File file = item.getIconFile();

            if (file != null && file.getAbsolutePath().endsWith("svg")) {
                svgRequestBuilder.load(file).into(iconView);
            } else if (file != null) {
                Picasso.get().load(file).into(iconView);
            } else {
                iconView.setImageResource(0);
            }
            nameView.setText(item.getName());
        }

        v.setTag(item);
        v.setOnClickListener(this);

        return v;
    }

    private void updateItemsColors(){
        if(scrollLayout != null) {
            int count = scrollLayout.getChildCount();
            for(int i = 0; i < count; i++) {
                View view = scrollLayout.getChildAt(i);
                updateItemColor(view, view != null && view == lastView);
            }
        }
    }

    /**
     * Selected rows get full icon and name opacity, others 0.6; a null view is ignored.
     */
    private void updateItemColor(View v, boolean selected){
        if(v == null){
            return;
        }

        v.setSelected(selected);

        View iconView = v.findViewById(com.facebook.R.id.icon);

        if(iconView != null) {
            iconView.setAlpha(selected ? 1.f : 0.6f);
        }

        View nameView = v.findViewById(R.id.name);
        if(nameView != null) {
            nameView.setAlpha(selected ? 1f : 0.6f);
        }
    }

    /**
     * Builds the switch inside a centered horizontal wrapper padded from the top, placed at the
     * top end with 20dp right and top margins. The default check box graphic is replaced by a
     * transparent drawable, and the tinted offline icon sits left of the text. The initial checked
     * state, alpha and label come from OfflineUtils.
     */
    private void addOfflineSwitch(CompanionDetailRealm wsCompanion) {
        LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(LinearLayout.HORIZONTAL);
        parent.setGravity(Gravity.CENTER);
        parent.setPadding(0, (int) getResources().getDimension(R.dimen.home_top_padding), 0, 0);
        mOfflineCheckBox = new TypefacedCheckBox(getContext());
        mOfflineCheckBox.setButtonDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        Drawable checkMark = VectorDrawableCompat.create(getResources(), R.drawable.ic_offline_icon, null);
        DrawableCompat.setTint(checkMark, ContextCompat.getColor(getContext(), R.color.menu_text_color));
        mOfflineCheckBox.setCompoundDrawablesWithIntrinsicBounds(checkMark, null, null, null);
        mOfflineCheckBox.setChecked(OfflineUtils.isOffline(getContext()));
        mOfflineCheckBox.setAlpha(OfflineUtils.isOffline(getContext()) ? 1.f : .5f);
        mOfflineCheckBox.setText(OfflineUtils.isOffline(getContext()) ? "On" : "Off");
        mOfflineCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.f);
        mOfflineCheckBox.setTextColor(ContextCompat.getColor(getContext(), R.color.menu_text_color));
        mOfflineCheckBox.setTypefaceName(TypefaceHelper.TypefaceName.tf_regular);
        mOfflineCheckBox.setCompoundDrawablePadding((int) (5 * getResources().getDisplayMetrics().density));
        if (wsCompanion != null && wsCompanion.getHome_font() > 0) {
            RemoteFontUtils.setRemoteFont(mOfflineCheckBox, wsCompanion.getHome_font());
        }
        // Turning on enters offline mode only when offline data exists and the downloader isn't
        // running, disabling the switch until the status broadcast re-enables it. Otherwise the
        // switch is reverted and an alert says why. The revert re-enters this listener with false,
        // which acts only when OfflineUtils reports offline mode. Turning off while offline
        // disables the switch and exits offline mode.
        mOfflineCheckBox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if (isChecked) {
                if (OfflineUtils.hasOfflineData(getContext()) && !OfflineDownloaderService.isRunning) {
                    checkBox.setEnabled(false);
                    OfflineUtils.enterOfflineMode(getContext(), null);
                } else if(OfflineDownloaderService.isRunning){
                    checkBox.setChecked(false);
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("")
                            .setContentText("Offline Mode data is being currently updated.")
                            .setConfirmText("  Ok  ").show();
                } else {
                    checkBox.setChecked(false);
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("")
                            .setContentText("You have to download offline data before switching to Offline Mode.")
                            .setConfirmText("  Ok  ").show();
                }
            } else if (OfflineUtils.isOffline(getContext())) {
                checkBox.setEnabled(false);
                OfflineUtils.exitOfflineMode(getContext(), null);
            }
        });
        parent.addView(mOfflineCheckBox, (int) (60 * getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        params.rightMargin = params.topMargin = (int) (20 * getResources().getDisplayMetrics().density);
        addView(parent, params);
    }

}
