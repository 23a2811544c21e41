/*
 * Full-screen DialogFragment that lets the user pick one app language from a list and confirm it.
 * Tapping a row stores that row's language tag in selected and marks it in the adapter. Translate
 * passes selected to the listener taken from the arguments and dismisses, while Cancel dismisses
 * without a callback. The header and the Translate button take the branding main color when
 * branding exists, otherwise the first_color resource. Because selected starts null, pressing
 * Translate before tapping any row reports null.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melrorel.adapters.AppChangeLanguageAdapter;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.utils.APP_LANGUAGE_AVAILABLE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class AppChangeLanguageDialog extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Extends Parcelable so the listener can travel in the arguments Bundle. It is not read back
     * when the fragment is recreated: the caller's listener cannot be rebuilt from a Parcel.
     */
    public interface OnButtonClickListener extends Parcelable {
        void OnTranslateClick(APP_LANGUAGE_AVAILABLE language);
    }
    private OnButtonClickListener listener;
    private ListView list;
    private AppChangeLanguageAdapter adapter;
    /**
     * Written only by onItemClick; null until a row is tapped.
     */
    private APP_LANGUAGE_AVAILABLE selected;

    /**
     * Use this instead of the constructor, because onCreate expects the listener to be in the
     * arguments already.
     */
    public static AppChangeLanguageDialog newInstance(OnButtonClickListener listener) {
        Bundle args = new Bundle();

        args.putParcelable("listener", listener);

        AppChangeLanguageDialog fragment = new AppChangeLanguageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the argument is absent, or the fragment is recreated, the listener stays null and
        // Translate only dismisses.
        if (savedInstanceState == null && getArguments() != null && getArguments().containsKey("listener"))
            listener = getArguments().getParcelable("listener");

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is adjusted after creation: a translucent black window background, no
        // title bar, and a window stretched to fill the screen.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_alpha);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.change_language_dialog, container, false);
        // Branding is read each time the view is created. Its main color is concatenated after "#"
        // before parsing; for example "1A2B3C" becomes "#1A2B3C".
        BrandingCompanion brandColor = RealmManager.getBrandDetail(Config.wsCompanion);
        View header = view.findViewById(R.id.change_language_header);

        if (header != null)
            if (brandColor != null)
                header.setBackgroundColor(Color.parseColor("#" + brandColor.getMain_color()));
            else
                header.setBackgroundResource(R.color.first_color);

        list = (ListView) view.findViewById(R.id.list);
        list.setOnItemClickListener(this);
        // The adapter starts from the current selection, which is null when the view is first
        // created.
        adapter = new AppChangeLanguageAdapter(inflater, selected);
        list.setAdapter(adapter);
        View cancel = view.findViewById(R.id.cancel);
        View translate = view.findViewById(R.id.translate);

        if (cancel != null)
            cancel.setOnClickListener(this);

        if (translate != null) {
            if (brandColor != null)
                translate.setBackgroundColor(Color.parseColor("#" + brandColor.getMain_color()));
            else
                translate.setBackgroundResource(R.color.first_color);

            translate.setOnClickListener(this);
        }

        // The root view also routes clicks here; onClick dismisses only for the cancel or
        // dialog_bg ids, and any other id falls through the switch with no effect.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.translate:
            // The listener can be null (see onCreate); the dialog dismisses either way.
            if (listener != null)
                listener.OnTranslateClick(selected);

            dismiss();
                break;
            case R.id.cancel:
            case R.id.dialog_bg:
                dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows identify their language by view tag rather than by position; a row without such a
        // tag is ignored.
        if (adapter != null && view != null && view.getTag() instanceof APP_LANGUAGE_AVAILABLE) {
            selected = (APP_LANGUAGE_AVAILABLE) view.getTag();
            adapter.setSelectedItem((APP_LANGUAGE_AVAILABLE) view.getTag());
        }
    }
}
