package com.ixravia.vbet;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AppUtils {

    /**
     * The versionName of the manifest, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // versionName can itself be null when the manifest sets none; only a package that
            // can't be found yields "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error("getVersionName", e);
            return "";
        }
    }

    /**
     * Plain decimal text with scale fraction digits: 20221124.0 with scale 0 gives "20221124".
     */
    public static String formatVersion(double version, int scale) {
        // BigDecimal.valueOf goes through the double's shortest text, so 20221124.0 stays exact,
        // and HALF_UP turns 1.25 at scale 1 into "1.3"; toPlainString never gives exponent form.
        return BigDecimal.valueOf(version).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Rewrites a version stored as a double's text, such as "2.0221124E7", as formatVersion does;
     * text that is no number comes back unchanged.
     */
    public static String normalizeVersion(String version, int scale) {
        try {
            // "2.0221124E7" parses to 20221124.0 and comes back as "20221124" at scale 0; a null
            // version throws NullPointerException, which is not caught here.
            return formatVersion(Double.parseDouble(version), scale);
        } catch (NumberFormatException e) {
            return version;
        }
    }
}
