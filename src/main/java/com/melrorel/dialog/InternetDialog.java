/*
 * Shows a web page inside a slide-in dialog with a branded navigation bar and a back button.
 * onCreate styles the bar from the stored brand record, builds a WebView in code and loads url. A
 * WebViewClient shows a progress overlay when each page starts and hides it when the page
 * finishes. An optional UrlLoader is read on every navigation and can veto a URL, which closes the
 * dialog. A title, when given, replaces the header logo with text.
 */
package com.melrorel.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrorel.component.MyCustomImageView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class InternetDialog extends Dialog {
    String url = "";
    WebView webView = null;
    View progressScreen = null;
    FrameLayout webViewConteiner = null;
    /**
     * Read inside shouldOverrideUrlLoading on each navigation, so a loader set after the dialog is
     * shown still applies to later link loads.
     */
    UrlLoader urlLoader = null;
    /**
     * Null keeps the logo header; any other value hides the logo and shows this text in headText.
     */
    String title = null;

    public InternetDialog(Context context, String url) {
        super(context, R.style.SlideInDialog);
        this.url = url;
    }

    public InternetDialog(Context context, String url, String title) {
        super(context, R.style.SlideInDialog);
        this.url = url;
        this.title = title;
    }

    public void setUrlLoader(UrlLoader urlLoader) {
        this.urlLoader = urlLoader;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.internet_dialog);
        super.onCreate(savedInstanceState);

        View navBar = this.findViewById(R.id.navbar);
        MyCustomImageView image = (MyCustomImageView) this.findViewById(R.id.headLogo);

        BrandingCompanion brand = RealmManager.getBrandDetail(Config.wsCompanion);
        if (navBar != null) {
            if (brand != null) {
                // The first match sets the background: decoded navbar_beam bytes, then main_color,
                // then the first_color resource when there is no brand record. main_color is
                // stored without the leading hash, so "1A2B3C" becomes "#1A2B3C". Color.parseColor
                // throws IllegalArgumentException for text it cannot parse.
                if (brand.getNavbar_beam() != null && brand.getNavbar_beam().length > 0) {
                    BitmapDrawable bgDrawable = new BitmapDrawable(getContext().getResources(), BitmapFactory.decodeByteArray(brand.getNavbar_beam(), 0, brand.getNavbar_beam().length));
                    navBar.setBackground(bgDrawable);
                } else {
                    navBar.setBackgroundColor(Color.parseColor("#" + brand.getMain_color()));
                }
            } else {
                navBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.first_color));
            }
        }


        // image is looked up by R.id.headLogo, the same view that the title branch below hides.
        if (image != null)
            image.init(getContext(), R.drawable.toplogohs, Config.wsCompanion);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (title != null) {
            findViewById(R.id.headLogo).setVisibility(View.GONE);
            findViewById(R.id.headText).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.headText)).setText(title);
        }

        progressScreen = findViewById(R.id.progress_view);
        webViewConteiner = (FrameLayout) findViewById(R.id.webViewConteiner);

        // Inserting at index 0 makes the WebView the first child of the FrameLayout, so later
        // children such as the progress view draw over it.
        this.webView = new WebView(getContext());
        webViewConteiner.addView(webView, 0);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.clearSslPreferences();
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setAllowFileAccess(true);
        // With the app cache off here and LOAD_NO_CACHE below, each page load goes to the network
        // instead of a stored copy.
        this.webView.getSettings().setAppCacheEnabled(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("Internet", "shouldOverrideUrlLoading " + url);
                // A loader that returns false closes the dialog for that URL. Returning false from
                // this method lets the WebView load the URL itself, so a closed URL returns true.
                if (urlLoader != null) {
                    if (!urlLoader.urlLoading(url)) {
                        dismiss();
                        return true;
                    }
                }

                // Once the loader allows it, a URL with this prefix returns false so the WebView
                // loads it itself. Any other URL gets the default WebViewClient handling.
                if (url.startsWith("oauth://t4j"))
                    return false;

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The overlay stays visible from each page start until that page's finish callback
                // hides it.
                progressScreen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressScreen.setVisibility(View.GONE);
            }
        });
        this.webView.loadUrl(url);

    }

    public interface UrlLoader {
        boolean urlLoading(String url);
    }

}
