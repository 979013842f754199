package com.ixrevel.crazysnaphotoeffect.Utils;

import android.graphics.Bitmap;

/**
 * State shared by the screens: the picked picture and its blurred copies, the snapshot handed from
 * a collage to the effect screen, the finished picture, and the collage choice.
 */
public class CommonUtilities {

    public static Bitmap bitmap, blur_Bitmap, BlurBitmap, BlurBitmapTemp, FinalBitmap;

    /** Collage shown by NewMirrorMainActivity, 1 to 13. */
    public static int CurrentFragment = 1;
    /** Position of that collage in the poster strip. */
    public static int Pos = 0;

    public static String AM_BANNER_ON_HOME = "banner-home";
    public static String AM_INTERTITIAL = "interstitial";
    public static String BG_Intertitial_KEY = "placement-interstitial";
    public static String TestDeviceID = "test-device";
    public static String TestDeviceFB = "test-device-fb";

    /**
     * Returns a new bitmap: sentBitmap scaled by scale, then box-blurred across and down with a
     * window of radius pixels on each side (edges repeat their last pixel).
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        int width = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(sentBitmap, width, height, true);

        int[] pixels = new int[width * height];
        int[] across = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, across, height, width, width, 1, radius);
        blurLines(across, pixels, width, height, 1, width, radius);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel of lines lines, each length pixels long, with its radius neighbours on
     * either side. Line l starts at l * lineStep and its pixels are pixelStep apart.
     */
    private static void blurLines(int[] in, int[] out, int lines, int length, int lineStep, int pixelStep, int radius) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[start + clamp(i, length) * pixelStep], 1);
            }
            for (int i = 0; i < length; i++) {
                out[start + i * pixelStep] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | sum[3] / window;
                add(sum, in[start + clamp(i - radius, length) * pixelStep], -1);
                add(sum, in[start + clamp(i + radius + 1, length) * pixelStep], 1);
            }
        }
    }

    private static int clamp(int index, int length) {
        return Math.min(Math.max(index, 0), length - 1);
    }

    private static void add(int[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }
}
