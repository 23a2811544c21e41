/*
 * Fetches data from a web service and hands the parsed JSON to subclasses. update() first offers
 * cached data through loadFromRealm, then builds a GET or POST request with device, language,
 * location and session headers and executes it on the calling thread. It then reads the version
 * and count headers, parses the body into jsonResponse or jsonArrayResponse, and calls the
 * subclass's deserializeResponse. The static version map is shared by every instance, while
 * tbversion belongs to one instance. Subclasses set isResponseArray and any post payload in their
 * constructors, before update() runs.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.config.Config;
import com.melrorel.config.Service;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.ImageEntity;
import com.melrorel.entities.ResourceEntity;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.utils.BroadcastHelper;
import com.melrorel.utils.DeviceUuidFactory;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WSBase {

	/**
	 * Holds the last TB-Version value that parsed successfully for each mVKey, across all
	 * instances. update() compares it with the new header to skip reparsing when the version is
	 * unchanged and cached data loaded.
	 */
	static protected HashMap<String,Long> version = new HashMap();
	protected Context mContext = null;
	protected ArrayList<EventRealmModel> arr;

	public static String getCompainAndGroup() {
		return getCompainAndGroup(null);
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Appends companion and compgroup from Config after sParam, joined with "&" only when sParam
	 * is non-empty. For example, sParam "page=2" with companion "X" and an empty group gives
	 * "page=2&companion=X". Every branch assigns params, so the result is never null, and it is ""
	 * when nothing is set.
	 */
	public static String getCompainAndGroup(String sParam) {
		String params = null;

		if (Config.wsCompanion != null && Config.wsCompanion.length() > 0) {
			params = (sParam!=null && sParam.length() > 0) ?(sParam+"&"):("");
			if (Config.wsCompGroup != null && Config.wsCompGroup.length() > 0)
				params += "companion=" + Config.wsCompanion
						+ "&compgroup=" + Config.wsCompGroup;
			else
				params += "companion=" + Config.wsCompanion;

		} else if (Config.wsCompGroup != null && Config.wsCompGroup.length() > 0) {
			params = (sParam!=null && sParam.length() > 0) ?(sParam+"&"):("");
			params += "compgroup=" + Config.wsCompGroup;

		}else{
			params = (sParam!=null && sParam.length() > 0) ?sParam:("");
		}

		return params;
	}

	public static String getCompanion(){
		return getCompainAndGroup(null);
	}
	public static String getCompanion(String sParam){
		return getCompainAndGroup(sParam);
	}

	/**
	 * Prefers BaseActivity.mainCompanion over Config.wsCompanion and never adds compgroup. With no
	 * companion and no sParam it returns "/" rather than "".
	 */
	public static String getCompanionForBeacon(String sParam){
		if(BaseActivity.mainCompanion!= null && BaseActivity.mainCompanion.length()>0){
			return ((sParam!=null && sParam.length() > 0) ?(sParam+"&"):("")) + "companion="+BaseActivity.mainCompanion;
		}else if(Config.wsCompanion != null && Config.wsCompanion.length()>0){
			return ((sParam!=null && sParam.length() > 0) ?(sParam+"&"):("")) + "companion="+Config.wsCompanion;
		}
		return (sParam!=null && sParam.length() > 0) ?sParam:("/");
	}

	/**
	 * Runs the block on the main thread and returns once it has finished, so that a cached read
	 * delivered there is counted before loadFromRealm returns.
	 */
	protected static void runOnMainThreadAndWait(final Runnable block) {
		// When already on the main thread the block runs inline, because posting it and then
		// awaiting the latch here would block forever.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			block.run();
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				block.run();
			} finally {
				done.countDown();
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			// Restores the interrupt flag, so an interrupted caller can return before the block
			// has run.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * When false, update() stops with 0 after the cached read if the device is offline, and no
	 * request is made.
	 */
	protected boolean mContinueEvenIfOffline = false;
	public interface TotalCountListener {
		void onTotalCountCalculated(int totalCount);
	}
	private TotalCountListener mTotalCountListener;
	private int mTotalCount;
	/**
	 * Returns this for chaining. The listener runs on the thread calling update(), with the
	 * Total-Count header value, or 0 when that header is missing or not a number.
	 */
	public WSBase setTotalCountListener(TotalCountListener listener) {
		mTotalCountListener = listener;
		return this;
	}

	protected boolean forceUpdate = true;
	protected boolean checkVersion = true;
	protected boolean isResponseArray = false;
	/**
	 * mKey is the URL path passed to Service.buildURL, and mVKey is the key into the version map.
	 * An empty mVKey, set by the boolean-only constructor, turns version tracking off.
	 */
	protected String mVKey;
	protected String mKey;
	protected String mParams;

	protected static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	protected JSONObject postJson;
	protected RequestBody postBody;

	/**
	 * Set only at the end of a full parse: true only for an array response with at least one
	 * element.
	 */
	private boolean mReturnedNonEmptyList = false;

	public boolean returnedNonEmptyList() {
		return mReturnedNonEmptyList;
	}

    WSBase(Context ctx, String strKey) {
    	mContext = ctx;
		mKey = strKey;
		mVKey = strKey;
		mParams = null;
    }

	WSBase(Context ctx, String strKey, String params) {
		mContext = ctx;
		mKey = strKey;
		mVKey = strKey;
		mParams = params;
	}
	
	WSBase(Context ctx, String strKey, String params, boolean force ) {
		mContext = ctx;
		mKey = strKey;
		mVKey = strKey;
		mParams = params;
		forceUpdate = force;
	}

	WSBase(Context ctx, String strKey, boolean force ) {
		mContext = ctx;
		mKey = strKey;
		mVKey = "";
		mParams = null;
		forceUpdate = force;
	}

	private boolean isLoadedFromRealm = false;
	/**
	 * Returns 0 when it stops early (offline, unchanged tbversion or unchanged stored version) and
	 * 1 after a full parse. A network failure or a parse failure is thrown.
	 * async.onPostExecute(null) can run twice in one call: once after a cached load and again on
	 * an early exit.
	 */
	public int update(final WSAsync async) throws Exception {
		long dbVersion = -1L;
		// dbVersion stays -1 when version checks are off, the key is empty or no version has been
		// stored yet, so the version early exit below cannot trigger.
		if (checkVersion && mVKey.length()>0 && version.containsKey(mVKey)){
			dbVersion = version.get(mVKey);
		}

		// Cached data is delivered before the network call, so the UI can show it even if the
		// request later fails or the device is offline.
		isLoadedFromRealm = loadFromRealm();
		if (isLoadedFromRealm){
			if(async != null) {
				async.onPostExecute(null);
			}
		}
		if (OfflineUtils.isOffline(mContext)){
			if (!mContinueEvenIfOffline){
				// go offline immediately in the case the continueEvenIfOffline flag is not set
				return 0;
			}
		}
		String url = Service.buildURL(mKey,mParams);
		Log.e("WS Address", ""+url);
		TBSession s = TBSession.getInstance(mContext);
		String sesid = s.getSessionId();
		OkHttpClient client = Service.getOkHttpClinet(mContext);

		Request.Builder  requestBuilder = new Request.Builder();
		requestBuilder.url(url);

		requestBuilder.addHeader("User-Agent", Config.userAgent);

		requestBuilder.addHeader("UUID", DeviceUuidFactory.getDeviceUuid(mContext));
		requestBuilder.addHeader("DEVICE_TYPE", "2");

		try{
			// If the context is not a MainActivity the cast throws and the catch drops only the
			// location headers. A latitude or longitude of exactly 0 also skips both headers.
			if(((MainActivity)getContext()).checkPermission("wsbase") && ((MainActivity)getContext()).getlocation()!=null ) {
				if (((MainActivity)getContext()).getlocation().getLatitude() !=0 && ((MainActivity)getContext()).getlocation().getLongitude() !=0) {
					requestBuilder.addHeader("LONGITUDE", String.valueOf(((MainActivity) getContext()).getlocation().getLongitude()));
					requestBuilder.addHeader("LATITUDE", String.valueOf(((MainActivity) getContext()).getlocation().getLatitude()));
				}
			}
		}catch (Exception e){}
		requestBuilder.addHeader("LANGUAGE", TBSession.getInstance(mContext).getTbAppLanguage());
		requestBuilder.addHeader("WS_VERSION", "4");

		if (sesid!=null) {
			Log.e("session", sesid);
			requestBuilder.addHeader("Cookie", String.format(Locale.ENGLISH, "sessionid=%s", sesid));
		}

		// postJson takes precedence over postBody, and with neither set the request stays a GET.
		if(postJson!= null) {
			requestBuilder.post(RequestBody.create(JSON, postJson.toString()));
		}else if(postBody!= null){
			requestBuilder.post(postBody);
		}

		Request request = requestBuilder.build();

		// execute() blocks until the response arrives, and string() reads the whole body into
		// memory.
		Response response = client.newCall(request).execute();
		String content = response.body().string();
		long newVersion = -1;
		try{
			// A missing header makes parseLong(null) throw, which yields -1.
			newVersion = Long.parseLong(response.headers().get("TB-Version"));
			Log.e( "TB-version", response.headers().get("TB-Version") + " " + newVersion);
		}catch (Exception e){
			newVersion = -1;
		}

		// tbversion starts at 0, so the first update() on an instance always continues. If
		// tbversion is 5 and the header is again 5 while online, on a URL without "offline", the
		// call returns 0 before the counts, broadcast or parsing.
		if (OfflineUtils.isOffline(mContext) || newVersion != tbversion || tbversion == 0 || newVersion <= -1 || url.contains("offline")) {
			tbversion = newVersion;
		} else {
			if (async != null) {
				async.onPostExecute(null);
			}
			return 0;
		}

		try{
			mTotalCount = Integer.parseInt(response.headers().get("Total-Count"));
		}catch (Exception e){
			mTotalCount = 0;
		}
		Log.e("TB-Response",mKey+" "+response.code());

		// On a 403 for a logged-in session the user is logged out, but processing of this response
		// still continues.
		if(response.code() == 403 && TBSession.getInstance(getContext()).isLoggedIn()){
			TBSession.getInstance(getContext()).logout();
		}

		int onListCount = -1;
		int checkoffCount = -1;
		int tripsCount = -1;

		try{
			onListCount = Integer.parseInt(response.header("On-List-Count"));
		}catch (Exception e){

		}
		try{
			checkoffCount = Integer.parseInt(response.header("Check-Off-Count"));
		}catch (Exception e){

		}
		try{
			tripsCount = Integer.parseInt(response.header("Trips-Count"));
		}catch (Exception e){

		}

		// Broadcasts only when both the On-List-Count and Check-Off-Count headers parsed.
		// tripsCount may still be -1 here.
		if(onListCount >= 0 && checkoffCount >=0) {
			BroadcastHelper.sendCheckAndOnMyListAction(mContext, checkoffCount, onListCount, tripsCount);
		}

		if (mTotalCountListener != null) {
			mTotalCountListener.onTotalCountCalculated(mTotalCount);
		}
		response.body().close();

		// Needs a positive stored version equal to the new one and a successful cached load.
		// Otherwise the fresh body is parsed even if the version matches.
		if (checkVersion && dbVersion > 0 && dbVersion == newVersion && isLoadedFromRealm){ // early exit if the version did not change
			if( async != null) {
				async.onPostExecute(null);
			}
			return 0;
		}
		try{
			if(isResponseArray){
				jsonArrayResponse = new JSONArray(content);
				if (jsonArrayResponse == null) {
					throw new Exception("Error: the json array response is null. Cannot continue the deserialization process");
				}
			}else{
				jsonResponse = new JSONObject(content);
				if (jsonResponse == null) {
					throw new Exception("Error: the json response is null. Cannot continue the deserialization process");
				}
			}
			// Storing the version only after a successful parse keeps a broken response from
			// suppressing the next fetch.
			if (checkVersion && dbVersion != newVersion && mVKey.length()>0){
				// save version only after the response was parsed
				version.put(mVKey,newVersion);
			}
			deserializeResponse();
		} catch (Exception e) {
			response.body().close();
			e.printStackTrace();
			throw new Exception("Error: the json array response is null. Cannot continue the deserialization process");
		} 

		mReturnedNonEmptyList = isResponseArray && jsonArrayResponse != null && jsonArrayResponse.length()>0;
		return 1;
	}

	protected void exception( Exception e){
		Log.e(getClass().getName(), e.getMessage());
	}
	
    protected abstract void deserializeResponse();
	
	protected abstract void deserializeError();

	protected JSONArray jsonArrayResponse;
    protected JSONObject jsonResponse;

    public void setForceUpdate(boolean force) {
    	forceUpdate = force;        
    }
    
	protected void lastVersion() {
		
	}

	/**
	 * True when the main companion has no stored detail or no subcompanions.
	 */
	protected boolean canLoadFromRealm(){
		CompanionDetailRealm cdr = RealmManager.getCompanionDetail(BaseActivity.mainCompanion);
		if(cdr == null || cdr.getSubcompanionIdArray()== null || cdr.getSubcompanionIdArray().size()<=0 ){
			return true;
		}
		return false;
	}

	/**
	 * Default is no cache. Subclasses that override this return true once they have delivered
	 * cached data.
	 */
	protected boolean loadFromRealm(){
		return false;
	}

	protected long tbversion = 0;

	/**
	 * optString gives "" for a missing key, which yields 0. "FF0000" parses to 16711680, minus
	 * 16777216 gives -65536 (0xFFFF0000), which is opaque red. A non-hex value throws
	 * NumberFormatException to the caller.
	 */
	protected static int getColor(JSONObject json, String key) {
		int color = 0;
		if (json.optString(key).length() > 0) {
			// adds a full alpha channel to the RRGGBB value
			color = Integer.parseInt(
					json.optString(key), 16) - 16777216;
		}
		return color;
	}
	
	/**
	 * Returns null when the key is absent, holds JSON null, or ResourceEntity's constructor
	 * throws.
	 */
	public static ResourceEntity getResource(JSONObject json, String key){
		if(json.has(key) && !json.isNull(key)){
			try {
				return  new ResourceEntity(json.getString(key));
			} catch (Exception e) {}
		}
		return null;
	}
	/**
	 * Always returns a new ImageEntity, whose feature is null when getResource finds nothing.
	 */
	public static ImageEntity parseImageSingleURL(JSONObject jsonObject, String key) {
		ImageEntity imageUrl = new ImageEntity();
		try {
			imageUrl.setFeature(getResource(jsonObject, key));
		} catch (Exception e) {
		}
		return imageUrl;
	}

}
