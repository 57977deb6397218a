/*
 * Blurs a bitmap, either in place or in an ARGB_8888 copy. doBlur copies all pixels into an int
 * array. It then runs blurLines across rows into a temporary array and down columns back again,
 * twice, before writing the pixels back to the bitmap. blurLines does each pass with a running
 * per-channel sum, so the cost does not grow with the radius.
 */
package com.dalvevel.oa.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊: 横竖两个方向的盒式模糊各做两遍(近似高斯模糊)
 */
public class FastBlur {

    /**
     * @param canReuseInBitmap true: 直接在传入的(可变)图上模糊; false: 在副本上模糊
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // The input is changed only when the caller allows it and the bitmap is mutable; otherwise
        // sentBitmap is left untouched and a copy is blurred.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap unblurred, and that bitmap may already be a copy.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // The rows pass uses h lines of length w that start every w pixels with pixel step 1;
            // the columns pass below uses w lines of length h that start every pixel with pixel
            // step w.
            blurLines(pix, tmp, h, w, w, 1, radius);// 横向
            blurLines(tmp, pix, w, h, 1, w, radius);// 纵向
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对 lines 条长 len 的线做滑动窗口平均, 边缘像素重复
     */
    private static void blurLines(int[] in, int[] out, int lines, int len, int lineStep, int step, int radius) {
        // Window size. For example, radius 2 averages 5 pixels.
        int div = radius * 2 + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Seeds the sum for the window centered on pixel 0. Indexes outside the line are
            // clamped to the edge pixel, so with radius 2 the pixels counted are 0, 0, 0, 1 and 2.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Integer division truncates each channel average. Alpha is read with an unsigned
                // shift so that 255 stays positive.
                out[base + i * step] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | sb / div;
                // Slides the window one pixel: it adds the pixel entering at i+radius+1 and drops
                // the one leaving at i-radius, both clamped to the line.
                int pIn = in[base + Math.min(i + radius + 1, len - 1) * step];
                int pOut = in[base + Math.max(i - radius, 0) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
