package com.obnevia.know.knowingidentify.util;

import java.io.File;
import java.util.Locale;

/**
 * Measures cache directories for display.
 */
public class FileCacheUtils {

    private FileCacheUtils() {
    }

    /**
     * Returns the total size of the files under dir, formatted with one decimal as Byte, KB, MB
     * or GB (for example "0.0Byte", "12.3KB"). A null or missing dir counts as empty.
     */
    public static String getCacheSize(File dir) throws Exception {
        return formatSize(getFolderSize(dir));
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return String.format(Locale.US, "%.1fByte", (double) size);
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", gb);
    }
}
