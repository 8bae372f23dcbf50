/*
 * Turns launch arguments of the form key=value into the settings GameActivity needs for SDK init
 * and web view caching. Defaults are set first, then each recognised key overwrites its field.
 * Missing keys therefore keep their defaults, and a repeated key keeps its last value. The setters
 * let GameActivity replace the game URL after init.
 */
package com.ew.rich.game;

import com.ew.rich.game.device.StringUtils;

import java.util.List;

public class InitParams {

	private String appId;
	private String signKey;
	private String packetId;
	private String gameUrl;
	private boolean enableCache;
	private long maxCacheSize;
	private boolean clearCache;

	public InitParams(List<String> initParams) {
		resetDefaults();
		// A null or empty list leaves every field at its default.
		if (initParams == null || initParams.isEmpty()) {
			return;
		}

		for (String param : initParams) {
			if (StringUtils.isEmpty(param)) {
				continue;
			}

			// Only the outer whitespace is trimmed, so "AppId = 7" yields the key "AppId ", which
			// matches nothing.
			param = param.trim();
			if (!param.contains("=")) {
				// 如果不是 key=value 格式的，则忽略
				continue;
			}

			String key = param.split("=", 2)[0];
			String value = param.split("=", 2)[1];
			// Keys are case-sensitive, and unknown keys are ignored.
			if (key.equals("AppId")) {
				this.appId = value;
			} else if (key.equals("SignKey")) {
				this.signKey = value;
			} else if (key.equals("PacketId")) {
				this.packetId = value;
			} else if (key.equals("GameUrl")) {
				this.gameUrl = value;
			} else if (key.equals("EnableCache")) {
				// Only the exact value "1" enables caching; "true" or "0" disable it.
				this.enableCache = value.equals("1");
			} else if (key.equals("MaxCacheSize")) {
				// A non-numeric value throws NumberFormatException out of the constructor.
				this.maxCacheSize = Long.parseLong(value);
			} else if (key.equals("ClearCache")) {
				this.clearCache = value.equals("1");
			}
		}

	}

	private void resetDefaults() {
		appId = "";
		signKey = "";
		packetId = "";
		gameUrl = "";
		// Caching is on by default, with a size of 0 and no clearing.
		enableCache = true;
		maxCacheSize = 0;
		clearCache = false;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public String getGameUrl() {
		return gameUrl;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}

	public boolean isEnableCache() {
		return enableCache;
	}

	public void setEnableCache(boolean enableCache) {
		this.enableCache = enableCache;
	}

	public long getMaxCacheSize() {
		return maxCacheSize;
	}

	public void setMaxCacheSize(long maxCacheSize) {
		this.maxCacheSize = maxCacheSize;
	}

	public boolean isClearCache() {
		return clearCache;
	}

	public void setClearCache(boolean clearCache) {
		this.clearCache = clearCache;
	}

	@Override
	public String toString() {
		return "InitParams [appId=" + appId + ", signKey=" + signKey + ", packetId=" + packetId + ", gameUrl="
				+ gameUrl + ", enableCache=" + enableCache + ", clearCache=" + clearCache + ", maxCacheSize="
				+ maxCacheSize + "]";
	}
	
}
