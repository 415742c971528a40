/*
 * Exercises the security certificate classes through their two byte forms. The first is pack,
 * which a login or hash-time certificate reads back from a stream. The second is
 * pack_for_database, which unpack_for_database turns back into the right subclass. The helpers
 * packed, packedForDatabase and sent build those byte forms, and rigOutput captures what the SHA
 * entry point prints. Each password check compares a certificate restored from the database form
 * with one rebuilt from the plain form, so it depends on both forms of the same class agreeing.
 */
package com.rendato.spectrum.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HexFormat;

import org.junit.Test;

public class CertificateTest {

  private static byte[] packed(CsSecurityCertificate cert) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    cert.pack(bos);
    return bos.toByteArray();
  }

  private static byte[] packedForDatabase(CsSecurityCertificate cert) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    cert.pack_for_database(bos);
    return bos.toByteArray();
  }

  @Test
  public void loginCertificateReadsBack() throws IOException {
    CsLoginCertificate login = new CsLoginCertificate("alice", "pw", "App", "Sub", "1.0", 4000,
        CsApplicationInfo.ARCH_MGR_CONNECTION);
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    login.pack(bos);

    CsLoginCertificate read = new CsLoginCertificate(new ByteArrayInputStream(bos.toByteArray()));

    assertEquals("alice", read.getUserName());
    assertEquals(CsSecCertHelper.CS_NONE_CERTIFICATE, read.getSecCertificate().get_type());
    assertEquals(1, read.getSecCertificate().get_version());
    CsApplicationInfo info = read.getAppInfo();
    assertEquals("App", info.getApplicationName());
    assertEquals("Sub", info.getSubApplicationName());
    assertEquals(login.getAppInfo().getVersion(), info.getVersion());
    assertEquals(4000, info.getPortID());
    assertEquals(CsApplicationInfo.ARCH_MGR_CONNECTION, info.getConType());
  }

  @Test
  public void loginCertificateWithOtherCookieIsRefused() {
    try {
      // The cookie spelled here differs from the expected one only in its last letter, so the
      // constructor must refuse it before reading the dots that follow.
      new CsLoginCertificate(new ByteArrayInputStream("CsLoginCertificatX.........".getBytes()));
      fail("expected IOException");
    } catch (IOException e) {
      assertEquals("Invalid cookie", e.getMessage());
    }
  }

  @Test
  public void helperCreatesPlainCertificateAndLeavesStreamPastIt() throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    new CsSecurityCertificate().pack(bos);
    // An int written straight after the certificate marks where the certificate ends, so reading
    // 42 afterwards proves createCertificate consumed exactly the certificate's bytes and no more.
    new CsPackedOutputStream(bos).writeInt(42);
    ByteArrayInputStream in = new ByteArrayInputStream(bos.toByteArray());

    CsSecurityCertificate cert = CsSecCertHelper.createCertificate(in);

    assertEquals(CsSecCertHelper.CS_NONE_CERTIFICATE, cert.get_type());
    assertEquals(CsSecCertHelper.CS_CERTIFICATE_VERSION, cert.get_version());
    assertEquals(42, new CsPackedInputStream(in).readInt());
    // The plain pack form of a hash-time certificate is not one createCertificate builds, so it
    // returns null instead of throwing.
    assertNull(CsSecCertHelper.createCertificate(
        new ByteArrayInputStream(packed(new CsHashTimeCertificate("pw".toCharArray())))));
  }

  @Test
  public void hashTimeCertificateReadsBack() throws IOException {
    CsHashTimeCertificate cert = new CsMD5Certificate("pw".toCharArray());
    byte[] bytes = packed(cert);

    // trickle yields at most one byte per read call, so the read must still succeed when every
    // field arrives a byte at a time.
    CsHashTimeCertificate read = new CsHashTimeCertificate(PackedStreamTest.trickle(bytes));

    assertEquals(CsSecCertHelper.CS_MD5_CERTIFICATE, read.get_type());
    assertEquals(cert.timestamp, read.timestamp);
    assertArrayEquals(cert.hashed_timestamp_password, read.hashed_timestamp_password);
    // 16 bytes is the length of an MD5 digest, so the hashed value kept its full size through the
    // round trip.
    assertEquals(16, read.hashed_timestamp_password.length);
  }

  @Test
  public void timestampIsCurrentTimeInSeconds() {
    CsHashTimeCertificate cert = new CsHashTimeCertificate("pw".toCharArray());
    long now = System.currentTimeMillis() / 1000;

    cert.set_timestamp();

    // The timestamp is in seconds, not milliseconds, and must lie within five seconds of the clock
    // read just before set_timestamp.
    assertTrue(Math.abs(cert.timestamp.get_seconds() - now) <= 5);
  }

  @Test
  public void hashTimestampCombinesSecondsAndPasswordHash() {
    CsHashTimeCertificate cert = new CsHashTimeCertificate("pw".toCharArray());
    cert.set_timestamp(0x01020304);

    // The seconds 0x01020304 enter the hash little-endian as 4, 3, 2, 1, followed by the first
    // four bytes of the password hash; the expected value recomputes that eight-byte input with
    // the same hash method.
    byte[] expected = cert.hash(new byte[] {4, 3, 2, 1,
        cert.hashed_password[0], cert.hashed_password[1],
        cert.hashed_password[2], cert.hashed_password[3]});
    assertArrayEquals(expected, cert.hashed_timestamp_password);
  }

  @Test
  public void md5AndShaGiveKnownDigests() {
    byte[] abc = "abc".getBytes();
    // The same input "abc" must give different fixed hex digests from the MD5 and SHA classes,
    // showing each subclass hashes with its own algorithm.
    assertEquals("900150983cd24fb0d6963f7d28e17f72",
        HexFormat.of().formatHex(new CsMD5Certificate().hash(abc)));
    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
        HexFormat.of().formatHex(new CsSHACertificate().hash(abc)));
  }

  private static String rigOutput(String... argv) {
    // System.out is swapped for a buffer while main runs and restored in finally, so a throwing
    // main cannot leave later tests printing into the buffer.
    PrintStream saved = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured));
    try {
      CsSHACertificate.main(argv);
    } finally {
      System.setOut(saved);
    }
    return captured.toString();
  }

  @Test
  public void shaRigPrintsDigestBytes() {
    // The digest bytes print as sign-extended ints separated by two spaces, so the byte 0xa9 shows
    // as 0xffffffa9 while 0x06 shows as 0x6; these are the same bytes as the SHA hex digest
    // checked above.
    assertTrue(rigOutput("abc").contains("0xffffffa9  0xffffff99  0x3e  0x36  0x47  0x6  "
        + "0xffffff81  0x6a  0xffffffba  0x3e  0x25  0x71  0x78  0x50  0xffffffc2  0x6c  "
        + "0xffffff9c  0xffffffd0  0xffffffd8  0xffffff9d"));
  }

  @Test
  public void databaseFormGivesBackEachClass() throws IOException {
    CsSecurityCertificate[] certs = {
      new CsSecurityCertificate(),
      new CsHashTimeCertificate("pw".toCharArray()),
      new CsMD5Certificate("pw".toCharArray()),
      new CsSHACertificate("pw".toCharArray())
    };
    for (CsSecurityCertificate cert : certs) {
      CsSecurityCertificate read = CsSecurityCertificate.unpack_for_database(
          new ByteArrayInputStream(packedForDatabase(cert)));
      // Each class must come back as itself rather than as its superclass, and the hash-time kinds
      // must also keep the stored password hash.
      assertEquals(cert.getClass(), read.getClass());
      assertEquals(cert.get_type(), read.get_type());
      if (cert instanceof CsHashTimeCertificate) {
        assertNotNull(((CsHashTimeCertificate) cert).hashed_password);
        assertArrayEquals(((CsHashTimeCertificate) cert).hashed_password,
            ((CsHashTimeCertificate) read).hashed_password);
      }
    }
  }

  @Test
  public void databaseFormRefusesOtherMagicTagOrType() throws IOException {
    byte[] good = packedForDatabase(new CsSecurityCertificate());
    int[] offsets = {0, 3, 7}; // magic number, tag, type
    for (int offset : offsets) {
      byte[] bad = good.clone();
      // Each copy differs from the good bytes in exactly one bit, so the refusal can only come
      // from the one field that bit lies in.
      bad[offset] ^= 0x01;
      try {
        CsSecurityCertificate.unpack_for_database(new ByteArrayInputStream(bad));
        fail("expected IllegalArgumentException at offset " + offset);
      } catch (IllegalArgumentException e) {
        // refused
      }
    }
  }

  @Test
  public void shaRigWithoutPasswordPrintsUsage() {
    // With no arguments, main prints only a usage line; trim drops its line ending.
    assertEquals("usage CsSHACertificate password", rigOutput().trim());
  }

  private static CsHashTimeCertificate sent(CsSecurityCertificate cert) throws IOException {
    return new CsHashTimeCertificate(new ByteArrayInputStream(packed(cert)));
  }

  @Test
  public void storedCertificateChecksPasswordAndType() throws IOException {
    // Each row pairs one certificate type with passwords "pw" and "px"; the next row supplies a
    // certificate of a different type carrying the right password.
    CsSecurityCertificate[][] pairs = {
      {new CsHashTimeCertificate("pw".toCharArray()), new CsHashTimeCertificate("px".toCharArray())},
      {new CsMD5Certificate("pw".toCharArray()), new CsMD5Certificate("px".toCharArray())},
      {new CsSHACertificate("pw".toCharArray()), new CsSHACertificate("px".toCharArray())}
    };
    for (int i = 0; i < pairs.length; i++) {
      CsSecurityCertificate stored = CsSecurityCertificate.unpack_for_database(
          new ByteArrayInputStream(packedForDatabase(pairs[i][0])));
      assertTrue(stored.is_valid_password(sent(pairs[i][0])));
      assertFalse(stored.is_valid_password(sent(pairs[i][1])));
      // (i + 1) % pairs.length picks the next row's right-password certificate, wrapping to row 0
      // when i is 2, so a matching password with the wrong type must still fail.
      assertFalse(stored.is_valid_password(sent(pairs[(i + 1) % pairs.length][0])));
      assertFalse(stored.is_valid_password(null));
    }
    // A plain CsSecurityCertificate accepts any sent certificate, even null, unlike the hash-based
    // types above, which refuse null.
    assertTrue(new CsSecurityCertificate().is_valid_password(sent(pairs[1][1])));
    assertTrue(new CsSecurityCertificate().is_valid_password(null));
  }
}
