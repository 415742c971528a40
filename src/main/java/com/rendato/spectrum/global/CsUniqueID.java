package com.rendato.spectrum.global;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

// Package: com.rendato.spectrum.global
//
// Description:  CsUniqueID class
//

public class CsUniqueID implements Serializable, Comparable
{
   /**
    * The packed form is 16 bytes. The string form is 32 hex digits plus 4 separators, giving 36
    * characters.
    */
   public static final int MAX_PACKED_LENGTH = 16;

   private static final int NODE_ID_LENGTH = 6; 
   private static final int CLK_SEQ_MASK = 0x01FFF;
   // 28-bit counter
   private static final long COUNTER_MASK = 0x0FFFFFFF;

   private static final int VERSION_MASK = 0x0F;
   private static final byte CURRENT_VERSION = 1;

   private static final int UID_TERM_LENGTH = 2;
   private static final char UID_FILL = '0';
   private static final char UID_SEPARATOR = '-';

   // string format: 8-4-4-4-12 hex digits separated by '-'
   private static final int UID_STRING_LENGTH = 
      (MAX_PACKED_LENGTH * UID_TERM_LENGTH) + 4;

   private static final int UID_BASE = 16;
   private static final int BYTE_MASK = 255;
   /**
    * Separators go before bytes 4, 6, 8 and 10, which gives the 8-4-4-4-12 layout. The -1 never
    * matches a byte index, so si stays in range after the last separator.
    */
   private static final int[] sepIndices =
       new int[] { 4, 6, 8, 10, -1 }; //-1 sentinel.

   /**
    * This array is shared by every instance with the local node id. It is also the lock for
    * counterSeed, so it must never be modified in place.
    */
   private static byte initNodeID[] = new byte[NODE_ID_LENGTH]; //Zero filled.
   private static short initClkSeq; // Init to random value in static.
   private static int counterSeed = 0;
   
   private static void randomBytes(byte [] b)
   {
      try
      {
         // If SHA1PRNG is not available, b is left unchanged.
         SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
         sr.nextBytes(b);
      }
      catch (NoSuchAlgorithmException noimplement)
      {
         System.err.println("ERROR: CsUniqueID::No SHA1PRNG available");
      }
   }

   private int dateTime;
   private int counter;

   private short clkSeq;

   private byte version = CURRENT_VERSION;

   // up to 6 bytes of the local IP address (zero filled), or random
   // bytes if the local address is not available.
   private byte[] nodeID;

   static
   {
      try
      {
         // An IPv4 address fills 4 bytes and leaves the last 2 as zero. A longer address is cut to
         // its first 6 bytes.
         byte[] bytes = InetAddress.getLocalHost().getAddress();
         int length = bytes.length;

         if (bytes.length > NODE_ID_LENGTH)
         {
            length = NODE_ID_LENGTH;
         }

         System.arraycopy(bytes, 0, initNodeID, 0, length);
      }
      catch (Throwable e)
      {
         // NOTE: If we can't get the local host address then fill the
         // node array with random bytes.
         randomBytes(initNodeID);
         System.err.println("CsUniqueID: could not get local host - " + e);
      }

      // Get two random bytes to fill the clock sequence.
      byte[] random = new byte[UID_TERM_LENGTH];
      randomBytes(random);

      // The mask keeps 13 bits (0 to 8191), matching the 5 + 8 bits stored in bytes 8 and 9 of the
      // packed form.
      int seq = ((random[1] << 8) | (random[0] & BYTE_MASK)) & CLK_SEQ_MASK;

      initClkSeq = (short)seq;
   }


   /**
    * This writes 17 bytes: int, int, short, byte and a 6-byte node id. The order must stay the
    * same as readObject and pack(CsPackedOutputStream).
    */
   private void writeObject(ObjectOutputStream out) throws IOException 
   {
      out.writeInt(dateTime);
      out.writeInt(counter);
      out.writeShort(clkSeq);
      out.writeByte(version);
      out.write(nodeID,0,NODE_ID_LENGTH);
   }

