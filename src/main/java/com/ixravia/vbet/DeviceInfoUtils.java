package com.ixravia.vbet;

import com.ixravia.vbet.bean.DeviceInfoBean;

public class DeviceInfoUtils {

    /**
     * The device info lines for the application context, without the public address.
     */
    public static String getDeviceInfo() {
        // A fresh bean is built on each call, so the resource version is read from preferences at
        // that moment.
        return DeviceInfoBean.init(ImWebApplication.getAppContext()).toString();
    }
}
