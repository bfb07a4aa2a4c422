package com.cj.android.metis.utils;

import com.cj.android.metis.log.MSMetisLog;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 회원연동 api를 사용하기 위한 hash값 추출을 위한 유틸.
 * Md5 와 SHA-256 두가지를 이용해서 String hash 값 추출 기능을 제공함.
 */
public class MSMemberApiUtil {
	/**
	 * 파라미터로 받은 String 값으 SHA-256 알고리즘을 이용해 String 변환.
	 * @param str
	 * @return String
	 */
	public static String toSHA256(String str){
		String SHA = ""; 
		if (str == null || str.length() <= 0)
			return SHA;
        try{
            MessageDigest sh = MessageDigest.getInstance("SHA-256"); 
            sh.update(str.getBytes()); 
            byte byteData[] = sh.digest();
            BigInteger hashnumber = new BigInteger(1, byteData); 
            SHA = String.format("%064x", hashnumber); 
            
        }catch(Exception e){
            if (MSMetisLog.isErrorLevel()) {
    			MSMetisLog.e("MSMemberApiUtil", e);
    	    }
        }
        return SHA;
	}
	
	/**
	 * 파라미터로 받은 String 값으 MD5 알고리즘을 이용해 String 변환.
	 * @param str
	 * @return String
	 */
	public static String toMD5(String str){
        String MD5 = ""; 
        if (str == null || str.length() <= 0)
        	return MD5;
        try{
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte byteData[] = md.digest();
            StringBuffer sb = new StringBuffer(); 
            for(int i = 0 ; i < byteData.length ; i++){
            	sb.append(String.format("%02x",(char)byteData[i]& 0xff));
            }
            MD5 = sb.toString();
        }catch(Exception e){
            if (MSMetisLog.isErrorLevel()) {
    			MSMetisLog.e("MSMemberApiUtil", e);
    	    }
        }
        return MD5;
    }
}
