package com.rendato.spectrum.global;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

// Package: com.rendato.spectrum.global
//
// Description:  CsUniqueIDList class
//
public class CsUniqueIDList extends ArrayList implements Serializable
{       
    // packed size of one entry: two ints, a short, a byte and a 6 byte node id
    private static final int PACKED_ENTRY_LENGTH = 17;

    /**
     * Each entry is written in the 17-byte stream form of CsUniqueID, after an int count.
     */
    public CsUniqueIDList()
    {
    }
        
   // ctor to create a list from an array of bytes
   public CsUniqueIDList(byte[] packedList)
      throws IOException
   {
      if ((packedList != null)  && (packedList.length != 0))
      {
         ByteArrayInputStream bis =
            new ByteArrayInputStream(packedList);
         CsPackedInputStream is =
            new CsPackedInputStream(bis);

         // The count is a signed int. If it is negative, the loop never runs.
         int count = is.readInt();
         // Capacity is capped by the bytes remaining, so a large count does not allocate more than
         // the data can hold. For example, 34 bytes left gives a capacity of 2.
         ensureCapacity(Math.min(count, bis.available() / PACKED_ENTRY_LENGTH));

         for (int i = 0; i < count; i++)
         {
            CsUniqueID uid = new CsUniqueID(is);
            append_entry(uid);
         }
      }
   }

   // pack the list
   public byte[] pack()
   {
      byte[] packedList = null;

      try
      {
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         CsPackedOutputStream os = new CsPackedOutputStream(bos);

         os.writeInt(get_count());

         for (int i = 0; i < get_count(); i++)
         {
            CsUniqueID uid = get_entry(i);
            uid.pack(os);
         }

         packedList = bos.toByteArray();
      }
      catch (Throwable e)
      {
         // On any failure the result is 4 zero bytes, which the byte-array constructor reads as a
         // count of zero.
         packedList = new byte[4];

         Arrays.fill(packedList, (byte)0);

      }

      return packedList;
   }

   // determine if the specified list is a subset of this list
   public boolean contains_subset(CsUniqueIDList subset)
   {
      // A null subset is never contained. A subset with more entries than this list is rejected
      // even if it holds duplicates.
      boolean result = ((subset != null) && (get_count() >= subset.get_count()));

      for (int i = 0; result && (i < subset.get_count()); i++)
      {
         CsUniqueID uid = subset.get_entry(i);
      
         // Entries are matched with CsUniqueID.equals, by field values.
         if (find_entry(uid) == null)
         {
            result = false;
         }
      }

      return result;
   }

   // append a list to this list
   public void append_list(CsUniqueIDList list)
   {
      addAll(list);
   }

   // remove all items from the list
   public void clear_list()
   {
      clear();
   }

   // get the number of entries in this list
   public int get_count()
   {
      return size();      
   }

   // find a uid in the list
   public CsUniqueID find_entry(CsUniqueID entry)
   {
      int  index  = indexOf(entry);
      return (  index >= 0 ? get_entry(index) : null );
   }

   // get the UID with the index
   public CsUniqueID get_entry(int index)
   {
      return (CsUniqueID) get(index);
   }

   // append the entry to this list
   public void append_entry(CsUniqueID entry)
   {
      add(entry);
   }
        
   // removes the entry from this list
   public void remove_entry(CsUniqueID entry)
   {
      // Only the first equal entry is removed.
      remove(entry);
   }

   /**
    * equals()
    * 
    * Method to determine if two lists of CsUniqueID are equal.
    *
    * @param list the list to compare with
    * @return true if the contents of this list and list are equal
    */
   public boolean equals(CsUniqueIDList list)
   {
      // The comparison is order-sensitive: the same ids in a different order are not equal. A null
      // list throws NullPointerException.
      boolean result = get_count() == list.get_count();

      if (result)
      {
         for( int i = 0; i < get_count(); i++ )
         {
            CsUniqueID uid1 = get_entry(i);
            CsUniqueID uid2 = list.get_entry(i);

            if (!uid1.equals(uid2))
            {
               result = false;
               break;
            }
         }
      }

      return result;
   }

   /**
    * equals()
    * 
    * Method to determine if a specified object is equal to this object
    *
    * @param obj the object to compare with
    * @return true if obj is a list of the same class with equal contents
    */
   public boolean equals(Object obj)
   {
      // The classes must match exactly, so an instance of a subclass never equals this list.
      return obj != null && obj.getClass().equals(this.getClass()) && equals((CsUniqueIDList)obj);
   }

    /**
     * toString()
     * 
     * Method to return list in printable string format
     *
     * @return list in printable format
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        boolean firstTime = true;

        for( int i = 0; i < get_count(); i++ )
        {
            if (firstTime)
            {
               firstTime = false;
            }
            else
            {
               sb.append(", ");
            }

            sb.append(get_entry(i));
        }

        return sb.toString();
    }
}
