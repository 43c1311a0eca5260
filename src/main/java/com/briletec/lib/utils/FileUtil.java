package com.briletec.lib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件管理类
 */

public class FileUtil {

    /**
     * 获取存放apk文件的路径
     *
     * @param mActivity
     * @return
     */
    public static String getApkDownLoadFile(Context mActivity) {
        String path = mActivity.getCacheDir().getAbsolutePath() + File.separator + "brileTec" + File.separator + "apk" + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 取得文件大小
     *
     * @param f
     * @return
     */
    public static long getFileLength(File f) {
        long size = 0;
        if (!(f.exists() && f.isFile())) {
            return size;
        }
        size = f.length();
        return size;
    }

    // 取得文件夹大小
    public static long getFolderSize(String path) {
        File file = new File(path);
        long size = 0;
        if (file.isDirectory()) {
            File flist[] = file.listFiles();
            for (int i = 0; flist != null && i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i].getAbsolutePath());
                } else {
                    path = flist[i].getAbsolutePath();
                    size = size + getFileLength(flist[i]);
                }
            }
        } else {
            size = size + getFileLength(file);
        }
        return size;
    }

    /**
     * 获取内部存储路径
     *
     * @param context
     * @return String
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath = null;
        cachePath = context.getFilesDir().getPath();

        LogUtil.i("zipTest", "获取内部存储路径 ：  " + cachePath);
        return cachePath;
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile
     * @return boolean(strFile)
     * @Title: fileIsExists
     * @Description: 判断文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (f.exists()) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 文件转换为byte数组
     * File->bytes[]
     *
     * @param file
     * @return
     */
    public static byte[] fileToBytes(String file) {
        File f = new File(file);
        try (FileInputStream inputStream = new FileInputStream(f)) {
            //创建一个输出流对象
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1000);
            //新建一个缓存区
            byte b[] = new byte[1000];
            int n = 0;
            while ((n=inputStream.read(b)) != -1){
                outputStream.write(b,0,n);
            }
            outputStream.close();
            return outputStream.toByteArray();
        } catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }


    public static Boolean deleteFile(String fName) {
        File file = new File(fName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            try {
                return file.delete();
            } catch (Exception e) {
            }
        }

        return false;

    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param sPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String sPath) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            LogUtil.i("Tobin", "删除目录失败：" + sPath + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile()) {
                    flag = deleteSingleFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
                // 删除子目录
                else if (files[i].isDirectory()) {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }

        if (!flag) {
            LogUtil.i("Tobin", "删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            LogUtil.i("Tobin", "删除目录" + sPath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件或目录
     *
     * @param filePath 文件/目录路径
     * @return true：删除成功，false：删除失败
     */
    public static boolean delete(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.i("Tobin", "删除文件失败:" + filePath + "不存在！");
            return false;
        } else {
            if (file.isFile()) {
                return deleteSingleFile(filePath);
            } else {
                return deleteDirectory(filePath);
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                LogUtil.i("Tobin", "删除单个文件" + filePath + "成功！");
                return true;
            } else {
                LogUtil.i("Tobin", "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            LogUtil.i("Tobin", "删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * @Title: File2byte
     * @Description: File->byte流
     * @param tradeFile
     * @return byte[]
     */
    public static byte[] File2byte(File tradeFile) {
        byte[] buffer = null;
        try (FileInputStream fis = new FileInputStream(tradeFile)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];

            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }

            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 文件大小不超过1G
     *
     * @param fileSize 以字节单位
     * @return true:不超过1G  false：大于1G
     */
    public static boolean isBelongUploadLongVideo(long fileSize) {
        return (fileSize <= (1024 * 1024 * 1024));
    }

    /**
     * 确定视频上传格式，是否不超过300MB
     *
     * @param fileSize 以字节单位
     * @return true:不超过300MB false:大于300MB
     */
    public static boolean isBelongUploadVideo(long fileSize) {
        return (fileSize <= (300 * 1024 * 1024));
    }
}
