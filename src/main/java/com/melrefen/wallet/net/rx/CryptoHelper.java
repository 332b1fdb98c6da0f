package com.melrefen.wallet.net.rx;

import android.annotation.SuppressLint;
import android.util.Log;

import com.melrefen.wallet.net.HexCodec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密辅助类 用于实现在移动终端使用 des md5 等加解密算法 此类需要依赖其他算法，需要同时加入 HexCodec 类
 */
public class CryptoHelper {
  /**
   * 使用DES算法对字节数组进行解密
   *
   * @param cipherBytes 待解密字节数组
   * @param key des密钥
   * @param iv 初始向量
   * @return 解密后的字节数组
   * @throws Exception 解密时产生
   */
  public static byte[] decryptBytes(byte[] cipherBytes, String key, String iv) throws Exception {
    try {
      DESKeySpec dks = new DESKeySpec(key.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey securekey = keyFactory.generateSecret(dks);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      IvParameterSpec spec = new IvParameterSpec(iv.getBytes());
      cipher.init(Cipher.DECRYPT_MODE, securekey, spec);
      return cipher.doFinal(cipherBytes);
    } catch (Exception e) {
      throw new Exception(e);
    }
  }

  /**
   * 使用DES算法对字符串进行解密
   *
   * @param cipherText 待解密的字符串
   * @param key des密钥
   * @param iv 初始向量
   * @return 解密后的字符串（使用UTF8格式）
   */
  public static String decryptString(String cipherText, String key, String iv) {
    String decryptedStr = "";
    try {
      byte[] cipherBytes = HexCodec.decode(cipherText);
      byte[] plainBytes = decryptBytes(cipherBytes, key, iv);
      decryptedStr = new String(plainBytes);
    } catch (Exception ex) {
    }

    return decryptedStr;
  }

  /**
   * 使用DES算法对字符串进行加密
   *
   * @param plainText 待加密字符串
   * @param key des密钥
   * @param iv 初始向量
   * @return 加密后将字节数组转换成16进制后的字符串
   */
  public static String encryptString(String plainText, String key, String iv) throws Exception {
    return encryptBytesToHex(plainText.getBytes(), key, iv);
  }

  /**
   * 使用DES算法对字节数组进行加密
   *
   * @param plainBytes 待加密字节数组
   * @param key des密钥
   * @param iv 初始向量
   * @return 加密后将字节数组转换成16进制后的字符串
   * @throws Exception 加密时产生
   */
  @SuppressLint("TrulyRandom")
  public static String encryptBytesToHex(byte[] plainBytes, String key, String iv)
      throws Exception {
    try {
      DESKeySpec dks = new DESKeySpec(key.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey securekey = keyFactory.generateSecret(dks);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      IvParameterSpec spec = new IvParameterSpec(iv.getBytes());
      cipher.init(Cipher.ENCRYPT_MODE, securekey, spec);
      byte[] retBytes = cipher.doFinal(plainBytes);
      return HexCodec.encode(retBytes);
    } catch (Exception e) {
      throw new Exception(e);
    }
  }

  /**
   * md5 16位摘要算法
   *
   * @param sourceText 原始串
   * @return 16位摘要算法后的字符串
   */
  public static String md5Hash16(String sourceText) {
    try {
      String md5Hash32 = md5Hash32(sourceText);
      return md5Hash32.substring(8, 24);
    } catch (Exception wex) {
      Log.e("SecurityHelper", "md5Hash16 error:" + wex);
    }
    return "";
  }

  /**
   * md5 32位摘要算法
   *
   * @param sourceText 原始串
   * @return 32位摘要算法后的字符串
   */
  public static String md5Hash32(String sourceText) {
    String retStr = "";
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(sourceText.getBytes());
      byte[] mdbytes = md.digest();
      StringBuffer sb = new StringBuffer("");
      for (int i = 0; i < mdbytes.length; i++) {
        int a = mdbytes[i];
        if (a < 0) a += 256;
        if (a < 16) sb.append("0");
        sb.append(Integer.toHexString(a));
      }
      retStr = sb.toString();
    } catch (NoSuchAlgorithmException wex) {
      Log.e("SecurityHelper", "md5Hash32 error:" + wex);
    }
    return retStr;
  }
}
