/*
 * Removes a file or a whole directory tree under a given path.
 */
package com.lorneren.util;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Deletes a file, or a folder with everything in it. A missing path does nothing.
     */
    public static void deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // listFiles is null for a plain file or a missing path, so those skip straight to delete;
        // children go first because File.delete fails on a non-empty directory, and its result is
        // ignored, so a failed delete is silent.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
