package com.rendato.spectrum.global;

import java.io.IOException;
import java.io.InputStream;

/**
 * CsSecCertHelper should be used by the client to allow the creation
 * of Certificates based on the security type stored within the certificate.
 * 
 * This class provides factory functionality for requested certificates
 * based on a type returned by the server in binary form.
 */
public class CsSecCertHelper {

  /**
   * This constant represents a empty security certificate.
   * It is used primarily by client code to make the security
   * aspect of a method call explicit.
   */
  public static final int CS_NONE_CERTIFICATE = 0;

  /**
   * This constant represents a plain text certificate, a 
   * clear text username and password tuple.
   */
  public static final int CS_PLAIN_CERTIFICATE = 1;

  /**
   * This constant represents a hashed+timestamp security
   * certificate.
   */
  public static final int CS_HASH_TIME_CERTIFICATE = 2;

  /**
   * This constant represents a certificate implemented
   * using the MD5 hash algorithm.
   */
  public static final int CS_MD5_CERTIFICATE = 3;

  /**
   * This constant represents a certificate implemented
   * using the SHA1 hash algorithm.
   */
  public static final int CS_SHA1_CERTIFICATE = 4;

  /**
   * Defines the number of the Kerberos certificate.
   */
  public static final int CS_KERBEROS_CERTIFICATE = 5;

  /**
  * defines the current version of certificate implemented in the code.
   * 
   * These certificates must be consistent between the central and remote machines.
  */
  public static final short CS_CERTIFICATE_VERSION = 1;

  /**
   * Creates a CsSecurityCertificate based on the security type contained
   * in the leading bytes of the given stream. Returns null for any type
   * other than CS_NONE_CERTIFICATE.
   *
   * @param bis InputStream containing the certificate
   * @return CsSecurityCertificate 
   * @throws IOException
   */
  public static CsSecurityCertificate createCertificate(InputStream bis)
    throws IOException {

    CsPackedInputStream is = new CsPackedInputStream(bis);
    // skip the packed length
    is.readInt();
    short version = is.readShort();
    int type = is.readInt();

    CsSecurityCertificate retCert = null;

    switch (type) {
      case CsSecCertHelper.CS_NONE_CERTIFICATE :
        retCert = new CsSecurityCertificate(type, version);
        break;
      default : /* unknown types yield no certificate */

        break;
    }

    return retCert;
  }
}
