/*
 * Static helpers for the SDK UI: dp conversion, orientation and activity checks, package version
 * lookup, random strings, ID masking, opening links, tracking shown list items, coupon defaults
 * and APK installation. Several methods are alternate names that delegate to a single
 * implementation. Tracking keeps one string set of item ids per key in KJSONUtils. saveList adds
 * ids to that set and countNewItems counts ids not yet in it, and both get ids through itemId.
 */
package com.ld.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.storage.prefs.KJSONUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AppUtils {
    /**
     * openLink acts only when the type is one of these two values; any other type does nothing.
     */
    public static final String LINK_TYPE_ACTION = "1";
    public static final String LINK_TYPE_ACTION_ALT = "2";

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            // Returns 0 when the package is not installed, after printing the stack trace.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Always returns eight characters, each drawn with java.util.Random from the 36 lowercase
     * letters and digits.
     */
    public static String randomString() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 身份证号只显示前3位和后4位
     */
    public static String maskIdCard(String card) {
        // Strings of seven characters or fewer come back unchanged, since three leading plus four
        // trailing characters would leave nothing to mask.
        if (card.length() <= 7) {
            return card;
        }
        StringBuilder sb = new StringBuilder(card.substring(0, 3));
        // One star for each middle character. For example, "abcdefghij" (10 characters) becomes
        // "abc" + 3 stars + "ghij".
        for (int i = 3; i < card.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(card.substring(card.length() - 4)).toString();
    }

    public static String formatCardId(String card) {
        return maskIdCard(card);
    }

    public static void openLink(Context context, String type, String link) {
        // Opens the link only for link types "1" and "2" and a non-null, non-empty link.
        if ((type.equals(LINK_TYPE_ACTION) || type.equals(LINK_TYPE_ACTION_ALT)) && link != null && !link.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // NEW_TASK lets startActivity work when the context is not an Activity, for example an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openMsgLink(Context context, String type, String link) {
        openLink(context, type, link);
    }

    /**
     * The id field depends on the type: AccountMsgInfo uses id, CouponItem uses num, and anything
     * else is cast to ReceivedlistBean. Any other type therefore throws ClassCastException.
     */
    private static String itemId(Object item) {
        if (item instanceof AccountMsgInfo) {
            return ((AccountMsgInfo) item).id;
        }
        if (item instanceof CouponItem) {
            return ((CouponItem) item).num;
        }
        return String.valueOf(((PackageResultInfo.DataBean.ReceivedlistBean) item).id);
    }

    /**
     * 记录已经展示过的条目
     */
    public static void saveList(Context context, List<?> list, String key) {
        Set<String> saved = KJSONUtils.getInstance().getStringSet(context, key);
        // Adds to a fresh copy rather than to the set that getStringSet returned, and starts empty
        // when nothing is stored. Ids already present stay single entries.
        Set<String> set = saved == null ? new HashSet<String>() : new HashSet<>(saved);
        for (Object item : list) {
            set.add(itemId(item));
        }
        KJSONUtils.getInstance().putStringSet(context, key, set);
    }

    public static void saveObject(Context context, List<?> list, String key) {
        saveList(context, list, key);
    }

    /**
     * 未展示过的条目数
     */
    public static int countNewItems(Context context, List<?> list, String key) {
        Set<String> saved = KJSONUtils.getInstance().getStringSet(context, key);
        int count = 0;
        for (Object item : list) {
            // A missing stored set counts every item as new. For example, stored {a, b} and list
            // ids [a, c, d] give 2.
            if (saved == null || !saved.contains(itemId(item))) {
                count++;
            }
        }
        return count;
    }

    /**
     * 未使用过的抵扣券余额即面额
     */
    public static void prepareCoupon(CouponItem item) {
        // Only a null balance is filled. An existing balance is kept even if it differs from
        // couponRight.
        if (item.remainingAmount == null) {
            item.remainingAmount = item.couponRight;
        }
    }

    public static File getDownloadDir(Context context) {
        // App-specific external Downloads folder. Android returns null when external storage is
        // unavailable.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority packageName + ".fileprovider" must match a provider declared in the
            // manifest, otherwise getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Grants the installer read access to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
