/*
 * Decodes images for display: bitmaps from resources or byte arrays, files sized to fit an
 * ImageView, and GIF files as Movie objects, plus PNG encoding of a bitmap. File decoding first
 * reads only the bounds, then asks calculateTargetSize for a target size taken from the view, its
 * layout params or the screen. calculateInSampleSize turns that size into a sample factor, and the
 * file is then decoded and, when SizeInfo says so, resized exactly. decodeMovie relies on
 * isGifFile checking the header before it reads the whole file into memory. Most failures are
 * logged and end as null or false, but the sampled file path and PNG encoding do not catch
 * exceptions.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ImageUtil {

    /**
     * Picks the larger of the rounded width and height ratios, so the side that overshoots most
     * decides, and stays 1 when the image already fits both limits. Example: 4000x3000 into
     * 1080x1920 gives max(round(3.70), round(1.56)) = max(4, 2) = 4. The only caller passes sizes
     * from calculateTargetSize, which substitutes screen dimensions for non-positive ones, so the
     * divisors are not zero while the screen size is positive.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;

        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            inSampleSize = Math.max(Math.round(width * 1.0f / reqWidth), Math.round(height * 1.0f / reqHeight));
        }
        return inSampleSize;
    }

    /**
     * Returns null for a non-positive id or an undecodable resource; a thrown exception is logged,
     * not rethrown.
     */
    public static Bitmap loadBitmapResource(Context context, int resId) {
        Bitmap bitmap = null;
        try {
            if (resId > 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * Stretches the bitmap to exactly width x height, scaling each axis on its own, so the aspect
     * ratio is not kept. The input is returned unchanged when it is null, when either target is
     * zero, or when it already has that size.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap != null && width != 0 && height != 0) {
            int curWidth = bitmap.getWidth();
            int curHeight = bitmap.getHeight();
            if (curWidth != width || height != curHeight) {
                Matrix matrix = new Matrix();
                matrix.postScale((float) width / curWidth, (float) height / curHeight);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, curWidth, curHeight, matrix, true);
            }
        }
        return bitmap;
    }

    /**
     * Requires a non-null file; the file at its absolute path is decoded at a size fitted to the
     * view.
     */
    public static Bitmap decodeFileForView(File file, ImageView view) {
        return decodeSampledFile(file.getAbsolutePath(), view);
    }

    /**
     * Two passes are made: the first, with inJustDecodeBounds, only fills outWidth and outHeight,
     * and the second decodes pixels using the sample factor. RGB_565 drops alpha and uses half the
     * memory of ARGB_8888.
     */
    private static Bitmap decodeSampledFile(String filePath, ImageView view) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // If the file cannot be decoded, outWidth and outHeight are -1, so no ratio is computed,
        // the sample factor stays 1 and the second decode returns null, which scaleBitmap passes
        // through.
        BitmapFactory.decodeFile(filePath, options);
        SizeInfo sizeInfo = calculateTargetSize(view, options.outWidth, options.outHeight);
        options.inSampleSize = calculateInSampleSize(options, SizeInfo.getWidth(sizeInfo), SizeInfo.getHeight(sizeInfo));
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        // Sampling only shrinks by a whole factor, so the exact target size is reached here only
        // when calculateTargetSize set needsScale.
        if (SizeInfo.isNeedsScale(sizeInfo)) {
            bitmap = scaleBitmap(bitmap, SizeInfo.getWidth(sizeInfo), SizeInfo.getHeight(sizeInfo));
        }
        return bitmap;
    }

    /**
     * Null or empty input yields null without calling the decoder, and undecodable data also
     * yields null.
     */
    public static Bitmap decodeByteArray(byte[] data) {
        Bitmap bitmap = null;
        try {
            if (data != null && data.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * 判断是否是 GIF 动图格式，不能简单判断文件后缀。
     * GIF89a 格式头部为 6 个字节大小
     */
    public static boolean isGifFile(File file) {
        // suffix builds the log message for the three early-out cases, which are logged once at
        // the end before returning false; the read branch returns directly.
        String suffix;
        if (file == null) {
            suffix = StringDecoder.decode(new byte[] {},207);
        } else if (!file.exists()) {
            suffix = file.getAbsolutePath() + StringDecoder.decode(new byte[] {},59);
        } else if (file.length() < 6) {
            suffix = file.getAbsolutePath() + StringDecoder3.decode(new byte[] {},108) + file.length();
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                // Checks the six bytes GIF87a or GIF89a. One read call must fill the header; a
                // short read is logged and treated as not GIF.
                byte[] header = new byte[6];
                int ret = fileInputStream.read(header);
                if (ret < 6) {
                    Logger.log(file.getAbsolutePath() + StringDecoder.decode(new byte[] {},17) + ret + StringDecoder.decode(new byte[] {},107));
                    return false;
                } else {
                    return header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8'
                            && (header[4] == '7' || header[4] == '9') && header[5] == 'a';
                }
            } catch (Exception e) {
                suffix = e.getMessage();
                Logger.logError(suffix, e);
                return false;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                    }
                }
            }
        }
        Logger.log(suffix);
        return false;
    }

    /**
     * Mutable holder for a target width and height plus a flag for an exact resize after sampling;
     * these default to 0, 0 and false. The static accessors take the instance as an argument, and
     * the setters return the value they assign.
     */
    public static class SizeInfo {
        private int width;
        private int height;
        private boolean needsScale;

        public static int getWidth(SizeInfo sizeInfo) {
            return sizeInfo.width;
        }

        public static int setWidth(SizeInfo sizeInfo, int width) {
            return sizeInfo.width = width;
        }

        public static boolean setNeedsScale(SizeInfo sizeInfo, boolean needsScale) {
            return sizeInfo.needsScale = needsScale;
        }

        public static int getHeight(SizeInfo sizeInfo) {
            return sizeInfo.height;
        }

        public static int setHeight(SizeInfo sizeInfo, int height) {
            return sizeInfo.height = height;
        }

        public static boolean isNeedsScale(SizeInfo sizeInfo) {
            return sizeInfo.needsScale;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }

    /**
     * The target is the view's measured size, else a positive layout-param size, else the screen
     * size. When the original size is known and one axis is WRAP_CONTENT while the other is not,
     * the wrapped axis follows the image's aspect ratio, and needsScale is set when the image is
     * larger than the fixed axis. Example: a 1000x500 image in a view 400 wide with height
     * WRAP_CONTENT gives 400x200, with needsScale true.
     */
    public static SizeInfo calculateTargetSize(ImageView image, int origW, int origH) {
        SizeInfo sizeInfo = new SizeInfo();
        int tar_w = 0;
        int tar_h = 0;
        if (image != null) {
            tar_w = image.getWidth();
            tar_h = image.getHeight();
            ViewGroup.LayoutParams params = image.getLayoutParams();
            if (params != null) {
                // MATCH_PARENT and WRAP_CONTENT are negative constants, so they are treated here
                // as unknown (0).
                if (tar_w <= 0) {
                    tar_w = params.width > 0 ? params.width : 0;
                }
                if (tar_h <= 0) {
                    tar_h = params.height > 0 ? params.height : 0;
                }
                if (origW > 0 && origH > 0) {
                    if (tar_w > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        tar_h = Math.round((float) (origH * tar_w) / origW);
                        SizeInfo.setNeedsScale(sizeInfo, origW > tar_w);
                    } else if (tar_h > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        tar_w = Math.round((float) (origW * tar_h) / origH);
                        SizeInfo.setNeedsScale(sizeInfo, origH > tar_h);
                    }
                }
            }
        }

        Context context = GDTADManager.getInstance().getAppContext();
        // Any axis still unknown, including every axis when the view is null, falls back to the
        // screen dimension from the manager's app context.
        tar_w = tar_w <= 0 ? ScreenUtil.getScreenWidth(context) : tar_w;
        tar_h = tar_h <= 0 ? ScreenUtil.getScreenHeight(context) : tar_h;
        SizeInfo.setWidth(sizeInfo, tar_w);
        SizeInfo.setHeight(sizeInfo, tar_h);

        return sizeInfo;
    }


    /**
     * Reads a GIF file fully into memory and decodes it as a Movie. Returns null for a non-GIF
     * file, any read or decode failure, or a movie with zero width or height.
     */
    public static Movie decodeMovie(File file) {
        long start = System.currentTimeMillis();
        if (isGifFile(file)) {
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream writer = null;
            Movie movie = null;
            try {
                fileInputStream = new FileInputStream(file);
                writer = new ByteArrayOutputStream(1024);
                byte[] tmp = new byte[1024];
                int readLen = 0;
                // Copies in 1 KB chunks until read returns -1 at end of file.
                while ((readLen = fileInputStream.read(tmp)) > 0) {
                    writer.write(tmp, 0, readLen);
                }
                writer.flush();
                byte[] dataByteAry = writer.toByteArray();
                movie = Movie.decodeByteArray(dataByteAry, 0, dataByteAry.length);
            } catch (Throwable t) {
                Logger.logError(StringDecoder.decode(new byte[]{}, 2) + t.getMessage(), t);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                    }
                }
            }
            if (movie == null) {
                return movie;
            }

            long end = System.currentTimeMillis();
            // The size is logged in KB as a float; for example, 2560 bytes is logged as 2.5.
            float length = file.length() / 1024.0F;
            int w = movie.width();
            int h = movie.height();
            int duration = movie.duration();

            // Elapsed time since entry, size, dimensions and duration are logged whenever a movie
            // was produced, before the zero-size check.
            Logger.logFormat(String.format(StringDecoder.decode(new byte[] {}, 170),
                    length, w, h, duration, (end - start), file.getAbsoluteFile()), new Object[0]);
            if (w == 0 || h == 0) {
                Logger.log(StringDecoder3.decode(new byte[] {},221) + w + StringDecoder.decode(new byte[] {}, 178) + h);
                return null;
            }
            return movie;
        }
        return null;
    }

    /**
     * 将bitmap转为带透明度的png格式的byte[]
     *
     * @param recycle 是否需要对bmp执行recycle，当后续不再使用的时候，应该为true
     */
    public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect, and the alpha channel is kept.
        // A null bitmap throws a NullPointerException here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // After recycling, the caller must not draw or read the bitmap again; the bytes are
        // already written to the stream.
        if (recycle) {
            bitmap.recycle();
        }

        byte[] ret = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
        return ret;
    }
}
