/*
 * Writes one value of each type through CsPackedOutputStream and reads them back in the same order
 * through CsPackedInputStream. The input is fed by trickle, so every reader has to assemble
 * multi-byte values from one-byte reads. The read calls must match the write calls one for one,
 * since the writer emits no type tags.
 */
package com.rendato.spectrum.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class PackedStreamTest {

  /** A stream that hands out at most one byte a read, as a slow socket may. */
  static InputStream trickle(byte[] bytes) {
    return new FilterInputStream(new ByteArrayInputStream(bytes)) {
      @Override
      public int read(byte[] b, int off, int len) throws IOException {
        // Capping len at 1 makes each bulk read return at most one byte, forcing the reader to
        // loop.
        return super.read(b, off, Math.min(len, 1));
      }
    };
  }

  @Test
  public void valuesWrittenLittleEndianReadBack() throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    CsPackedOutputStream out = new CsPackedOutputStream(bos);
    ByteArrayOutputStream block = new ByteArrayOutputStream();
    block.write(new byte[] {7, 8, 9});

    out.writeInt(0x01020304);
    out.writeShort(-2);
    out.writeByte(0x9d);
    out.writeBytes("hello");
    out.writeBytes(null);
    out.write(block);
    out.writeDouble(3.75);
    out.writeDouble(-0.1);
    out.writeDouble(0.0);
    out.writeInt(5);
    out.writeInt(1);
    out.write("end\0".getBytes(), 0, 4);

    byte[] packed = bos.toByteArray();
    // Little-endian order stores 0x01020304 as 4, 3, 2, 1.
    assertArrayEquals(new byte[] {4, 3, 2, 1}, java.util.Arrays.copyOf(packed, 4));

    CsPackedInputStream in = new CsPackedInputStream(trickle(packed));
    assertEquals(0x01020304, in.readInt());
    assertEquals(-2, in.readShort());
    assertEquals(0x9d, in.readUnsignedByte());
    assertEquals("hello", in.readString());
    // A null string was written as a count of 0, so it reads back as the empty string, not null.
    assertEquals("", in.readString());
    assertArrayEquals(new byte[] {7, 8, 9}, in.readByteArray());
    assertEquals(3.75, in.readDouble(), 0.0);
    // The mantissa is cut to an int scaled by CS_FRAC_FACTOR, so -0.1 comes back only within 1e-9.
    assertEquals(-0.1, in.readDouble(), 1e-9);
    assertEquals(0.0, in.readDouble(), 0.0);
    // readLong takes two ints, low word first, so 5 then 1 gives 0x100000005.
    assertEquals(0x100000005L, in.readLong());
    // The four bytes end in a zero byte, which terminates the string.
    assertEquals("end", in.readNullTerminatedString());
  }
}
