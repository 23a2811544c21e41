package com.melrorel.component.translate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.dialog.ChangeLanguageDialog;
import com.melrorel.entities.ServiceEntity;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.TranslateListener;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTranslate;

import java.util.Locale;

/**
 * "Translate" label under a description. The first tap translates the description into the app
 * language and turns the label into "change language"; later taps let the user pick another
 * language. Each translation goes to the TranslateListener. The state is kept on the
 * TranslateDescriptionObject, from which a rebound row shows its translation again. Descriptions that are
 * empty or of 5000 characters or more hide the button.
 */
public class TranslateButton extends AppCompatTextView implements View.OnClickListener {

    private TranslateDescriptionObject object;
    private TranslateListener listener;

    public TranslateButton(Context context) {
        super(context);
    }

    public TranslateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initValue(TranslateDescriptionObject object, TranslateListener listener) {
        this.object = object;
        this.listener = listener;
        String text = object != null ? object.getDescription() : null;
        if (text == null || text.length() == 0 || text.length() >= 5000) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setOnClickListener(this);
        boolean translated = object.isTranslatedDesc() && object.getTranslatedDesc() != null && object.getTranslatedDesc().length() > 0;
        // The caller shows the stored translation itself when binding; calling the listener here
        // would make a list row rebind itself while it is being bound.
        setText(translated ? R.string.change_language : R.string.t_translate);
    }

    /**
     * Same as initValue; dream descriptions keep their translation on the dream itself.
     */
    public void initValueForDream(TranslateDescriptionObject object, TranslateListener listener) {
        initValue(object, listener);
    }

    /**
     * A service keeps no translation state, so this wraps its description in a fresh holder.
     */
    public void initValue(final ServiceEntity entity, TranslateListener listener) {
        initValue(new TranslateDescriptionObject() {
            private boolean translatedDesc;
            private String translatedText;
            private LANGUAGE_TO_TRANSLATE selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());

            @Override
            public String getDescription() {
                return entity.getDescription();
            }

            @Override
            public boolean isTranslatedDesc() {
                return translatedDesc;
            }

            @Override
            public void setTranslatedDesc(boolean translatedDesc) {
                this.translatedDesc = translatedDesc;
            }

            @Override
            public String getTranslatedDesc() {
                return translatedText;
            }

            @Override
            public void setTranslatedDesc(String translatedDesc) {
                translatedText = translatedDesc;
            }

            @Override
            public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
                return selectedLanguage;
            }

            @Override
            public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
                this.selectedLanguage = selectedLanguage;
            }
        }, listener);
    }

    @Override
    public void onClick(View v) {
        if (object == null) {
            return;
        }
        if (!object.isTranslatedDesc() || object.getTranslatedDesc() == null || object.getTranslatedDesc().length() == 0) {
            translate(LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault()), false);
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            ChangeLanguageDialog.newInstance(new ChangeLanguageDialog.OnButtonClickListener() {
                @Override
                public void OnTranslateClick(LANGUAGE_TO_TRANSLATE language) {
                    translate(language, true);
                }

                // The listener travels in the dialog's arguments but writes no fields.
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }
            }).show(activity.getSupportFragmentManager(), "Language_Dialog");
        }
    }

    /**
     * The first translation hands a null language to the listener, a chosen one hands that
     * language.
     */
    private void translate(final LANGUAGE_TO_TRANSLATE language, final boolean chosen) {
        final TranslateDescriptionObject target = object;
        new WSAsync(new WSTranslate(getContext(), language, new WSTranslate.TranslateResponse() {
            @Override
            public void responseTranslate(final String translatedText) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        target.setTranslatedDesc(translatedText);
                        target.setTranslatedDesc(true);
                        target.setSelectedLanguage(language);
                        if (target == object) {
                            setText(R.string.change_language);
                            if (listener != null) {
                                listener.onTranslate(chosen ? language : null, translatedText);
                            }
                        }
                    }
                });
            }

            @Override
            public void responseError() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                .setContentText("Sorry... Something went wrong... Please try again later...")
                                .setTitleText("").show();
                    }
                });
            }
        }, object.getDescription())).execute();
    }

    private FragmentActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }
}
