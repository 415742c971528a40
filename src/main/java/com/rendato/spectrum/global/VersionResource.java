package com.rendato.spectrum.global;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class VersionResource
{
	private static String VERSION_RESOURCE = "com.rendato.spectrum.global.SpectrumVersion";
	private static String PROD_SUITE_RESOURCE     = "com.rendato.spectrum.SpectrumProductSuite";

	/**
	 * These three name overrides use the empty string to mean "not set": their getters read the
	 * bundle while the value has length zero, and their setters turn null into "".
	 */
	private static String productShortName = "";
	private static String productBrandName = "";
	private static String productSuiteName = "";
	/**
	 * Overrides where null means "not set"; passing null to the matching setter sends the getter
	 * back to bundle lookup.
	 */
	private static String productSplashImage = null;
	private static String productAppImage = null;
	private static String productCompanyName = null;
	private static String productCompanyCityAddress = null;
	private static String productCompanyStreetAddress = null;
	private static String productCompanySupportEmail = null;
	private static String productCompanyURL = null;
	private static String productSupportURL = null;
	
	/**
	 * Cached version parts, -1 until a lookup parses; a failed lookup leaves -1, so the next call
	 * reads the bundle again and logs again.
	 */
	private static int majorVersion = -1;
	private static int minorVersion = -1;
	private static int revision = -1;
	private static int servicePack = -1;
	/**
	 * Null until the first getServicePackString call, after which it holds either the bundle value
	 * or the key name and is never looked up again.
	 */
	private static String servicePackString = null;

	public static String getSpectrumVersion (Locale loc)
	{
		// Delegates unchanged, so both methods return the same string for a given locale.
		return getSpectrumVnmVersion (loc);
	}

	public static String getSpectrumVnmVersion (Locale loc)
	{
		String resourceName = "VERSIONSTRING";
		// Preset to the key so that a missing bundle or key yields "VERSIONSTRING" instead of
		// null.
		String version = resourceName;

		try
		{
			if (loc == null)
				loc = Locale.getDefault();
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			version = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return version;
	}

	public static String getSpectrumSpinVersion (Locale loc)
	{
		String resourceName = "SPECTRUM_SPIN_VERSION";
		StringBuffer version =  new StringBuffer();
		version.append (String.valueOf (getMajorVersion ()));
		version.append (".");
		version.append (String.valueOf (getMinorVersion ()));
		version.append (".");
		version.append (String.valueOf (getRevision ()));
		version.append (".");
		version.append (getServicePackString ());
		String spinVersion = null;

		try
		{
    		if (loc == null)
    			loc = Locale.getDefault();
			ResourceBundle resourceBundle =
    				ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			spinVersion = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
		}
		// The spin suffix is optional, so its missing key is skipped silently here, with no log
		// line as the other lookups print.
		if (spinVersion != null)
		{
			version.append (".");
			version.append (spinVersion);
		}
		return version.toString();
	}
	
	public static int getMajorVersion ()
	{
		if (majorVersion == -1)
		{
			String resourceName = "MAJORVERSION";
			String version = resourceName;
			try
			{
				// The numeric version parts always use the default locale; no caller locale
				// reaches these lookups.
				Locale loc = Locale.getDefault();
				ResourceBundle resourceBundle =
						ResourceBundle.getBundle(VERSION_RESOURCE, loc);
				version = resourceBundle.getString(resourceName);
				// Integer.decode accepts hex such as "0x1A" or "#1A" and reads a leading zero as
				// octal, so "010" yields 8 while "08" throws NumberFormatException and
				// majorVersion stays -1.
				majorVersion = Integer.decode(version).intValue();
			}
			catch (MissingResourceException ex)
			{
				System.err.println("VersionResource ERROR: unable to get resource \"" +
						resourceName + "\" from " + "resource file: \"" +
						VERSION_RESOURCE + "\" with error: " + ex.getMessage());
			}
			catch (NumberFormatException ex)
			{
				System.err.println("VersionResource ERROR: unable to get major version from: " + version);
			}
		}
		return majorVersion;
	}

	public static int getMinorVersion ()
	{
		if (minorVersion == -1)
		{
			String resourceName = "MINORVERSION";	
			String version = resourceName;
			try
			{
				Locale loc = Locale.getDefault();
				ResourceBundle resourceBundle =
						ResourceBundle.getBundle(VERSION_RESOURCE, loc);
				version = resourceBundle.getString(resourceName);
				// Same decoding rules as the major version: a zero-padded value such as "09" fails
				// to parse and the field stays -1.
				minorVersion = Integer.decode(version).intValue();
			}
			catch (MissingResourceException ex)
			{
				System.err.println("VersionResource ERROR: unable to get resource \"" +
						resourceName + "\" from " + "resource file: \"" +
						VERSION_RESOURCE + "\" with error: " + ex.getMessage());
			}
			catch (NumberFormatException ex)
			{
				System.err.println("VersionResource ERROR: unable to get minor version from: " + version);
			}
		}
		return minorVersion;
	}

	public static int getRevision ()
	{
		if (revision == -1)
		{
			String resourceName = "REVISION";
			String version = resourceName;
			try
			{
				Locale loc = Locale.getDefault();
				ResourceBundle resourceBundle =
						ResourceBundle.getBundle(VERSION_RESOURCE, loc);
				version = resourceBundle.getString(resourceName);
				// Parsed with Integer.decode as well, so a value with a leading zero is read as
				// octal or rejected.
				revision = Integer.decode(version).intValue();
			}
			catch (MissingResourceException ex)
			{
				System.err.println("VersionResource ERROR: unable to get resource \"" +
						resourceName + "\" from " + "resource file: \"" +
						VERSION_RESOURCE + "\" with error: " + ex.getMessage());
			}
			catch (NumberFormatException ex)
			{
				System.err.println("VersionResource ERROR: unable to get revision from: " + version);
			}
		}
		return revision;
	}

	public static String getServicePackString ()
	{
		if (servicePackString == null)
		{
			String resourceName = "SERVICEPACK";
			// The key name is stored before the lookup, so after a missing key the field holds
			// "SERVICEPACK" and later calls return it with no retry and no further log.
			servicePackString = resourceName;
			try
			{
				Locale loc = Locale.getDefault();
				ResourceBundle resourceBundle =
						ResourceBundle.getBundle(VERSION_RESOURCE, loc);
				servicePackString = resourceBundle.getString(resourceName);
			}
			catch (MissingResourceException ex)
			{
				System.err.println("VersionResource ERROR: unable to get resource \"" +
						resourceName + "\" from " + "resource file: \"" +
						VERSION_RESOURCE + "\" with error: " + ex.getMessage());
			}
		}
		return servicePackString;
	}

	public static int getServicePack ()
	{
		if (servicePack == -1)
		{
			String version = getServicePackString ();
			try
			{
				// A non-numeric string, including the cached key name, fails here on every call,
				// printing the error each time and returning -1. The string is decimal, zero padded
				// as in "08".
				servicePack = Integer.parseInt(version);
			}
			catch (NumberFormatException ex)
			{
				System.err.println("VersionResource ERROR: unable to get service pack from: " + version);
			}
		}
		return servicePack;
	}

	public static String getCompanyName (Locale loc)
	{
		// Only an override short-circuits; without one the bundle is read on every call, since the
		// looked-up name is not stored back.
		if (productCompanyName != null)	{
			return productCompanyName;
		}
		
		String resourceName = "COMPANY_NAME";
		String compName = resourceName;
		
		try
		{
			if (loc == null)
				loc = Locale.getDefault();
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			compName = resourceBundle.getString (resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return compName;
	}
	public static void setCompanyName (String s)
	{
		// Any non-null value replaces the bundle value for every locale.
		productCompanyName = s;
	}

	public static String getCompanyStreetAddress (Locale loc)
	{
		if (productCompanyStreetAddress != null) {
			return productCompanyStreetAddress;
		}
		String resourceName = "COMPANY_STREET_ADDRESS";
		String compAddr = resourceName;

		try
		{
			if (loc == null)
				loc = Locale.getDefault();
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			compAddr = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return compAddr;
	}
	
	public static void setCompanyStreetAddress (String s)
	{
		productCompanyStreetAddress = s;
	}

	public static String getCompanyCityAddress (Locale loc)
	{
		if (productCompanyCityAddress != null)	{
			return productCompanyCityAddress;
		}

		String resourceName = "COMPANY_CITY_ADDRESS";
		String compAddr = resourceName;

		try
		{
			if (loc == null)
				loc = Locale.getDefault();
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			compAddr = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return compAddr;
	}
	
	public static void setCompanyCityAddress (String s)
	{
		productCompanyCityAddress = s;
	}
	
	public static String getCompanyPhoneNumber (Locale loc)
	{
		// Has no override field, so each call reads the bundle afresh.
		String resourceName = "COMPANY_PHONE_NUMBER";
		String compPhone = resourceName;

		try
		{
			if (loc == null)
				loc = Locale.getDefault();
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			compPhone = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return compPhone;
	}
	
	public static String getCopyrightDate (Locale loc)
	{
		String resourceName = "COPYRIGHT";
		String copyrightDate = resourceName;

		try
		{
			if (loc == null)
				loc = Locale.getDefault();
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			copyrightDate = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return copyrightDate;
	}

	public static String getCopyright (Locale loc)
	{
		String resourceName = "COPYRIGHT_WORD";
		String copyrightDate = resourceName;

		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			copyrightDate = resourceBundle.getString(resourceName) + " \u00A9 ";
			resourceName = "COPYRIGHT";
			copyrightDate = copyrightDate + " " + resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return copyrightDate;
	}
	
	public static String getSupportEmail (Locale loc)
	{
		if (productCompanySupportEmail != null) {
			return productCompanySupportEmail;
		}
		
		String resourceName = "SUPPORT_EMAIL";
		String emailAddress = resourceName;

		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			emailAddress = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			// This lookup and the two URL lookups below print their message to standard output,
			// where the other getters use standard error.
			System.out.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return emailAddress;
	}
	
	public static void setSupportEmail (String s)
	{
		productCompanySupportEmail = s;
	}

	public static String getCompanyURL (Locale loc)
	{
		if (productCompanyURL != null) {
			return productCompanyURL;
		}
		String resourceName = "COMPANY_URL";
		String companyUrl = resourceName;

		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			companyUrl = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.out.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return companyUrl;
	}

	public static void setCompanyURL (String s)
	{
		productCompanyURL = s;
	}
	
	public static String getSupportURL (Locale loc)
	{
		// A non-null override wins for every locale; otherwise the support address is read from
		// the version bundle on each call.
		if (productSupportURL != null) {
			return productSupportURL;
		}
		
		String resourceName = "SUPPORT_URL";
		String companyUrl = resourceName;

		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			companyUrl = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.out.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return companyUrl;
	}

	public static void setSupportURL (String s)
	{
		productSupportURL = s;
	}

	public static String getStartupLicense (Locale loc)
	{
		// No override exists for the licence text, so it is always taken from the version bundle,
		// or is the key name when missing.
		String resourceName = "STARTUP_LICENSE";
		String startupLic = resourceName;
		
		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			startupLic = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					VERSION_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return startupLic;
	}

	public static String getProductSuiteName (Locale loc)
	{
		// Only a non-empty override short-circuits; a bundle value is not cached, so each call
		// loads the bundle again.
		if (productSuiteName.length () > 0)	{
			return productSuiteName;
		}

		String resourceName = "PRODUCT_SUITE_NAME";
		String prodSuiteName = resourceName;
		
		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			// The suite name comes from the product-suite bundle, while the brand and short names
			// come from the version bundle.
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(PROD_SUITE_RESOURCE, loc);
			prodSuiteName = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					PROD_SUITE_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return prodSuiteName;
	}

	public static void setProductSuiteName (String s)
	{
		// Null becomes "" so the length test in the getter stays valid; this also means no setter
		// call can force an empty suite name.
		productSuiteName = (s == null) ? "" : s;
	}

	public static String getProductBrandName (Locale loc)
	{
		if (productBrandName.length () > 0) {
			return productBrandName;
		}

		String resourceName = "PRODUCT_BRAND_NAME";
		String prodBrandName = resourceName;

		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			// Read from the version bundle, although the log message below names the product-suite
			// bundle.
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			prodBrandName = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					PROD_SUITE_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return prodBrandName;
	}

	public static void setProductBrandName (String s)
	{
		// Null maps to "", which puts the getter back on bundle lookup.
		productBrandName = (s == null) ? "" : s;
	}

	public static void setProductShortName (String s)
	{
		productShortName = (s == null) ? "" : s;
	}

	public static String getProductShortName (Locale loc)
	{
		if (productShortName.length () > 0) {
			return productShortName;
		}

		// Unlike the other getters, a missing key falls back to getProductBrandName without
		// logging, and that call may return an override, a bundle value or the
		// "PRODUCT_BRAND_NAME" key name.
		String resourceName = "PRODUCT_SHORT_NAME";
		String prodShortName = resourceName;

		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(VERSION_RESOURCE, loc);
			prodShortName = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			// use the productBrandName as fall back.
			prodShortName = getProductBrandName (loc);
		}
		return prodShortName;
	}
	
	public static String getProductFullName (Locale loc)
	{
		StringBuffer fullName = new StringBuffer (100);
		fullName.append (getProductBrandName (loc));
		String suiteName = getProductSuiteName (loc);
		// The suite part is dropped only when the bundle holds an empty value, because a missing
		// key returns the key name and an empty override counts as unset; brand "B" and suite "S"
		// give "B S".
		if (suiteName.length () > 0)
		{
			fullName.append (" ");
			// A second lookup rather than reuse of suiteName; both return the same text unless an
			// override is set between the two calls.
			fullName.append (getProductSuiteName (loc));
		}
		return fullName.toString ();
	}

	public static String getProductSuiteOrBrandName (Locale loc)
	{
		String suiteName = "";
		suiteName = getProductSuiteName (loc);
		// The brand name is chosen only under the same rule: the suite bundle must hold an empty
		// value, not merely lack the key.
		if (suiteName.length () == 0)
		{
			suiteName = getProductBrandName (loc);
		}
		return suiteName;
	}

	public static String getProductSuiteImageLocation (Locale loc)
	{
		// With no override set the splash image location is read from the product-suite bundle on
		// every call and is not stored.
		if (productSplashImage != null) {
			return productSplashImage;
		}
		
		String resourceName = "PRODUCT_SUITE_SPLASH_IMAGE";
		String prodSuiteImageLoc = resourceName;

		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(PROD_SUITE_RESOURCE, loc);
			prodSuiteImageLoc = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					PROD_SUITE_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return prodSuiteImageLoc;
	}

	public static void setProductSuiteImageLocation (String s)
	{
		// Setting null makes the next getter call read the bundle again.
		productSplashImage = s;
	}

	public static String getProductSuiteAppImageLocation (Locale loc)
	{
		// Same pattern as the splash image: a non-null override wins, otherwise the product-suite
		// bundle is consulted each time.
		if (productAppImage != null) {
			return productAppImage;
		}
		
		String resourceName = "PRODUCT_SUITE_APP_IMAGE";
		String prodSuiteImageLoc = resourceName;

		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(PROD_SUITE_RESOURCE, loc);
			prodSuiteImageLoc = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					PROD_SUITE_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return prodSuiteImageLoc;
	}

	public static void setProductSuiteAppImageLocation (String s)
	{
		productAppImage = s;
	}

	public static String getUIDefaultsFileName (Locale loc)
	{
		// No override exists; the file name is read from the product-suite bundle, and a missing
		// key returns "UI_DEFAULT_PROPERTIES_FILE", which callers would receive as if it were a
		// file name.
		String resourceName = "UI_DEFAULT_PROPERTIES_FILE";
		String defaultUIPropertiesFile = resourceName;
		
		try
		{
			if (loc == null) {
				loc = Locale.getDefault();
			}
			ResourceBundle resourceBundle =
					ResourceBundle.getBundle(PROD_SUITE_RESOURCE, loc);
			defaultUIPropertiesFile = resourceBundle.getString(resourceName);
		}
		catch (MissingResourceException ex)
		{
			System.err.println("VersionResource ERROR: unable to get resource \"" +
					resourceName + "\" from " + "resource file: \"" +
					PROD_SUITE_RESOURCE + "\" with error: " + ex.getMessage());
		}
		return defaultUIPropertiesFile;
	}
}
