/*
 * Static helpers over java.io.File and MediaStore. Null or empty paths count as absent in the
 * checks and deletes. Most failures are logged through Logger rather than thrown; copyFile and
 * saveImageToGallery throw IOException instead. copyFile and readAssets share one buffered copy
 * loop, and the text helpers always use UTF-8.
 */
package com.mingyang.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.core.util.Logger;

/**
 * File helpers on plain paths: checks, delete, copy, text write and read, and saving a picture to
 * the gallery.
 */
public final class DataCleaner {

    private DataCleaner() {}

    public static boolean isNotEmpty(String s) {
        // A length check only, so a string of spaces counts as non-empty.
        return s != null && s.length() > 0;
    }

    public static boolean fileExists(String path) {
        // Also true for a directory, since File.exists does not tell files from folders.
        return isNotEmpty(path) && new File(path).exists();
    }

    public static boolean exists(String path) {
        // Same check as fileExists, as is isValidPath below.
        return fileExists(path);
    }

    public static boolean isValidPath(String path) {
        return fileExists(path);
    }

    public static void deleteFile(String path) {
        if (!isNotEmpty(path)) {
            return;
        }
        File file = new File(path);
        // isFile is false for folders and missing paths, so both are skipped silently; only a
        // failed delete of an existing file is logged.
        if (file.isFile() && !file.delete()) {
            Logger.e("deleteFile failed: " + path);
        }
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void deleteFolder(String path) {
        // A null or empty path does nothing.
        if (isNotEmpty(path)) {
            delete(new File(path));
        }
    }

    public static void deleteDirectory(String path) {
        deleteFolder(path);
    }

    private static void delete(File file) {
        // Depth first: children go before their parent, because File.delete fails on a folder that
        // still has entries. listFiles gives null for a plain file or an unreadable folder, which
        // ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The exists check keeps paths that are already gone from being logged as failures.
        if (file.exists() && !file.delete()) {
            Logger.e("delete failed: " + file);
        }
    }

    public static void copyFile(String from, String to) throws IOException {
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if it fails, opening the output stream throws
            // FileNotFoundException to the caller.
            parent.mkdirs();
        }
        // Both streams close even when the copy throws; an existing target is overwritten, not
        // appended to.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    /**
     * Writes the text as UTF-8, appending or replacing, and creates missing parent folders.
     * Failures are logged.
     */
    public static void writeFile(String path, String text, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Creates every missing level of the parent, so "a/b/c.txt" works even when a and b do
            // not exist.
            parent.mkdirs();
        }
        // With append true the text is added at the end; with false the file is truncated first.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            // A null text writes nothing yet still creates or truncates the file.
            writer.write(text == null ? "" : text);
        } catch (IOException e) {
            Logger.e("writeFile failed: " + path + " " + e);
        }
    }

    public static void writeText(String path, String text, boolean append) {
        // Same as writeFile, as is save below.
        writeFile(path, text, append);
    }

    public static void save(String path, String text, boolean append) {
        writeFile(path, text, append);
    }

    /**
     * The UTF-8 text of an asset, or "" when it cannot be read.
     */
    public static String readAssets(Context context, String name) {
        // The name is relative to the assets folder; a missing asset makes open throw, which ends
        // in the "" return.
        try (InputStream in = context.getAssets().open(name)) {
            // The whole asset is read into memory before it is decoded.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e("readAssets failed: " + name + " " + e);
            return "";
        }
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole path comes back; "a/b/c.txt" gives
        // "c.txt", and a trailing slash gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Last change of the file as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCreateTime(String path) {
        // lastModified returns 0 for a missing file, which is formatted as time zero in the local
        // zone.
        long time = new File(path).lastModified();
        // A new formatter is made on each call, so no instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The file's size for display, e.g. "1.2 MB".
     */
    public static String getFileSize(Context context, String path) {
        // A missing file has length 0 and shows as zero bytes.
        return Formatter.formatFileSize(context, new File(path).length());
    }

    /**
     * Saves the bitmap as a JPEG in the shared pictures collection.
     */
    public static void saveImageToGallery(Activity activity, Bitmap bitmap) throws IOException {
        ContentValues values = new ContentValues();
        // The name comes from the current milliseconds, so two saves in the same millisecond ask
        // for the same display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null uri means the provider refused the row, so nothing has been written.
        if (uri == null) {
            throw new IOException("gallery insert failed");
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality 100 is the highest JPEG setting; compress returns false when it could not
            // write the stream.
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("gallery write failed");
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // An 8,192-byte buffer; read returns -1 only at end of stream, and a short read writes
        // just the bytes it got.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            // Neither stream is closed here; the callers own them and close them with
            // try-with-resources.
            out.write(buffer, 0, read);
        }
    }
}
