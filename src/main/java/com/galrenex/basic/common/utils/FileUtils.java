/*
 * File helpers for MD5 hashing, path-string handling, existence checks and creating or deleting
 * files and directories. Deletion shares deleteDirectoryRecursively, which removes a tree
 * depth-first and then its root, while deleteFiltered and clearDirectory remove only the children
 * of the directory they are given. Existence checks look at the file system first and, on Android
 * 10 and later, then try the path as a content URI through the application's ContentResolver. Most
 * failures come back as false or null instead of an exception, and caught IO errors are logged.
 */
package com.galrenex.basic.common.utils;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galrenex.basic.common.base.QuecBaseApp;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import logger.Logger;

public class FileUtils {
    /**
     * 计算文件Md5
     *
     * @param file 要计算的文件
     * @return 返回计算后的Md5
     */
    public static byte[] computeMd5(@Nullable File file) {

        // Stays null when the file is null or hashing throws, so callers must handle a null
        // digest.
        byte[] byteData = null;
        if (file == null) {
            return byteData;
        }
        //防止内存不够,在这里定义一个大小消耗可以忽略不计
        int bufferSize = 256 * 1024;
        FileInputStream fileInputStream = null;
        DigestInputStream digestInputStream = null;
        try {
            // The Sentry factory wraps the plain stream; this wrapper is the one closed in the
            // finally block.
            fileInputStream = SentryFileInputStream.Factory.create(new FileInputStream(file), file);
            //使用MD5算法,对fileInputStream计算消息摘要。
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(fileInputStream, messageDigest);
            byte[] buffer = new byte[bufferSize];
            //read的过程中进行md5处理，直到读完文件
            while (digestInputStream.read(buffer) > 0)
                ;
            //通过messageDigest拿到的md5
            messageDigest = digestInputStream.getMessageDigest();
            // digest() finishes the hash and returns 16 bytes for MD5.
            byteData = messageDigest.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            Logger.error(e.getMessage());
        } finally {
            // Closing here releases the file handle on both the success and the error path.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
        return byteData;
    }

    /**
     * 获取路径中的文件名(去除后缀名的文件名)
     *
     * @param path 文件路径或文件名
     * @return 文件名或原路径
     */
    public static String getNameWithoutExtension(@Nullable String path) {
        // Keeps the text before the first dot of the last segment: "dir/a.tar.gz" gives "a" and
        // ".bashrc" gives "". With no dot the whole original path comes back, so "dir/readme"
        // stays "dir/readme"; null returns null.
        String fileName = getFileName(path);
        if (!TextUtils.isEmpty(path) && fileName.contains(".")) {
            return fileName.split("\\.")[0];
        }
        return path;
    }

    /**
     * 清空指定文件夹下的所有文件
     *
     * @param directory 文件夹
     * @return 是否成功
     */
    public static boolean clearDirectory(@Nullable File directory) {
        // A filter that accepts everything removes every child, while the directory itself
        // remains.
        return deleteFiltered(directory, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return true;
            }
        });
    }

    /**
     * 文件或目录是否存在
     *
     * @param path 文件或目录路径
     * @return 是否存在
     */
    public static boolean pathExists(@Nullable String path) {
        // Null or empty paths give false before any disk or content lookup.
        File pathFile = toFile(path);
        if (pathFile == null) {
            return false;
        } else if (pathFile.exists()) {
            return true;
        } else {
            return existsAsContentUri(path);
        }
    }

    /**
     * 删除指定目录下可按特定规则删除的子文件或子目录
     *
     * @param directory 目录
     * @param filter    规则
     * @return 是否成功
     */
    public static boolean deleteFiltered(@Nullable File directory, @Nullable FileFilter filter) {
        // A missing directory counts as success because there is nothing to delete, but a path
        // that is a regular file fails.
        if (directory == null || filter == null) {
            return false;
        } else if (!directory.exists()) {
            return true;
        } else if (!directory.isDirectory()) {
            return false;
        } else {
            File[] files = directory.listFiles();
            // Children the filter rejects are left in place. The first failed deletion returns
            // false, and anything already deleted stays deleted.
            if (files != null && files.length != 0) {
                for (File f : files) {
                    if (filter.accept(f)) {
                        if (f.isFile()) {
                            if (!f.delete()) {
                                return false;
                            }
                        } else if (f.isDirectory() && !deleteDirectoryRecursively(f)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * 创建文件
     *
     * @param filePath 文件路径
     * @return 是否成功
     */
    public static boolean createFile(final String filePath) {
        return createFile(toFile(filePath));
    }

    public static boolean createFile(@Nullable File file) {
        // For a bare name such as "a.txt", getParentFile() is null, so createDirectory fails and
        // createFile returns false.
        if (file == null) {
            return false;
        } else if (file.exists()) {
            // An existing path is success only when it is a regular file, not a directory.
            return file.isFile();
        } else if (!createDirectory(file.getParentFile())) {
            // Parents must exist first because createNewFile throws an IOException when the parent
            // directory is missing.
            return false;
        } else {
            try {
                // Returns false if the file already exists when it is created, for example after
                // another process created it first.
                return file.createNewFile();
            } catch (IOException e) {
                Logger.error(e.getMessage());
                return false;
            }
        }
    }

    public static boolean createDirectory(@Nullable File directory) {
        // An existing path counts as success only when it is a directory; mkdirs also creates any
        // missing ancestors.
        return directory != null && (directory.exists() ? directory.isDirectory() : directory.mkdirs());
    }

    /**
     * 清空已存在的文件夹下所有文件或文件夹
     *
     * @param directoryPath 文件夹路径
     * @return 是否成功
     */
    public static boolean clearDirectoryByPath(final String directoryPath) {
        return clearDirectory(toFile(directoryPath));
    }

    /**
     * 路径转文件
     *
     * @param path 文件或目录路径
     * @return 路径对应的文件
     */
    @Nullable
    public static File toFile(@Nullable String path) {
        // isEmpty treats both null and "" as no path.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    /**
     * 删除指定路径的文件或目录
     *
     * @param path 文件或目录
     * @return 是否成功
     */
    public static boolean deletePath(@Nullable final File path) {
        if (path == null) {
            return false;
        } else if (path.isDirectory()) {
            // Directories are removed together with their contents; anything else goes through
            // deleteIfFile.
            return deleteDirectoryRecursively(path);
        } else {
            return deleteIfFile(path);
        }
    }

    /**
     * 删除指定目录和目录下所有文件或文件夹
     *
     * @param directory 要删除的目录
     * @return 是否成功
     */
    private static boolean deleteDirectoryRecursively(@Nullable final File directory) {
        if (directory == null) {
            return false;
        } else if (!directory.exists()) {
            return true;
        } else if (!directory.isDirectory()) {
            return false;
        } else {
            // Children are emptied first because File.delete fails on a non-empty directory.
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        if (!file.delete()) {
                            return false;
                        }
                    } else if (file.isDirectory() && !deleteDirectoryRecursively(file)) {
                        return false;
                    }
                }
            }

            // Runs only after every child was removed, so the directory is empty by then.
            return directory.delete();
        }
    }

    private static boolean deleteIfFile(@Nullable final File file) {
        // True when nothing exists at the path; an existing path that is not a regular file gives
        // false.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * 路径是否为uri且存在
     *
     * @param path 文件或目录路径
     */
    private static boolean existsAsContentUri(@Nullable final String path) {
        // Below API 29 the content-URI check is skipped and the path counts as absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = QuecBaseApp.getInstance().getApplicationContext().getContentResolver();
            try {
                Uri uri = Uri.parse(path);
                // Opening a read descriptor is the existence probe; it is closed straight away
                // because only success matters.
                AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r");
                if (descriptor == null) {
                    return false;
                } else {
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                    }
                    return true;
                }
            } catch (FileNotFoundException e) {
                // The resolver reports a missing or unopenable target this way, which is read as
                // absent.
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 文件或目录是否存在
     *
     * @param file 文件
     * @return 是否存在
     */
    public static boolean fileExists(@Nullable File file) {
        if (file == null) {
            return false;
        } else if (file.exists()) {
            return true;
        } else {
            // Repeats the check through pathExists so the absolute path can also be tried as a
            // content URI.
            return pathExists(file.getAbsolutePath());
        }
    }

    /**
     * 获取路径中的文件名
     *
     * @param path 原路径
     * @return 文件名或原路径
     */
    public static String getFileName(@Nullable String path) {
        // Returns the last "/" segment; split drops trailing empty strings, so "a/b/" gives "b".
        if (!TextUtils.isEmpty(path) && path.contains("/")) {
            String[] splitPath = path.split("/");
            path = splitPath[splitPath.length - 1];
        }
        return path;
    }

    /**
     * 去除.tar.gz文件名中的.gz后缀
     *
     * @param path 文件路径
     * @return 去除后的路径
     */
    public static String removeGzSuffix(String path) {
        if (!TextUtils.isEmpty(path) && path.endsWith(".tar.gz")) {
            // Cuts the three characters of ".gz", so "x.tar.gz" becomes "x.tar"; a plain "x.gz" is
            // returned unchanged.
            return path.substring(0, path.length() - 3);
        } else {
            return path;
        }
    }

    /**
     * 拼接文件路径
     *
     * @param parentPath 父路径
     * @param filePath   文件路径或文件名(父路径为空，则返回空；父路径不为空，文件路径为空，则返回父路径)
     * @return 拼接后的路径
     */
    public static String joinPath(String parentPath, String filePath) {
        // Keeps exactly one slash at the join: "a/" + "/b" and "a" + "b" both give "a/b".
        if (TextUtils.isEmpty(parentPath)) {
            return "";
        } else if (TextUtils.isEmpty(filePath)) {
            return parentPath;
        } else if (parentPath.endsWith("/")) {
            if (filePath.startsWith("/")) {
                return parentPath.substring(0, parentPath.length() - 1) + filePath;
            } else {
                return parentPath + filePath;
            }
        } else if (filePath.startsWith("/")) {
            return parentPath + filePath;
        } else {
            return parentPath + "/" + filePath;
        }
    }

    /**
     * Same as deletePath.
     */
    public static boolean delete(@Nullable File file) {
        return deletePath(file);
    }

    /**
     * Same as computeMd5, so it may also return null.
     */
    public static byte[] md5Digest(@Nullable File file) {
        return computeMd5(file);
    }

    /** The last path segment of a URL, without query or fragment: ".../a/b.png?x=1" gives "b.png". */
    public static String getNameForUrl(@Nullable String url) {
        if (url == null) {
            return null;
        }
        // A limit of 2 splits only at the first '?' or '#', dropping the query or fragment.
        String path = url.split("[?#]", 2)[0];
        // With no '/', lastIndexOf gives -1 and the whole string is returned; a trailing '/' gives
        // "".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
