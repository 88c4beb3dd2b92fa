/*
 * Measures the byte size of one file, or the total of a folder tree by recursion, and converts it
 * to B, KB, MB or GB using 1024-based units.
 */
package com.zenlazo.adroid.zenlazo.utils;

import java.io.File;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * @param filePath 文件或文件夹路径
     * @param sizeType 1:B 2:KB 3:MB 4:GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // A path that does not exist gives 0, since File.length returns 0 for missing files.
        long bytes = size(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                // For example, 1536 bytes gives 1.5 KB.
                return bytes / 1024.0;
            case SIZETYPE_MB:
                return bytes / (1024.0 * 1024);
            case SIZETYPE_GB:
                return bytes / (1024.0 * 1024 * 1024);
            // Any sizeType not listed, including SIZETYPE_B, returns the raw byte count.
            default:
                return bytes;
        }
    }

    private static long size(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null for a folder that cannot be read, and that folder then counts as
        // 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
