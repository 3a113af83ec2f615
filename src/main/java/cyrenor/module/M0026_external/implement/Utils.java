/*
 * Identifies the device maker from Build.BRAND and maps it to values in Constants. Each isX check
 * lowercases the brand and compares it for exact equality with one fixed name, returning false
 * when the brand is null. getPhoneType and getPhoneAppMarketPkgName run a fixed chain of these
 * checks and return the value for the first one that matches, so the order of the branches decides
 * the result. getThirdAppMarketPkgName does not look at the device at all.
 */
package cyrenor.module.M0026_external.implement;

import android.os.Build;

public class Utils {

    public static boolean isHuawei() {
        // Build.BRAND can be null, so it is checked before toLowerCase; the other checks get the
        // same guard from the short-circuit &&.
        if (Build.BRAND == null) {
            return false;
        } else {
            // Match is exact after lowercasing: "HUAWEI" and "Huawei" pass, a brand such as
            // "huawei-x" does not.
            return Build.BRAND.toLowerCase().equals("huawei");
        }
    }

    public static boolean isHonor() {
        if (Build.BRAND == null) {
            return false;
        } else {
            return Build.BRAND.toLowerCase().equals("honor");
        }
    }

    public static boolean isXiaomi() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("xiaomi");
    }

    public static boolean isOPPO() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("oppo");
    }

    public static boolean isVIVO() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("vivo");
    }
    public static boolean isMeizu() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("meizu");
    }

    //联想
    public static boolean isLianXiang() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("lenovo");
    }

    //三星
    public static boolean isSamsung() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("samsung");
    }

    //乐视
    public static boolean isLeTV() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("letv");
    }

    //锤子
    public static boolean isSmartisan() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("smartisan");
    }

    //360
    public static boolean isQihoo360() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("360");
    }

    //中兴
    public static boolean isZTE() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("zte");
    }

    //努比亚
    public static boolean isNuBia() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("nubia");
    }

    //一加
    public static boolean isOnePlus() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("oneplus");
    }

    //小辣椒
    public static boolean isXiaoLaJiao() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("xiaolajiao");
    }

    //美图手机
    public static boolean isMeiTu() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("meitu");
    }

    //索尼手机
    public static boolean isSony() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("sony");
    }

    //Google手机
    public static boolean isGoogle() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("google");
    }

    //htc
    public static boolean isHtc() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("htc");
    }

    //zuk
    public static boolean isZuk() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("zuk");
    }

    public static String getPhoneType() {
        // Both brands share one tag, so an honor device reports "huawei".
        if (isHuawei() || isHonor()) {
            return Constants.PHONE_TYPE_HUAWEI;
        }else if (isXiaomi()) {
            return Constants.PHONE_TYPE_XIAOMI;
        }else if (isVIVO()) {
            return Constants.PHONE_TYPE_VIVO;
        }else if (isOPPO()) {
            return Constants.PHONE_TYPE_OPPO;
        }else if (isMeizu()) {
            return Constants.PHONE_TYPE_MEIZU;
        }else {
            // Brands with their own check but no branch here, such as samsung or lenovo, also fall
            // through to "other".
            return Constants.PHONE_TYPE_OTHER;
        }
    }

    /**
     * 获取对应手机厂商的应用市场包名
     */
    public static String getPhoneAppMarketPkgName() {
        // Checks more brands than getPhoneType; honor again maps to the same store as huawei.
        if (isHuawei() || isHonor()) {
            return Constants.APP_MARKET_HUAWEI;
        }else if (isXiaomi()) {
            return Constants.APP_MARKET_XIAOMI;
        }else if (isVIVO()) {
            return Constants.APP_MARKET_VIVO;
        }else if (isOPPO()) {
            return Constants.APP_MARKET_OPPO;
        }else if (isMeizu()) {
            return Constants.APP_MARKET_MEIZU;
        }else if (isLianXiang()) {
            return Constants.APP_MARKET_LIANXIANG;
        }else if (isQihoo360()) {
            return Constants.APP_MARKET_360;
        }else if (isSamsung()) {
            return Constants.APP_MARKET_SAMSUNG;
        }
        // An unmatched brand, for example "google", yields the empty string rather than null.
        return "";
    }

    public static String[]  getThirdAppMarketPkgName() {
        // A new array is built on each call, so a caller may change it without affecting later
        // calls; its order is fixed.
        return new String[]{Constants.APP_MARKET_YINGYONGBAO, Constants.APP_MARKET_BAIDU, Constants.APP_MARKET_WANDOUJIA};
    }


}
