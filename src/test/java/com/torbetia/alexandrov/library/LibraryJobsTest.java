/*
 * Drives the app through Robolectric as a user would. start writes src/test/resources/library.json
 * into the app's files directory, launches LibraryActivity and picks a mode from the options menu.
 * Each test then acts on the list with taps, long presses, adapter sorts or refreshBook, and
 * checks the rows on screen, each joined with " | ". Most checks come after settle, so posted
 * layouts and refreshes have run.
 */
package com.torbetia.alexandrov.library;

import static com.torbetia.alexandrov.library.LibraryStart.chooseMode;
import static com.torbetia.alexandrov.library.LibraryStart.list;
import static com.torbetia.alexandrov.library.LibraryStart.rows;
import static com.torbetia.alexandrov.library.LibraryStart.settle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.torbetia.alexandrov.library.adapters.AuthorListAdapter;
import com.torbetia.alexandrov.library.adapters.BookRowAdapter;
import com.torbetia.alexandrov.library.adapters.CycleListAdapter;
import com.torbetia.alexandrov.library.adapters.SeriesListAdapter;
import com.torbetia.alexandrov.library.content.LibrarySettingsManager;
import com.torbetia.alexandrov.library.model.data.BookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * One test a job of the app, run as LibraryActivity joins its parts, on the example library.
 */
@RunWith( RobolectricTestRunner.class )
public class LibraryJobsTest
{
    static LibraryActivity start( String mode ) throws Exception
    {
        LibraryActivity activity = LibraryStart.start( new String( Files.readAllBytes( Paths.get( "src/test/resources/library.json" ) ), "UTF-8" ) );
        chooseMode( activity, mode );
        return activity;
    }



    static void tap( LibraryActivity activity, int row )
    {
        // row is the index among the list's children on screen, not an adapter position; the click
        // goes to that row's R.id.ll_item view.
        list( activity ).getChildAt( row ).findViewById( R.id.ll_item ).performClick();
        settle();
    }



    private static List<String> titles( LibraryActivity activity )
    {
        List<String> titles = new ArrayList<>();
        // Only touchable views that are shown and hold a tv_title count, which gives the visible
        // book titles in screen order.
        for( View title : list( activity ).getTouchables() )
        {
            if( title.isShown() && title.findViewById( R.id.tv_title ) != null )
                titles.add( ( ( TextView )title.findViewById( R.id.tv_title ) ).getText().toString() );
        }
        return titles;
    }



    private static void assertTitles( LibraryActivity activity, String... titles )
    {
        // Settles first, so the refresh a sort posts has run before the titles are read.
        settle();
        assertEquals( asList( titles ), titles( activity ) );
    }



    @Test
    public void booksModeSplitsTheBooksIntoRowsAsWideAsTheList() throws Exception
    {
        // Each book shows its title and then its cycle; Stone Walls has no cycle, but its empty
        // cycle text is still visible and adds the trailing " | ". The five books fill one row of
        // three and one of two.
        LibraryActivity activity = start( "Books" );

        // 320 px / (96 + 8) gives 3 books a row.
        assertEquals( asList( "The First Gate | Early Gates | The Second Gate | Early Gates | Last Gate | Late Gates",
                              "River Song | Delta | Stone Walls | " ), rows( activity ) );
    }



    @Test
    public void sortsReorderTheRows() throws Exception
    {
        LibraryActivity activity = start( "Books" );
        BookRowAdapter adapter = ( BookRowAdapter )list( activity ).getAdapter();

        // Each decreasing order is the exact reverse of the increasing one, so the example has no
        // ties on any key and no result depends on the order before it.
        adapter.sortByTitle( true );
        assertTitles( activity, "Last Gate", "River Song", "Stone Walls", "The First Gate", "The Second Gate" );
        adapter.sortByTitle( false );
        assertTitles( activity, "The Second Gate", "The First Gate", "Stone Walls", "River Song", "Last Gate" );
        adapter.sortByDate( true );
        assertTitles( activity, "The Second Gate", "River Song", "The First Gate", "Stone Walls", "Last Gate" );
        adapter.sortByDate( false );
        assertTitles( activity, "Last Gate", "Stone Walls", "The First Gate", "River Song", "The Second Gate" );
        adapter.sortByDownloading( true );
        assertTitles( activity, "Last Gate", "The First Gate", "Stone Walls", "River Song", "The Second Gate" );
        adapter.sortByDownloading( false );
        assertTitles( activity, "The Second Gate", "River Song", "Stone Walls", "The First Gate", "Last Gate" );
        adapter.sortByOpening( true );
        assertTitles( activity, "Stone Walls", "Last Gate", "The Second Gate", "The First Gate", "River Song" );
        adapter.sortByOpening( false );
        assertTitles( activity, "River Song", "The First Gate", "The Second Gate", "Last Gate", "Stone Walls" );
    }



