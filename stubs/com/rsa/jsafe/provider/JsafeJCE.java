/*
 * Stand-in for RSA's Crypto-J JsafeJCE provider, which no package registry serves.
 * It offers only the "SHA1" MessageDigest, which hands on to the JDK's own SHA-1.
 */
package com.rsa.jsafe.provider;

import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class JsafeJCE extends Provider {

  public JsafeJCE() {
    super("JsafeJCE", "1.0", "Stand-in provider: SHA1 through the JDK");
    put("MessageDigest.SHA1", SHA1.class.getName());
  }

  /**
   * SHA1 digest that delegates to the JDK's SHA-1.
   */
  public static final class SHA1 extends MessageDigestSpi {

    private final MessageDigest jdk;

    public SHA1() throws NoSuchAlgorithmException {
      jdk = MessageDigest.getInstance("SHA-1");
    }

    protected void engineUpdate(byte input) {
      jdk.update(input);
    }

    protected void engineUpdate(byte[] input, int offset, int len) {
      jdk.update(input, offset, len);
    }

    protected byte[] engineDigest() {
      return jdk.digest();
    }

    protected void engineReset() {
      jdk.reset();
    }
  }
}
