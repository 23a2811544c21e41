/*
 * Fetches one blog post from "blog/<id>" with the companion and group query, builds a
 * BlogPostEntity from the object response and passes it to the listener. deserializeError is
 * empty, so this class never calls responseWSBlogPostError.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.BlogPostEntity;

public class WSBlogPost extends WSBase {

	WSBlogPostsResponse listener = null;
	
	public WSBlogPost(Context c, WSBlogPostsResponse listener, int id) {		
		super(c, "blog/"+id, getCompainAndGroup());
		this.listener = listener;
	}

	protected void deserializeResponse() {
		BlogPostEntity blogPost = new BlogPostEntity(jsonResponse, getContext());
		if (listener != null) {
			listener.responseWSBlogPost(blogPost);
		}
	}

	protected void deserializeError() {
	}
	
	public interface WSBlogPostsResponse {
		void responseWSBlogPost(BlogPostEntity blogPostEntity);
		void responseWSBlogPostError();
	}



}
