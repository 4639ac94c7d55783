/*
 * Volley listener for a version response. On success it copies the version object into VersionInfo
 * and then notifies the checker's callback, so the callback sees the updated data.
 */
package com.nb.mobile.nbpay.ui.update;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseListener implements Response.Listener {

	final VersionChecker checker;

	VersionResponseListener(VersionChecker checker) {
		this.checker = checker;
	}

	public void handleResponse(ApiResponse response) {
		if (response.isSuccess()) {
			JSONObject obj;
			
			try {
				// getJSONObject throws instead of returning null when the key is missing; that
				// exception is only printed, and the callback still runs.
				obj = response.getJson().getJSONObject("version");
				if(obj != null) {
					VersionInfo.getInstance().updateFromJson(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (checker.callback != null) {
				checker.callback.onResponse(response);
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ApiResponse)response);
	}
	
}
