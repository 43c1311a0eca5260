package com.peltenor.yungangtong.utils;

import android.util.Base64;

import com.briletec.lib.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the public key the server hands out (sso/getRandom).
 */
public class RSAUtil {

    /**
     * Encrypts UTF-8 text with RSA/ECB/PKCS1Padding.
     *
     * @param plain           text to encrypt
     * @param publicKeyBase64 X.509 (SubjectPublicKeyInfo) public key in Base64
     * @return the cipher text in Base64 without line breaks, or "" if the key is unusable
     */
    public static String encrypt(String plain, String publicKeyBase64) {
        try {
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("RSAUtil", "encrypt failed: " + e);
            return "";
        }
    }
}
