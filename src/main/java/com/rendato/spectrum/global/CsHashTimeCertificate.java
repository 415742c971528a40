package com.rendato.spectrum.global;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;

/**
 * This class is an implementation of the security certificate class. It presents
 * the format of the security certificate. This implementation hashes the password
 * and combines the hash with a timestamp, so only the hashed version is passed
 * to the receiver.
 */
public class CsHashTimeCertificate extends CsSecurityCertificate {
    
    protected CsDateTime timestamp;
    protected byte[] hashed_password;
    protected byte[] hashed_timestamp_password;
    
    /**
     * Constructor.
     */
    public CsHashTimeCertificate(int sectype, short secversion , char[] password) {
	super(sectype, secversion);
	set_password(password);
	
    }
    
    /**
     * Constructor.
     */
    public CsHashTimeCertificate(char[] password) {
	super(CsSecCertHelper.CS_HASH_TIME_CERTIFICATE, CsSecCertHelper.CS_CERTIFICATE_VERSION);
	set_password(password);
    }

    /**
     * Constructor for deserializer.
     */
    public CsHashTimeCertificate() {
	super(CsSecCertHelper.CS_HASH_TIME_CERTIFICATE, CsSecCertHelper.CS_CERTIFICATE_VERSION);
    }
    
    /**
     * Constructor from stream.
     */
    public CsHashTimeCertificate(InputStream is) throws IOException {
	super(is);

	// Deserialize.
	CsPackedInputStream packedIS = new CsPackedInputStream(is);

	timestamp = new CsDateTime(packedIS.readInt());

	int length = packedIS.readInt();
	
	if (length < 0)
	    throw new IOException("Invalid data");
	else if (length == 0)
	    hashed_timestamp_password = null;
	else {
	    hashed_timestamp_password = new byte[length];

	    int num = packedIS.readNBytes(hashed_timestamp_password, 0, length);

	    if (num != length)
		throw new IOException("Invalid data");
	}
    }

    private void set_password(char[] password) {
	if (password == null || password.length <= 0) 
	    hashed_password = null;
	else {
	    // first save the password to a byte array and clear the password array
	    byte[] plain_text = make_byte_array(password);
	    // now hash the password
	    hashed_password = hash(plain_text);
	}
    }

    
    /**
     * Does a hash of the plain text and returns an array of bytes that are
     * used for the hashed values.
     */
    public byte[] hash(byte[] plain_text) {

	byte[] hashed_bytes = null;

	if (plain_text != null) {
	    hashed_bytes = new byte[4];

	    // 2^32 divided by the golden ratio.
	    final int golden_ratio = 0x9E3779B9;
	    int hash_value = 0;
	    
	    for (int i=0; i<plain_text.length; i++) {
		hash_value = (hash_value + plain_text[i]) * golden_ratio;
	    }
	    for (int i=0; i<4; i++) {
		hashed_bytes[i] = (byte)(hash_value & 0x00ff);
		hash_value >>= 8;
	    }
	}

	return hashed_bytes;
    }
		
    /**
     * Packs the security certificate. The format is:
     * -----------------------------------------
     * Field Description            Length
     * -----------------------------------------
     * timestamp                    4 bytes
     * hash length                  4 bytes
     * hashed password + timestamp  hash length bytes
     * -----------------------------------------
     */
    @Override
    public void pack(OutputStream os) throws IOException {

	set_timestamp();
	super.pack(os);
	CsPackedOutputStream pos = new CsPackedOutputStream(os);
	
	if (timestamp != null) {
	    pos.writeInt(timestamp.hashCode());
	} else {
	    pos.writeInt(0);
	}
	    
	if (hashed_timestamp_password != null) {
	    pos.writeInt(hashed_timestamp_password.length);
	    pos.write(hashed_timestamp_password, 0, hashed_timestamp_password.length);
	} else {
	    pos.writeInt(0);
	}	
    }
	
    
    /**
     * Packs the CsSecurityCertificate into the stream in order to send it to the Archictecture
     * Manager for later verification. 
     * -----------------------------------------
     * Field Description            Length
     * -----------------------------------------
     * hash length                  4 bytes
     * hashed password              hash length bytes
     * -----------------------------------------
     * No timestamp is packed for authenticating against the database.
     */
    @Override
    public void pack_for_database(OutputStream os) throws IOException {

	super.pack_for_database(os);
	CsPackedOutputStream pos = new CsPackedOutputStream(os);
	
	if (hashed_password != null) {
	    pos.writeInt(hashed_password.length);
	    pos.write(hashed_password, 0, hashed_password.length);
	} else {
	    pos.writeInt(0);
	}	
    }
    
    /**
     * Unpacks the database form of the certificate.
     */
    @Override
    protected void unpack_stream_for_database(CsPackedInputStream pis, short newVersion) throws IOException {
	
	timestamp = null;
	hashed_password = null;
	hashed_timestamp_password = null;
	
	super.unpack_stream_for_database(pis, newVersion);

	// Deserialize.
	int length = pis.readInt();
	
	hashed_password = new byte[length];
	pis.readFully(hashed_password, 0, length);
    }

    //Hashes the password with the timestamp.
    protected void hash_timestamp() {
	int seconds;

	if (timestamp == null) {
	    seconds = 0;
	} else {
	    seconds = timestamp.get_seconds();
	}

	int length;
	if (hashed_password == null) {
	    length = 0;
	} else {
	    length = hashed_password.length;
	}

	byte[] hash_array = new byte[4+length];
	for (int i=0; i<4; i++) {
	    hash_array[i] = (byte)(seconds & 0x00ff);
	    seconds >>= 8;
	}

	if (hashed_password != null) {
	    for (int i=4; i<hash_array.length; i++) {
		hash_array[i] = hashed_password[i-4];
	    }
	}

	hashed_timestamp_password = hash(hash_array);
    }
    
    @Override
    public void set_timestamp() {

	Date d = new Date();
	
	timestamp = new CsDateTime((int)(d.getTime() / 1000));
	hash_timestamp();
    }
    
    public void set_timestamp(int seconds) {

	if (timestamp == null) {
	    timestamp = new CsDateTime(seconds);
	} else {
	    timestamp.set_seconds(seconds);
	}
	hash_timestamp();
    }
    
    /**
     * Checks the certificate the user sent: hashes this certificate's password
     * with the sent timestamp and compares it with the sent hash.
     *
     * @return true if the types and the passwords match.
     */
    @Override
    public boolean is_valid_password(CsSecurityCertificate test_password) {

	if (!super.is_valid_password(test_password) || !(test_password instanceof CsHashTimeCertificate))
	    return false;
	CsHashTimeCertificate sent = (CsHashTimeCertificate)test_password;
	set_timestamp(sent.timestamp == null ? 0 : sent.timestamp.get_seconds());
	return Arrays.equals(hashed_timestamp_password, sent.hashed_timestamp_password);
    }

    // Copies the low byte of each char and blanks the source array.
    private byte[] make_byte_array(char[] string) {
	byte[] bytes;
	bytes = new byte[string.length];
	for (int i=0; i<string.length; i++) {
	    bytes[i] = (byte)(string[i] & 0x00ff);
	    string[i] = ' ';
	}
	return bytes;
    }

	@Override
	protected int get_packing_length(){
		int length = super.get_packing_length();
		length+=4; //length for timestamp.hashcode
		length+=4; //length for hashed_timestamp_password size
		
		if(null==hashed_timestamp_password){
			length+=4;
		}else{
			length=length+hashed_timestamp_password.length;
		}
		
		return length;
	}
}
