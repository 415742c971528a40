package com.rendato.spectrum.global;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.omg.CORBA.BooleanHolder;

// Package: com.rendato.spectrum.global
//
// Description: Wrapper around array list
//

public class CsULongList extends ArrayList implements Serializable
{
    /**
     * Index of the element the cursor last returned. INITIAL_ITERATOR (-1) means the cursor sits
     * before the head, so the next read returns index 0.
     */
    private static final int FIRST_ELEMENT = 0;
    private static final int INITIAL_ITERATOR = -1;
    /**
     * The get_first, get_tail, get_by_index, get_next and found methods share this cursor. rem_all
     * and the rem_* methods reset it to -1. Inherited ArrayList methods leave it unchanged.
     */
    private int currIter = INITIAL_ITERATOR;

    /**
     * CsULongList()
     *
     * Construct an empty CsULongList.
     */
    public CsULongList()
    {
        super();
    }

    /**
     * CsULongList() copy constructor
     *
     * @param in_list (CsULongList) input list
     */
   public CsULongList(CsULongList in_list)
    {
       // Each value is boxed again by add_tail. A null in_list throws NullPointerException.
       append(in_list);
    }

    /**
     * CsULongList (CsPackedInputStream byteStream)
     *
     * This constructor will take a byte stream and use it to construct a
     * CsULongList.
     *
     * @param byteStream (CsPackedInputStream) input
     */
    public CsULongList (CsPackedInputStream byteStream)
        throws IOException
    {
        super();
        unpack(byteStream);
    }

    /**
     * CsULongList (byte[] ulong_list_buffer)
     *
     * This constructor will take a byte stream and use it to construct a
     * CsULongList.
     *
     * @param ulong_list_buffer (byte[]) input
     */
    public CsULongList (byte[] ulong_list_buffer)
        throws IOException
    {
        super();

        // A null or zero-length buffer gives an empty list, and no count is read.
        if ((ulong_list_buffer != null) && (ulong_list_buffer.length != 0))
        {
            ByteArrayInputStream bis = new ByteArrayInputStream(ulong_list_buffer);
            CsPackedInputStream byteStream = new CsPackedInputStream(bis);
            unpack(byteStream);
        }
    }

    /**
     * unpack(CsPackedInputStream byteStream)
     *
     * This method will read values from a byte stream and append them
     * to the list.
     *
     * @param  byteStream (CsPackedInputStream) input
     */
    private void unpack(CsPackedInputStream byteStream)
        throws IOException
    {
        // The wire form is an unsigned 32-bit count followed by that many unsigned 32-bit values.
        // This matches pack().
        long ul_count = byteStream.readUnsignedInt();
        for (int i = 0; i < ul_count; i++)
        {
            long ulong = byteStream.readUnsignedInt();
            add_tail(ulong);
        }
    }

    /**
     * cvt_to_buff()
     *
     * This method will convert the UL to a byte stream.
     *
     * @return byte[] byte stream for the Object
     */
    public byte[] cvt_to_buff()
        throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        CsPackedOutputStream byteStream = new CsPackedOutputStream(bos);
        pack(byteStream);

