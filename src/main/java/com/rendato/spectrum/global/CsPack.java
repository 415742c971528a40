package com.rendato.spectrum.global;

/**
 *  This interface defines some constants used in reading and writing the
 *  package input and output streams.
 */
public interface CsPack
{

  /**
  *   Defines a constant which represents the packed length of a 
  *   byte in java.   Used in determining how many bytes to read 
  *   to construct a char or what length of a packed form may be.
  */
  public final static int CS_CHAR_PACKED_LEN               = 1;

  /**
  *   Defines a constant which represents the packed length of a 
  *   short in java.   Used in determining how many bytes to read 
  *   to construct a short or what length of a packed form may be.
  */
  public final static int CS_SHORT_PACKED_LEN              = 2;

  /**
  *   Defines a constant which represents the packed length of an 
  *   integer in java.   Used in determining how many bytes to read 
  *   to construct an integer or what length of a packed form may be.
  */
  public final static int CS_LONG_PACKED_LEN               = 4;

  /**
  *   Defines a constant which represents the packed length of a 
  *   long in java.   Used in determining how many bytes to read 
  *   to construct a long or what length of a packed form may be.
  */
  public final static int CS_LONG64_PACKED_LEN             = 8;

  /**
  *   Defines a mask which keeps the unsigned value of a byte.
  */
  public final static short CS_UNSIGNED_BYTE_MASK          = 0xff;

  /**
  *   Defines a mask which keeps the unsigned value of a short.
  */
  public final static int CS_UNSIGNED_SHORT_MASK           = 0xffff;

  /**
  *   Defines a mask which keeps the unsigned value of a 32 bit integer.
  */
  public final static long CS_UNSIGNED_INTEGER_MASK          = 0xffffffffL;

  /**
  *   Defines a mask which keeps the unsigned value of a 32 bit integer.
  */
  public final static long CS_UNSIGNED_LONG_MASK           = 0xffffffffL;

  /**
  *   Defiles a constant which represents the fractional factor
  *   which will be used in packing and unpacking a double value
  */
  public final static double CS_FRAC_FACTOR = (1024*1024*1024);


}
