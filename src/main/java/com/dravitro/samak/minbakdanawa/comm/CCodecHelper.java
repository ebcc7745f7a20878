package com.dravitro.samak.minbakdanawa.comm;

import java.lang.reflect.Method;
import java.security.MessageDigest;

/**
 * Base64 through Apache Commons Codec, found by reflection at run time, plus an MD5 hex digest.
 * The byte methods return null after printing the stack trace if the class or method is missing or
 * the call fails; the String overloads also return null for null or empty text and use the
 * platform default charset.
 */
public class CCodecHelper {
  static public byte[] encodeBase64(byte[] byteValue) {
	  byte[] result = null;
	  try {
		  Class cls = Class.forName("org.apache.commons.codec.binary.Base64");
		  Method me = cls.getMethod("encodeBase64", 
		                              new Class[] { byte[].class });
		  // The receiver argument is ignored because the invoked method is static.
		  result = (byte[]) me.invoke(cls, new Object[] { byteValue });
	  } catch (Exception err) {
		  err.printStackTrace();
	  }
	  return result;
  }

  static public byte[] encodeBase64(String sValue) {
	  if (sValue == null || sValue.length() <= 0)
		  return null;
	  return encodeBase64(sValue.getBytes());
  }

  static public byte[] decodeBase64(byte[] byteValue) {
	  byte[] result = null;
	  try {
		  Class cls = Class.forName("org.apache.commons.codec.binary.Base64");
		  Method me = cls.getMethod("decodeBase64", 
		                              new Class[] { byte[].class });
		  result = (byte[]) me.invoke(cls, new Object[] { byteValue });
	  } catch (Exception err) {
		  err.printStackTrace();
	  }
	  return result;
  }

  static public byte[] decodeBase64(String sValue) {
	  if (sValue == null || sValue.length() <= 0)
		  return null;
	  return decodeBase64(sValue.getBytes());
  }

  static public String convertMD5(String val) throws Exception {
	    String strRet = "";

	    try {
	        MessageDigest md = MessageDigest.getInstance("MD5"); 
	        byte[] bytValue = md.digest(val.getBytes());
	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < bytValue.length; i++) { 
	        	// Each byte becomes two lowercase hex digits, high nibble first, so 0x0f gives
	        	// "0f" and the result is 32 chars.
	        	sb.append(Integer.toString((bytValue[i] & 0xf0) >> 4, 16));
	        	sb.append(Integer.toString(bytValue[i] & 0xf, 16));
	        }
	        strRet = sb.toString();
	    } catch (Exception ex) { 
	        ex.printStackTrace();
	    }
	    return strRet;
	}
}
