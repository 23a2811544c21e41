/*
 * Downloads a list of Unity asset descriptors from ar_files and passes them to the listener. A
 * null list signals failure, while an empty list means the response held no usable files.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.activity.BaseActivity;
import com.melrorel.config.Config;
import com.melrorel.entities.UnityAssetEntity;

import java.util.ArrayList;
import java.util.List;

public class WSArFiles extends WSBase {

    private ArFilesResponse listener;

    public WSArFiles(Context mContext, ArFilesResponse listener) {
        // The companion parameter is BaseActivity.mainCompanion when it is set, and
        // Config.wsCompanion otherwise.
        super(mContext, "ar_files", "companion="+((BaseActivity.mainCompanion != null)?BaseActivity.mainCompanion:Config.wsCompanion));
        isResponseArray = true;
        checkVersion = false;
        this.listener = listener;
    }

    @Override
    protected void deserializeResponse() {
        List<UnityAssetEntity> files = new ArrayList<>();
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                // The try block sits inside the loop, so a malformed entry is logged and skipped
                // while later entries are still parsed.
                try {
                    if (jsonArrayResponse.optJSONObject(i) != null) {
                        UnityAssetEntity file = new UnityAssetEntity(jsonArrayResponse.optJSONObject(i));
                        files.add(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (listener != null) {
            listener.onFinish(files);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.onFinish(null);
        }
    }

    public interface ArFilesResponse {
        void onFinish(List<UnityAssetEntity> assetEntities);
    }


}
