/*
 * Shows one blog post. It reads a blog id from the "entity" argument, looks up the Realm item,
 * then fetches the full post with WSBlogPost inside WSAsync, which is given the progress view. The
 * responseWSBlogPost callback fills the name, the HTML description and the feature image on the UI
 * thread, and keeps the post's dream list. The blogDreamsText button then opens PostDreamFragment
 * with that list.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.BlogPostEntity;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.BlogRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSBlogPost;

import java.util.ArrayList;

public class BlogPostFragment extends BaseFragment implements WSBlogPost.WSBlogPostsResponse {

	private View content;
	private BlogRealmModel entity;
	private TextView post_name;
	private TextView description;
	private ResourceImageView image;
	private ImageView back;
	/**
	 * Stays 0 when the argument is missing, and the request is still sent with it.
	 */
	private int id;
	/**
	 * Null until a response with dreams arrives; a click before that passes null to
	 * PostDreamFragment.newInstance.
	 */
	private ArrayList<DreamEntity> arrayDream;

	@Override
	public String getTitle(Resources resources) {
		return getActivity().getString(R.string.blog);
	}

	@Override
	public int[] getExtraImgButtonIds() {
		return null;
	}

	@Override
	public int[] getExtraTextButtonIds() {
		// Paired by index with getExtraTextButtonText: the extra text button blogDreamsText gets
		// the label R.string.blog_dreams.
		return new int[]{R.id.blogDreamsText};
	}

	@Override
	public int[] getExtraTextButtonText() {
		return new int[]{R.string.blog_dreams};
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		content = inflater.inflate(R.layout.blog_post, null);

		Bundle data = getArguments();
		post_name = (TextView) content.findViewById(R.id.post_name);
		description = (TextView) content.findViewById(R.id.post_descriptions);
		if (data != null && data.containsKey("entity")) {
			int blogId = data.getInt("entity");
			entity = RealmManager.getBlogItem(blogId);
			id = entity.getId();
		}

		// The request starts while the view is still being built, before the image and overlay are
		// set up; its result arrives in responseWSBlogPost.
		new WSAsync(
				FragmentHelper.getProgress(this),
				new WSBlogPost(getActivity(), this, id)
		).execute();

		// System density converts dp to pixels: at density 2.0, 200dp becomes 400 px for the image
		// and 50dp becomes 100 px for the back overlay.
		int imgHeight = (int) (Resources.getSystem().getDisplayMetrics().density * 200);
		int innerPadding = (int) (Resources.getSystem().getDisplayMetrics().density * 50);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight);
		image = (ResourceImageView) content.findViewById(R.id.post_photos);
		image.setLayoutParams(params);
		image.setDefaultImage(R.drawable.np_loading_glow);

		back = (ImageView) content.findViewById(R.id.back_post);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, innerPadding);
		back.setLayoutParams(params);
		// Start and end alpha are both 0.70, with zero duration and fillAfter set, so the overlay
		// becomes 70% opaque at once and stays that way.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.70f, 0.70f);
		alphaAnimation.setDuration(0);
		alphaAnimation.setFillAfter(true);
		back.startAnimation(alphaAnimation);

		return content;
	}

	@Override
	public void responseWSBlogPost(final BlogPostEntity blogPost) {

		// The response can arrive after the fragment has detached; with no activity there are no
		// views to update.
		if (getActivity() == null) {
			return;
		}

		// View updates must run on the UI thread, so the callback posts them there.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				post_name.setText(blogPost.getName());
				// Html.fromHtml renders the markup; a null description shows as empty text.
				description.setText(blogPost.getDescription() == null ? "" : Html.fromHtml(blogPost.getDescription()));
				image.setImageResource(blogPost.getPhoto().getFeature());
				// refresh() runs, and the list is stored, only when the post has dreams; otherwise
				// arrayDream keeps its earlier value.
				if(blogPost.getDreams() != null) {
					refresh();
					arrayDream = blogPost.getDreams();
				}
			}
		});
	}

	/**
	 * Errors are ignored, and the views keep the loading placeholder image.
	 */
	@Override
	public void responseWSBlogPostError() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.blogDreamsText) {
			addPage(PostDreamFragment.newInstance(arrayDream));
		}
	}
}
