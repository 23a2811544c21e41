/*
 * A full-screen dialog fragment for choosing a language to translate into. Rows come from
 * LanguageAdapter. A row tap reads the language from the tapped view's tag and stores it in
 * selected, and it tells the adapter to mark that language. Translate sends selected to the
 * listener taken from the arguments and closes. Cancel and a tap on the dialog_bg view only close.
 * The header and the translate button take the brand's main colour, or first_color when there is
 * no brand detail.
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

import com.melrorel.adapters.LanguageAdapter;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class ChangeLanguageDialog extends DialogFragment implements View.OnClickListener,AdapterView.OnItemClickListener
{
	/**
	 * The listener travels in the arguments Bundle, which is why OnButtonClickListener extends
	 * Parcelable. It is read back in onCreate only when the dialog is first created: callers hand
	 * anonymous listeners that cannot be rebuilt from a Parcel, so a recreated dialog has none.
	 */
	public static ChangeLanguageDialog newInstance( OnButtonClickListener listener) {
		Bundle   args   = new Bundle();
		args.putParcelable("listener" ,  listener);
		ChangeLanguageDialog fragment = new ChangeLanguageDialog();

		fragment.setArguments(args);
		return fragment;
	}
    private ListView list;
    private LanguageAdapter adapter;
    private OnButtonClickListener listener;
    /**
     * Starts null and is not saved across recreation, so translating before any row tap reports
     * null.
     */
    private LANGUAGE_TO_TRANSLATE selected;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// On a restored fragment this check fails, so listener stays null and the translate button
		// only closes the dialog.
		if(savedInstanceState==null&&getArguments()!=null&&getArguments().containsKey("listener"))
			listener=getArguments().getParcelable("listener");
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog( savedInstanceState );
        dialog.getWindow().setBackgroundDrawableResource( R.color.black_alpha );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		
		
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.change_language_dialog, container, false);
		// When brandDetail is present, its main_color must be hex digits that Color.parseColor
		// accepts once "#" is added in front.
		BrandingCompanion brandDetail= RealmManager.getBrandDetail(Config.wsCompanion);

		View title = root.findViewById(R.id.change_language_header);
		if(title!=null)
			if (brandDetail!=null)
				title.setBackgroundColor(Color.parseColor("#"+brandDetail.getMain_color()));
			else
				title.setBackgroundResource(R.color.first_color);
		list = (ListView)root.findViewById(R.id.list);
		list.setOnItemClickListener(this);
		// The adapter starts with the current selection, which is null when the dialog is first
		// created.
		adapter = new LanguageAdapter(inflater,selected);
		list.setAdapter(adapter);

		View cancel = root.findViewById(R.id.cancel);
		View translate = root.findViewById(R.id.translate);
		if (cancel!=null)
			cancel.setOnClickListener(this);
		if(translate!=null) {

			if (brandDetail != null)
				translate.setBackgroundColor(Color.parseColor("#"+brandDetail.getMain_color()));
			else
				translate.setBackgroundResource(R.color.first_color);

			translate.setOnClickListener(this);
		}
		// Taps on the root reach onClick, and they close the dialog only if the layout gives the
		// root the dialog_bg id.
		root.setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel:
		case R.id.dialog_bg:
			dismiss();
			break;
		case R.id.translate:
			if (listener != null)
				listener.OnTranslateClick(selected);
			dismiss();
		// The translate case falls through to here, and this case only returns, so falling through
		// has no further effect.
		default:
			return;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The language comes from the tapped row's tag, not from the position, so rows without a
		// LANGUAGE_TO_TRANSLATE tag are ignored.
		if(adapter!=null && view!=null && view.getTag() instanceof LANGUAGE_TO_TRANSLATE){
			selected=(LANGUAGE_TO_TRANSLATE)view.getTag();
			adapter.setSelectedItem((LANGUAGE_TO_TRANSLATE)view.getTag());
		}
	}

	public interface OnButtonClickListener extends Parcelable
	{
		void OnTranslateClick(LANGUAGE_TO_TRANSLATE language_to_translate);
	}

}
