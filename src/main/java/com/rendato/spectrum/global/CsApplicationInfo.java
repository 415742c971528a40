package com.rendato.spectrum.global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * This is the application info record class. It represents the
 * identification record between the client and the server to make sure they
 * are both talking to each other and are of a recognized version. An
 * example is as follows: <br>
 * <br> &nbsp;&nbsp;Application name  : SpectroGRAPH
 * <br> &nbsp;&nbsp;Sub application name  : VeriSmart
 * <br> &nbsp;&nbsp;Application version   : 8.0
 * <br> &nbsp;&nbsp;Application UID   : QwologG:11ff:^#$1a-1ff9-EEFF-AAAA-12FD62
 */
public class CsApplicationInfo implements Serializable  {
    
	private static final CsUniqueID processUID = new CsUniqueID();
	
	private int object_version = 0;
	
	private String appName;
	private String subAppName;
	private String ver;
	private int port;
	private int conType;
	
	final static int AIVERSION = 1;
	
    /**
     * Default client connection type.
     */
    public final static int DEFAULT_CONNECTION = 0;
	
    /**
     * Client connection type with no encyrption.
     */
    public final static int NONSECURE_CONNECTION = 1;
	
    /**
     * SSAPI client connection type.
     */
    public final static int SSAPI_CLIENT_CONNECTION = 2;

    /**
     * Client connects to CORBA server.
     */
    public final static int CORBA_CLIENT_CONNECTION = 3;

    /**
     * VNM client connects to the VNM server.
     */
    public final static int VNM_CONNECTION = 4;

    /**
     * Client connects to architecture manager port.  Used for the 
     * non-blocking model as well as specialized Architecture Manager calls.
     */
    public final static int ARCH_MGR_CONNECTION = 5;

    /**
     * Client connects to the process daemon.  Connection is used to carry 
     * data between the client and server which is used to generate the initial
     * process data passed to all clients when they connect to the Architecture 
     * Manager.
     */
    public final static int PROCESSD_CONNECTION = 6;

    /**
     * Client connects to the license administration port on the server.
     */
    public final static int LICENSE_CONNECTION = 7;

    /**
     * Client is a slave proxy client.
     */
    public final static int SLAVE_CONNECTION = 8;

    /**
     * Client connects to the location service.
     */
    public final static int LOCATION_CONNECTION = 9;

    /**
     * Client connects to ECDS services
     */
    public final static int ECDS_CONNECTION = 10;

    /**
     * Client connects to NSAM services
     */
    public final static int NSAGENT_CONNECTION = 11;

    /**
     * Client connects to PRISM services
     */
    public final static int PRISM_CONNECTION = 12;

    /**
     * Client connects to SNMP services
     */
    public final static int SNMP_SERVICE_CONNECTION = 13;

    /**
     * Client connects to web server services
     */
    public final static int WEB_SERVER_CONNECTION = 14;

    
    /**
     * Constructor.
     */
    public CsApplicationInfo(String applicationName,
                     String subApplicationName,
                     String applicationVersion,
                     int portID, int connectionType) {
	appName = applicationName;
	subAppName = subApplicationName;
	ver = applicationVersion;
	port = portID;
	conType = connectionType;

	if (ver == null) ver = "";
	ver += "@" + processUID;
    }

    /**
     * Constructs a application info record from an input stream.
     */
    public CsApplicationInfo(InputStream is) throws IOException {
	CsPackedInputStream packedIS = new CsPackedInputStream(is);
	
	packedIS.readInt(); //to bypass version flag.
	object_version = packedIS.readInt();
	appName = packedIS.readString();
	subAppName = packedIS.readString();
	ver = packedIS.readString();
	port = packedIS.readInt();
	conType = packedIS.readInt();
    }

    /**
     * Packs the application information into an output stream. In order for
     * the two clients to be impersonated exactly and appear the same to the
     * post addressing module, the client sends in an application name and
     * a version. Note that impersonating a client is the same as a process
     * to process addressing scheme since the connecting process name and version
     * is sent to the broker.
     * @param os The output stream.
     * @exception IOException Thrown if there is trouble with the underlying stream.
     */
    public void pack(OutputStream os) throws IOException {
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	
	CsPackedOutputStream pos = new CsPackedOutputStream(bos);
	
	pos.writeInt(AIVERSION);
	
	pos.writeBytes(appName);
	pos.writeBytes(subAppName);
	pos.writeBytes(ver);
	pos.writeInt(port);
	pos.writeInt(conType);
	
	pos = new CsPackedOutputStream(os);
	pos.write(bos);
    }
    
    /**
     * Sets the sub application name.
     */
    public void setSubApplicationName(String subAppName) {
	this.subAppName = subAppName;
    }

 
    /**
     * Gets the application name. The application name is the commonly
     * known name of the application, like agent or CLI.
     * @return A String object. Returns null if the application name was
     * not set.
     */
    public String getApplicationName() {
	return appName;
    }

    /**
     * Gets the sub application name. The sub application name is the commonly 
     * known name if any.
     * @return A String object. Returns null if the Sub Application name was
     * not set.
     */

    public String getSubApplicationName() {
	return subAppName;
    }
    
    /**
     * Gets the application UID, which is the part of the version after the
     * last '@'. Refer to CsUniqueID class for UUID implementation.
     * @return A String object. Returns null if the Application UID was
     * not set.
     */

    public String getApplicationUID() {
	
	String uid = null;

	if (ver != null && ver.length() > 0) {
	    
	    int index = ver.lastIndexOf('@');
	    if (index >= 0) {
		uid = ver.substring(index+1);		
	    }	    
	}
	return uid;
    }

    
    /**
     * Gets the version of the application.
     * @return A String object. Returns null if the version was
     * not set.
     */
    public String getVersion() {
	return ver;
    }
    
    /**
     * Gets the port ID.
     */
    public int getPortID() {
	return port;
    }

    /**
     * Gets the connection type.
     */
    public int getConType() {
	return conType;
    }
}
