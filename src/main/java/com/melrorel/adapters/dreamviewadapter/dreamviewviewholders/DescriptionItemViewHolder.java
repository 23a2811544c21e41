/*
 * Renders a dream's description as HTML in a recycler row, preferring a non-empty translated text
 * over the original. A show more/less link switches between a ten-line cap and no cap. A translate
 * button works on the same entity through an adapter object and pushes new translated text back
 * into the view, always through convertToHTML.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.translate.TranslateButton;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.washingtondc.R;

public class DescriptionItemViewHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView desc;
    private AppCompatTextView showMore;
    private TranslateButton translateBtn;


    public DescriptionItemViewHolder(@NonNull View itemView) {
        super(itemView);
        desc = itemView.findViewById(R.id.desc);
        showMore = itemView.findViewById(R.id.show_more);
        translateBtn = itemView.findViewById(R.id.translate_btn);
    }

    /**
     * Each bind replaces the click listener and the translate setup, so a recycled holder never
     * keeps the previous entity's callbacks.
     */
    public void bind(DreamEntity object, Context context) {
        if (object.getTranslatedDesc() != null && object.getTranslatedDesc().length() > 0) {
            desc.setText(convertToHTML(object.getTranslatedDesc()));
        } else {
            desc.setText(convertToHTML(object.getDescription()));
        }
        showMore.setOnClickListener(view -> {
            // Ten lines marks the collapsed state. Any other cap, including the layout's initial
            // one, counts as expanded, so the click collapses the text and relabels the link to
            // show more; otherwise it lifts the cap and relabels it to show less.
            if (desc.getMaxLines() != 10) {
                showMore.setText(context.getText(R.string.show_more));
                desc.setMaxLines(10);
            } else {
                showMore.setText(context.getText(R.string.show_less));
                desc.setMaxLines(Integer.MAX_VALUE);
            }
        });
        // Each method delegates straight to the entity, so the translation flag, text and language
        // set through this object live on the entity, and the check at the top of bind sees the
        // stored translation.
        TranslateDescriptionObject translateObject = new TranslateDescriptionObject() {
            @Override
            public boolean isTranslatedDesc() {
                return object.isTranslatedDesc();
            }

            @Override
            public void setTranslatedDesc(boolean translatedDesc) {
                object.setTranslatedDesc(translatedDesc);
            }

            @Override
            public void setTranslatedDesc(String translatedDesc) {
                object.setTranslatedDesc(translatedDesc);
            }

            @Override
            public String getTranslatedDesc() {
                return object.getTranslatedDesc();
            }

            @Override
            public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
                object.setSelectedLanguage(selectedLanguage);
            }

            @Override
            public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
                return object.getSelectedLanguage();
            }

            @Override
            public String getDescription() {
                return object.getDescription();
            }
        };

        translateBtn.initValueForDream(translateObject, (isTranslated, translated_desc)
                -> desc.setText(convertToHTML(translated_desc)));
    }

    /**
     * Null yields an empty span. When both tags exist, the text is cut from the opening tag to
     * just before the closing one, e.g. "<html><body>Hi\nthere</body></html>" becomes
     * "<body>Hi<br/>there", which shows as two lines.
     */
    protected Spanned convertToHTML(String html_text) {
        if (html_text == null) {
            return new SpannableString("");
        }
        int indexOfBodyStart = html_text.indexOf("<body>");
        int indexOfBodyEnd = html_text.indexOf("</body>");
        if (indexOfBodyStart != -1 && indexOfBodyEnd != -1) {
            html_text = html_text.substring(indexOfBodyStart, indexOfBodyEnd);
        }
        // HTML parsing collapses raw newlines into spaces, so each one becomes a break tag first
        // to keep the line breaks.
        html_text = html_text.replaceAll("\n", "<br/>");
        // The overload with flags exists only from API 24; older devices use the single-argument
        // form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html_text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html_text);
        }
    }

    /**
     * EditText extends TextView, so an EditText passes both checks and gets the same text twice;
     * null always becomes an empty string.
     */
    protected void safeSetTextInTextHolder(View v, String text) {
        if (v instanceof TextView) {
            ((TextView) v).setText(text != null ? text : "");
        }
        if (v instanceof EditText) {
            ((EditText) v).setText(text == null ? "" : text);
        }
    }

}