   private void readObject(ObjectInputStream in) 
      throws IOException, ClassNotFoundException
   {
      dateTime = in.readInt();
      counter = in.readInt();
      clkSeq = in.readShort();
      version = in.readByte();
      byte [] temp = new byte[NODE_ID_LENGTH];
      in.readFully(temp,0,NODE_ID_LENGTH);
      // When the id has the local node id, the shared array is reused instead of the copy.
      if (Arrays.equals(temp,initNodeID))
      {
         nodeID = initNodeID;
      }
      else
      {
         nodeID = temp;
      }
   }

   //default ctor
   public CsUniqueID() 
   {
      // Seconds since the epoch, truncated to an int.
      dateTime = (int)(System.currentTimeMillis()/1000);
      
      synchronized( initNodeID )
      {
          // Incrementing under the lock gives concurrent constructors distinct counters. The
          // 28-bit mask wraps the counter to 0 after 0x0FFFFFFF.
          counter = (int)(counterSeed++ & COUNTER_MASK);
      }
      
      // Initialize the clock sequence and node id with the statics
      // previously initialized.
      clkSeq = initClkSeq; // a random value created at class initialization
      nodeID = initNodeID; // the node id
   }

    // Convert a signed byte into a int
    private final int makeUnsigned(byte b) 
    {
        int u = b;
        // For example, byte -1 becomes 255.
        if (u < 0) u = u + 256;
        return u;
    }

   //ctor using byte array UID 
   public CsUniqueID(byte[] uid) throws IOException
   {
      // Exactly 16 bytes are required. A null array throws NullPointerException.
      if (uid.length != MAX_PACKED_LENGTH)
      {
         throw new IOException("Invalid byte stream");
      }
      // Bytes 0 to 3 hold the seconds, most significant byte first.
      long seconds = 
                     makeUnsigned(uid[0]);
      seconds = seconds << 8; 
      seconds |= makeUnsigned(uid[1]);
      seconds = seconds << 8;
      seconds |= makeUnsigned(uid[2]);
      seconds = seconds << 8;
      seconds |= makeUnsigned(uid[3]); 

      dateTime = (int)seconds;

      // counter is built from bytes 6, 7, 4, 5; the upper nibble of
      // byte 6 holds the version and is masked off.
      long temp = makeUnsigned(uid[6]);
      temp = temp << 8;
      temp |= makeUnsigned(uid[7]);
      temp = temp << 8;
      temp |= makeUnsigned(uid[4]);
      temp = temp << 8;
      temp |= makeUnsigned(uid[5]);
      counter = (int)(temp & COUNTER_MASK);
      version = (byte)((makeUnsigned(uid[6]) >> 4) & VERSION_MASK);

      // Keep the low 5 bits of byte 8 and all of byte 9.
      clkSeq = (short)(makeUnsigned(uid[8]) & 0x1F);
      clkSeq = (short)(clkSeq << 8);
      clkSeq |= makeUnsigned( uid[9]); 

      byte[] tempUID = new byte[NODE_ID_LENGTH];
      System.arraycopy(uid, 10, tempUID, 0, NODE_ID_LENGTH);
      if (Arrays.equals(tempUID,initNodeID))
      {
         nodeID = initNodeID;
      }
      else
      {
         nodeID = tempUID;
      }
   }

   //ctor using packed stream
   public CsUniqueID(CsPackedInputStream is) throws IOException
   {
      // The stream form keeps the full int counter, the short clock sequence and a separate
      // version byte, 17 bytes in all. The node id is never shared with the static array here.
      dateTime = is.readInt();
      counter = is.readInt();
      clkSeq = is.readShort();
      version = is.readByte();
      nodeID = new byte[NODE_ID_LENGTH];
      is.readFully(nodeID,0,NODE_ID_LENGTH);
   }

   //ctor using uid as a String
   public CsUniqueID(String uidString) throws IOException, NumberFormatException
   {
      // The string is converted to the 16-byte form and then decoded by the byte-array
      // constructor.
      this(cvt_from_str(uidString, null));
   }

