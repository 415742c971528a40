/*
 * Checks CsObjectID, a dotted sequence of unsigned 32-bit terms. It covers the text, radix,
 * byte-buffer and packed-stream forms, plus slicing, appending, resizing and ordering. Each round
 * trip builds a second object from one form and compares it with the first, so every form has to
 * carry every term intact.
 */
package com.rendato.spectrum.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class CsObjectIDTest {

  @Test
  public void stringBufferAndStreamFormsReadBack() throws IOException {
    CsObjectID oid = new CsObjectID("1.3.6.300.70000");
    assertEquals("1.3.6.300.70000", oid.toString());
    // In radix 16 each term converts on its own: 300 becomes 12c and 70000 becomes 11170, while
    // the dots stay.
    assertEquals("1.3.6.12c.11170", oid.cvt_to_str(16));
    assertEquals(oid, new CsObjectID("1.3.6.12c.11170", 16));

    byte[] buf = oid.cvt_to_buf();
    // Small terms such as 1, 3 and 6 take one byte each. A larger term takes 0x80 plus the count
    // of bytes that follow, then the term little-endian: 300 = 0x012c gives 0x82 0x2c 0x01, and
    // 70000 = 0x011170 gives 0x83 0x70 0x11 0x01.
    assertArrayEquals(new byte[] {1, 3, 6, (byte) 0x82, 0x2c, 0x01, (byte) 0x83, 0x70, 0x11, 0x01}, buf);
    assertEquals(oid, new CsObjectID(buf, true));

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    oid.pack(new CsPackedOutputStream(bos));
    CsObjectID read = new CsObjectID(new CsPackedInputStream(new ByteArrayInputStream(bos.toByteArray())));
    assertEquals("1.3.6.300.70000", read.toString());
  }

  @Test
  public void termsAtOrAbove2To31ReadBackAndOrderUnsigned() throws IOException {
    // 3000000000 and 4294967295 exceed the largest int, so they must survive the buffer and packed
    // forms as unsigned values.
    CsObjectID oid = new CsObjectID("1.3000000000.4294967295.5");
    assertEquals(oid.toString(), new CsObjectID(oid.cvt_to_buf(), true).toString());
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    oid.pack(new CsPackedOutputStream(bos));
    CsObjectID read = new CsObjectID(new CsPackedInputStream(new ByteArrayInputStream(bos.toByteArray())));
    assertEquals("1.3000000000.4294967295.5", read.toString());

    // Compared unsigned, 3000000000 is greater than 5, though as a signed int it would be
    // negative.
    assertEquals(1, CsObjectID.compare(new CsObjectID("1.3000000000"), new CsObjectID("1.5")));
    assertEquals(-1, CsObjectID.compare(new CsObjectID("1.5"), new CsObjectID("1.3000000000")));
  }

  @Test
  public void subOidPrefixSuffixAndAppend() {
    CsObjectID oid = new CsObjectID("1.2.3.4.5");
    // get_sub_oid takes 1-based inclusive positions: 2 to 4 of 1.2.3.4.5 gives 2.3.4, and a start
    // of 0 gives no terms.
    assertEquals("2.3.4", oid.get_sub_oid(2, 4).toString());
    assertEquals(0, oid.get_sub_oid(0, 4).get_term_count());
    // The suffix is whatever follows a matching prefix, and the prefix whatever precedes a
    // matching suffix; an argument that does not match yields no terms rather than an error.
    assertEquals("4.5", oid.get_oid_suffix(new CsObjectID("1.2.3")).toString());
    assertEquals(0, oid.get_oid_suffix(new CsObjectID("1.3")).get_term_count());
    assertEquals("1.2", oid.get_oid_prefix(new CsObjectID("3.4.5")).toString());
    assertEquals(0, oid.get_oid_prefix(new CsObjectID("4")).get_term_count());

    CsObjectID built = new CsObjectID();
    built.append(1);
    built.append(new CsObjectID("2.3"));
    assertEquals("1.2.3", built.toString());
    // Growing pads with zero terms, and shrinking drops terms from the end.
    built.set_term_count(5);
    assertEquals("1.2.3.0.0", built.toString());
    built.set_term_count(2);
    assertEquals("1.2", built.toString());
  }

  @Test
  public void compareOrdersByTermsThenLength() {
    CsObjectID a = new CsObjectID("1.2.3");
    CsObjectID b = new CsObjectID("1.2.4");
    CsObjectID prefix = new CsObjectID("1.2");
    assertEquals(-1, CsObjectID.compare(a, b));
    // When the leading terms are equal, the longer OID is the greater one.
    assertEquals(1, CsObjectID.compare(a, prefix));
    assertEquals(0, CsObjectID.compare(a, new CsObjectID("1.2.3")));
    assertTrue(a.lessThan(b) && a.lessThanOrEqual(a) && b.greaterThan(a)
        && a.greaterThanOrEqual(prefix) && a.notEquals(b));
    assertTrue(a.equals((Object) new CsObjectID(new int[] {1, 2, 3})));
    // compareTo given a String returns -1 even though the text matches, so only another CsObjectID
    // compares equal.
    assertEquals(-1, a.compareTo("1.2.3"));
  }
}
