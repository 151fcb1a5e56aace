/*
 * Collects one analytics event through the setters and then posts it as a JSON body to `api` and
 * `downUrl` through `CloudBlobRequest`. `send` reads the fields at call time, so every setter must
 * run before it. Device details and the timestamp are read fresh on each send. `percent` and
 * `duration` go out only for the read behavior. The request callbacks are empty, so the caller
 * never learns the outcome.
 */
package com.drabetro.client.matomo;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.common.DeviceUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

public class Statistical {

    /**
     * 上报的行为
     */
    private String behavior;
    /**
     * 可选，阅读时长，单位毫秒
     */
    private long duration;
    /**
     * 可选 0-1的小数，阅读页面占整个内容的比例，0.3代表30%
     */
    private float percent;
    /**
     * 文章、直播、视频调度id
     */
    private String tid;
    /**
     * 登录用户id
     */
    private String user_id;

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * The value is stored in `user_id`, which is also the JSON key it is sent under.
     */
    public void setUid(String uid) {
        this.user_id = uid;
    }

    /**
     * 上报数据接口
     *
     * @param api
     * @param context
     */
    public void send(String downUrl, String api, Context context) {
        // The JSON body is rebuilt from scratch on every call, so one instance can send several
        // times with updated fields.
        JSONObject jsonObject = new JSONObject();
        //浏览行为模块
        jsonObject.put("behavior", behavior);
        //手机品牌
        jsonObject.put("device_brand", DeviceUtils.getPhoneBrand());
        //设备标识
        jsonObject.put("device_id", DeviceUtils.getDeviceId(context));
        //手机型号
        jsonObject.put("device_model", DeviceUtils.getPhoneModel());
        //手机操作系统
        jsonObject.put("device_os", "Android");
        //设备类型
        jsonObject.put("device_type", "phone");
        //操作系统版本
        jsonObject.put("device_version", DeviceUtils.getVersionRelease());
        //可选 0-1的小数，阅读页面占整个内容的比例，0.3代表30%--小数点的两位乘于100
        if (StatisticalUtils.STATISTICAL_READ.equals(behavior)) {
            // The fraction becomes a whole percent, truncated and not rounded: 0.347f * 100 =
            // 34.7, which sends 34. An unset percent sends 0.
            jsonObject.put("percent", (int) (this.percent * 100));
            //可选，阅读时长，单位毫秒
            jsonObject.put("duration", duration);
        }
        //分辨率
        jsonObject.put("resolution", DeviceUtils.getResolution(context));
        //客户端类型
        jsonObject.put("terminal", "app");
        //文章、直播、视频调度id
        jsonObject.put("tid", this.tid);
        //时间戳
        jsonObject.put("timestamp", System.currentTimeMillis());
        //登录用户id
        jsonObject.put("user_id", this.user_id);
        //客户端版本
        jsonObject.put("version", "5.3.4");

        // Any exception thrown while the request is being started is printed and dropped, so
        // `send` never throws to its caller.
        try {
            Log.d("xjs", "send: params==> " + jsonObject.toString());
            CloudBlobRequest.getInstance().postJsonData(api, downUrl, jsonObject.toString(), String.class, new CmsSubscriber<String>(context) {
                @Override
                public void onSuccess(String o) {

                }

                @Override
                public void onFailure(String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
