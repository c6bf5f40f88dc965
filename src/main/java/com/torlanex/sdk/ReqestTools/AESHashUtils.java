/*
 * Encrypts and decrypts strings with AES in CBC mode, producing and accepting Base64 text. The
 * constructor hashes SDKCommonApi's CLIENT_KEY with SHA-256 for the key and takes the IV from
 * getIV, so encode and decode need a constructed instance, and both share one Cipher that each
 * call re-initialises before use.
 */
package com.torlanex.sdk.ReqestTools;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHashUtils {

    private SecretKeySpec KEY;
    private AlgorithmParameterSpec spec;
    private Cipher cipher;

    public AESHashUtils() throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(SDKCommonApi.getInstance().CLIENT_KEY.getBytes("UTF-8"));
        byte[] key = new byte[32];
        // A SHA-256 digest is exactly 32 bytes, so the copy takes the whole hash and gives an
        // AES-256 key.
        System.arraycopy(sha.digest(), 0, key, 0, key.length);
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        KEY = new SecretKeySpec(key, "AES");
        spec = getIV();
    }


    public AlgorithmParameterSpec getIV() {
        // iv 為 16 位元組全零的陣列
        byte[] iv = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00};
        return new IvParameterSpec(iv);
    }

    // 加密方法
    public String encode(String str) throws Exception {
        String pntext = "";
        // Null or empty input returns an empty string without touching the cipher.
        if (str != null && !"".equals(str)) {
            cipher.init(Cipher.ENCRYPT_MODE, KEY, spec);
            byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
            // Flag 0 is Base64.DEFAULT, which wraps output with line breaks; decode uses the same
            // flag and accepts them.
            pntext = new String(Base64.encode(encrypted, 0), "UTF-8");
        }
        return pntext;
    }

    // 解密方法
    public String decode(String str) throws Exception {
        String pntext = "";
        if (str != null && !"".equals(str)) {
            cipher.init(Cipher.DECRYPT_MODE, KEY, spec);
            byte[] b = Base64.decode(str, 0);
            byte[] plainText = cipher.doFinal(b);
            pntext = new String(plainText, "UTF-8");
        }
        return pntext;
    }


}
