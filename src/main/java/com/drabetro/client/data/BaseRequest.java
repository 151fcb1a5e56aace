package com.drabetro.client.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import java.net.URLEncoder;

/**
 * Shared plumbing of the request classes: every call goes to the current API domain.
 */
abstract class BaseRequest {

    protected final Context context;

    BaseRequest(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** GET path with query pairs (name, value, name, value ...); null values are left out. */
    protected void get(String path, CloudBlobRequest.Callback callback, Object... query) {
        StringBuilder url = new StringBuilder(SwitchServerUtils.getLocalDomain(context)).append(path);
        char sep = '?';
        try {
            for (int i = 0; i + 1 < query.length; i += 2) {
                if (query[i + 1] == null) continue;
                url.append(sep).append(query[i]).append('=').append(URLEncoder.encode(String.valueOf(query[i + 1]), "UTF-8"));
                sep = '&';
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CloudBlobRequest.getInstance().get(url.toString(), callback);
    }

    protected void post(String path, JSONObject body, CloudBlobRequest.Callback callback) {
        CloudBlobRequest.getInstance().post(SwitchServerUtils.getLocalDomain(context) + path, body.toJSONString(), callback);
    }

    /** A JSON object from name/value pairs; null values are left out. */
    protected static JSONObject body(Object... pairs) {
        JSONObject object = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) object.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return object;
    }
}
