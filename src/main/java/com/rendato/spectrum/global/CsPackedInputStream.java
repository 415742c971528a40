package com.rendato.spectrum.global;

import java.io.DataInput;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * CsPackedInputStream implements a input stream data types
 * which are packed to save space or for network transmission.
 * Multi-byte data types are handled in little-endian format.
 */
public class CsPackedInputStream extends FilterInputStream implements DataInput,
                                                                      CsPack  {

  /**
  * useful for packing ints, longs, etc.
  */
  private byte[] buffer;

  public CsPackedInputStream(InputStream in) {
    super(in);

    buffer = new byte[8];
  }
  
  public int read(byte b[]) throws IOException {
    return in.read(b, 0, b.length);
  }

  public int read(byte b[], int off, int len) throws IOException {
    return in.read(b, off, len);
  }

  public void readFully(byte b[]) throws IOException {
    readFully(b, 0, b.length);
  }

  public void readFully(byte b[], int off, int len) throws IOException {
    if (len < 0) {
      throw new IndexOutOfBoundsException();
    }
    for (int n = 0; n < len; ) {
      int count = in.read(b, off + n, len - n);
      if (count < 0) {
        throw new EOFException();
      }
      n += count;
    }
  }

  public int skipBytes(int n) throws IOException {
    int total = 0;
    int cur = 0;

    while ((total < n) && ((cur = (int) in.skip(n - total)) > 0)) {
      total += cur;
    }

    return total;
  }

  public boolean readBoolean() throws IOException {
    int ch = readUnsignedByte();
    return (ch != 0);
  }

  public byte readByte() throws IOException {
    int ch = readUnsignedByte();
    return (byte)ch;
  }

  public int readUnsignedByte() throws IOException {
    int ch = in.read();
    if (ch < 0) {
      throw new EOFException();
    }
    ch &= CS_UNSIGNED_BYTE_MASK;
    return ch;
  }

  public short readShort() throws IOException {
    return (short)readUnsignedShort();
  }

  public int readUnsignedShort() throws IOException {
    readFully(buffer, 0, CS_SHORT_PACKED_LEN);

    int bufferCount = CS_SHORT_PACKED_LEN;
    int number = 0;

    //
    // Get each byte and then
    // shift each value over a byte.
    //

    for (int ii = 1; ii <= bufferCount; ii++) {
      number = (number << 8);
      int value = buffer[bufferCount-ii];
      value &= CS_UNSIGNED_BYTE_MASK;
      number += value;
    }

    return number & CS_UNSIGNED_SHORT_MASK;
  }

  public char readChar() throws IOException {
    int asciiVal = readUnsignedByte();
    asciiVal &= CS_UNSIGNED_BYTE_MASK;
    return (char)asciiVal;
  }

  public int readInt() throws IOException {
    return (int)readUnsignedInt();
  }

  public long readUnsignedInt() throws IOException {

    readFully(buffer, 0, CS_LONG_PACKED_LEN);

    long number = 0;
    int bufferCount = CS_LONG_PACKED_LEN;

    //
    // Shift each byte to the left (higher order)
    // and then add the values together. Note that
    // the last byte read is the most significant
    //

    for (int ii = 1; ii <= bufferCount; ii++) {
      number = (number << 8);
      int value = buffer[bufferCount-ii];
      value &= CS_UNSIGNED_BYTE_MASK;
      number += value;
    }

    return number & CS_UNSIGNED_INTEGER_MASK;
  }

  public long readLong() throws IOException {
    readFully(buffer, 0, CS_LONG64_PACKED_LEN);

    long number = 0;
    //
    // Shift each byte to the left (higher order)
    // and then add the values together. Note that
    // the last byte read is the most significant
    //

    for (int ii = 1; ii <= CS_LONG64_PACKED_LEN; ii++) {
      number = (number << 8);
      int value = buffer[CS_LONG64_PACKED_LEN-ii];
      value &= CS_UNSIGNED_BYTE_MASK;
      number += value;
    }

    return number;
  }

  /**
   * Returns x multiplied by 2 raised to the given exponent.
   */
  private double ldexp(double x, int exponent) {
    double ldexpValue = x;

    int iexp = exponent;
    double factor = 1.0;

    if (iexp < 0) {
      factor = 0.5;
      iexp = -1 * iexp;
    }
    else if (iexp > 0) {
      factor = 2.0;
    }

    while (iexp > 0) {
      ldexpValue *= factor;
      iexp--;
    }

    return ldexpValue;
  }

  public float readFloat() throws IOException {
    return (float)readDouble();
  }

  public double readDouble() throws IOException {
    long lfrac = readInt();
    int iexp = readInt();

    return ldexp(lfrac/CS_FRAC_FACTOR, iexp);
  }

  public String readLine() throws IOException {
        throw new IOException("Not supported");
  }

  public String readUTF() throws IOException {
    return readString();
  }

  public String readString() throws IOException {
    String s;
    int len = readInt();
    if (len > 0) {
      final byte b[] = new byte[len];
      readFully(b);
      s = new String(b);
    } else {
      s = "";
    }

    return s;
  }

  /**
  * read a byte array from the stream before reading
  * the byte array, the stream reads an int which is
  * the number of bytes in the byte array and allocates
  * a new byte array of the read in size
  */

  public byte[] readByteArray() throws IOException {
     int len = readInt();
     byte[] byteBuf = new byte[len];
     readFully(byteBuf);
     return byteBuf;
  }


  /**
   * Reads a NULL-terminated String from stream
   */
  public String readNullTerminatedString() throws IOException {

    int len = 0;

    mark(Integer.MAX_VALUE);

    // first pass counts the bytes, second pass reads them

    while (readByte() != 0) {
      len++;
    }
    reset();

    byte ba[] = new byte[len];
    len = 0;
    byte b;
    while ( (b = readByte()) != 0) {
      ba[len++] = b;
    }
    return new String(ba);
  }

}
