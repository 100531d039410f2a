package com.ixravia.vbet;

import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * X5's settings that must stand before initX5Environment. It runs from attachBaseContext, so it
 * reads no application context.
 */
public class AppInitializer {

    /**
     * Both flags go to X5 in one map, and this must run before initX5Environment so they apply
     * when the core first loads.
     */
    public static void init() {
        Map<String, Object> settings = new HashMap<>();
        settings.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        settings.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(settings);
    }
}
