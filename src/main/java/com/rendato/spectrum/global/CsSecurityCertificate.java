package com.rendato.spectrum.global;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * A CsSecurityCertificate is the parent class for all
 * of the various security types that can be implemented
 * to security authenticate and authorize a user.  This
 * class doesn't provide much security at all, it is designed
 * to provide methods for manipulating descriptions of
 * the security type.  Some classes provide methods
 * to check the actual password.
 *
 */
public class CsSecurityCertificate implements Serializable {

  /**
   * This constant is a tag used when packing a
   * security certificate in response to a client request.
   */
  protected static final int CS_CERTIFICATE_MAGIC_NUMBER = 0x9d; 
 
  /**
   * This constant represents a tag value used when packing an
   * object.
   */
  protected static final int CS_CERTIFICATE_TAG = 0x14325;

  /**
  * defines the security type of a derived CsSecurityCertificate class. These
  * values are currently set in CsSecCertHelper.
  *
  * @see CsSecCertHelper
  */
  private int type;

  /**
  * security cetificate version number. Currently this is set to CS_CERTIFICATE_VERSION which
  * is defined in CsSecCertHelper
  *
  * @see CsSecCertHelper
  */
  private short version; 

  /**
  * Constructor in which version and type fields are set to the default
  * values for a new CsSecurityCertificate object.
  */
  public CsSecurityCertificate() { 
    // set the type to none certificate so that passwordless 
    // certificates work correctly
    this.type = CsSecCertHelper.CS_NONE_CERTIFICATE;
    this.version = CsSecCertHelper.CS_CERTIFICATE_VERSION; 
  }

  /**
  * Constructor in which version and type fields are set
  * for a new CsSecurityCertificate object.
  *
  * @param sectype The security type of the object
  * @param secversion The version of the security type
  */
  public CsSecurityCertificate(int sectype, short secversion) {
    this.type = sectype;
    this.version = secversion;
  }


  /**
  * Generic new from stream constructor.  Reads the following information:
  * length (int, ignored), version (short), type (int).
  *
  * @param is input stream containing the certificate
  * @throws IOException
  */
  public CsSecurityCertificate(InputStream is) 
    throws IOException {

    CsPackedInputStream pis = new CsPackedInputStream(is);

    // skip the packed length
    pis.readInt();
    this.version = pis.readShort();
    this.type = pis.readInt();
  }


  /**
  * pack a certificate to an output stream
  *
  * @param os output stream to which the certificate is streamed out
  */
  public void pack(OutputStream os) 
    throws IOException {

    CsPackedOutputStream pos = new CsPackedOutputStream(os);

    pos.writeInt(get_packing_length());
    pos.writeShort(version);
    pos.writeInt(type);
  }


  /**
   * store in database format to an output stream
   * pack_for_database always writes out just the base certificate
   * no matter what type or version a certificate is. See
   * unpack_for_database for unpacking this object.
   *
   * @param os output stream
   * @throws IOException
   */
  public void pack_for_database(OutputStream os)
    throws IOException {
    CsPackedOutputStream pos = new CsPackedOutputStream(os);

    pos.writeByte(CS_CERTIFICATE_MAGIC_NUMBER);
    pos.writeShort(version);
    pos.writeInt(CS_CERTIFICATE_TAG);
    pos.writeInt(type);
  }


  /**
  * unpack a certificate (which could be some derivative)
  * from the stream
  *
  * @param is input stream containing the certificate
  * @throws IOException,IllegalArgumentException
  * @return the unpacked certificate
  */
  public static CsSecurityCertificate unpack_for_database(InputStream is)
    throws IOException, IllegalArgumentException {

    CsSecurityCertificate newCertificate = null;
    CsPackedInputStream pis = new CsPackedInputStream(is);
    int magicNumber = pis.readUnsignedByte();

    if (magicNumber != CS_CERTIFICATE_MAGIC_NUMBER) {
      throw new IllegalArgumentException("Buffer with magic number " + magicNumber +
        " is not a security certificate tagged octet.");
    }

    short version = pis.readShort();

    int tag = pis.readInt();

    // The tag is used to identify a packed certificate in the database.
    if (tag != CS_CERTIFICATE_TAG) {
      throw new IllegalArgumentException("Buffer with tag " + tag + " is not a security certificate tagged octet.");
    }
    int type = pis.readInt();

    switch(type) {
      case CsSecCertHelper.CS_NONE_CERTIFICATE: // no certificate aside from base must have been defined
        newCertificate = new CsSecurityCertificate();
      break;
      case CsSecCertHelper.CS_MD5_CERTIFICATE: 
        newCertificate = new CsMD5Certificate();
      break;
      case CsSecCertHelper.CS_SHA1_CERTIFICATE: 
        newCertificate = new CsSHACertificate();
      break;
      case CsSecCertHelper.CS_HASH_TIME_CERTIFICATE:
        newCertificate = new CsHashTimeCertificate();
      break;
      default:
          throw new IllegalArgumentException("Buffer with type " + type +
            " is not a security certificate tagged octet."); 
    }

    newCertificate.unpack_stream_for_database(pis, version);

    return newCertificate;
  }


  /**
  * stream the certaficate in a database format from an input stream
  * See pack_for_database. This method is overridden to get the object
  * type which is not done here since this is as basic as they get.
  *
  * @param pis input stream containing the certificate
  * @param newVersion new version of the certificate
  * @throws IOException
  */
  protected void unpack_stream_for_database(CsPackedInputStream pis, short newVersion)
    throws IOException {
    version = newVersion;
  }  


  /**
  * Checks for valid password.  Not really used for the Certificate base class
  * because there is no password.
  *
  * @param test_password The security certificate representing the 
  * current users password.
  * @return true if the passwords match.
  */  
  public boolean is_valid_password(CsSecurityCertificate test_password) {

    boolean is_valid = false;

    if(this.type == CsSecCertHelper.CS_NONE_CERTIFICATE) {
      is_valid = true;
    } else if ( (test_password != null) && (this.type == test_password.type) ) {
      is_valid = true;
    }

    return is_valid;
  }


  /**
  * Set the timestamp, not really used for the Certificate base class
  * because there is no password.
  */
  public void set_timestamp() {
  }

  /**
  * Sets the type of this security object.
  *
  * @param certType This value specifies the type to which the class 
  * is to be set.
  *
  */
  public void set_type(int certType) {
    this.type = certType;
  }


  /**
  * Sets the version of this security object.
  *
  * @param certVer This value specifies the version to which the
  * class is to be set.
  */
  public void set_version(short certVer) {
    this.version = certVer;
  }

  /**
   * Returns the version of this security object.
   *
   * @returns version
   */
  public short get_version() {
    return version;
  }

  /**
   * Returns the certificate type
   *
   * @return certificate type
   */
  public int get_type() {
    return type;
  }


  /**
   * Returns the number of bytes to pack tis object.
   *
   * @return the length of this object
   */
  protected int get_packing_length() {
    // return the length of this class's fields
    // and any subcomponents.
    return CsPack.CS_LONG_PACKED_LEN + CsPack.CS_SHORT_PACKED_LEN;

  }

}
