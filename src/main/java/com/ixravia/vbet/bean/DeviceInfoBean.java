/*
 * init takes a snapshot of Build's brand, model and release, the manifest versionName and the
 * stored wap_version_key value. setIp adds the address later, and toString joins the labelled
 * lines with newlines.
 */
package com.ixravia.vbet.bean;

import android.content.Context;
import android.os.Build;

import com.ixravia.vbet.AppUtils;
import com.ixravia.vbet.PreferenceStore;

/**
 * The device lines shown in the device info dialog: brand and model, Android version, app version,
 * resource version and, once set, the public address.
 */
public class DeviceInfoBean {

    private String brand;
    private String model;
    private String androidVersion;
    private String appVersion;
    private String resVersion;
    private String ip;

    public static DeviceInfoBean init(Context context) {
        DeviceInfoBean bean = new DeviceInfoBean();
        bean.brand = Build.BRAND;
        bean.model = Build.MODEL;
        bean.androidVersion = Build.VERSION.RELEASE;
        bean.appVersion = AppUtils.getVersionName(context);
        // This is an empty string when no resource version has been stored, so that line then
        // shows only its label.
        bean.resVersion = PreferenceStore.getString("wap_version_key", "");
        return bean;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        String lines = "品牌 " + brand
                + "\n型号 " + model
                + "\n系统版本 Android " + androidVersion
                + "\n版本号 " + appVersion
                + "\n资源版本号 " + resVersion;
        // Without setIp the bean prints five lines, which is what DeviceInfoUtils returns.
        if (ip != null) {
            lines += "\nIP " + ip;
        }
        return lines;
    }
}
