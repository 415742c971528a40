package com.rendato.spectrum.global;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class is an implementation of the security certificate class. It presents
 * the format of the security certificate. This implementation uses MD5 to hash
 * the password.
 */
public class CsMD5Certificate extends CsHashTimeCertificate {
    
    /**
     * Constructor.
     */
    public CsMD5Certificate(int sectype, short secversion , char[] password) {
	super(sectype, secversion, password);
    }
    
    /**
     * Constructor.
     */
    public CsMD5Certificate(char[] password) {
	super(CsSecCertHelper.CS_MD5_CERTIFICATE, CsSecCertHelper.CS_CERTIFICATE_VERSION, password);
    }

    public CsMD5Certificate() {
	super(CsSecCertHelper.CS_MD5_CERTIFICATE, CsSecCertHelper.CS_CERTIFICATE_VERSION, null);
    }

    
    /**
     * Does a hash of the plain text and returns an array of bytes that are
     * used for the hashed values.
     */
    @Override
    public byte[] hash(byte[] plain_text) {

	byte[] hashed_bytes = null;

	if (plain_text != null) {

	    hashed_bytes = new byte[16];
	    MessageDigest md;

	    try {
		md = MessageDigest.getInstance("MD5");
		md.update(plain_text);
		md.digest(hashed_bytes, 0, 16);
	    } catch (NoSuchAlgorithmException nsae) {
		hashed_bytes = null;
	    } catch (DigestException de) {
		hashed_bytes = null;
	    }
	}

	return hashed_bytes;
    }
}
