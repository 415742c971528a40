/*
 * Stand-in for RSA's Crypto-J CryptoJ class, which no package registry serves.
 * It holds only the members that CsSHACertificate calls.
 */
package com.rsa.jsafe.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class CryptoJ {

  private static final String ABC_SHA1 = "a9993e364706816aba3e25717850c26c9cd0d89d";

  private CryptoJ() {
  }

  /**
   * This stand-in is no FIPS 140 module.
   */
  public static boolean isFIPS140Compliant() {
    return false;
  }

  /**
   * Checks the SHA-1 digest of "abc" against its known value.
   */
  public static boolean selfTestPassed() {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-1").digest("abc".getBytes());
      return HexFormat.of().formatHex(digest).equals(ABC_SHA1);
    } catch (NoSuchAlgorithmException e) {
      return false;
    }
  }
}
