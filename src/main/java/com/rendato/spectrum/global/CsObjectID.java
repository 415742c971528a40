package com.rendato.spectrum.global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
* com/rendato/spectrum/global/CsObjectID.java
*
* This class allows for manipulation of object IDs
*/


public class CsObjectID
    implements Serializable,
               Comparable

{

    /**
     * This array contains the term values of this object ID.
     */
    private int[] termArray = null;

    /**
     * This constant is used to identify an invalid term value
     */
    private static final int badTerm = 0;

    /**
     * This constant is used to separate the term values.
     */
    private static final char OID_SEPARATOR = '.';

    /**
     * This constant can be used to specify the base number of
     * a String which contains the text representation of an
     * Object ID.
     */
    private static final int OID_BASE = 10;

    /**
     * This constant is used when storing object IDs in compact
     * form. Term values with values less than or equal to
     * CS_OID_MAX_TINY_TERM are stored in a single byte, in
     * which the value of the byte is the same as the value of
     * the term.
     */
    private static final int CS_OID_TINY_TERM_BITS = 7;

    /**
     * This decimal value represents the binary pattern, 1000 0000. This
     * constant is used, in conjunction with the bitwise AND operator,
     * to determine whether the first bit of a byte in a compact form
     * object ID is set. If the first bit is set, the byte is
     * interpreted as a length byte. If the first bit is not set,
     * the byte is interpreted as an actual term value.
     */
    private static final int CS_OID_LEN_FLAG = 1 << CS_OID_TINY_TERM_BITS;

    /**
     * This decimal value represents largest term value able to be
     * represented in a single byte within an object ID.
     */
    private static final int CS_OID_MAX_TINY_TERM = (1 << CS_OID_TINY_TERM_BITS) - 1;

    /**
     * The generic constructor defaults to initializing an empty object ID.
     */
    public CsObjectID()
    {
    }

    /**
     * This constructor duplicates the oid value contained in a specified 
     * CsObjectID instance. If the specified CsObjectID instance is null,
     * this constructor does nothing.
     *
     * @param oid The instance whose value is copied.
     */
    public CsObjectID(CsObjectID oid)
    {

        // check parms
        if ((oid != null) &&
            (oid.get_term_count() != 0))
        {
            // use copyout to get the terms from the parameter
            // instance
            termArray = oid.copyout();
        }

    } // CsObjectID(CsObjectID)

    /**
     * Creates a CsObjectID that is read directly from an octet array.
     * When is_an_object_id is set, bytes with the length flag set are
     * interpreted as the length of a multi-byte term.
     */
    public CsObjectID(byte [] buf, boolean is_an_object_id)
    {
        // initialize variables
        int i = 0;
        int j = 0;
        int k = 0;

        // check input parms
        if ((buf != null) && (buf.length != 0))
        {
            // create a new int array
            int [] tempArray = new int[buf.length];

            for(i=0, j=0; i < buf.length; j++, i++)
            {
                tempArray[j] = buf[i] & 0xFF;

                int nextByte = buf[i] & 0xFF;
                if (is_an_object_id && (nextByte & CS_OID_LEN_FLAG) != 0)
                {
                    // this byte is a length byte, so reset the term
                    // before accumulating the following bytes.
                    tempArray[j] = 0;

                    int byteCount = ((nextByte & ~CS_OID_LEN_FLAG)&0xFF);

                    for(k=byteCount; k >= 1; k--)
                    {
                        tempArray[j] <<= 8;
                        tempArray[j] |= (0xFF & buf[i+k]);
                    }

                    // advance i so we don't reread any of these
                    // values.
                    i += byteCount;
                } // if

            } // for

            // allocate space for the term array of this oid
            termArray = new int[j];

            for(i=0; i < j; i++)
            {
                termArray[i] = tempArray[i];
            }

        } // if x

    } // CsObjectID(byte [])

    public CsObjectID(String str)
    {
        this (str, OID_BASE);
    }

    /**
     * Creates an object ID from a dot separated String of term values
     * written in the specified base.
     *
     * @param str The String whose value is to be converted to an
     *            object ID.
     * @param base The base of the term values in str.
     */
    public CsObjectID(String str, int base)
    {
        int indexOfSeparator = 0;
        int termCount = 0;
        int termIndex = 0;
        String substr = null;
        if (str.length() == 0)
        {
            // set term count so we don't have a null term array.
            termArray = new int[termCount];
        }
        else
        {
            // count number of separators to get number of tokens
            indexOfSeparator = str.indexOf(OID_SEPARATOR);
            while (indexOfSeparator != -1)
            {
                termCount++;
                indexOfSeparator = str.indexOf(OID_SEPARATOR,indexOfSeparator+1);
            } // while
            termCount++;

            termArray = new int[termCount];

            indexOfSeparator = 0;

            int indexOfNextSeparator = str.indexOf(OID_SEPARATOR);
            termIndex = 0;
            while(indexOfNextSeparator != -1)
            {
                // get the substring from the index after the previous separator
                // up to the next separator
                substr = str.substring(indexOfSeparator,indexOfNextSeparator);

                // add term to term array
                termArray[termIndex] = Long.valueOf(substr,base).intValue();
                termIndex++;

                // set indexOfSeparator to the index of the character
                // one after the separator
                indexOfSeparator = indexOfNextSeparator+1;

                // update indexOfNextSeparator
                indexOfNextSeparator = str.indexOf(OID_SEPARATOR,
                                                   indexOfSeparator);
            } // while

            // still need to take care of the term after the last
            // period
            substr = str.substring(indexOfSeparator);

            // add the last term
            termArray[termIndex] = Long.valueOf(substr,base).intValue();
        }
    } // CsObjectID(String, int)

    /**
     * Creates an object id of one term using the specified input term value
     */
    public CsObjectID(int term)
    {
        termArray = new int[1];
        termArray[0] = term;
    }

    /**
     * This constructor accepts an array of integer terms and uses those
     * term values to create a new object ID.
     */
    public CsObjectID(int[] inTerms)
    {
        // declare local variables
        int i=0;

        termArray = new int[inTerms.length];

        for (; i < inTerms.length; i++)
        {
            termArray[i] = inTerms[i];
        } // for
    }

    /**
    * This constructor creates a CsObjectID from a packed stream
    * holding a byte count followed by the compact form terms.
    *
    * @param byteStream a stream of packed data
    */
    public CsObjectID(CsPackedInputStream byteStream)
        throws IOException
    {
        long byteLength = byteStream.readUnsignedInt();
        int[] tempObjectID = new int[(int)byteLength];
        int termCount = 0;
        for (int i = 0; i<byteLength; i++)
        {
            int nextByte = byteStream.readUnsignedByte();
            if ( (nextByte & CS_OID_LEN_FLAG) != 0)
            {
                int count = nextByte & ~CS_OID_LEN_FLAG;

                // read the next length bytes from the byte stream
                for (int k =0; k<count; k++)
                {
                  // the bytes come least significant first, as cvt_to_buf writes them
                  tempObjectID[termCount] |= byteStream.readUnsignedByte() << (8 * k);
                }
                // advance the incrementor past the bytes that
                // have already been read for this term
                i+=count;
            }
            else
            {
                tempObjectID[termCount] = nextByte;
            }

            termCount++;
        }

        // Copy out the size data we found and create the term array
        termArray = new int[termCount];
        for (int i = 0; i<termCount; i++)
        {
            termArray[i] = tempObjectID[i];
        }
    }

    /**
     * add the CsObjectID to a stream in bytes format with the entire byte array
     * prefaced using a CsInt size
     *
     * @param byteStream The stream the data is to be added to
     */
    public void pack(CsPackedOutputStream byteStream)
        throws IOException
    {
        int i = 0;
        // First pack it into a byte array so we know it's size
        byte[] packedByteStream = cvt_to_buf();

        byteStream.writeInt(packedByteStream.length);
        for(i = 0; i < packedByteStream.length; i++)
        {
            byteStream.writeByte(packedByteStream[i]);
        }//for
    }//pack


    /**
    * Returns the compact byte array representation of this object ID.
    * Terms up to CS_OID_MAX_TINY_TERM take a single byte; larger terms
    * are written as a length byte followed by their bytes, least
    * significant first.
    */
    public byte[] cvt_to_buf()
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        int i;

        if (termArray != null)
        {
          for (i = 0; i<termArray.length; i++)
          {
            int term = termArray[i];
            if (GetUnsignedValue(term) > CS_OID_MAX_TINY_TERM)
            {
              int lengthByte = CS_OID_LEN_FLAG;
              int j = 0;
              int k;
              int[] tempBuff = new int[4];
              while (term != 0)
              {
                lengthByte++;
                tempBuff[j++] = (term & 0xFF);
                term >>>= 8;
              }
              bos.write(lengthByte);
              for (k=0; k<j; k++)
              {
                bos.write(tempBuff[k]);
              }
            }
            else
            {
              bos.write(term);
            }
          }
        }
        return bos.toByteArray();
    }


    /**
     * Converts a signed int term to its unsigned 32 bit value.
     * Java integers are signed, so terms with the top bit set
     * are stored as negative values in termArray.
     */
    private static long GetUnsignedValue(int signedNum)
    {
        return (signedNum & CsPack.CS_UNSIGNED_INTEGER_MASK);
    } // GetUnsignedValue(int)


    /**
     * Formats the CsObjectID as a string given a radix For example, to get a hex
     * version pass in 16.
     *
     * @param base The base to use for formatting.
     * @return String Formatted string representing this CsObjectID
     */
    public String cvt_to_str (int base)
    {

        StringBuffer buffer = new StringBuffer();

        if (termArray != null)
        {
            for (int i = 0; i < termArray.length; i++)
            {
              if (i > 0)
              {
                buffer.append(OID_SEPARATOR);
              }
              buffer.append(Long.toString(GetUnsignedValue(termArray[i]),base));
            }
        }

        return buffer.toString();
    }


    /**
     * Returns a String representation of the CsObjectID
     *
     * @return String Formatted string representing this CsObjectID
     */
    public String toString()
    {
        return cvt_to_str(OID_BASE);
    }


    /**
     * This method clears all term values from the object ID.
     */
    public void clear()
    {
        // set the term array to null.
        termArray = null; 
    }

    /**
     * Indicates the number of terms in this object ID.
     *
     * @return The length of termArray. Returns 0 if termArray is null.
     */
    public int get_term_count()
    {
        // declare local variables
        int termCount = 0;

        if (termArray != null)
        {
            termCount = termArray.length;
        }

        // return results
        return termCount;
    } // get_term_count()

    /**
     * Returns an this object ID's term array. May be null.
     *
     * @return The array of terms in this object ID. 
     */
    public int[] get_terms()
    {
        return termArray;
    } // get_terms()

    /**
     * Creates an array of ints and copies all term values
     * in this object ID to that array. If this object ID's
     * termArray is null, this method returns null.
     *
     * @return An array containing the term values of this object
     *         ID.
     */
    public int [] copyout()
    {
        // declare local variables
        int i=0;
        int [] copyArray = null;

        if (termArray != null)
        {
            // initialize copyArray
            copyArray = new int[termArray.length];

            for (; i < termArray.length; i++)
            {
                copyArray[i] = termArray[i];
            } // for
        } // if

        // return results
        return copyArray;
    } // copyout()

    /**
     * This method retrieves the term value at the
     * specified index.
     *
     * @param index The index of the term to be retrieved
     *              from termArray.
     * @return The term value at index of termArray. Valid
     *         term values within a termArray must be positive
     *         values. This method returns 0 as an error
     *         value. The caller can check for the value of 0,
     *         as the return value, and detect an error.
     */
    public long get_term(int index)
    {
        // declare local variables
        long unsignedVal = 0;

        if ((termArray != null) && (index >= 0) &&
            index < termArray.length)
        {
            // get the value at the specified index
            unsignedVal = GetUnsignedValue(termArray[index]);
        } // if

        // return results
        return unsignedVal;
    } // get_term(int)

    /**
     * This method sets the value of the term at the
     * specified index within termArray.
     *
     * @param index The index of the term whose value is
     *              to be set.
     * @param term  The new value of the term.
     */
    public void set_term(int index, int term)
    {
        if ((termArray != null) && (index >= 0) &&
            index < termArray.length)
        {
            termArray[index] = term;
        } // if
    } // set_term(int,int)

    /**
     * This method modifies the number of terms within
     * this object ID to newCount. If the newCount is greater
     * than the number of terms currently in this object
     * ID, the term values up to the current term count
     * will remain the same, and the remaining term values
     * will be appended to termArray and set to 0 by default.
     * If newCount is less than or equal to the number of
     * terms currently in this object ID, only the first
     * newCount terms will be kept.
     *
     * @param newCount The new number of terms.
     */
    public void set_term_count(int newCount)
    {
        // declare local variables
        int currentCount = 0;
        int i=0;
        int[] oldTerms = null;

        if (termArray != null)
        {
            // save the current number of terms
            currentCount = termArray.length;
        } // if

        // save a reference to the old terms
        oldTerms = termArray;

        // now initialize the new termArray
        termArray = new int[newCount];

        // use oldTerms to set the new terms
        for (; i < newCount; i++)
        {
            if (i < currentCount)
            {
                // since i is less than the number of 
                // previous terms, we can use the value
                // that exists at i.
                termArray[i] = oldTerms[i];
            } // if
            else
            {
                // i is greater than the number of previous terms,
                // so initialize the term to 0
                termArray[i] = badTerm;
            } // else

        } // for

    } // set_term_count(int)
        

    /**
     * This method adds the term newTerm to
     * the end of termArray.
     *
     * @param newTerm The term to be added.
     */
    public void append(int newTerm)
    {

        // declare local variables
        int i=0;
        int[] tempArray = null;

        // save a reference to termArray
        if (termArray != null)
        {
            tempArray = termArray;

            // allocate space for the new term array
            termArray = new int[tempArray.length+1];

            for (; i < tempArray.length; i++)
            {
                termArray[i] = tempArray[i];
            } // for

        } // if
        else
        {
            termArray = new int[1];
        } // else

        // set the new term
        termArray[i] = newTerm;

    } // append(int)

    /**
     * Appends a specified CsObjectID to this instance.
     */
    public void append(CsObjectID suffix)
    {

        // if the suffix has no terms, we needn't do anything
        if (suffix.termArray != null)
        {

            // we need to check this object's termArray to see if there exist
            // any terms that need to be copied to our new array.
            int[] tempArray = termArray;
            int myCount = 0;
            if (tempArray != null)
            {
                myCount = tempArray.length;
            }
        
            // we need to allocate space for the number of terms in this object
            // ID, and add to it the number of terms in the input suffix.
            termArray = new int[myCount + suffix.termArray.length];

            // now copy all of the existing terms into the new array
            int i =0;
            for (; i < myCount; i++)
            {
                termArray[i] = tempArray[i];
            } // for

            // now copy all of the values contained in the input suffix
            // into the termArray.
            for (i=0; i < suffix.termArray.length; i++)
            {
                termArray[myCount+i] = suffix.termArray[i];
            } // for

        } // if

    } // append(CsObjectID)

    /**
     * This method causes the calling instance to be
     * set equal to the specified parameter instance.
     * Thus the termArray of the calling instance
     * will have elements that match that of the
     * specified instance. If the termArray of the
     * specified instance is null, the calling
     * instance's termArray will be set to null.
     *
     * @param other The instance to which the calling
     *              instance will be set equal.
     */
    public void setEqualTo(CsObjectID other)
    {

        // declare local variables
        int i=0;

        if (other.termArray != null)
        {
            termArray = new int[other.termArray.length];

            for (; i < other.termArray.length; i++)
            {
                termArray[i] = other.termArray[i];
            } // for

        } // if
        else
        {
            termArray = null;
        } // else

    } // setEqualTo(CsObjectID)

    /**
     * Returns a sub-oid of this oid based specified starting and ending indexes.
     *
     * @param startIndex The 1-based index at which our terms are to start.
     * @param endIndex The 1-based index at which our terms are to end.
     * @return CsObjectID The requested sub-oid if the above comditions are met.
     *         Otherwise, an empty oid.
     */
    public CsObjectID get_sub_oid (int startIndex, int endIndex)
    {
        // Ensure that we are not manipulating a null oid, and that indexes
        // passed in are valid. Note that the indexes have no concept of 0, thus
        // term array is 1-based, not 0-based.
        CsObjectID newOid = null;
        int termCount = 0;

        if ((termArray != null) &&
            (startIndex >= 1) &&
            (endIndex <= termArray.length) &&
            (startIndex <= endIndex) )
        {
            // found valid conditions, so grab the terms into a new oid. The +1 is used
            // because theri is no such thing as a 0th term
            termCount = endIndex - (startIndex-1);

            int terms[] = new int[termCount];
            int i = 0;

            for (i=0; i<terms.length; i++)
            {
                terms[i] = termArray[i+(startIndex-1)];
            }

            newOid = new CsObjectID(terms);
        }
        else
        {
            // create an empty oid to return
            newOid = new CsObjectID();
        }

        // Return the (possibly empty if error) object
        return newOid;
    }


    /**
     * Returns the oid suffix after the specified oid prefix. If the prefix does
     * not match this oid's terms, an empty oid is returned.
     *
     * @param oidPrefix The prefixing oid for the requested suffix.
     * @return CsObjectID The resulting suffix oid.
     */
    public CsObjectID get_oid_suffix(CsObjectID oidPrefix)
    {
        // Ensure that we match through the prefix length into our term array.
        // Return the suffix in a new object.
        CsObjectID oidSuffix = null;
        int prefixTerms = 0;

        if (has_prefix(oidPrefix))
        {
            prefixTerms = oidPrefix.get_term_count();

            oidSuffix = get_sub_oid (prefixTerms+1, termArray.length);
        }
        else
        {
            // the prefix didnt match so create an empty oid to return
            oidSuffix = new CsObjectID();
        }

        // Return the (possibly empty if error) object
        return oidSuffix;
    }

    /**
     * Returns the oid prefix for the specified oid suffix. If the suffix does
     * not match this oid's terms, an empty oid is returned.
     *
     * @param oidSuffix The suffixing oid for the requested prefix.
     * @return CsObjectID The resulting prefix oid.
     * 
     */
    public CsObjectID get_oid_prefix(CsObjectID oidSuffix)
    {
        // Ensure that we match through the suffix length into our term array.
        // Return the prefix in a new object.
        CsObjectID oidPrefix = null;
        int suffixTerms = 0;

        if (has_suffix(oidSuffix))
        {
            suffixTerms = oidSuffix.get_term_count();

            oidPrefix = get_sub_oid (1, termArray.length - suffixTerms);
        }
        else
        {
            // the suffix didnt match so create an empty oid to return
            oidPrefix = new CsObjectID();
        }

        // Return the (possibly empty if error) object
        return oidPrefix;
    }

    /**
     * Determines if the specified CsObjectID matches that
     * of the beginning of this CsObjectID.
     *
     * @param prefixOid The CsObjectID we are checking for a match to
     *                  this object.
     * @return true, if the prefixOid and this object ID match the
     *         beginning portion of termArray.
     */
    public boolean has_prefix(CsObjectID prefixOid)
    {
        boolean isPrefix = false;
        int prefixLength = prefixOid.get_term_count();
        CsObjectID thisPrefixOid = null;

        if ((termArray != null) &&
            (prefixLength <= termArray.length))
        {
            thisPrefixOid = get_sub_oid (1, prefixLength);
            if ((thisPrefixOid != null) &&
                (thisPrefixOid.equals(prefixOid)))
            {
                isPrefix = true;
            } // if
        } // if

        // return results
        return isPrefix;
    } // has_prefix(CsObjectID)


    /**
     * Determine if this object has the specified suffix.
     * 
     * @param suffixOid The requested suffix.
     * @return boolean True if the specified oid's terms match those of this oid.
     */
    public boolean has_suffix(CsObjectID suffixOid)
    {
        boolean isSuffix = false;
        int suffixLength = suffixOid.get_term_count();
        CsObjectID thisSuffixOid = null;

        if ((termArray != null) &&
            (suffixLength <= termArray.length))
        {
            int suffixBegin = (termArray.length - suffixLength) + 1;
            thisSuffixOid = get_sub_oid (suffixBegin, termArray.length);
            if ((thisSuffixOid != null) &&
                (thisSuffixOid.equals(suffixOid)))
            {
                isSuffix = true;
            } // if
        } // if

        // return results
        return isSuffix;
    } // has_suffix(CsObjectID)



    /**
     * Perfoms an oid compare operation which returns -1 if leftOid < rightOid, 0 if they are
     * the same, and 1 if leftOid > rightOid.
     *
     * @param leftOid The first of two oid comparators
     * @param rightOid The second of two oid comparators
     * @return -1 if leftOid is < rightOid, 0 if they are the same and 1 if leftOid > rightOid.
     *
     */
    public static int compare(CsObjectID leftOid, CsObjectID rightOid)
    {
        int i=0,
            compResult=0,
            leftCount = 0,
            rightCount = 0,
            endCount;

        if (leftOid.termArray != null)
        {
            leftCount = leftOid.termArray.length;
        }
        if (rightOid.termArray != null)
        {
            rightCount = rightOid.termArray.length;
        }

        endCount = leftCount < rightCount ? leftCount : rightCount;

        while ((compResult == 0) && (i < endCount))
        {
            if (GetUnsignedValue(leftOid.termArray[i]) < GetUnsignedValue(rightOid.termArray[i]))
                compResult = -1;
            else if (GetUnsignedValue(leftOid.termArray[i]) > GetUnsignedValue(rightOid.termArray[i]))
                compResult = 1;
            i++;
        }

        if (compResult == 0)
        {
          if (leftCount < rightCount)
          {
            compResult = -1;
          }
          else if (leftCount > rightCount)
          {
            compResult = 1;
          }
        }

        return compResult;
    }


    /**
     * Overide the inherited equals() method and define a context specific
     * one.
     */
    public boolean equals(Object obj)
    {
        return (obj instanceof CsObjectID && equals((CsObjectID)obj));
    }


    /**
     * Multiplicative hash over the term values.
     *
     * @return an integer hashcode
     */
    public int hashCode()
    {
        final int goldenRatio = 0x9E3779B9;
        int hash = 0;
        if (termArray != null)
        {
            for(int i = 0; i < termArray.length; i++)
            {
                hash = (hash+termArray[i])*goldenRatio;
            }
        }
        return hash;
    }

    /**
     * Perfoms an oid compare operation against the specified oid and returns true if this
     * oid and the specified oid are the same. Else, it returns false.
     *
     * @param oid The oid being compared to.
     * @return true if oids are the same. False if not.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(CsObjectID oid)
    {
        return (compare(this, oid) == 0);
    }


    /**
     * Perfoms a not equal to operation against the specified oid and returns true if this
     * oid and the specified oid are NOT the same. Otherwise, it returns false.
     *
     * @param oid The oid being compared to.
     * @return true if oids are not the same. False if they are.
     */
    public boolean notEquals(CsObjectID oid)
    {
        return (compare(this, oid) != 0);
    }

    /**
     * Checks to see if this server object id is less than the
     * parameter.
     * @param oid The oid being compared to.
     * @return true if this < oid
     */
    public boolean lessThan(CsObjectID oid)
    {
        return (compare(this, oid) < 0);
    }

    /**
     * Checks to see if this server object id is less than or equal
     * to the parameter.
     * @param oid The oid being compared to.
     * @return true if this <= oid
     */
    public boolean lessThanOrEqual(CsObjectID oid)
    {
        return (compare(this, oid) <= 0);
    }

    /**
     * Checks to see if this server object id is greater than the
     * parameter.
     * @param oid The oid being compared to.
     * @return true if this > oid
     */
    public boolean greaterThan(CsObjectID oid)
    {
        return (compare(this, oid) > 0);
    }

    /**
     * Checks to see if this server object is greater than or equal
     * to the parameter.
     * @param oid The oid being compared to.
     * @return true if this >= oid
     */
    public boolean greaterThanOrEqual(CsObjectID oid)
    {
        return (compare(this, oid) >= 0);
    }



 /**
  * Perfoms an oid compare operation which returns -1 if this oid is < the Object,
  * 0 if they are the same, and 1 if this oid > the Object. Returns -1 if the
  * Object is not a CsObjectID.
  *
  * @param o The Object being compared to this oid.
  * @return -1 if this oid is < Object, 0 if they are the same and 1 if this oid > Object.
  */

  public int compareTo(Object o)
  {
    int result = -1;
    if (o instanceof CsObjectID)
    {
      CsObjectID compareObj = (CsObjectID)o;
      result = compare(this, compareObj);
    }
    return result;
  }



}
