/*
 * Wraps standard Java digests and ciphers: hashes of bytes, strings and files, hex output through
 * ByteUtils.toHexString, and AES encryption and decryption through one shared cipher routine.
 * Failures are logged and return null instead of throwing, and the string hash variants return ""
 * for null or empty text. Several public methods just forward to sha256HexString, md5HexString or
 * getFileHash.
 */
package com.galrenex.basic.common.utils;

import logger.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.sentry.instrumentation.file.SentryFileInputStream;

public final class EncryptUtils {

    /**
     * Null or empty content or key returns null before any crypto runs. DES keys pass through
     * DESKeySpec and SecretKeyFactory; other algorithms wrap the raw bytes in SecretKeySpec, so an
     * AES key must be 16, 24 or 32 bytes or init throws and null is returned.
     */
    private static byte[] doCipher(byte[] content, byte[] key, String algorithm, String transformation, byte[] iv, boolean encrypt) {
        if (content == null || content.length == 0 || key == null || key.length == 0) {
            return null;
        }
        try {
            SecretKey secretKey;
            if ("DES".equals(algorithm)) {
                DESKeySpec desKeySpec = new DESKeySpec(key);
                SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm);
                secretKey = factory.generateSecret(desKeySpec);
            } else {
                secretKey = new SecretKeySpec(key, algorithm);
            }
            Cipher cipher = Cipher.getInstance(transformation);
            int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            // An empty IV counts as none, so init gets no IvParameterSpec and the transformation
            // alone decides whether that works.
            if (iv == null || iv.length == 0) {
                cipher.init(mode, secretKey);
            } else {
                cipher.init(mode, secretKey, new IvParameterSpec(iv));
            }
            return cipher.doFinal(content);
        } catch (Throwable e) {
            Logger2.log(e.getMessage());
            return null;
        }
    }

    public static byte[] sha256(byte[] data) {
        return digest(data, "SHA-256");
    }

    static byte[] digest(byte[] data, String algorithm) {
        // Null or empty data returns null without creating a MessageDigest.
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger2.log(e.getMessage());
            return null;
        }
    }

    public static byte[] md5(byte[] data) {
        return digest(data, "MD5");
    }

    public static String sha256Hex(byte[] data) {
        return ByteUtils.toHexString(sha256(data));
    }

    public static byte[] aesDecrypt(byte[] content, byte[] key, String transformation, byte[] iv) {
        return doCipher(content, key, "AES", transformation, iv, false);
    }

    public static String getFileHash(String filePath,String hashType){
        try {
            // Maps lowercase short names to standard digest names. Any other value, such as
            // "SHA256" or "MD5", throws into the catch below and returns null.
            Map<String, String> dic=new HashMap<>();
            dic.put("md5","MD5");
            dic.put("sha1","SHA-1");
            dic.put("sha224","SHA-224");
            dic.put("sha256","SHA-256");
            dic.put("sha384","SHA-384");
            dic.put("sha512","SHA-512");
            if (!dic.containsKey(hashType)) {
                throw new Exception("Invalid hash algorithm");
            }

            File file = new File(filePath);
            // A directory or a missing path returns null before any digest is made.
            if(file.isDirectory()) return null;

            if(!file.exists()) return null;

            MessageDigest digest = MessageDigest.getInstance(dic.get(hashType));
            try (FileInputStream fis = SentryFileInputStream.Factory.create(new FileInputStream(filePath), filePath)) {

            // Reads in 10240-byte chunks and hashes only the bytes read, so a short last chunk
            // adds no leftover buffer contents.
            byte[] buffer = new byte[10240];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, bytesRead);
            }
            }

            StringBuilder result = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x writes two lowercase hex digits per byte, so SHA-256 gives 64 characters
                // and MD5 gives 32.
                result.append(String.format("%02x", b));
            }
            return result.toString();

        }catch (Exception e) {
            Logger2.error("QuecEncryptUtil",e);
            return null;
        }

    }

    public static String md5HexString(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        // getBytes uses the platform default charset, UTF-8 on Android, so the hash covers the
        // text's UTF-8 bytes.
        return md5Hex(data.getBytes());
    }

    public static byte[] aesEncrypt(byte[] content, byte[] key, String transformation, byte[] iv) {
        return doCipher(content, key, "AES", transformation, iv, true);
    }

    public static String sha256HexString(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        return sha256Hex(data.getBytes());
    }

    public static String md5Hex(byte[] data) {
        return ByteUtils.toHexString(md5(data));
    }

    /** SHA-256 of the text's bytes, as hex (the form the cloud signatures take). */
    public static String sha256(String data) {
        return sha256HexString(data);
    }

    public static String encryptSHA256ToString(String data) {
        return sha256HexString(data);
    }

    public static String getSHA256StrJava(String data) {
        return sha256HexString(data);
    }

    /**
     * The 16-character MD5 of the text: lowercase hex characters 8 to 24 (the password key of the
     * user service). Null or empty text gives "", as md5HexString does.
     */
    public static String hash(String data) {
        String hex = md5HexString(data);
        return hex.isEmpty() ? hex : hex.toLowerCase(java.util.Locale.ROOT).substring(8, 24);
    }

    /** The file's digest by hashType, as getFileHash gives it. */
    public static String hash(String filePath, String hashType) {
        return getFileHash(filePath, hashType);
    }
}
