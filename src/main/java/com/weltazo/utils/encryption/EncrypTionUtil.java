/*
 * Provides three encryption pieces: random alphanumeric key strings, AES-CBC encryption of text
 * under such a string, and RSA encryption of bytes under a Base64-encoded public key.
 */
package com.weltazo.utils.encryption;

import com.galvafen.sdk.utils.Base64;
import com.weltazo.constant.Constant;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncrypTionUtil {
    private static final String ALGORITHM = "RSA";

    private static final String AES_CBC_PCK_ALG = "AES/CBC/PKCS5Padding";

    public static byte[] encryptByAES(String content, String password) throws Exception{
        Cipher cipher=Cipher.getInstance(AES_CBC_PCK_ALG);
        // The key bytes come straight from the string, so it must be 16, 24 or 32 characters for
        // AES, for example getSecretKey(16).
        byte[] raw = password.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The IV from Constant must be exactly 16 bytes, the AES block size that CBC mode
        // requires.
        IvParameterSpec iv = new IvParameterSpec(Constant.AES_IV.getBytes());        //初始化因子
        cipher.init(Cipher.ENCRYPT_MODE,skeySpec,iv);
        // Content is encoded as UTF-8, and PKCS5 padding rounds the output up to the next 16-byte
        // block. For example, 20 bytes of text give 32 bytes.
        return cipher.doFinal(content.getBytes("utf-8"));
    }

    public static byte[] encryptByRSAPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(x509EncodedKeySpec);
        // PKCS1 padding limits data to the key size in bytes minus 11, for example 245 bytes for a
        // 2048-bit key. Larger input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        return cipher.doFinal(data);
    }

    public static String getSecretKey(int n) throws Exception{
        // Holds 62 characters, matching the bound passed to nextInt, so every index is valid and
        // each character is equally likely.
        String model = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        // An n of zero or less yields an empty string.
        for (int i = 0 ;i< n;i++){
            int b = random.nextInt(62);
            char c =model.charAt(b);
            stringBuffer.append(c+"");
        }

        return stringBuffer.toString();
    }
}
