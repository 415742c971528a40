/*
 * Checks that version numbers and product strings come from the resource bundles. It also checks
 * that the static company and suite-name setters override the bundle values until set back to
 * null. The override is shared static state, so the second test clears it in finally to keep it
 * from reaching other tests, then confirms the bundle values are back.
 */
package com.rendato.spectrum.global;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionResourceTest {

  @Test
  public void versionAndProductStringsComeFromBundles() {
    assertEquals("9.1.0.02", VersionResource.getSpectrumVersion(null));
    assertEquals("9.1.0.02.5", VersionResource.getSpectrumSpinVersion(null));
    assertEquals(9, VersionResource.getMajorVersion());
    assertEquals(1, VersionResource.getMinorVersion());
    assertEquals(0, VersionResource.getRevision());
    assertEquals(2, VersionResource.getServicePack());
    assertEquals("Rendato", VersionResource.getCompanyName(null));
    assertEquals("Spectrum", VersionResource.getProductBrandName(null));
    assertEquals("Spectrum Spectrum Suite", VersionResource.getProductFullName(null));
    assertEquals("ui-defaults.properties", VersionResource.getUIDefaultsFileName(null));
  }

  @Test
  public void setterOverrideWinsUntilCleared() {
    try {
      VersionResource.setCompanyName("Other");
      VersionResource.setProductSuiteName("Suite");
      assertEquals("Other", VersionResource.getCompanyName(null));
      assertEquals("Suite", VersionResource.getProductSuiteOrBrandName(null));
    } finally {
      VersionResource.setCompanyName(null);
      VersionResource.setProductSuiteName(null);
    }
    assertEquals("Rendato", VersionResource.getCompanyName(null));
    assertEquals("Spectrum Suite", VersionResource.getProductSuiteName(null));
  }
}
