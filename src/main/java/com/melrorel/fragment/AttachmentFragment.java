/*
 * Shows the attachment URL passed in the "attachments" argument inside a WebView with JavaScript
 * enabled, choosing the loading route from the file extension.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorel.washingtondc.R;

public class AttachmentFragment extends BaseFragment{
	
	private String item = null;
	private Bundle bundle;
	private WebView web;

	@Override
	public String getTitle(Resources resources) {
		return getActivity().getString(R.string.attachment);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.attachment_fragment, null);
		web = (WebView) v.findViewById(R.id.web_attach);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		item = getArguments().getString("attachments");
		if(item != null) {
			// The extension is the text after the last dot, so ".../file.pdf" gives "pdf". With no
			// dot, lastIndexOf returns -1 and the whole string is used.
			String ext = item.substring(item.lastIndexOf(".") + 1, item.length());
			// The comparison is case-sensitive, so "PNG" goes through the viewer branch.
			boolean f = ext.equals("png");
			// A PNG is loaded directly; any other file is wrapped in the Google Docs viewer URL in
			// embedded mode.
			if (f) {
				web.loadUrl(item);
			} else {
				web.loadUrl("http://docs.google.com/gview?embedded=true&url=" + item);
			}
		}
		return v;
	}

}