   //construct UID combines the components of the uid into
   //the 16 byte array to be stored.
   public byte[] construct_UID()
   {
      byte[] result = new byte[MAX_PACKED_LENGTH];
      long seconds = dateTime;
      result[3] = (byte)(seconds & BYTE_MASK); 
      seconds = seconds >>> 8;
      result[2] = (byte)(seconds & BYTE_MASK);
      seconds = seconds >>> 8;
      result[1] = (byte)(seconds & BYTE_MASK);
      seconds = seconds >>> 8;
      result[0] = (byte)(seconds & BYTE_MASK);

      // Worked example: counter 0x0ABCDEF0 with version 1 gives bytes 4 to 7 as DE F0 1A BC.
      long temp = counter;
      result[5] = (byte)(temp & BYTE_MASK); 
      temp = temp >>> 8;
      result[4] = (byte)(temp & BYTE_MASK);
      temp = temp >>> 8;
      result[7] = (byte)(temp & BYTE_MASK);
      temp = temp >>> 8;
      // The version goes in the upper nibble of byte 6. Only 28 counter bits fit; any higher bits
      // would overlap the version.
      temp |= version << 4 ; 
      result[6] = (byte)(temp & BYTE_MASK);

      // Mask off the top 3 bits of the clock sequence
      result[8] = (byte)(clkSeq >>> 8 & 0x1F); 
      result[9] = (byte)(clkSeq & BYTE_MASK); 

      // copy in 6 bytes of the node id
      System.arraycopy(nodeID, 0, result, 10, NODE_ID_LENGTH);

      return result;
   }

   public byte[] pack()
   {
      return construct_UID();
   }

   /**
    * This uses the same 17-byte field order as writeObject and the stream constructor.
    */
   public void pack(CsPackedOutputStream os) throws IOException
   {
      os.writeInt(dateTime);
      os.writeInt(counter);
      os.writeShort(clkSeq);
      os.writeByte(version);
      os.write(nodeID,0,NODE_ID_LENGTH);
   }

   public boolean equals(Object obj)
   {
      boolean result = false;
      if (obj instanceof CsUniqueID)
      {
         CsUniqueID other = (CsUniqueID) obj;
         // Every field is compared, and the node id is compared by content.
         result = ((dateTime == other.dateTime) &&
                   (counter == other.counter) &&
                   (clkSeq == other.clkSeq) &&
                   (version == other.version) &&
                   Arrays.equals(nodeID,other.nodeID) );
      }
      return result;
   }

   public int get_date_time()
   {
      return dateTime;
   }

   public int get_counter()
   {
      return counter;
   }


   //Function to make sure any string converted to hex and then prepended
   //with zeros till it hits right length
   private void padZeroes(StringBuffer output, String str, int len)
   {
      if (str.length() < len)
      {
         for (int i = 0; i < (len - str.length()); i++)
         {
            output.append(UID_FILL);
         }
      }

      output.append(str);
   }

   public String toString()
   {
      StringBuffer output = new StringBuffer();
      // Unlike cvt_to_str, the date-time field here is not zero padded.
      output.append(Long.toHexString(dateTime));
      output.append(UID_SEPARATOR);

      String hexString = Integer.toHexString(counter & 0xFFFF);
      padZeroes(output, hexString, 4);
      output.append(UID_SEPARATOR);

      int tmpint = ((counter >> 16) | (version << 12))
                       & 0x0FFFF;
      //shift the counter right by 16 bits to get its upper bits and
      //or in the 4 version bits above them; the AND keeps the
      //last 16 bits to display.
      hexString =  Integer.toHexString(tmpint);
      padZeroes(output, hexString, 4);

      output.append(UID_SEPARATOR);
      hexString = Integer.toHexString(clkSeq);
      padZeroes(output, hexString, 4);

      output.append(UID_SEPARATOR);

      for (int x = 0; x < NODE_ID_LENGTH; x++)
      {
         hexString = Integer.toHexString(makeUnsigned(nodeID[x]));
         padZeroes(output, hexString, 2);
      }
      return output.toString();
   }

