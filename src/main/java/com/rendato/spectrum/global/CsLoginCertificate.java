package com.rendato.spectrum.global;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * This class contains information that is used by the client to make a connection
 * to the server and log onto the server. It contains:
 * <p>
 * An object that identifies information about the user that is connecting to the
 * server. Currently it only consists of the login name used to log onto a machine.
 * Note that the <font color="red">ADMINISTRATOR</font> flag of the 
 * <a href="CsSecurityCertificate">CsSecurityCertificate</a> is set on the
 * server depending on who the user is.
 * <p>
 * The security certificate object contains encrypted user user ID's and password
 * generated during runtime. This set of data is used instead of just passing 
 * around the user IDs and passwords that may come from any number of resources.
 * For more information refer to the <a href="CsSecurityCertificate">CsSecurityCertificate</a>
 * documentation.
 * <p>
 * The application info object describing the connecting application.
 */
public class CsLoginCertificate implements Serializable {
	
	private static String cookie = "CsLoginCertificate"; // Do NOT change this value
	private static int version = 1;
	private String uname;
	private CsSecurityCertificate scert;

	private CsApplicationInfo ainfo; //The application info object

	public CsLoginCertificate(InputStream is) throws IOException {

	// Validate
	CsPackedInputStream packedIS = new CsPackedInputStream(is);
	byte[] cookiedata = new byte[cookie.length()];
	packedIS.readFully(cookiedata);
	if (!is_valid_cookie(cookiedata)) {
	    throw new IOException("Invalid cookie");
	}
	
	packedIS.readInt(); // skip the version

	uname = packedIS.readString();

		//deserialize the security certificate

	scert = CsSecCertHelper.createCertificate(is);
	ainfo = new CsApplicationInfo(is);
    }


    /**
     * Create a CsLoginCertificate object with a given user id and CsSecurityCertificate object.
     * @param userName user id
     * @param secCert security certificate
     * @param appInfo the CsApplicationInfo object
     */
    public CsLoginCertificate(String userName, CsSecurityCertificate secCert, CsApplicationInfo appInfo) {
		uname = userName;
		scert = secCert;
		ainfo = appInfo;
    }
    
    /**
     * Create a CsLoginCertificate object with a given user id and password.
     * The password is not used.
     * @param userName user id
     * @param password login password
     * @param applicationName name of application logging in
     * @param subApplicationName
     * @param applicationVersion application version
     * @param portID port which client is configured to use
     * @param connectionType type of connection in use
     */
    public CsLoginCertificate(String userName, 
		       String password, 
		       String applicationName,
		       String subApplicationName,
		       String applicationVersion,
		       int portID, 
		       int connectionType) {
	
	uname = userName;
	scert = new CsSecurityCertificate();
	
	ainfo = new CsApplicationInfo(applicationName, subApplicationName, applicationVersion, portID, connectionType);
    }

    /**
     * Gets the user name.
     * @return The user name.
     */
    public String getUserName() {
	return uname;
    }

    /**
     * Gets the secuirity certificate.
     * @return The security certificate.
     */
    public CsSecurityCertificate getSecCertificate() {
	return scert;
    }

    /**
     * Gets the application information certificate.
     * @return The application information certificate.
     */
    public CsApplicationInfo getAppInfo() {
	return ainfo;
    }

    /**
     * Packs this object into the data stream.
     */
    public void pack(OutputStream os) throws IOException {

	CsPackedOutputStream pos = new CsPackedOutputStream(os);
	byte[] cookieData = cookie.getBytes();
	
	pos.write(cookieData, 0, cookieData.length);
	pos.writeInt(version);
	pos.writeBytes(uname);
	scert.pack(os);
	ainfo.pack(os);
    }

    private boolean is_valid_cookie(byte[] data) {
	boolean retval = false;
	if (data.length == cookie.length()) {
	    String str = new String(data);
	    if (cookie.equals(str)) {
		retval = true;
	    }
	}
	return retval;
    }
}
