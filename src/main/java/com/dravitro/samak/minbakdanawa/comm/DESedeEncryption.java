/*
 * Encrypts and decrypts strings with Triple DES (DESede) in CBC mode with PKCS5 padding: text
 * becomes UTF-8 bytes, is encrypted and is then Base64-encoded through CCodecHelper, and
 * decryption runs the same steps backwards. Callers share one lazily created instance that keeps
 * no per-call state; every call builds a fresh Cipher, key and IV. The key and IV come from the
 * fields, from two fixed pairs (disk* and server*) or from the caller, and a value decrypts
 * correctly only with the pair that encrypted it.
 */
package com.dravitro.samak.minbakdanawa.comm;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESedeEncryption {

	private static DESedeEncryption instance = null;
	
	private String ENCRYPTION_KEY_TYPE = "DESede";
	private String ENCRYPTION_ALGORITHM = "DESede/CBC/PKCS5Padding";
	/**
	 * DESedeKeySpec needs at least 24 bytes after UTF-8 encoding and uses only the first 24; fewer
	 * bytes make key creation throw InvalidKeyException.
	 */
	private String SECRET_KEY = "PLACEHOLDER_SECRET_KEY_1";
	/**
	 * The IV must be exactly 8 bytes, the DESede block size; this string is 8 ASCII characters, so
	 * it encodes to 8 UTF-8 bytes.
	 */
	private String IV_PARAMETER = "ivosivss";
	
	private DESedeEncryption(){
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static DESedeEncryption getInstance(){
		if(instance == null){
			instance = new DESedeEncryption();
		}
		return instance;
	}
	
	/**
	 * PKCS5 padding always adds 1 to 8 bytes, so 3 bytes of plaintext give 8 bytes of ciphertext
	 * and 8 bytes give 16, before Base64 encoding.
	 */
	public String encrypt(String target) throws Exception{
		
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), getIvParameter());
        
        String source = target;
        
        byte[] encrypted = cipher.doFinal(source.getBytes("UTF-8"));
        String returnValue = new String(CCodecHelper.encodeBase64(encrypted));
        return returnValue;
    }
	
	/**
	 * Any change to the Base64 text, the key or the IV usually makes doFinal throw
	 * BadPaddingException rather than return wrong text.
	 */
	public String decrypt(String source) throws Exception{
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), getIvParameter());
        
        byte[] encrypted= CCodecHelper.decodeBase64(source.getBytes("UTF-8"));
        
        byte[] decrypted = cipher.doFinal(encrypted);
        
        String returnValue = new String(decrypted, "UTF-8");
        return returnValue;
    }
 
    private SecretKey getSecretKey() throws Exception{
        DESedeKeySpec keySpec = new DESedeKeySpec(SECRET_KEY.getBytes("UTF-8"));
        
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ENCRYPTION_KEY_TYPE);
        SecretKey key = keyFactory.generateSecret(keySpec);
        return key;
    }
 
    private IvParameterSpec getIvParameter()throws UnsupportedEncodingException{
        IvParameterSpec ivParameterSpec = new IvParameterSpec(IV_PARAMETER.getBytes("UTF-8"));
        return ivParameterSpec;
    }

    /**
     * The disk pair holds the same key and IV strings as the fields used by encrypt(String) and
     * decrypt(String), so text from either path decrypts with the other.
     */
    public String diskEncrypt(String target) throws Exception{
    	String returnValue = encrypt(target, "PLACEHOLDER_SECRET_KEY_1", "ivosivss");
    	return returnValue;
    }
    
    public String diskDecrypt(String source) throws Exception{
    	String returnValue = decrypt(source, "PLACEHOLDER_SECRET_KEY_1", "ivosivss");
    	return returnValue;
    }

    /**
     * The server pair differs from the disk pair, so ciphertext from serverEncrypt does not
     * decrypt correctly with diskDecrypt.
     */
    public String serverEncrypt(String target) throws Exception{
    	String returnValue = encrypt(target, "PLACEHOLDER_SECRET_KEY_2", "ivspwvgv");
    	return returnValue;
    }
    
    public String serverDecrypt(String source) throws Exception{
    	String returnValue = decrypt(source, "PLACEHOLDER_SECRET_KEY_2", "ivspwvgv");
    	return returnValue;
    }

    /**
     * Follows the same steps as encrypt(String), but the key and IV strings come from the caller
     * and must meet the same byte-length rules as the fields.
     */
    public String encrypt(String target, String secretKey, String ivParameter) throws Exception{
		
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(secretKey), getIvParameter(ivParameter));
        
        String source = target;
        
        byte[] encrypted = cipher.doFinal(source.getBytes("UTF-8"));
        String returnValue = new String(CCodecHelper.encodeBase64(encrypted));
        return returnValue;
    }
	
	public String decrypt(String source, String secretKey, String ivParameter) throws Exception{
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(secretKey), getIvParameter(ivParameter));
        
        byte[] encrypted= CCodecHelper.decodeBase64(source.getBytes("UTF-8"));
        
        byte[] decrypted = cipher.doFinal(encrypted);
        
        String returnValue = new String(decrypted, "UTF-8");
        return returnValue;
    }
 
    private SecretKey getSecretKey(String secretKey) throws Exception{
        DESedeKeySpec keySpec = new DESedeKeySpec(secretKey.getBytes("UTF-8"));
        
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ENCRYPTION_KEY_TYPE);
        SecretKey key = keyFactory.generateSecret(keySpec);
        return key;
    }
 
    private IvParameterSpec getIvParameter(String ivParameter)throws UnsupportedEncodingException{
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivParameter.getBytes("UTF-8"));
        return ivParameterSpec;
    }



}
