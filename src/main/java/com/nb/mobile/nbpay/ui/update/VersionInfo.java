/*
 * Singleton holding the latest-version data from the server. updateFromJson copies apkPath and
 * clientVersion when they are present, and sets needUpdate when the server id exceeds the
 * installed version code.
 */
package com.nb.mobile.nbpay.ui.update;

import com.nb.mobile.nbpay.util.JsonUtil;

import org.json.JSONObject;

public class VersionInfo {
	private boolean needUpdate;
	private String apkPath;
	private String clientVersion;
	private String versionId;
	public static VersionInfo instance;

	private VersionInfo() {
	}

	public static VersionInfo getInstance() {
		if (instance == null) {
			instance = new VersionInfo();
		}
		return instance;
	}

	public void updateFromJson(JSONObject obj) {
		if(obj.has("apkPath"))
			apkPath = JsonUtil.optString(obj, "apkPath");
		if(obj.has("clientVersion"))
			clientVersion = JsonUtil.optString(obj, "clientVersion");
		if(obj.has("id")){
			versionId = JsonUtil.optString(obj, "id");
			// The id must be an integer string, or parseInt throws NumberFormatException. Example:
			// installed code 12 with id 13 sets needUpdate; id 12 leaves the flag as it was, and
			// nothing here ever clears it.
			int curVersionId = Integer.parseInt(versionId);
			if(AppVersion.getVersionCode() < curVersionId)
			{
				setNeedUpdate(true);
			}
		}
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public String getApkPath() {
		return apkPath;
	}

}
