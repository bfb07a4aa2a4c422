/*
 * Turns strings into hex digests and AES ciphertext. The hash methods feed bytes through
 * MessageDigest and render the result with convertToHex as lowercase hex, two characters per byte.
 * EncryptAES128 and DecryptAES128 build the 16-byte key from aKey in the same way and use it as
 * both key and IV, so only text encrypted by one decrypts with the other under the same aKey.
 * Ciphertext travels as Base64.
 */
package com.cj.android.metis.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * hash 암호화를 위한 유틸<br>
 * 32비트 md5값 추출과 sha-256 hash값 추출, String DecryptAES128, EncryptAES128 을 사용.<br>
 */

public class MSSecurity {
	/**
	 * 바이트 배열을 16진수 String값으로 변환
	 * 
	 * @param bytes
	 * @return
	 */
	public static String convertToHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// The byte is sign-extended to int before the shift, and the mask removes the extra
			// bits. For (byte)0xAF, the value -81 becomes 0xFFFFFFAF, and >>> 4 then & 0x0F yields
			// 0xA.
			int halfbyte = (bytes[i] >>> 4) & 0x0F;
			int two_halfs = 0;
			// The loop runs exactly twice, for the high nibble and then the low one, so 0xAF
			// becomes "af".
			do {
				if ((0 <= halfbyte) && (halfbyte <= 9))
					sb.append((char) ('0' + halfbyte));
				else
					sb.append((char) ('a' + (halfbyte - 10)));
				halfbyte = bytes[i] & 0x0F;
			} while (two_halfs++ < 1);

		}
		return sb.toString();
	}

	/**
	 * String의 md5 값 추출.
	 * 
	 * @param text
	 * @return 32비트로 만들어진 MD5값
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	public static String md5hash(String text) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {

		MessageDigest messageDigest = MessageDigest.getInstance("MD5");

		// ISO-8859-1 writes one byte per char, so text.length() equals the number of bytes passed
		// in.
		messageDigest.update(text.getBytes("iso-8859-1"), 0, text.length());

		byte[] md5hash = messageDigest.digest();

		return convertToHex(md5hash);

	}
	
	/**
	 * SHA-256 HASH알고리즘을 이용해 String 변환.
	 * @param text
	 * @return String
	 * @throws NoSuchAlgorithmException
	 */
	public static String sha256hash(String text) throws NoSuchAlgorithmException {

		String SHA = ""; 
        // Null or empty input returns "" and is never hashed.
        if(text!=null && text.length()>0)
        {
            MessageDigest sh = MessageDigest.getInstance("SHA-256"); 
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            sh.update(text.getBytes()); 
            byte byteData[] = sh.digest();
            SHA = convertToHex(byteData);
        }     
        return SHA;
        
	}
	
	public static String DecryptAES128(String aText, String aKey) throws Exception
    {
        String decriptText = null;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = new byte[16];
        // A null key skips decryption, and the method returns null.
        if( aKey != null)
        {
        	byte[] keyTemp = aKey.getBytes("UTF-8");
        	int keylen = keyTemp.length;
        	
            // Keys shorter than 16 bytes are padded with zero bytes, and longer ones are cut to
            // 16. For example, "abcdefghijklmnopqrst" (20 bytes) keeps "abcdefghijklmnop".
            System.arraycopy(keyTemp, 0, key, 0, keylen > key.length?key.length:keylen);
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(key));
            // The input must be Base64 of ciphertext made with the same derived key, or doFinal
            // throws.
            byte[] decoded = cipher.doFinal(Base64.decode(aText, Base64.DEFAULT));
            decriptText = new String(decoded, "UTF-8");
        }
        
        return decriptText;
    }
	
	public static String EncryptAES128(String aText, String aKey) throws Exception
    {
        String encriptText = null;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = new byte[16];
        
        byte[] keyTemp = aKey.getBytes("UTF-8");
        int keylen = keyTemp.length;
        
        System.arraycopy(keyTemp, 0, key, 0, keylen > key.length?key.length:keylen);

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(key));
        byte[] encoded = cipher.doFinal(aText.getBytes("UTF-8"));
        // Base64.DEFAULT inserts line breaks into the output.
        encriptText = Base64.encodeToString(encoded, Base64.DEFAULT);
        
        return encriptText;
    }
}
