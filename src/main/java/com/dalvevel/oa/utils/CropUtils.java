/*
 * Turns a Uri returned from the gallery into a filesystem path. A file Uri yields its path
 * directly. Any other scheme is queried through the ContentResolver for the media DATA column of
 * the first row.
 */
package com.dalvevel.oa.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 裁剪相关工具类
 */
public class CropUtils {

    /**
     * 相册返回的 Uri 对应的文件路径: file:// 取路径, content:// 查媒体库的 _data 列
     *
     * @return 文件路径, 查不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // The query can return null, no rows, or no DATA column; each of these leaves path null.
        // Any cursor that was opened is closed before returning.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }
}
