/*
 * Turns a payment validation response into a Boolean: after BaseParser confirms success,
 * parseCheckResult reports true only when "checkresult" equals 1.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.util.JsonUtil;
import com.ew.swsdk.util.LogUtils;

import org.json.JSONObject;

public class GooglePayValidateParser extends BaseParser<Boolean> {
 private static final String TAG = LogUtils.makeLogTag("GooglePayValidateParser");

 public GooglePayValidateParser(Context ctx, int type, ParseCallback<Boolean> l) {
  super(ctx, type, l);
 }

 @Override
 protected Boolean parseJson(JSONObject json) {
  return parseCheckResult(json);
 }

 @Override
 protected String getTag() {
  return TAG;
 }

 protected Boolean parseCheckResult(JSONObject json) {
  // Any other integer value, including 0, gives false.
  return JsonUtil.getInt(json, "checkresult") == 1;
 }
}
