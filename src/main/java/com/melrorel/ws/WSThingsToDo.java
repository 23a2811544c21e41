/*
 * Loads the things-to-do list for an id from "t2ds/<id>", either whole, paged by offset and limit
 * in the path, or filtered by a "q" parameter. The offset is stored and echoed to the listener so
 * the caller can tell which page a result belongs to; the other constructors report 0.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.ThingsToDo;

import java.util.ArrayList;

public class WSThingsToDo extends WSBase {

	WSThingsToDoResponse listener = null;
	/**
	 * Defaults to 0 and is set only by the paged constructor.
	 */
	private int offset = 0;
	int id;

	public WSThingsToDo(Context c, WSThingsToDoResponse listener, int id) {
		super(c, "t2ds/" + id, getCompainAndGroup());
		this.listener = listener;
		this.id = id;
		this.isResponseArray = true;
	}

	public WSThingsToDo(Context c, WSThingsToDoResponse listener, int offset, int limit, int id) {
		// For example, id 7, offset 20 and limit 10 request "t2ds/7/20/10".
		super(c, "t2ds/" + id + "/" + offset + "/" + limit, getCompainAndGroup());
		this.listener = listener;
		this.id = id;
		this.offset = offset;
		this.isResponseArray = true;
	}

	public WSThingsToDo(Context c, WSThingsToDoResponse listener, int id, String query) {
		super(c, "t2ds/" + id, getCompanion("q=" + query));
		this.listener = listener;
		this.id = id;
		this.isResponseArray = true;
	}

	@Override
	protected void deserializeResponse() {
			ArrayList<ThingsToDo> res = new ArrayList<>();
			for (int i = 0; i < jsonArrayResponse.length(); i++) {
				try {
					// Any exception from one element drops only that element.
					res.add(new ThingsToDo(jsonArrayResponse.getJSONObject(i), mContext));
				} catch (Exception ignored) {
				}
			}
			if (listener != null)
				listener.responseWSThingsToDo(res, offset);
	}

	@Override
	protected void deserializeError() {
		if (listener != null)
			listener.responseWSThingsToDoError();
	}

	public interface WSThingsToDoResponse {
		public void responseWSThingsToDo(ArrayList<ThingsToDo> res, int offset);
		public void responseWSThingsToDoError();
	}

}
