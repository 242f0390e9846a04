/*
 * Reads a channel name from the first line of a file under external storage, at the path
 * ServerConfig supplies.
 */
package com.ld.sdk.core.util;

import android.content.Context;
import android.os.Environment;

import com.ld.sdk.account.manager.ServerConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ChannelReader {

    public static String getChannel(Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + ServerConfig.getInstance().getChannelPath());
        // A missing path or a directory gives "" without trying to read.
        if (!file.isFile()) {
            return "";
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = br.readLine();
            br.close();
            // The line is trimmed, and an empty file or a read error also gives "".
            return line != null ? line.trim() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
