/*
 * Each test builds the activity as LibraryJobsTest does and reads the rows through LibraryStart.
 * One test narrows the screen with a Robolectric qualifier, one uses an inline library, and one
 * writes none.
 */
package com.torbetia.alexandrov.library;

import static com.torbetia.alexandrov.library.LibraryJobsTest.tap;
import static com.torbetia.alexandrov.library.LibraryStart.chooseMode;
import static com.torbetia.alexandrov.library.LibraryStart.list;
import static com.torbetia.alexandrov.library.LibraryStart.rows;
import static com.torbetia.alexandrov.library.LibraryStart.settle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torbetia.alexandrov.library.adapters.AuthorListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules that the jobs rest on: row splitting and item width, collapsing on a rebind, series
 * without cycles and an empty library.
 */
@RunWith( RobolectricTestRunner.class )
public class LibraryRulesTest
{
    @Test
    @Config( qualifiers = "w180dp" )
    public void aNarrowListKeepsTwoBooksARowAndShrinksThem() throws Exception
    {
        LibraryActivity activity = LibraryJobsTest.start( "Books" );

        // Five books at two per row give rows of 2, 2 and 1.
        assertEquals( 3, rows( activity ).size() );
        // 180 px / 2 books less the least divider of 4 px.
        assertEquals( 86, ( ( View )list( activity ).findViewById( R.id.tv_title ).getParent() ).getWidth() );
    }



    @Test
    public void aRebindCollapsesAnExpandedRow() throws Exception
    {
        LibraryActivity activity = LibraryJobsTest.start( "Authors" );
        // Expands Anna Berg's row; an ascending sort keeps the order, yet the rebind it causes
        // brings the row back collapsed.
        tap( activity, 0 );

        ( ( AuthorListAdapter )list( activity ).getAdapter() ).sort( true );
        settle();

        assertEquals( asList( "Anna Berg", "Carl Dunn" ), rows( activity ) );
    }



    @Test
    public void aSeriesWithoutCyclesShowsItsBooksInRows() throws Exception
    {
        LibraryActivity activity = LibraryStart.start( "[{\"title\": \"One\", \"series\": \"S\"}, {\"title\": \"Two\", \"series\": \"S\"}]" );
        chooseMode( activity, "Series" );
        tap( activity, 0 );

        // Without cycles, the series lists its books directly, and each book's empty cycle text
        // stays visible, so the row's fields are S, One, "", Two, "".
        assertEquals( asList( "S | One |  | Two | " ), rows( activity ) );
    }



    @Test
    public void noLibraryFileGivesEmptyLists()
    {
        // This test writes no library file, so readBooks finds none and both the Books and Authors
        // lists have no rows.
        LibraryActivity activity = Robolectric.buildActivity( LibraryActivity.class ).setup().get();
        settle();
        assertTrue( rows( activity ).isEmpty() );

        chooseMode( activity, "Authors" );
        assertTrue( rows( activity ).isEmpty() );
    }
}
