/*
 * A base model with an id and a name. Equality and hash code use only the id, so any two instances
 * of any subclasses with the same id are equal.
 */
package com.selvevo.shared.model;

public class SelveVoObject
{


    public int id;
    public String name;


    @Override
    public boolean equals(Object o)
    {
        return (o != null && o instanceof SelveVoObject && ((SelveVoObject) o).id == id);
    }


    @Override
    public int hashCode()
    {
        return new Integer(id).hashCode();
    }

}