        return bos.toByteArray();
    }

    /**
     * pack()
     *
     * This method will convert the UL to a byte stream.
     *
     * @param byteStream (CsPackedOutputStream) output
     */
    public void pack(CsPackedOutputStream byteStream)
        throws IOException
    {
        // Only the low 32 bits of each value are written. For example, 0x100000005L packs as 5 and
        // unpacks as 5.
        byteStream.writeInt(get_node_count());
        for (int i = 0; i < get_node_count(); i++)
        {
            // This cast assumes every element is a Long. Anything added through the inherited
            // add(Object) would throw ClassCastException here.
            Long ulong = (Long)get(i);
            byteStream.writeInt(ulong.intValue());
        }
    }

    // get number of values in list ///////////////////////////////////////////
    /**
     * get_count()
     * 
     * Method to get number of values in list
     *   
     * @return the number of values in list
     */
    public int get_count()
    {
        return size();
    }

    // get number of values in list ///////////////////////////////////////////
    /**
     * get_node_count()
     * 
     * Method to get number of values in list
     *   
     * @return the number of values in list
     */
    public int get_node_count()
    {
        return size();
    }

    // merge values from another list //////////////////////////////////////////
    /**
     * merge()
     * 
     * Method to merge values from another list
     *   
     * @param in_list values to be merged
     */
    public void merge(CsULongList in_list)
    {
        for (int i=0; i < in_list.get_count(); i++)
        {
            Long next = (Long) in_list.get(i);
            // Each value is checked against this list as it grows. A value repeated in in_list is
            // therefore added once, and duplicates already in this list are kept.
            if(!super.contains(next))
            {
                add_tail(next.longValue());
            }
        }
    }

    // append values from another list /////////////////////////////////////////
    /**
     * append
     * 
     * Method to append values from another list
     *   
     * @param in_list values to be appended
     */
    public void append(CsULongList in_list)
    {
        for (int i=0; i < in_list.get_count(); i++)
        {
            Long next = (Long) in_list.get(i);
            add_tail(next.longValue());
        }
    }

    // intersect values from another list //////////////////////////////////////
    /**
     * intersect
     * 
     * Method to intersect values from another list
     *   
     * @param in_list values to be intersected
     */
    public void intersect(CsULongList in_list)
    {
        // The loop walks backwards so that remove(i) does not shift elements that have not been
        // visited yet.
        for (int i = get_count() - 1; i >= 0; i--)
        {
            Long next = (Long) get(i);
            // contains uses Long.equals, so the match is by value. Every occurrence whose value is
            // missing from in_list is removed.
            if(!in_list.contains(next))
            {
                // i is an int, so this calls remove(int index), not remove(Object).
                remove(i);
            }
        }
    }

    // subtract values from another list ///////////////////////////////////////
    /**
     * subtract
     * 
     * Method to subtract values from another list
     *   
     * @param in_list values to be removed
     */
    public void subtract(CsULongList in_list)
    {
        for (int i = get_count() - 1; i >= 0; i--)
        {
            Long next = (Long) get(i);
            if(in_list.contains(next))
            {
                remove(i);
            }
        }
    }

    // add value to head of list ///////////////////////////////////////////////
    /**
     * add_head
     * 
     * Method to add value to head of list
     *   
     * @param value
     */
    public void add_head(long value)
    {
        Long storeValue = new Long(value);
        // Inserting at index 0 shifts every element up by one. The cursor is not adjusted.
        add(FIRST_ELEMENT, storeValue);
    }

    // add value to tail of list //////////////////////////////////////////////
    /**
     * add_tail
     * 
     * Method to add value to tail of list
     *   
     * @param value value to be added
     */
    public void add_tail(long value)
    {
        Long storeValue = new Long(value);
        add(storeValue);
    }

    // insert value before searchValue /////////////////////////////////////////
    /**
     * add_before_value
     * 
     * Method to insert value before searchValue
     *   
     * @param marker where value need to insert
     * @param value value to be inserted
     * @return true if marker found
     */
    public boolean add_before_value(long marker, long value)
    {
        boolean valueAdded = false;
        Long markerObject = new Long(marker);
        // Only the first occurrence of marker is used.
        int index = indexOf(markerObject);
        if (index != -1)
        {
            Long storeValue = new Long(value);
            add(index, storeValue);
            valueAdded = true;
        }

        return valueAdded;
    }

    // insert value before searchIndex /////////////////////////////////////////
    /**
     * add_before_index
     * 
     * Method to insert value before searchIndex
     *   
     * @param index index where value needs to insert
     * @param value value to be inserted
     * @return true if index found
     */
    public boolean add_before_index(int index, long value)
    {
        boolean valueAdded = false;
        // The index must address an existing element. index == size() is rejected, so this cannot
        // add to an empty list; use add_tail for that.
        if (index >= 0 && index < size())
        {
            Long storeValue = new Long(value);
            add(index, storeValue);
            valueAdded = true;
        }

        return valueAdded;
    }

    // insert value after searchValue /////////////////////////////////////////
    /**
     * add_after_value
     * 
     * Method to insert value after searchValue
     *   
     * @param marker where value need to insert
     * @param value value to be inserted
     * @return true if marker found
     */
    public boolean add_after_value(long marker, long value)
    {
        boolean valueAdded = false;
        Long markerObject = new Long(marker);
        int index = indexOf(markerObject);
        if (index != -1)
        {
            Long storeValue = new Long(value);
            // index + 1 can equal size(), which ArrayList.add treats as an append after the last
            // element.
            add(index + 1, storeValue);
            valueAdded = true;
        }

        return valueAdded;
    }

    // insert value after searchIndex /////////////////////////////////////////
    /**
     * add_after_index
     * 
     * Method to insert value after searchIndex
     *   
     * @param index index where value needs to insert
     * @param value value to be inserted
     * @return true if index found
     */
    public boolean add_after_index(int index, long value)
    {
        boolean valueAdded = false;
        // Passing the last index appends. An empty list always returns false.
        if (index >= 0 && index < size())
        {
            Long storeValue = new Long(value);
            add(index + 1, storeValue);
            valueAdded = true;
        }

        return valueAdded;
    }

    // query to see if value in list //////////////////////////////////////////
    /**
     * found()
     * 
     * method to see if value in list
     *   
     * @param value value to be searched
     * @return true if search succesfull
     */
    public boolean found(long value)
    {
        boolean foundValue = false;
        // This search moves the shared cursor. After a match, get_next continues after the matched
        // element. Without a match, the cursor ends on the last element.
        initIter();
        while(hasNext())
        {
            Long nextValue = next();
            if (nextValue.longValue() == value)
            {
                foundValue = true;
                break;
            }
        }

        return foundValue;
    }

    // query to see if value in list //////////////////////////////////////////
    /**
     * contains_value()
     * 
     * method to see if value in list
     *   
     * @param value value to be searched
     * @return true if search succesfull
     */
    public boolean contains_value(long value)
    {
		Long checkValue = new Long(value);
		// Matching is by Long.equals, so the search compares values and the cursor is left alone.
		return super.contains(checkValue);
    }

    // get value by index //////////////////////////////////////////////////////
    /**
     * get_by_index()
     * 
     * method to get value by index
     *   
     * @param index index of the value
     * @param error error to signal failure conditions
     * @return the value
     */
    public long get_by_index(int index, BooleanHolder error)
    {
        boolean findError = false;
        // On error this returns 0. Since 0 is also a valid stored value, callers must check error.
        long foundValue = 0;
        if (index >= 0 && index < size())
        {
            Long l = (Long)get(index);
            foundValue = l.longValue();
            // Moving the cursor here makes the next get_next return the element at index + 1.
            currIter = index;
        }
        else
        {
            findError = true;
        }
                    
        // error may be null. In that case a failure shows only as a 0 return.
        if(error != null)
        {
            error.value = findError;
        }

        return foundValue;
    }

    // get first value in list ////////////////////////////////////////////////
    /**
     * get_first()
     * 
     * method to get first value in list
     *   
     * @param error error to signal failure conditions
     * @return the head of list
     */
    public long get_first(BooleanHolder error)
    {
        boolean findError = false;
        long firstValue = 0;

        // The cursor is set to 0 even when the list is empty. hasNext then still reports no more
        // values.
        currIter = FIRST_ELEMENT;
        if(size() > 0)
        {
            firstValue = ((Long)get(currIter)).longValue();
        }
        else
        {
            findError = true;
        }

        if(error != null)
        {
            error.value = findError;
        }

        return firstValue;
    }

    // get head value in list //////////////////////////////////////////////////
    /**
     * get_head()
     * 
     * method to get head value in list
     *   
     * @param error error to signal failure conditions
     * @return the head of list
     */
    public long get_head(BooleanHolder error)
    {
        return get_first(error);
    }

    // get next value in list /////////////////////////////////////////////////
    /**
     * get_next()
     * 
     * method to get next value in list
     *   
     * @param error error to signal failure conditions
     * @return the next in list
     */
    public long get_next(BooleanHolder error)
    {
        boolean findError = false;
        long nextValue = 0;

        // After any rem_* call the cursor is back at -1. get_next then returns the head, not the
        // element after the one last read.
        if(hasNext())
        {
            nextValue = next().longValue();
        }
        else
        {
            findError = true;
        }

        if(error != null)
        {
            error.value = findError;
        }

        return nextValue;
    }

    // get tail value in list //////////////////////////////////////////////////
    /**
     * get_tail()
     * 
     * method to get tail value in list
     *   
     * @param error error to signal failure conditions
     * @return the tail in list
     */
    public long get_tail(BooleanHolder error)
    {
        boolean findError = false;
        long lastValue = 0;

        // On an empty list this sets the cursor to -1, the same as the initial position.
        currIter = size() -1;
        if(size() > 0)
        {
            lastValue = ((Long)get(currIter)).longValue();
        }
        else
        {
            findError = true;
        }

        if(error != null)
        {
            error.value = findError;
        }

        return lastValue;
    }

    // removes all values //////////////////////////////////////////////////////
    /**
     * rem_all()
     * 
     * method to remove all values
     */
    public void rem_all()
    {
        initIter();
        clear();
    }

    // Removes the head value/////////////////////////////////////////////////
    /**
     * rem_head()
     * 
     * method to Remove the head value
     * 
     * @return true if remove succesfull and false if failed
     */
    public boolean rem_head()
    {
        Long rem;
        boolean removed;
        // The cursor is reset before removing, because indices after the removed element shift
        // down.
        initIter();
        try
        {
            // On an empty list this throws IndexOutOfBoundsException, which is reported as false.
            rem = (Long) remove(FIRST_ELEMENT);
            removed = true;
        }
        catch (IndexOutOfBoundsException e)
        {
            removed = false;
        }

        return removed;
    }

    // Removes the tail value//////////////////////////////////////////////////
    /**
     * rem_tail()
     * 
     * method to Remove the tail value
     * 
     * @return true if remove succesfull and false if failed
     */
    public boolean rem_tail()
    {
        Long rem;
        boolean removed;
        initIter();
        try
        {
            // On an empty list remove(-1) throws IndexOutOfBoundsException, which is reported as
            // false.
            rem = (Long) remove(size() - 1);
            removed = true;
        }
        catch (IndexOutOfBoundsException e)
        {
            removed = false;
        }

        return removed;
    }

    // Removes the value by index/////////////////////////////////////////////
    /**
     * rem_by_index()
     * 
     * method to Remove the value by index
     * 
     * @param index index of the value
     * @return true if remove succesfull and false if failed
     */
    public boolean rem_by_index(int index)
    {
        Long rem;
        boolean removed = false;
        initIter();
        if (index >= 0 && index < size())
        {
            rem = (Long) remove(index);
            removed = true;
        }

        return removed;
    }

    // Removes the value by value///////////////////////////////////////////////
    /**
     * rem_by_value()
     * 
     * method to Remove the value by value
     * 
     * @param value value to be removed
     * @return true if remove succesfull and false if failed
     */
    public boolean rem_by_value(long value)
    {
        Long uLong;
        uLong = new Long(value);
        initIter();
        // Only the first occurrence equal to value is removed.
        return remove(uLong);
    }

    // initialize the iterator /////////////////////////////////////////////////
    /**
     * initIter()
     * 
     * method to initialize the iterator
     */
    private void initIter()
    {
        currIter = INITIAL_ITERATOR;
    }

    // find out if more in list ///////////////////////////////////////////////
    /**
     * hasNext()
     * 
     * method to find out if more in list
     * 
     * @return true if have more value else false
     */
    private boolean hasNext()
    {
        return (currIter + 1 < size());
    }

    // get next in list ///////////////////////////////////////////////////////
    /**
     * next()
     * 
     * method to get next in list
     * 
     * @return the next value in the list
     */
    private Long next()
    {
        Long returnValue = null;

        if (hasNext())
        {
            // next() returns null when the list is exhausted. Callers test hasNext first.
            currIter ++;
            returnValue = (Long)get(currIter);
        }

        return returnValue;
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        if (size() ==0) buffer.append("(empty list)");
        else {
            buffer.append("(");
            int myIter = 0;
            int count = 0;
            while (myIter < size()) {
                // Each value is shown as unsigned 32-bit hex. For example, -1L prints as ffffffff.
                long next = (((Long) get(myIter++)).longValue() & CsPack.CS_UNSIGNED_INTEGER_MASK);
                buffer.append(Long.toHexString(next));
                count++;
                // Values are printed eight per line, and continuation lines are indented one
                // space. A separator is added only when more values follow.
                if (count == 8 && myIter < size()) {
                    buffer.append(",\n ");
                    count = 0;
                }
                else if (myIter < size()) {
                    buffer.append(", ");
                }
            }
            buffer.append(")");
        }
        return buffer.toString();
    }
}
