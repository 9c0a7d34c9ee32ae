package com.zendador.android.base_lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.zendador.android.base_lib.config.BaseConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    // Longest side of a compressed or rotated image; enough for an avatar before the crop.
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    // Size of the square crop result.
    private static final int CROP_SIZE = 400;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Results of the async methods, delivered on the main thread.
     */
    public interface Callback {
        void onSuccess(Object data);

        void onFailure();
    }

    /**
     * @category 读取图片的旋转角度(EXIF)
     * @return 0, 90, 180 或 270
     */
    public static int getDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Scales the image down to MAX_SIDE and writes it as a JPEG into the cache temp directory.
     * onSuccess receives the new File.
     */
    public static void compressImageAsync(final Context context, final String path, final Callback callback) {
        final String dirPath = BaseConstants.getCacheTempPath(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    Bitmap bitmap = decodeSampled(path);
                    file = bitmap == null ? null : saveJpeg(bitmap, dirPath, "compress_");
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                postResult(callback, file);
            }
        }).start();
    }

    /**
     * Rotates the image clockwise by degree and writes it as a JPEG into the cache temp
     * directory. onSuccess receives the new file's path.
     */
    public static void rotateBitmapAsync(final Context context, final File file, final int degree, final Callback callback) {
        final String dirPath = BaseConstants.getCacheTempPath(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File result = null;
                try {
                    Bitmap bitmap = decodeSampled(file.getAbsolutePath());
                    if (bitmap != null) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degree);
                        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        result = saveJpeg(rotated, dirPath, "rotate_");
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                postResult(callback, result == null ? null : result.getAbsolutePath());
            }
        }).start();
    }

    /**
     * Opens the system crop screen for a square crop of the image. The result comes back to the
     * activity under requestCode.
     *
     * @return the path the cropped image will be written to, or null if no crop screen exists
     */
    public static String crop(Activity activity, String path, int requestCode) {
        File dir = new File(BaseConstants.getCacheTempPath(activity));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outFile = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Uri inUri;
        Uri outUri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // file:// Uris may not leave the app from N on, so both go through the FileProvider.
            String authority = activity.getPackageName() + ".fileprovider";
            inUri = FileProvider.getUriForFile(activity, authority, new File(path));
            outUri = FileProvider.getUriForFile(activity, authority, outFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The clip carries the grants to the output Uri as well.
            ClipData clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri);
            clipData.addItem(new ClipData.Item(inUri));
            intent.setClipData(clipData);
        } else {
            inUri = Uri.fromFile(new File(path));
            outUri = Uri.fromFile(outFile);
        }
        intent.setDataAndType(inUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return outFile.getAbsolutePath();
    }

    /**
     * @category 文件内容转 Base64(不换行)
     * @return String，读取失败时为 null
     */
    public static String convertFileToBase64(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes with a power-of-two sample size so the longest side is at most about MAX_SIDE.
     */
    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (longest / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static File saveJpeg(Bitmap bitmap, String dirPath, String prefix) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, prefix + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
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

    /**
     * A null result reports onFailure.
     */
    private static void postResult(final Callback callback, final Object result) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public static String getA() {
        return "";
    }

    public static String getB() {
        return "";
    }

    public static String getC() {
        return "";
    }
}
