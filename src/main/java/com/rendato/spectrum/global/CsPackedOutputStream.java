package com.rendato.spectrum.global;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * CsPackedOutputStream implements an output stream of data types
 * which are packed to save space or for network transmission.
 * Multi-byte data types are written in little-endian format, as
 * CsPackedInputStream reads them.
 */
public class CsPackedOutputStream extends FilterOutputStream implements CsPack {

  public CsPackedOutputStream(OutputStream out) {
    super(out);
  }

  public void write(byte b[], int off, int len) throws IOException {
    out.write(b, off, len);
  }

  /**
  * write the buffer's byte count as an int, then its bytes,
  * as readByteArray reads them
  */
  public void write(ByteArrayOutputStream bos) throws IOException {
    writeInt(bos.size());
    bos.writeTo(out);
  }

  public void writeByte(int v) throws IOException {
    out.write(v);
  }

  public void writeShort(int v) throws IOException {
    writeLittleEndian(v, CS_SHORT_PACKED_LEN);
  }

  public void writeInt(int v) throws IOException {
    writeLittleEndian(v, CS_LONG_PACKED_LEN);
  }

  /**
  * write the low count bytes of v, the least significant first
  */
  private void writeLittleEndian(int v, int count) throws IOException {
    for (int ii = 0; ii < count; ii++) {
      out.write(v & CS_UNSIGNED_BYTE_MASK);
      v >>= 8;
    }
  }

  /**
   * Splits x into a mantissa of magnitude in [0.5, 1) and a power of 2, so that
   * x is the mantissa multiplied by 2 raised to the exponent.
   */
  private FrexpData frexp(double x) {
    FrexpData frexpValue = new FrexpData();

    if (x != 0.0) {
      frexpValue.exp = Math.getExponent(x) + 1;
      frexpValue.x = Math.scalb(x, -frexpValue.exp);
    }

    return frexpValue;
  }

  public void writeDouble(double v) throws IOException {
    FrexpData frexpValue = frexp(v);

    writeInt((int)(frexpValue.x * CS_FRAC_FACTOR));
    writeInt(frexpValue.exp);
  }

  /**
  * write a string as an int byte count followed by its bytes,
  * as readString reads it; a null string writes a count of 0
  */
  public void writeBytes(String s) throws IOException {
    if (s == null) {
      writeInt(0);
    } else {
      byte b[] = s.getBytes();
      writeInt(b.length);
      write(b, 0, b.length);
    }
  }

}
