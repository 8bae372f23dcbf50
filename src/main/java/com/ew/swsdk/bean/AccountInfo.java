/*
 * Holds one account's identity and credentials and converts it between three forms: an Android
 * Parcel, a JSONObject keyed by the KEY_ constants, and a JSON string. fromJsonString parses the
 * text and hands the object to fromJson, which fills a new instance through the setters. toJson
 * writes the same six keys back, so the two directions stay symmetric only while both use the same
 * constants. The Parcel constructor and writeToParcel must read and write the fields in one order:
 * four strings, an int, then a byte for the boolean. Each JSON conversion returns null rather than
 * throwing when input is missing or malformed.
 */
package com.ew.swsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ew.swsdk.util.JsonUtil;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.StringUtils;

import org.json.JSONObject;

public class AccountInfo implements Parcelable {

    private static final String TAG = LogUtils.makeLogTag("AccountInfo");

    /**
     * JSON key names shared by toJson and fromJson; renaming one means JSON written with the old
     * name no longer supplies that field.
     */
    private static final String KEY_OPEN_ID = "OpenId";
    private static final String KEY_USERNAME = "Username";
    private static final String KEY_DISPLAY_NAME = "DisplayName";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_USER_TYPE = "UserType";
    private static final String KEY_BOUND_TWITTER = "BoundTwitter";

    private String openId;
    private String username;
    private String displayName;
    private String password;
    /**
     * Holds 0 for a guest, as isGuest checks; fromJson passes 0 as the fallback for this key.
     */
    private int userType;
    private boolean boundTwitter;

    public AccountInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the boolean travels as a byte
     * where any nonzero value means true.
     */
    protected AccountInfo(Parcel in) {
        openId = in.readString();
        username = in.readString();
        displayName = in.readString();
        password = in.readString();
        userType = in.readInt();
        boundTwitter = in.readByte() != 0;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", displayName='" + displayName + '\'' +
                ", password='" + password + '\'' +
                ", userType=" + userType +
                ", boundTwitter=" + boundTwitter +
                '}';
    }

    /**
     * 是否游客
     */
    public boolean isGuest() {
        // Only userType 0 counts as a guest; any other value, including negatives, is treated as
        // not a guest.
        return userType == 0;
    }

    /**
     * Builds a fresh object holding all six keys; if any put throws, the method returns null, so
     * callers must check the result before use.
     */
    public JSONObject toJson() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put(KEY_OPEN_ID, openId);
            object.put(KEY_USERNAME, username);
            object.put(KEY_DISPLAY_NAME, displayName);
            object.put(KEY_PASSWORD, password);
            object.put(KEY_USER_TYPE, userType);
            object.put(KEY_BOUND_TWITTER, boundTwitter);
        } catch (Exception e) {
            // ignore.
            object = null;
        }
        return object;
    }

    public static AccountInfo fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        // Created before the try so that an exception from any getter discards the partly filled
        // instance and the method returns null.
        AccountInfo info = new AccountInfo();
        try {
            info.setOpenId(JsonUtil.getString(object, KEY_OPEN_ID));
            info.setUsername(JsonUtil.getString(object, KEY_USERNAME));
            info.setDisplayName(JsonUtil.getString(object, KEY_DISPLAY_NAME));
            info.setPassword(JsonUtil.getString(object, KEY_PASSWORD));
            // The user type falls back to 0 (guest) and the Twitter flag falls back to false.
            info.setUserType(JsonUtil.getInt(object, KEY_USER_TYPE, 0));
            info.setBoundTwitter(JsonUtil.getBoolean(object, KEY_BOUND_TWITTER, false));
        } catch (Exception e) {
            // ignore.
            info = null;
        }
        return info;
    }

    public static AccountInfo fromJsonString(String input) {
        // Input that StringUtils.isEmpty rejects returns null before any parse is tried.
        if (StringUtils.isEmpty(input)) {
            return null;
        }
        JSONObject object = null;
        try {
            // Malformed text returns null here and never reaches fromJson.
            object = new JSONObject(input);
        } catch (Exception e) {
            // ignore
            return null;
        }
        return fromJson(object);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(username);
        dest.writeString(displayName);
        dest.writeString(password);
        dest.writeInt(userType);
        // Writes 1 or 0 to match the byte the Parcel constructor reads back.
        dest.writeByte((byte) (boundTwitter ? 1 : 0));
    }

    /**
     * Required by Parcelable; rebuilds each instance through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
