/*
 * Reads a channel string stored as the comment of an installed package's APK zip file.
 */
package com.ld.sdk.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.zip.ZipFile;

public class PackageChannelReader {

    public static String getChannel(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // sourceDir is the path of the installed APK.
            ZipFile zipFile = new ZipFile(info.sourceDir);
            String comment = zipFile.getComment();
            zipFile.close();
            // A missing comment gives an empty string, as does any failure, such as an unknown
            // package name.
            return comment != null ? comment.trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
