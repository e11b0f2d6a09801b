/*
 * Copies a file packaged under an assets subfolder into app storage, clearing the destination
 * folder first. The constructor fixes a plugin directory path under the app's files directory, and
 * getPluginDir returns it. copyAsset uses deleteRecursively to empty the destination's parent
 * folder, recreates that folder and an empty target file, then streams the asset into it in 8 KB
 * chunks. It returns true only when the whole copy finished without an exception.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Handler;

import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public final class AssetFileCopier {
    /**
     * Absolute path built once in the constructor from the files directory plus a subfolder name;
     * it is never changed afterwards.
     */
    private String pluginDir;
    private Context context = null;
    private Handler handler = null;
    private FileCopyListener listener;  //监听器

    public AssetFileCopier(Context context, FileCopyListener listener) {
        // Keeps the application context rather than the one passed in, so the copier does not hold
        // on to a short-lived component.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.handler = new Handler(this.context.getMainLooper());
        this.pluginDir = this.context.getFilesDir().getAbsolutePath() + File.separator + u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 9);  //组成插件路径
    }

    public String getPluginDir() {
        return this.pluginDir;
    }

    /**
     * Depth-first: children are deleted before their folder, because File.delete fails on a
     * non-empty directory. Null or missing paths do nothing, and failed deletes are ignored.
     */
    public static void deleteRecursively(File file) {  //递归删除文件和文件夹
        if (file != null) {
            if (file.isFile()) {  //删除文件
                file.delete();
            } else if (file.isDirectory()) {  //删除文件夹
                File[] files = file.listFiles();
                // listFiles returns null when the path cannot be listed; that case is handled like
                // an empty folder.
                if (files == null || files.length == 0) {  //空文件夹，直接删除
                    file.delete();
                    return;
                }

                for (int i = 0; i < files.length; ++i) {  //递归删除文件夹下边的文件
                    deleteRecursively(files[i]);
                }

                file.delete();  //删除最外层文件夹
            }
        }
    }

    /**
     * Returns false if the target file cannot be created, or if opening, reading or writing the
     * asset throws.
     */
    public static boolean copyAsset(Context context, String apkName, File dest) {
        File parentFile;
        if ((parentFile = dest.getParentFile()) != null) {
            // Wipes the whole parent folder, including any sibling files, so each copy starts from
            // an empty directory.
            deleteRecursively(parentFile);  //递归删除父目录

            if (!parentFile.exists()) {
                parentFile.mkdirs();  //创建父目录
            }
        }

        if (!dest.exists()) {  //创建目标文件
            try {
                dest.createNewFile();
            } catch (IOException e) {
                Logger.error(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 138), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 32), e);
            }
        }

        // Checking again covers createNewFile throwing or returning false, since the exception
        // above is only logged.
        if (!dest.exists()) {
            String errorInfo = u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 239) + dest.getAbsolutePath();
            Logger.error(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 110), errorInfo);
            return false;
        }

        InputStream input = null;
        BufferedInputStream bufferedInput = null;
        BufferedOutputStream output = null;
        boolean result = false;

        try {
            input = context.getAssets().open(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 218) + File.separator + apkName);
            bufferedInput = new BufferedInputStream(input);
            output = new BufferedOutputStream(new FileOutputStream(dest));

            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at end of stream. For example, a 20000-byte
            // asset may arrive as 8192, 8192 and 3616 bytes, though reads can return fewer.
            for (int i = bufferedInput.read(buffer, 0, 8192); i > 0; i = bufferedInput.read(buffer, 0, 8192)) {
                output.write(buffer, 0, i);
            }

            // Flushing and closing inside the try means a failed final write is caught and result
            // stays false.
            output.flush();
            output.close();
            bufferedInput.close();
            result = true;
        } catch (Exception e) {
            Logger.warn(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 199), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 136), e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }

            if (bufferedInput != null) {
                try {
                    bufferedInput.close();
                } catch (IOException e) {
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }

        }

        return result;
    }

    public interface FileCopyListener {
    }
}
