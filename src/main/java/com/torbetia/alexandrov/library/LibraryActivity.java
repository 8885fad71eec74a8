/*
 * Shows one list fragment at a time in the window's content area and answers that fragment's
 * callbacks. The options menu offers the four modes, and choosing one swaps in a new list in that
 * mode. fillViewFlags turns ShowCycle on while the show-cycles setting is on. A tap shows the
 * book's title in a toast, and a long press opens a popup of the book's non-empty authors, series
 * and cycle.
 */
package com.torbetia.alexandrov.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.torbetia.alexandrov.library.ad.FacebookAdChannel;
import com.torbetia.alexandrov.library.adapters.holders.book.BookViewFlags;
import com.torbetia.alexandrov.library.content.LibrarySettingsManager;
import com.torbetia.alexandrov.library.fragments.book.ListFragment;
import com.torbetia.alexandrov.library.model.data.BookInfo;

/**
 * Shows the library in the list mode chosen from the options menu, Books first.
 */
public class LibraryActivity extends Activity implements ListFragment.IListFragmentListener
{
    /**
     * The menu's titles, in the order of ListFragment's modes.
     */
    private static final int[] MODE_TITLES = { R.string.mode_books, R.string.mode_authors, R.string.mode_series, R.string.mode_cycles };

    FacebookAdChannel m_adChannel;



    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        m_adChannel = new FacebookAdChannel( getString( R.string.facebook_ad_unit_id ) );

        // On recreation the fragment manager restores the earlier list with its mode, so a Books
        // list is added only on a first start.
        if( savedInstanceState == null )
            showList( ListFragment.MODE_BOOKS );
    }



    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // Each item's id and order are its index in MODE_TITLES, which equals the matching MODE_
        // constant, so onOptionsItemSelected passes the id on as the mode.
        for( int mode = 0; mode < MODE_TITLES.length; mode++ )
            menu.add( Menu.NONE, mode, mode, MODE_TITLES[mode] );
        return super.onCreateOptionsMenu( menu );
    }



    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        showList( item.getItemId() );
        return true;
    }



    private void showList( int mode )
    {
        // replace keeps a single list in android.R.id.content, and with no back stack Back does
        // not return to the previous mode; the commit runs later on the main thread.
        getFragmentManager().beginTransaction().replace( android.R.id.content, ListFragment.newInstance( mode ) ).commit();
    }



    @Override
    public BookViewFlags fillViewFlags( ListFragment fragment, BookInfo info, BookViewFlags flags )
    {
        // The setting is read on each call, so a change reaches rows bound after it; it is on
        // until turned off.
        if( LibraryApplication.getInstance().getSettingsManager().get( LibrarySettingsManager.SETTINGS_NAME_SHOW_CYCLES_LIBRARY ) )
            flags.set( BookViewFlags.F.ShowCycle );
        return flags;
    }



    /**
     * Reading the book lies outside the library's lists; its title is shown.
     */
    @Override
    public void onBookSelected( BookInfo bookInfo )
    {
        Toast.makeText( this, bookInfo.title, Toast.LENGTH_SHORT ).show();
    }



    @Override
    public void onBookMenuOpen( View bookView, BookInfo bookInfo )
    {
        PopupMenu popupMenu = new PopupMenu( this, bookView );
        // BookInfo's strings default to "", so an empty one counts as absent and gets no item; the
        // rest keep the order authors, series, cycle.
        for( String item : new String[] { bookInfo.authors, bookInfo.series, bookInfo.cycle } )
        {
            if( !item.isEmpty() )
                popupMenu.getMenu().add( item );
        }
        popupMenu.show();
    }
}
