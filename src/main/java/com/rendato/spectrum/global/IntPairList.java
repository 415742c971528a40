package com.rendato.spectrum.global;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

//
// Class IntPairList
//
//
// A IntPair is a tuple consisting of an InstanceID and an TypeID.  A List of
// these Ints is useful in all manner of spectrum situations.  List
// functionality is whatever this class extends.
//

public class IntPairList extends LinkedList
{

	//
	// constructors
	//


	// new empty list
	//                                                          

	public IntPairList()
	{
		super();
	}

	/**
	 * Reads from the stream's current position, which must be the start of the header that unpack
	 * expects.
	 */
	public IntPairList(CsPackedInputStream byteStream) throws
	IOException
	{
		unpack(byteStream);
	}

	/**
	 * A null or zero-length buffer gives an empty list, and no header is read.
	 */
	public IntPairList(byte[] list_buffer) throws
	IOException
	{

		if ((list_buffer != null) && (list_buffer.length != 0))
		{

			ByteArrayInputStream bis;
			CsPackedInputStream byteStream;

			bis = new ByteArrayInputStream(list_buffer);

			byteStream = new CsPackedInputStream(bis);
			unpack(byteStream);
		}
	}

	/**
	 * Expects a version byte, a type byte, then offset, count and pad words, then count pairs of
	 * instance and type words. Only the count is kept; the other fields are read just to move the
	 * stream up to the first pair.
	 */
	private void unpack(CsPackedInputStream byteStream) throws
	IOException
	{

		// list version

		byteStream.readByte();

		// list typeID

		byteStream.readByte();

		// list compactTable offset

		byteStream.readUnsignedInt();

		// list size

		long count = byteStream.readUnsignedInt();

		// the IntPairList pad word -- dropped

		byteStream.readUnsignedInt();

		//
		// for 'size' we add elements to the end of our list
		//

		for (int index = 0; index < count; index++)
		{

			// instance
			int newInstanceID = (int) byteStream.readUnsignedInt();
			// type
			int newTypeID = (int) byteStream.readUnsignedInt();

			// Each unsigned word is narrowed to int with its 32 bits unchanged, so 0xFFFFFFFF is
			// stored as -1. Pairs are appended in stream order.
			add(newInstanceID, newTypeID);
		}
	}

	//
	// send the list as a byte buffer, return that
	//                                                          

	public byte[] cvt_to_buff() throws
	IOException
	{

		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		final CsPackedOutputStream byteStream = new CsPackedOutputStream(bos);

		pack(byteStream);

		return(bos.toByteArray());
	}

	/**
	 * Writes only the size, then instance and type for each pair in list order. An empty list
	 * writes just the size word.
	 */
	public void pack(CsPackedOutputStream byteStream) throws
	IOException
	{

		// list size

		byteStream.writeInt(size());

		// for each member of the list

		if (!isEmpty())
		{
			for (final Iterator iterator = iterator(); iterator.hasNext(); )
			{
				IntPair intPair;

				intPair = (IntPair) iterator.next();

				byteStream.writeInt(intPair.getInstanceID());

				byteStream.writeInt(intPair.getTypeID());
			}

		}

	}

	// get id for item 'index' in this list

	public int getInstanceID(int index)
	{
		// get throws IndexOutOfBoundsException for an index outside 0..size()-1.
		IntPair intPair;

		intPair = (IntPair) get(index);

		return(intPair.getInstanceID());
	}

	public int getTypeID(int index)
	{
		IntPair intPair;

		intPair = (IntPair) get(index);

		return(intPair.getTypeID());
	}

	public void add(int newInstanceID, int newTypeID)
	{
		add(new IntPair(newInstanceID, newTypeID));
	}

	/**
	 * Only the first pair with a matching instance ID is removed. Returns false when none matches.
	 */
	public boolean removeInstance(int keyInstanceID)
	{
		ListIterator myIter;

		myIter = listIterator(0);

		while (myIter.hasNext())
		{
			IntPair intPair;

			intPair = (IntPair) myIter.next();

			if (intPair.getInstanceID() == keyInstanceID)
			{
				return remove(intPair);
			}

		}

		return(false);
	}


	//
	// ----- java.lang.Object method
	//

	// return a human readable representation of intpairlist

	public String toString()
	{
		// Two pairs print as "[ { 1, 2 }, { 3, 4 } ]". After every fourth pair a line break
		// replaces the plain separator.
		final StringBuffer buffer = new StringBuffer();
		
		if (size() == 0)
		{
			buffer.append("(empty list)");
		}
		else
		{
			buffer.append("[ ");

			final ListIterator myIter = listIterator(0);
			int count = 0;

			while (myIter.hasNext())
			{
				IntPair intPair;

				intPair = (IntPair) myIter.next();

				buffer.append("{ ");

				// The mask shows negative IDs as unsigned hex, so -1 prints as ffffffff.
				buffer.append(Long.toHexString(intPair.getInstanceID() & CsPack.CS_UNSIGNED_INTEGER_MASK));

				buffer.append(", ");

				buffer.append(Long.toHexString(intPair.getTypeID() & CsPack.CS_UNSIGNED_INTEGER_MASK));

				buffer.append(" }");

				count += 1;

				// four pairs per line
				if ((count == 4) && myIter.hasNext())
				{
					buffer.append(",\n ");

					count = 0;

				}
				else
				{
					if (myIter.hasNext())
					{
						buffer.append(", ");
					}
				}
			}

			buffer.append(" ]");
		}

		return buffer.toString();
	}
}
