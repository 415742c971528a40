/*
 * Checks CsUniqueID across its 16-byte, hyphenated hex string, packed-stream and Java
 * serialization forms. It also checks its field layout and ordering and its refusal of malformed
 * input. The last test covers CsUniqueIDList, which packs and searches such IDs. Each round trip
 * rebuilds an ID from one form and compares it with the source.
 */
package com.rendato.spectrum.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class CsUniqueIDTest {

  @Test
  public void byteStringStreamAndSerialFormsReadBack() throws Exception {
    CsUniqueID last = new CsUniqueID();
    CsUniqueID uid = new CsUniqueID();
    assertNotEquals(last, uid);
    // Two IDs made one after the other must differ, and the later one sorts after the earlier.
    assertTrue(last.compareTo(uid) < 0);

    byte[] packed = uid.pack();
    assertEquals(16, packed.length);
    assertArrayEquals(packed, uid.construct_UID());
    assertEquals(uid, new CsUniqueID(packed));

    String str = uid.cvt_to_str();
    assertTrue(str.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
    assertEquals(uid, new CsUniqueID(str));

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    uid.pack(new CsPackedOutputStream(bos));
    // The stream form takes 17 bytes, one more than the 16 that pack() returns.
    assertEquals(17, bos.size());
    assertEquals(uid, new CsUniqueID(new CsPackedInputStream(new ByteArrayInputStream(bos.toByteArray()))));

    bos.reset();
    try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
      oos.writeObject(uid);
    }
    // Reading through trickle makes deserialization cope with one-byte reads.
    try (ObjectInputStream ois = new ObjectInputStream(PackedStreamTest.trickle(bos.toByteArray()))) {
      CsUniqueID read = (CsUniqueID) ois.readObject();
      assertEquals(uid, read);
      assertEquals(0, read.compareTo(uid));
    }
  }

  @Test
  public void sixteenByteLayoutKeepsCounterAndVersion() throws IOException {
    // The counter's low 16 bits come from the second group, def0, and its high bits from the last
    // three digits of the third group, abc, giving 0x0ABCDEF0. The third group's leading 1 is not
    // part of the counter.
    CsUniqueID uid = new CsUniqueID("00000001-def0-1abc-1fff-0a0b0c0d0e0f");
    assertEquals("00000001-def0-1abc-1fff-0a0b0c0d0e0f", CsUniqueID.cvt_to_str(uid.pack()));
    assertEquals(1, uid.get_date_time());
    assertEquals(0x0ABCDEF0, uid.get_counter());
  }

  @Test
  public void orderIsDecidedByTheFirstFieldThatDiffers() throws IOException {
    // The counter group decides before the sequence group, and the last group counts only when
    // everything before it is equal.
    CsUniqueID counter1Seq2 = new CsUniqueID("00000001-0001-1000-0002-0a0b0c0d0e0f");
    CsUniqueID counter2Seq1 = new CsUniqueID("00000001-0002-1000-0001-0a0b0c0d0e0f");
    CsUniqueID otherNode = new CsUniqueID("00000001-0001-1000-0002-0a0b0c0d0e10");
    assertTrue(counter1Seq2.compareTo(counter2Seq1) < 0);
    assertTrue(counter2Seq1.compareTo(counter1Seq2) > 0);
    assertTrue(counter1Seq2.compareTo(otherNode) < 0);
    assertTrue(otherNode.compareTo(counter1Seq2) > 0);
  }

  @Test
  public void malformedStringsAndBuffersAreRefused() throws IOException {
    // One string is a digit short in its last group and the other ends in the non-hex letter g;
    // both must throw NumberFormatException.
    String[] bad = {"00000001-def0-1abc-1fff-0a0b0c0d0e0", "00000001-def0-1abc-1fff-0a0b0c0d0e0g"};
    for (String s : bad) {
      try {
        new CsUniqueID(s);
        fail("expected NumberFormatException for " + s);
      } catch (NumberFormatException e) {
        // refused
      }
    }
    try {
      // A buffer one byte short of 16 is refused with an IOException.
      new CsUniqueID(new byte[15]);
      fail("expected IOException");
    } catch (IOException e) {
      assertEquals("Invalid byte stream", e.getMessage());
    }
  }

  @Test
  public void listPacksAndSearches() throws IOException {
    CsUniqueID a = new CsUniqueID();
    CsUniqueID b = new CsUniqueID();
    CsUniqueIDList list = new CsUniqueIDList();
    list.append_entry(a);
    list.append_entry(b);

    CsUniqueIDList read = new CsUniqueIDList(list.pack());
    assertTrue(read.equals(list));
    assertEquals(b, read.find_entry(b));

    CsUniqueIDList subset = new CsUniqueIDList();
    subset.append_entry(b);
    // contains_subset holds only while every entry of the subset is present.
    assertTrue(read.contains_subset(subset));
    read.remove_entry(b);
    assertNull(read.find_entry(b));
    assertFalse(read.contains_subset(subset));
    assertFalse(read.equals(list));

    CsUniqueIDList reversed = new CsUniqueIDList();
    reversed.append_entry(b);
    reversed.append_entry(a);
    // equals compares entries in order, so the same two IDs appended the other way round are not
    // equal.
    assertFalse(reversed.equals(list));
  }
}
