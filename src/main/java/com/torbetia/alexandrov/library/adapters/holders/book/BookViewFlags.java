/*
 * A set of display flags that is empty when created, so a flag is on only after set; set returns
 * the same object so calls can be chained.
 */
package com.torbetia.alexandrov.library.adapters.holders.book;

import java.util.EnumSet;

/**
 * How a book is shown; IListFragmentListener.fillViewFlags sets them.
 */
public class BookViewFlags
{
    public enum F { ShowCycle }

    private EnumSet<F> m_flags = EnumSet.noneOf(F.class);

    public boolean is(F flag)
    {
        return m_flags.contains(flag);
    }

    public BookViewFlags set(F flag)
    {
        m_flags.add(flag);
        return this;
    }
}
