/*
 * Picks up to three image resources out of one JSON object, reading each chosen key through
 * WSBase.getResource.
 */
package com.melrorel.entities;

import com.melrorel.config.Config;
import com.melrorel.ws.WSBase;

import java.io.Serializable;

import org.json.JSONObject;

public class ImageEntity implements Serializable {

	private static final long serialVersionUID = -9212633666675881415L;

	private ResourceEntity thumbs;//small
	private ResourceEntity feature;//large
	private ResourceEntity normal;//medium

	public ImageEntity() {
	}

	/**
	 * Later checks overwrite earlier ones. Feature comes from retinaUrl, else url; thumbs comes
	 * from retinaThumbUrl when Config.retina is set, else thumbUrl; then small, large and medium
	 * replace or fill thumbs, feature and normal. For example, an object with both url and large
	 * ends with feature built from large. A null object leaves all three fields null.
	 */
	public ImageEntity(JSONObject object) {
		if (object != null) {
			if(object.has("retinaUrl"))
			{
				setFeature(WSBase.getResource(object, "retinaUrl"));
			}else
			if (object.has("url")) {
				setFeature(WSBase.getResource(object, "url"));
			}
            if (Config.retina && object.has("retinaThumbUrl")) {
                setThumbs(WSBase.getResource(object, "retinaThumbUrl"));
            }else
			if (object.has("thumbUrl")) {
				setThumbs(WSBase.getResource(object, "thumbUrl"));
			}

			if (object.has("small")) {
				setThumbs(WSBase.getResource(object, "small"));
			}
			if (object.has("large")) {
				setFeature(WSBase.getResource(object, "large"));
			}
			if (object.has("medium")) {
				setNormal(WSBase.getResource(object, "medium"));
			}
		}
	}

	public ResourceEntity getNormal() {
		return normal;
	}

	public void setNormal(ResourceEntity normal) {
		this.normal = normal;
	}

	public ResourceEntity getThumbs() {
		return thumbs;
	}

	public void setThumbs(ResourceEntity thumbs) {
		this.thumbs = thumbs;
	}

	public ResourceEntity getFeature() {
		return feature;
	}

	public void setFeature(ResourceEntity feature) {
		this.feature = feature;
	}

	@Override
	public String toString() {
		return "ImageEntity{" + "thumbs=" + thumbs + ", feature=" + feature + ", normal=" + normal + '}';
	}
	
	
}
