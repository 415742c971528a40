/*
 * Builds the byte form IntPairList reads: a version byte and a type byte, then offset, count and
 * pad ints, then the int pairs. It checks that the pairs read back, that cvt_to_buff writes the
 * shorter form, and that removal by index works.
 */
package com.rendato.spectrum.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class IntPairListTest {

  @Test
  public void readsHeaderAndPairsPacksSizeAndPairs() throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    CsPackedOutputStream out = new CsPackedOutputStream(bos);
    out.writeByte(1);     // version
    out.writeByte(2);     // type
    out.writeInt(0);      // offset
    out.writeInt(2);      // count
    out.writeInt(0);      // pad
    out.writeInt(1);
    out.writeInt(2);
    out.writeInt(-1);
    out.writeInt(4);

    IntPairList list = new IntPairList(bos.toByteArray());
    assertEquals(2, list.size());
    assertEquals(-1, list.getInstanceID(1));
    assertEquals(4, list.getTypeID(1));
    // toString prints values in hex, so -1 shows as ffffffff.
    assertEquals("[ { 1, 2 }, { ffffffff, 4 } ]", list.toString());

    // cvt_to_buff writes only the count and the pairs, each int little-endian, so -1 appears as
    // four bytes of -1.
    assertArrayEquals(new byte[] {2, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, -1, -1, -1, -1, 4, 0, 0, 0},
        list.cvt_to_buff());

    assertTrue(list.removeInstance(1));
    // removeInstance takes an index; after the first removal only one pair is left, so index 1 is
    // past the end and the call fails.
    assertFalse(list.removeInstance(1));
    assertEquals("[ { ffffffff, 4 } ]", list.toString());
  }
}
