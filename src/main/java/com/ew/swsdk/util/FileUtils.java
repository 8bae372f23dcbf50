/*
 * Small file helpers. writeFile replaces a file's text as UTF-8, readFile loads a whole file in a
 * caller-chosen charset, and listFiles appends a directory's top-level entries to the caller's
 * list. Reading reports failure as an empty result, while writing lets IOException reach the
 * caller.
 */
package com.ew.swsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {
    private static final String TAG = LogUtils.makeLogTag("FileUtils");

    /**
     * Writes the text (UTF-8) as the whole file, creating the parent directories.
     */
    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Only a missing parent is created. A bare file name has no parent and is resolved against
        // the working directory.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // FileOutputStream truncates an existing file, so the old content is replaced, not
        // appended.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
        try {
            writer.write(content == null ? "" : content);
        } finally {
            // Closing flushes the writer's buffer; before this the text may not have reached the
            // file.
            writer.close();
        }
    }

    /**
     * The whole file; empty (never null) when it cannot be read.
     */
    public static StringBuilder readFile(File file, String charset) {
        StringBuilder sb = new StringBuilder();
        if (file == null || !file.isFile()) {
            return sb;
        }
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), charset);
            try {
                char[] buf = new char[4096];
                int n;
                while ((n = reader.read(buf)) != -1) {
                    sb.append(buf, 0, n);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "readFile: " + file, e);
            // A failure midway discards the part already read, so callers get either the whole
            // file or nothing.
            sb.setLength(0);
        }
        return sb;
    }

    /**
     * Adds the entries of the directory (top level) to files and returns files. A null or missing
     * directory adds nothing.
     */
    public static List<File> listFiles(String dir, List<File> files) {
        if (dir == null || files == null) {
            return files;
        }
        // listFiles returns null when the path is not a readable directory. Entries come in no
        // guaranteed order.
        File[] entries = new File(dir).listFiles();
        if (entries != null) {
            for (File entry : entries) {
                files.add(entry);
            }
        }
        return files;
    }
}
