package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melrorel.component.TypefacedDescriptionTextView;
import com.melrorel.component.translate.TranslateButton;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.EventDetailFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.LimitedFeaturesDreamPageFragment;
import com.melrorel.fragment.NewsFragment;
import com.melrorel.fragment.PackageFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class Description extends LinearLayout{


    /**
     * Framework constructor that adds no child views, so the result is an empty layout.
     */
    public Description(Context context) {
        super(context);
    }

    /**
     * AR text wins when it is non-null and non-empty, and otherwise a non-empty description is
     * used. Both branches style the header, render the text with an optional translation, make
     * links tappable and wire up the TranslateButton.
     */
    public Description(final Context context, final Fragment fragment, DreamEntity dreamEntity) {
        super(context);
        // The layout is inflated without a parent, so its root's XML layout params are not
        // applied; the addView calls below supply full width and wrap-content height instead.
        View dreamDescriptionView =
                LayoutInflater.from(context).inflate(R.layout.dream_description,
                        null);
        // Branding is looked up once for Config.wsCompanion and may be null, in which case the
        // header text keeps the layout's color.
        BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);

        if(dreamEntity.getAr() != null && dreamEntity.getAr().getArtext() != null
                && dreamEntity.getAr().getArtext().length() > 0){
            final TypefacedDescriptionTextView descText =
                    (TypefacedDescriptionTextView) dreamDescriptionView.findViewById(R.id.description);
            // Branding colors for index 1 are stored without a leading '#', so one is prefixed; a
            // value that is not a valid color makes Color.parseColor throw
            // IllegalArgumentException.
            if (brandingCompanion != null && brandingCompanion.getSection_bar_text_color_hex(1) != null) {
                ((TextView) dreamDescriptionView.findViewById(R.id.description_header))
                        .setTextColor(Color.parseColor("#" + brandingCompanion.getSection_bar_text_color_hex(1)));
            }

            // Without a branding background, the header falls back to the app's main color, or to
            // white when Target.isNewZealand() is true.
            if (brandingCompanion != null && brandingCompanion.getSection_bar_bg_color_hex(1) != null) {
                dreamDescriptionView.findViewById(R.id.description_header)
                        .setBackgroundColor(Color.parseColor("#" + brandingCompanion.getSection_bar_bg_color_hex(1)));
            }else {
                if (!Target.isNewZealand()) {
                    ColorGraphicHelper.setMainColorAsBgInView(dreamDescriptionView
                            .findViewById(R.id.description_header));
                }else {
                    ColorGraphicHelper.setWhiteAsBgInView(dreamDescriptionView
                            .findViewById(R.id.description_header));
                }
            }

            // As below, a translation is used only while online, when it is non-empty, and when it
            // differs from the original ignoring case. Otherwise the AR text is shown.
            if (dreamEntity.isTranslatedDesc() && !OfflineUtils.isOffline(context)
                    && dreamEntity.getTranslatedDesc() != null
                    && dreamEntity.getTranslatedDesc().length() > 0
                    && !dreamEntity.getTranslatedDesc().equalsIgnoreCase(dreamEntity.getDescription())) {
                setTextViewHTML(context, fragment, descText,
                        dreamEntity.getTranslatedDesc(), dreamEntity.getDescription_name(),
                        dreamEntity.getDescription_url());
            } else {
                setTextViewHTML(context, fragment, descText, dreamEntity.getAr().getArtext(), dreamEntity.getDescription_name(),
                        dreamEntity.getDescription_url());
            }

            // LinkMovementMethod is what passes taps on the text to the ClickableSpans built in
            // makeLinkClickable; without it the links render but do nothing.
            descText.setLinksClickable(true);
            descText.setMovementMethod(LinkMovementMethod.getInstance());

            // When Target.isNewZealand() is true, the body text is drawn white on a black
            // background.
            if(Target.isNewZealand()){
                descText.setTextColor(ContextCompat.getColor(context, R.color.white));
                descText.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            }

            // Whatever text the translate button hands back goes through the same HTML path, so
            // the source link and the in-app link routing survive translation.
            TranslateButton translateButton = (TranslateButton) dreamDescriptionView.findViewById(R.id.b_translate);
            translateButton.initValue(dreamEntity, (translate, textResult) ->
                    setTextViewHTML(context, fragment, descText, textResult, dreamEntity.getDescription_name(),
                            dreamEntity.getDescription_url()));

            LayoutParams descriptionViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(dreamDescriptionView, descriptionViewParams);

        }else if (dreamEntity.getDescription() != null && dreamEntity.getDescription().length() > 0) {
            final TypefacedDescriptionTextView descText =
                    (TypefacedDescriptionTextView) dreamDescriptionView.findViewById(R.id.description);

            if (dreamEntity.isTranslatedDesc() && !OfflineUtils.isOffline(context)
                    && dreamEntity.getTranslatedDesc() != null
                    && dreamEntity.getTranslatedDesc().length() > 0
                    && !dreamEntity.getTranslatedDesc().equalsIgnoreCase(dreamEntity.getDescription())) {
                setTextViewHTML(context, fragment, descText,
                        dreamEntity.getTranslatedDesc(), dreamEntity.getDescription_name(),
                        dreamEntity.getDescription_url());
            } else {
                setTextViewHTML(context, fragment, descText, dreamEntity.getDescription(), dreamEntity.getDescription_name(),
                        dreamEntity.getDescription_url());
            }
            descText.setLinksClickable(true);
            descText.setMovementMethod(LinkMovementMethod.getInstance());

            if (brandingCompanion != null && brandingCompanion.getSection_bar_text_color_hex(1) != null) {
                ((TextView) dreamDescriptionView.findViewById(R.id.description_header))
                        .setTextColor(Color.parseColor("#" + brandingCompanion.getSection_bar_text_color_hex(1)));
            }

            if (brandingCompanion != null && brandingCompanion.getSection_bar_bg_color_hex(1) != null) {
                dreamDescriptionView.findViewById(R.id.description_header)
                        .setBackgroundColor(Color.parseColor("#" + brandingCompanion.getSection_bar_bg_color_hex(1)));
            }else {
                if (!Target.isNewZealand()) {
                    ColorGraphicHelper.setMainColorAsBgInView(dreamDescriptionView
                            .findViewById(R.id.description_header));
                }else {
                    ColorGraphicHelper.setWhiteAsBgInView(dreamDescriptionView
                            .findViewById(R.id.description_header));
                }
            }

            if(Target.isNewZealand()){
                descText.setTextColor(ContextCompat.getColor(context, R.color.white));
                descText.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            }

            Log.e("desctext", "" + descText.getText());

            TranslateButton translateButton = (TranslateButton) dreamDescriptionView.findViewById(R.id.b_translate);
            translateButton.initValue(dreamEntity, (translate, textResult) ->
                    setTextViewHTML(context, fragment, descText, textResult, dreamEntity.getDescription_name(),
                            dreamEntity.getDescription_url()));

            LayoutParams descriptionViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(dreamDescriptionView, descriptionViewParams);
        }
    }


    /**
     * Renders html into the view as spans, and a null html leaves the view's current text
     * unchanged. When both sourceName and sourceUrl are non-empty, a line break, the word Source:
     * and an anchor are appended before parsing. For example, html Hi, name N and url u end as Hi,
     * a break, then Source: followed by a link labelled N pointing at u. The parsed text is copied
     * into a SpannableStringBuilder so each URLSpan can be replaced before setText.
     */
    private void setTextViewHTML(Context context,
                                 final Fragment fragment,
                                 TypefacedDescriptionTextView text,
                                 String html, String sourceName,
                                 String sourceUrl){
        if(html != null) {
            StringBuilder sb = new StringBuilder(html);
            if (sourceName != null && sourceName.length() > 0
                    && sourceUrl != null
                    && sourceUrl.length() > 0) {
                sb.append("<br / >");
                sb.append("Source: ");
                sb.append("<a href=\"").append(sourceUrl).append("\">").append(sourceName).append("</a>");
            }
            CharSequence sequence = Html.fromHtml(sb.toString());
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
            // getSpans returns a separate array, so replacing spans inside the loop does not
            // disturb the iteration.
            URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

            for (URLSpan span : urls) {
                Log.e("url", span.getURL());

                makeLinkClickable(context, fragment, strBuilder, span);
            }
            text.setText(strBuilder);
        }
    }

    // Replaces a URLSpan with a span that opens in-app pages for melrorel:// links
    private void makeLinkClickable(final Context context, final Fragment fragment,
                                   SpannableStringBuilder strBuilder, final URLSpan span)
    {
        // The new span copies the old one's start, end and flags, so it covers exactly the same
        // link text and keeps the same behavior at its edges.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if(context != null){
                    if(span.getURL().contains("melrorel://dream/")){
                        String[] values = span.getURL().split("melrorel://dream/");
                        String[] steps = values[1].split("\\?");
                        for(int i=0; i<steps.length; i++){
                            Log.e("steps", i + " "+steps[i].toString()+ " aa");
                        }

                        if(steps[0] != null){
                            int dreamId = parseId(steps[0].toString());
                            // Ids that are zero, negative or not integers, for which parseId gives
                            // -1, are ignored, so the tap does nothing.
                            if(dreamId > 0){
                                // No query, or a query containing isLimited=false, opens the full
                                // dream page; a query holding neither flag opens nothing.
                                if(steps.length < 2 || steps[1].contains("isLimited=false")){
                                    FragmentHelper.addPage(context, NewDreamFragment.newInstance(dreamId));
                                }else if(steps[1].contains("isLimited=true")){
                                    FragmentHelper.addPage(context, LimitedFeaturesDreamPageFragment.newInstance(dreamId));
                                }
                            }
                        }
                    }else if(span.getURL().contains("melrorel://news/")){
                        // News, event and package links ignore everything after '?', and only the
                        // numeric id is used.
                        String[] values = span.getURL().split("melrorel://news/");
                        String[] steps = values[1].split("\\?");
                        if(steps[0] != null){
                            int newsId = parseId(steps[0].toString());
                            if(newsId > 0) {
                                FragmentHelper.addPage(context, NewsFragment.newInstance(newsId));
                            }
                        }
                    }else if(span.getURL().contains("melrorel://event/")){
                        String[] values = span.getURL().split("melrorel://event/");
                        String[] steps = values[1].split("\\?");
                        if(steps[0] != null){
                            int eventId = parseId(steps[0].toString());
                            if(eventId > 0) {
                                // The event page also receives the hosting fragment.
                                FragmentHelper.addPage(context, EventDetailFragment.newInstance(eventId, fragment));
                            }
                        }
                    }else if(span.getURL().contains("melrorel://package/")){
                        String[] values = span.getURL().split("melrorel://package/");
                        String[] steps = values[1].split("\\?");
                        if(steps[0] != null){
                            int packageId = parseId(steps[0].toString());
                            if(packageId > 0) {
                                FragmentHelper.addPage(context, PackageFragment.newInstance(packageId));
                            }
                        }
                    }else {
                        InternetDialog internetDialog = new InternetDialog(context, span.getURL());
                        internetDialog.show();
                    }
                }
            }
        };
        // After the new span is set, removing the URLSpan leaves one clickable span on the range.
        // LinkMovementMethod therefore never runs URLSpan's own onClick, which would fire an
        // ACTION_VIEW intent for the URL.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    // Returns -1 when the link id is not a valid integer
    private static int parseId(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
