/*
 * Fakes the gallery's media provider for Robolectric. picture() writes the given bytes to a
 * temporary .jpg, registers this provider and returns the URI of picture 1. query() later answers
 * that URI with the file's path in the DATA column. The static picture field is the only state the
 * two share, so a query for id 1 works only after picture() has run. call() echoes its argument
 * back as a file URI, and insert, delete and update change nothing.
 */
package com.quatenex.patient;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The device's gallery: one picture, found by the path MediaStore gives for it. */
public class TestGallery extends ContentProvider {
    private static File picture;

    public static Uri picture(byte[] bytes) throws IOException {
        picture = File.createTempFile("picture", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(bytes);
        out.close();
        Robolectric.setupContentProvider(TestGallery.class, "media");
        return Uri.parse("content://media/external/images/media/1");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        // Only picture 1 is there; another id finds no row.
        if ("1".equals(uri.getLastPathSegment())) {
            cursor.addRow(new Object[]{picture.getPath()});
        }
        return cursor;
    }

    /** The media scanner, asked about the file a camera is to write: it answers with the file. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
