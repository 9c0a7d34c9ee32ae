/*
 * Encrypts bytes and decrypts text with AES in CBC mode and PKCS5 padding, using a key and an IV
 * built from the two class constants. encryptAES returns the ciphertext as Base64 text. decryptAES
 * takes Base64 bytes, decodes them, deciphers them with the same key and IV, and reads the result
 * as UTF-8.
 */
package com.zendador.android.base_lib.utils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.iharder.Base64;

public class AES {
    /**
     * getBytes() uses the platform default charset, so both methods derive the same key only under
     * the same charset, and the byte length picks the AES key size.
     */
    final static String secretKeyStr = "AES_KEY_PLACEHOLDER_32_BYTES_000";
    /**
     * For AES-CBC the IV bytes must come to 16, or init throws InvalidAlgorithmParameterException.
     */
    final static String iv = "Q1OThkMGQtNmJhYi";

    public static String encryptAES(byte[] data) throws NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidKeyException,
            BadPaddingException,
            IllegalBlockSizeException,
            InvalidAlgorithmParameterException {

        SecretKeySpec aesKey = new SecretKeySpec(secretKeyStr.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivParameterSpec);

        // PKCS5 pads to whole 16-byte blocks, so 5 input bytes give 16 cipher bytes before Base64.
        return Base64.encodeBytes(cipher.doFinal(data));
    }

    public static String decryptAES(byte[] data) throws NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidKeyException,
            BadPaddingException,
            IllegalBlockSizeException,
            InvalidAlgorithmParameterException,
            IOException {

        byte[] encryptedDataDecode = Base64.decode(data);
        SecretKeySpec aesKey = new SecretKeySpec(secretKeyStr.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, aesKey, ivParameterSpec);
        byte[] decryptedData = cipher.doFinal(encryptedDataDecode);
        // Decrypted bytes are read as UTF-8, so a round trip gives back text only when encryptAES
        // was fed UTF-8 bytes.
        String decryString = new String(decryptedData,"utf8");
        return decryString;
    }
}
