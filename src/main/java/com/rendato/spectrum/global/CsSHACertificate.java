package com.rendato.spectrum.global;

import com.rsa.jsafe.crypto.CryptoJ;
import com.rsa.jsafe.provider.JsafeJCE;

import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;

/**
 * A CsSHACertificate extends the CsHashTimeCertificate by
 * implementing the methods necessary for hashing using
 * SHA encoding.
 */
public class CsSHACertificate extends CsHashTimeCertificate {

  /**
  * Constructor in which version and type fields are set
  * for a new CsSecurityCertificate object.
  *
  * @param sectype The security type of the object
  * @param secversion The version of the security type
  * @param secchars The char[] of the given password
  */
  public CsSHACertificate(int sectype, short secversion, char[] secchars) {
    super(sectype, secversion, secchars);
  }

  /**
  * Constructor in which version and type fields are set
  * to the default values for a new CsSecurityCertificate
  * object.
  *
  * @param secchars The char[] for the given password
  */
  public CsSHACertificate(char[] secchars) {
    super(CsSecCertHelper.CS_SHA1_CERTIFICATE, CsSecCertHelper.CS_CERTIFICATE_VERSION,
          secchars);
  }

  /**
  * Constructor in which the version and type are set to their
  * default values.  The password is then set to null.  Data can then
  * be read into the object by streaming in a CsSHACertificate
  * or by an assignment.
  */
  public CsSHACertificate() {
    super(CsSecCertHelper.CS_SHA1_CERTIFICATE, CsSecCertHelper.CS_CERTIFICATE_VERSION,
          null);
  }

  /**
  * Returns a SHA1 encoding of the plain text byte array input value
  * using the defined security provider or null if an error occurs.
  *
  * @param plain_text The byte array for the CsSHACertificate
  */
  public byte[] hash(byte[] plain_text) {

    byte[] hashed_bytes = null;

    //
    // If the security provider is Crypto-J and we are
    // in FIPS 140 mode, ensure that the self-tests have
    // passed. If they have not passed, then don't continue
    // the requested operation
    //

    if (CryptoJ.isFIPS140Compliant() && !CryptoJ.selfTestPassed()) {
      System.out.println("Crypto-J JCE Provider is disabled");
      return hashed_bytes;
    }

    //
    // Initialize the security provider before trying
    // to get a message digestor of a specific type
    //

    Provider security_provider;

    try {

      // Instantiate the provider class.
      if(Security.getProvider("JsafeJCE") == null)
      {
        security_provider = new JsafeJCE();

        // Register the provider statically without using the properties file.
        Security.addProvider(security_provider);
      }
    }
    catch (Exception anyException) {
      System.out.println("Exception caught while initializing the digestor object.");
      System.out.println(anyException.toString());
      return hashed_bytes;
    }

    //
    // Get an SHA1 message digestor from the
    // JSafe security provider for the digest operation
    //
    try {
      MessageDigest md = MessageDigest.getInstance("SHA1", "JsafeJCE");

      //
      //     Process the data buffer
      //
      md.update(plain_text);

      //
      //     Get the digest
      //
      hashed_bytes = md.digest();

    } catch (Exception anyException) {
      System.out.println("Exception caught while digesting.");
      System.out.println(anyException.toString());
    }

    return hashed_bytes;
  }

  /**
   * Test rig that hashes the first argument and prints the result.
   */
  public static void main(String argv[]) {

    if (argv.length == 0 || argv[0] == null) {
      System.out.println("usage CsSHACertificate password");
      return;
    }

    String data = argv[0];
    CsSHACertificate digester = new CsSHACertificate();

    // Display some info about what we are doing
    System.out.println("------------------------------------------------");
    System.out.println("--- Testing SHA encoding using a specified key ---");
    System.out.println("\n   -= data value: " + data + " =-");

    //
    // Hash the data.
    //

    System.out.println("\n\n   -= encoded data =-");
    System.out.print("     ");
    try {

      byte[] encodedData = digester.hash(data.getBytes());
      System.out.println(new String(encodedData));
      System.out.print("     ");
      if(encodedData != null)
      {
        for (int j = 0; j < encodedData.length; j++) {
          System.out.print("0x" + Integer.toHexString(encodedData[j]) + "  ");
        }
      } else System.out.println("*** Error occurred during testing ***");
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.out.println("\n--- End test ---\n\n");
  }

}
