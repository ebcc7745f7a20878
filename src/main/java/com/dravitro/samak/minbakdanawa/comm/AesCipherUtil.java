/*
 * Encrypts and decrypts with AES-CBC and PKCS5 padding, with key and IV given as hex text that
 * hexToBytes turns into bytes on every call. encrypt returns Android Base64 text, and decrypt
 * undoes it through the hand-written decode before reading the result as UTF-8; the Media pair
 * works on raw bytes with no Base64 step. The static utf8_encode, utf8_decode, encode and decode
 * form a separate text codec, and encode runs utf8_encode first.
 */
package com.dravitro.samak.minbakdanawa.comm;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil
{
    // Default
    public static final String DEF_KEY = "YOUR_AES_KEY_HEX";				// 32자(16진수)
    /**
     * 32 hex digits, which hexToBytes turns into the 16-byte IV that AES-CBC needs.
     */
    public static final String DEF_INIT_VECTOR = "bb58424ef0b0eee8413ff9a9dadc8b64";

    public static final String DEF_ALGORITHM = "AES";
    public static final String DEF_CHARSET_NAME = "UTF-8";
    /**
     * Padding adds 1 to 16 bytes, so a 20-byte input encrypts to 32 bytes and an empty one to 16.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";


    /**
     * A null input throws NullPointerException before any cipher work; NO_WRAP keeps the Base64
     * result on one line.
     */
    public String encrypt(String key, String initVector, byte[] stringValue)
            throws Exception
    {
        if (stringValue == null)
            throw new NullPointerException();

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        SecretKeySpec secretKey =
                new SecretKeySpec(hexToBytes(key), "AES");
        IvParameterSpec iv = new IvParameterSpec(hexToBytes(initVector));

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

        byte[] encrypted = cipher.doFinal(stringValue);

        return new String(Base64.encodeToString(encrypted, Base64.NO_WRAP));
    }

    /**
     * Returns raw ciphertext with no Base64 step, so pair it with decryptMedia, not decrypt.
     */
    public byte[] encryptMedia(String key, String initVector, byte[] stringValue)
            throws Exception
    {
        if (stringValue == null)
            throw new NullPointerException();

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        SecretKeySpec secretKey =
                new SecretKeySpec(hexToBytes(key), "AES");
        IvParameterSpec iv = new IvParameterSpec(hexToBytes(initVector));

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

        byte[] encrypted = cipher.doFinal(stringValue);

        return encrypted;
    }

    /**
     * Expects Base64 text as produced by encrypt; decode strips any character outside the Base64
     * alphabet before the cipher sees the data.
     */
    public String decrypt(String key, String initVector, byte[] stringValue)
            throws Exception
    {
        if(stringValue == null)
            throw new NullPointerException();

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        SecretKeySpec secretKey = new SecretKeySpec(hexToBytes(key), "AES");
        IvParameterSpec iv = new IvParameterSpec(hexToBytes(initVector));

        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

        byte[] original = cipher.doFinal(decode(stringValue));

        return new String(original,"UTF-8");
    }

    /**
     * The input is raw ciphertext whose length must be a multiple of 16, or doFinal throws.
     */
    public byte[] decryptMedia(String key, String initVector, byte[] stringValue)
            throws Exception
    {
        if(stringValue == null)
            throw new NullPointerException();

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        SecretKeySpec secretKey = new SecretKeySpec(hexToBytes(key), "AES");
        IvParameterSpec iv = new IvParameterSpec(hexToBytes(initVector));

        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

        byte[] original = cipher.doFinal(stringValue);

        return original;
    }

    /**
     * Turns each char into one to three chars holding its UTF-8 bytes, each below 256; for example
     * 'é' (233) becomes 195 then 169.
     */
    public static String utf8_encode(String string){
        String utftext = "";
        int i = 0;
        char c;

        while(i < string.length()){
            c = string.charAt(i);

            if(c < 128) {
                utftext += String.valueOf(c);
                i++;
            }
            else if((c > 127) && (c < 2048)) {
                // For 233, 233>>6 is 3, so 192|3 = 195; 233&63 is 41, so 128|41 = 169.
                utftext += String.valueOf((char) ((c >> 6) | 192));
                utftext += String.valueOf((char) ((c & 63) | 128));
                i++;
            }
            else {
                utftext += String.valueOf((char) ((c >> 12) | 224));
                utftext += String.valueOf((char) (((c >> 6) & 63) | 128));
                utftext += String.valueOf((char) ((c & 63) | 128));
                i++;
            }
        }

        return utftext;
    }

    /**
     * Reverses utf8_encode by letting the lead char decide how many chars form one group; a group
     * cut short at the end makes charAt throw StringIndexOutOfBoundsException.
     */
    public static String utf8_decode(String string){

        String utftext = "";
        char c = 0;
        int c2 = 0, c3 = 0;

        for(int i=0; i < string.length();){
            c = string.charAt(i);

            if(c < 128) {
                utftext += String.valueOf(c);
                i++;
            }
            else if((c > 191) && (c < 224)) {
                c2 = string.charAt(i+1);
                utftext += String.valueOf((char) (((c & 31) << 6) | (c2 & 63)));
                i+=2;
            }
            else {
                c2 = string.charAt(i+1);
                c3 = string.charAt(i+2);
                utftext += String.valueOf((char) (((c & 15) << 12) | ((c2 & 63) << 6) | (c3 & 63)));
                i+=3;
            }
        }

        return utftext;
    }

    /**
     * Standard Base64 of the UTF-8 form with '=' padding, four chars per three bytes: "Ma" (77,
     * 97) gives indices 19, 22, 4 and padding, so "TWE=".
     */
    public static String encode(String input){
        final String keystr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";


        int chr1, chr2, chr3, enc1, enc2, enc3, enc4 = 0;
        String output = "";
        String u_input = utf8_encode(input);

        // utf8_encode 의 한 글자가 한 바이트다
        byte[] bytes = u_input.getBytes(StandardCharsets.ISO_8859_1);

        // Missing bytes in the last group count as 0; u_input.length() equals p because every char
        // from utf8_encode is below 256 and becomes one ISO-8859-1 byte.
        for(int j=0, p = bytes.length; j<p;){

            chr1 =  bytes[j++] & 0xff;

            if(j < u_input.length())
                chr2 = bytes[j++] & 0xff;
            else
                chr2 = 0;

            if(j < u_input.length())
                chr3 = bytes[j++] & 0xff;
            else
                chr3 = 0;

            // For 77, 97, 0 this gives 77>>2 = 19, (1<<4)|(97>>4) = 22, (1<<2)|0 = 4, and 0.
            enc1 = chr1 >> 2;
            enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
            enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
            enc4 = chr3 & 63;

            // 마지막 묶음에 남은 바이트가 1개이면 "==", 2개이면 "="
            if(j == p && p % 3 == 1) {
                enc3 = 64;
                enc4 = 64;
            }
            else if(j == p && p % 3 == 2)
                enc4 = 64;

            output += String.valueOf(keystr.charAt(enc1)) +
                    String.valueOf(keystr.charAt(enc2)) +
                    String.valueOf(keystr.charAt(enc3)) +
                    String.valueOf(keystr.charAt(enc4));

        }

        return output;
    }

    /**
     * Drops anything outside the Base64 alphabet and '=', then turns each four chars into up to
     * three bytes in a buffer sized length*3/4, trimmed to the count written; "TWE=" gives 77 and
     * 97.
     */
    public static byte[] decode(byte[] input){
        final String keystr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

        byte[] bytes = new String(input).replaceAll("[^A-Za-z0-9[+][/][=]]", "").getBytes();
        int length = bytes.length;
        byte[] buffer = new byte[length * 3 / 4];
        byte enc1, enc2, enc3, enc4;
        byte chr2, chr3;
        int i = 0;
        int pos = 0;

        while(i < length){
            // indexOf gives 64 for '='; a missing trailing char becomes -1.
            enc1 = (byte) keystr.indexOf(bytes[i++]);

            if(i < length)
                enc2 = (byte) keystr.indexOf(bytes[i++]);
            else
                enc2 = -1;

            if(i < length)
                enc3 = (byte) keystr.indexOf(bytes[i++]);
            else
                enc3 = -1;

            if(i < length)
                enc4 = (byte) keystr.indexOf(bytes[i++]);
            else
                enc4 = -1;

            chr2 = (byte)(((enc2 & 15) << 4) | (enc3 >> 2));
            chr3 = (byte)(((enc3 & 3) << 6) | enc4);

            // For "TWE=": (19<<2)|(22>>4) = 76|1 = 77.
            buffer[pos++] = (byte)((enc1 << 2) | (enc2 >> 4));

            // Index 64 marks padding, so no byte is written; in "TWE=" enc3 is 4, giving
            // ((22&15)<<4)|(4>>2) = 97, and only enc4 is skipped.
            if(enc3 != 64)
                buffer[pos++] = chr2;

            if(enc4 != 64)
                buffer[pos++] = chr3;
        }

        byte[] output = new byte[pos];
        System.arraycopy(buffer, 0, output, 0, pos);
        return output;
    }


    /**
     * Two hex digits per byte, so "0aff" gives 0x0a and 0xff; an odd length returns null and a
     * non-hex digit makes parseInt throw NumberFormatException.
     */
    private byte[] hexToBytes(String str) {
        int length = str.length();
        if (length % 2 == 1) {
            return null;
        } else {
            byte[] buffer = new byte[length / 2];
            for (int i = 0; i < length; i += 2) {
                buffer[i >> 1] = (byte) Integer.parseInt(str.substring(i, i + 2),16);
            }
            return buffer;
        }
    }
}
