/*
 * Sorts the books in place by a single field, each through one helper that reverses the comparator
 * for decreasing order.
 */
package com.torbetia.alexandrov.library.model.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A list of books whose sorts reorder it in place, decreasing when increasing is false.
 */
public class BookInfoArray extends ArrayList<BookInfo>
{
    public void sortByCycle( boolean increasing )
    {
        // Strings compare in String's natural order, so "Last Gate" comes before "The First Gate"
        // and capitals come before small letters.
        sort( increasing, Comparator.comparing( ( BookInfo b ) -> b.cycle ) );
    }

    public void sortByTitle( boolean increasing )
    {
        sort( increasing, Comparator.comparing( ( BookInfo b ) -> b.title ) );
    }

    public void sortByDate( boolean increasing )
    {
        sort( increasing, Comparator.comparingLong( ( BookInfo b ) -> b.date ) );
    }

    public void sortByDownloading( boolean increasing )
    {
        sort( increasing, Comparator.comparingLong( ( BookInfo b ) -> b.downloadDate ) );
    }

    public void sortByOpening( boolean increasing )
    {
        sort( increasing, Comparator.comparingLong( ( BookInfo b ) -> b.openDate ) );
    }



    private void sort( boolean increasing, Comparator<BookInfo> comparator )
    {
        // Collections.sort is stable, so books with equal keys keep their earlier relative order
        // in either direction.
        Collections.sort( this, increasing ? comparator : comparator.reversed() );
    }
}
