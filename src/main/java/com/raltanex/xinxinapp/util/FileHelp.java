package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The files of the photo and recording uploads, in the app's own folder of external storage (its
 * internal folder when there is none).
 */
public class FileHelp {

    private static File getRootDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** Creates the folder that the file at filePath goes in. */
    public static void checkOrCreateDirectory(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Where the photo to upload is kept. */
    public static String getPictureChooseFilePath(Context context) {
        return new File(getRootDirectory(context), "picture/choose.jpg").getAbsolutePath();
    }

    /** The folder of the recording to upload. */
    public static String getRecordSoundChooseFileDirectoryPath(Context context) {
        return new File(getRootDirectory(context), "recordsound").getAbsolutePath();
    }

    /** The recording to upload (3GP, AMR-NB), inside getRecordSoundChooseFileDirectoryPath. */
    public static String getRecordSoundChooseFilePath(Context context) {
        return new File(getRecordSoundChooseFileDirectoryPath(context), "recordsound.3gp").getAbsolutePath();
    }

    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Reads the image at srcPath, shrinks it to fit within reqWidth x reqHeight keeping its shape
     * (it is never enlarged) and writes it to dstPath as JPEG. dstPath may be srcPath. Nothing is
     * written if srcPath is not a readable image.
     */
    public static void compressBitmapFile(String dstPath, String srcPath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return;
        }
        if (reqWidth > 0 && reqHeight > 0) {
            float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
            if (scale < 1) {
                int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
                int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        saveBitmapToFile(dstPath, bitmap, 90);
    }

    public static void saveBitmapToFile(String filePath, Bitmap bitmap) {
        saveBitmapToFile(filePath, bitmap, 100);
    }

    /** Writes bitmap to filePath as JPEG of the given quality (0-100), creating its folder. */
    public static void saveBitmapToFile(String filePath, Bitmap bitmap, int quality) {
        checkOrCreateDirectory(filePath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