   /**
    * Only dateTime and counter are hashed. Ids that are equal always share both values, so this
    * agrees with equals.
    */
   public int hashCode()
   {
      //Generate hash based on dateTime and counter.
      return (int)(((dateTime * 0x9e3779b9L) ^ (counter * 0x9e3779b9L)));
   }

   public String cvt_to_str()
   {
      return cvt_to_str(construct_UID());
   }


   public int compareTo(Object obj)
   {
      // Any object that is not a CsUniqueID compares as less (-1).
      int result = -1;
      if (obj instanceof CsUniqueID)
      {
         CsUniqueID other = (CsUniqueID) obj;

         result = dateTime - other.dateTime;

         if (result == 0)
         {
            int c = (counter - other.counter);
            int cs = clkSeq - other.clkSeq;
            int v = version - other.version;
            // The first field that differs decides the order.
            result = (c != 0) ? c : (cs != 0) ? cs : v;
 
            if (result == 0)
            {
               if (Arrays.equals(nodeID,other.nodeID))
               {
                  result = 0;
               }
               else
               {
                  result = Arrays.compareUnsigned(nodeID,other.nodeID);
               }
            }
         }
      }         
   
      return result;
   }

   public static String cvt_to_str(byte [] uniqueID)
   {
      if ((uniqueID == null) || (uniqueID.length != MAX_PACKED_LENGTH))
      {
         throw new IllegalArgumentException("Invalid unique ID");
      }

      StringBuffer buffer  = new StringBuffer(UID_STRING_LENGTH);
      char[] charBuf = new char[2];
      int si = 0;

      for (int i = 0; i < uniqueID.length; i++)
      {
         if (i == sepIndices[si])
         {
            buffer.append(UID_SEPARATOR);
            si++;
         }

         int value = BYTE_MASK & uniqueID[i];
         int charPos = charBuf.length;

         // Hex digits are written right to left. A single-digit value leaves charPos at 1, so slot
         // 0 is filled with '0'. For example, 0x0a becomes "0a".
         do
         {
            charBuf[--charPos] = Character.forDigit(value & 0xF, UID_BASE);
            value >>>= 4;
         }
         while (value != 0);

         if (charPos > 0)
         {
            charBuf[0] = UID_FILL;
         }

         buffer.append(charBuf);
      }

      return buffer.toString();
   }

   public static byte[] cvt_from_str(String uidString, byte[] uniqueID)
       throws NumberFormatException
   {
      int len = uidString.length();

      // The length must be exactly 36. A '-' is skipped only where a digit pair would start, and
      // separator positions are not otherwise checked. A null string throws NullPointerException.
      if (len != UID_STRING_LENGTH)
      {
         throw new NumberFormatException("Invalid unique ID");
      }

      // A caller-supplied buffer is filled and returned. It needs at least 16 bytes.
      if (uniqueID == null)
      {
         uniqueID = new byte[MAX_PACKED_LENGTH];
      }

      int uid_index = 0;
      int string_index = 0;

      while ((uid_index < MAX_PACKED_LENGTH) && (string_index < len))
      {
         if (uidString.charAt(string_index) == UID_SEPARATOR)
         {
            string_index++;
         }

         int digit1 = Character.digit(uidString.charAt(string_index), UID_BASE);
         int digit2 = Character.digit(uidString.charAt(string_index + 1), UID_BASE);

         if ((digit1 < 0) || (digit2 < 0))
         {
            throw new NumberFormatException("Invalid unique ID");
         }

         // For example, "3f" becomes 63. Pairs above 7f wrap to negative bytes, so "ff" becomes
         // -1.
         uniqueID[uid_index] = (byte)((digit1 * UID_BASE) + digit2);

         string_index += UID_TERM_LENGTH;
         uid_index++;
      }

      return uniqueID;
   }
}