    @Test
    public void authorsModeSplitsAuthorsExpandsCollapsesAndSorts() throws Exception
    {
        LibraryActivity activity = start( "Authors" );
        // Authors in the comma-separated authors field each get their own row, and a collapsed row
        // shows only the name.
        assertEquals( asList( "Anna Berg", "Carl Dunn" ), rows( activity ) );

        // Tapping Carl Dunn's row adds his three books under the name, each as title and cycle; a
        // second tap folds them away.
        tap( activity, 1 );
        assertEquals( asList( "Anna Berg", "Carl Dunn | Last Gate | Late Gates | River Song | Delta | Stone Walls | " ), rows( activity ) );
        tap( activity, 1 );
        assertEquals( asList( "Anna Berg", "Carl Dunn" ), rows( activity ) );

        ( ( AuthorListAdapter )list( activity ).getAdapter() ).sort( false );
        settle();
        assertEquals( asList( "Carl Dunn", "Anna Berg" ), rows( activity ) );
    }



    @Test
    public void cyclesModePutsBooksWithoutCycleUnderTheEmptyCycleNameAndSorts() throws Exception
    {
        LibraryActivity activity = start( "Cycles" );
        // Unsorted, the cycles follow the order in which the Books rows first show them, and Stone
        // Walls, with an empty cycle, sits under the No cycle row.
        assertEquals( asList( "Early Gates", "Late Gates", "Delta", "No cycle" ), rows( activity ) );

        tap( activity, 3 );
        assertEquals( "No cycle | Stone Walls | ", rows( activity ).get( 3 ) );

        ( ( CycleListAdapter )list( activity ).getAdapter() ).sort( false );
        settle();
        // Descending order puts No cycle first, ahead of Late Gates.
        assertEquals( asList( "No cycle", "Late Gates", "Early Gates", "Delta" ), rows( activity ) );
    }



    @Test
    public void seriesModeShowsCyclesOnlyWhenTheSettingIsOn() throws Exception
    {
        LibraryActivity activity = start( "Series" );
        tap( activity, 0 );
        // With the setting on, an expanded series shows its cycles, not its books.
        assertEquals( asList( "Gates | Early Gates | Late Gates", "Rivers" ), rows( activity ) );

        ( ( SeriesListAdapter )list( activity ).getAdapter() ).sort( false );
        settle();
        assertEquals( asList( "Rivers", "Gates" ), rows( activity ) );

        PreferenceManager.getDefaultSharedPreferences( RuntimeEnvironment.getApplication() ).edit()
                .putBoolean( LibrarySettingsManager.SETTINGS_NAME_SHOW_CYCLES_LIBRARY, false ).commit();
        // Choosing Series again builds a fresh, unsorted list whose rows read the changed setting
        // when bound, so Rivers is row 1 and its books show titles without River Song's cycle
        // Delta.
        chooseMode( activity, "Series" );
        tap( activity, 1 );
        assertEquals( "Rivers | River Song | Stone Walls", rows( activity ).get( 1 ) );
    }



    @Test
    public void aTapChoosesTheBookAndALongPressOpensItsMenu() throws Exception
    {
        LibraryActivity activity = start( "Books" );
        // findViewById returns the first book's title view; its parent is the view that carries
        // the click and long-click handlers.
        View book = ( View )list( activity ).findViewById( R.id.tv_title ).getParent();

        book.performClick();
        assertEquals( "The First Gate", ShadowToast.getTextOfLatestToast() );

        book.performLongClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // All three fields of this book are non-empty, so the popup lists its authors, series and
        // cycle in that order.
        assertEquals( asList( "Anna Berg", "Gates", "Early Gates" ),
                      asList( menu.getItem( 0 ).getTitle().toString(), menu.getItem( 1 ).getTitle().toString(), menu.getItem( 2 ).getTitle().toString() ) );
    }



    @Test
    public void refreshBookReachesTheBookViewThroughTheNestedHolders() throws Exception
    {
        LibraryActivity activity = start( "Cycles" );
        tap( activity, 0 );
        CycleListAdapter adapter = ( CycleListAdapter )list( activity ).getAdapter();
        // The expanded row 0 is Early Gates, and its second book is The Second Gate, changed in
        // place so the bound holder still holds the same object.
        BookInfo book = adapter.getCycles().get( 0 ).bookInfos.get( 1 );

        book.title = "The Second Gate, Revised";
        adapter.refreshBook( book );

        // No settle: refreshBook sets the text itself.
        assertEquals( asList( "The First Gate", "The Second Gate, Revised" ), titles( activity ) );
    }



    @Test
    public void theAdChannelGetsTheAdUnitId() throws Exception
    {
        LibraryActivity activity = start( "Books" );

        // m_adChannel is package-private, so this test reads it from the same package.
        assertEquals( activity.getString( R.string.facebook_ad_unit_id ), activity.m_adChannel.getAdUnitId() );
    }
}
