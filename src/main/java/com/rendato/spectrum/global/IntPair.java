/*
 * Holds a mutable pair of ints, an instance ID and a type ID, read and replaced through plain
 * getters and setters.
 */
package com.rendato.spectrum.global;

public class IntPair
{
    // Attributes
    private int instanceID;
    private int typeID;

    /**
     * Stores both arguments as given; any int value, including zero or negatives, is accepted
     * without checks.
     */
    public IntPair(int newInstanceID, int newTypeID)
    {
        instanceID = newInstanceID;
        typeID = newTypeID;
    }

    public int getInstanceID()
    {
        return instanceID;
    }
    
    public void setInstanceID(int newInstanceID)
    {
        instanceID = newInstanceID;
    }
    
    public int getTypeID()
    {
        return typeID;
    }
    
    public void setTypeID(int newTypeID)
    {
        typeID = newTypeID;
    }
}
