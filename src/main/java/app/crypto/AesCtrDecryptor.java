package app.crypto;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCtrDecryptor {

    /**
     * 解密方法。
     *
     * @param keyBase64 Base64 编码的 AES 密钥。
     * @param cipherTextWithIv 包含加密数据和 IV 的完整字符串（如 "...%IV1%..."）。
     * @return 解密后的字符串。
     */
    public static String decrypt(String keyBase64, String cipherTextWithIv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String separator = "%IV1%";
        // The input is ciphertext, then the marker, then the IV, both in Base64. split takes a
        // regex, and "%IV1%" has no metacharacters, so it matches literally. Without the marker,
        // splitResult[1] throws ArrayIndexOutOfBoundsException.
        String[] splitResult = cipherTextWithIv.split(separator);
        byte[] encryptedData = Base64.decode(splitResult[0],Base64.DEFAULT);
        // AES/CTR needs a 16-byte IV or init throws InvalidAlgorithmParameterException. The key
        // must decode to 16, 24 or 32 bytes.
        byte[] iv = Base64.decode(splitResult[1], Base64.DEFAULT);
        // 1. 将 Base64 编码的 keyString 解码为 byte[]
        byte[] keyBytes = Base64.decode(keyBase64, Base64.DEFAULT);
        // 2. 创建 AES 密钥
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // 创建 IvParameterSpec
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        // 3. 初始化 Cipher 模式：CTR 模式需要 NoPadding
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        // 4. 初始化 Cipher 为解密模式
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
        // 5. 执行解密
        byte[] decryptedData = cipher.doFinal(encryptedData);
        // Decodes with the platform default charset.
        return new String(decryptedData);
    }
}
