/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, exchanging ciphertext as Base64.
 * getKeyBytes turns a text key into 16 bytes, and those same bytes also serve as the IV, so both
 * directions must use the same key string. The public decrypt is static, while encrypt needs an
 * instance.
 */
package com.valmemex.jsmovil.datos.servicios.Utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encriptacion {

    public static String KEY_CREDENCIALVIRTUAL="REPLACE_WITH_CREDENTIAL_KEY";

    private static final String cipherTransformation = "AES/CBC/PKCS5Padding";

    private static final String aesEncryptionAlgorithm = "AES";

    private static final String characterEncoding = "UTF-8";

    /**
     * The IV must be 16 bytes, or init throws InvalidAlgorithmParameterException.
     */
    private static byte[] decrypt(byte[] cipherText, byte[] key, byte[] initialVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec secretKeySpecy = new SecretKeySpec(key, aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpecy, ivParameterSpec);
        cipherText = cipher.doFinal(cipherText);
        return cipherText;
    }
    private byte[] encrypt(byte[] plainText, byte[] key, byte[] initialVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        plainText = cipher.doFinal(plainText);
        return plainText;
    }

    /**
     * Copies the key's UTF-8 bytes into a 16-byte array, giving an AES-128 key. Longer keys are
     * cut to their first 16 bytes and shorter ones are zero-padded; for example, a 10-byte key
     * yields those 10 bytes followed by 6 zeros. A null key throws NullPointerException.
     */
    private static byte[] getKeyBytes(String key) throws UnsupportedEncodingException{
        byte[] keyBytes= new byte[16];
        byte[] parameterKeyBytes= key.getBytes(characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Base64-decodes the input, then decrypts with the derived bytes as both key and IV. A wrong
     * key or corrupted data usually surfaces as BadPaddingException, and malformed Base64 as
     * IllegalArgumentException.
     */
    public static String decrypt(String encrypted, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        byte[] encryptedBytes;

        encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT);

        byte[] keyBytes= getKeyBytes(key);
        return new String(decrypt(encryptedBytes, keyBytes, keyBytes), characterEncoding);
    }

    /**
     * Base64.DEFAULT wraps output every 76 characters and appends a newline; decrypt's
     * Base64.DEFAULT decoding accepts both.
     */
    public String encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        byte[] plainTextbytes = plainText.getBytes(characterEncoding);
        byte[] keyBytes = getKeyBytes(key);

        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
    }
}
