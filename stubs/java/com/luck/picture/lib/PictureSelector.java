// Stand-in for PictureSelector 2.x (not served by any reachable registry): picking goes through the
// system's image-pick intent, and obtainMultipleResult copies the returned image into the app's cache
// folder.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    /** The application context of the last create(), used to read and copy the picked image. */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The picked image (data.getData()) as one LocalMedia; an empty list when there is none or it can't be read. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null || appContext == null) return result;
        String name = uri.getLastPathSegment();
        File copy = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis()
                + (name == null ? "" : "_" + new File(name).getName()));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return result;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            copy.delete();
            return result;
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(copy.getAbsolutePath());
        result.add(media);
        return result;
    }
}
