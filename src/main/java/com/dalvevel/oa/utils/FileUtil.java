/*
 * Picks a cache directory and writes down-sampled JPEG copies of images there. getSmallBitmap
 * first decodes only the image bounds. It doubles the sample size while both halved dimensions
 * stay at least 480 by 800, decodes at that size, and compresses the result into a "small-" file
 * in getCachePath's directory.
 */
package com.dalvevel.oa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类: 图片缓存目录和上传前的压缩
 */
public class FileUtil {

    /**
     * 缓存目录: 有外部存储时用外部缓存目录(裁剪程序要能写进去), 否则用内部缓存目录
     */
    public static File getCachePath(Context context) {
        File dir = null;
        // The external cache is used only when storage is mounted. getExternalCacheDir can still
        // return null, which falls through to the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 把图片缩到 480x800 以内并以 JPEG(质量80) 存进缓存目录
     *
     * @return 压缩后的文件; 图片读不出来或写入失败时文件不存在
     */
    public static File getSmallBitmap(Context context, String path) {
        // The output is named after the source file's name alone, so two sources with the same
        // name in different folders share one output file.
        File small = new File(getCachePath(context), "small-" + new File(path).getName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // For example, 4000x3000: halving once gives 2000x1500, which passes, so the sample size
        // becomes 2. Halving again gives 1000x750, which fails the 800 check, so the image is
        // decoded at about 2000x1500.
        while (options.outWidth / (inSampleSize * 2) >= 480
                && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Removes any earlier output first, so a failed decode or write leaves no stale file;
        // callers tell failure by the file not existing.
        small.delete();
        if (bitmap == null) {
            System.out.println("压缩图片失败, 读不出图片: " + path);
            return small;
        }
        boolean written = false;
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(small)) {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            written = false;
            e.printStackTrace();
        }
        if (!written) {
            // Deletes a partly written file when compress reports failure or the write throws.
            small.delete();
        }
        // Frees the pixel memory, since the bitmap is not used after it has been written.
        bitmap.recycle();
        return small;
    }
}
