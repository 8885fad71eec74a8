/*
 * Builds a vertical RecyclerView whose adapter is chosen by the mode in the arguments and filled
 * from the library file, which is read again on each onCreateView. newInstance puts the mode in
 * the arguments bundle, and the system keeps that bundle when it recreates the fragment. onAttach
 * casts the host activity to IListFragmentListener, and each adapter receives it together with the
 * fragment, so book callbacks reach the activity.
 */
package com.torbetia.alexandrov.library.fragments.book;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetia.alexandrov.library.adapters.AuthorListAdapter;
import com.torbetia.alexandrov.library.adapters.BookRowAdapter;
import com.torbetia.alexandrov.library.adapters.CycleListAdapter;
import com.torbetia.alexandrov.library.adapters.LibraryAdapter;
import com.torbetia.alexandrov.library.adapters.SeriesListAdapter;
import com.torbetia.alexandrov.library.adapters.holders.book.BookViewFlags;
import com.torbetia.alexandrov.library.model.data.BookInfo;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The library's books in one of four list modes, taken from the arguments under ARG_MODE. The
 * activity that it is attached to is its listener.
 */
public class ListFragment extends Fragment
{
    /**
     * The host's callbacks; fillViewFlags is told which fragment asks and may be passed a null
     * book.
     */
    public interface IListFragmentListener
    {
        BookViewFlags fillViewFlags( ListFragment fragment, @Nullable BookInfo info, BookViewFlags flags );
        void onBookSelected( BookInfo bookInfo );
        void onBookMenuOpen( View bookView, BookInfo bookInfo );
    }

    public static final String ARG_MODE = "mode";
    /**
     * These values equal the indexes of LibraryActivity's menu titles and serve as its menu item
     * ids.
     */
    public static final int MODE_BOOKS = 0;
    public static final int MODE_AUTHORS = 1;
    public static final int MODE_SERIES = 2;
    public static final int MODE_CYCLES = 3;

    /**
     * The library: a JSON array of books in the app's files directory.
     */
    public static final String LIBRARY_FILE = "library.json";

    private IListFragmentListener m_listener;



    public static ListFragment newInstance( int mode )
    {
        Bundle args = new Bundle();
        args.putInt( ARG_MODE, mode );

        ListFragment fragment = new ListFragment();
        fragment.setArguments( args );
        return fragment;
    }



    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        // A host that does not implement IListFragmentListener fails here with a
        // ClassCastException.
        m_listener = ( IListFragmentListener )context;
    }



    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        LibraryAdapter adapter;
        // Any value other than the three named cases, MODE_BOOKS included, gives the book rows.
        switch( getArguments().getInt( ARG_MODE ) )
        {
            case MODE_AUTHORS: adapter = new AuthorListAdapter( this, m_listener ); break;
            case MODE_SERIES: adapter = new SeriesListAdapter( this, m_listener ); break;
            case MODE_CYCLES: adapter = new CycleListAdapter( this, m_listener ); break;
            default: adapter = new BookRowAdapter( this, m_listener );
        }
        // Each new view reads the file again, so a list rebuilt by choosing a mode shows the file
        // as it is then.
        adapter.setBooks( readBooks() );

        RecyclerView view = new RecyclerView( getContext() );
        view.setLayoutManager( new LinearLayoutManager( getContext(), LinearLayoutManager.VERTICAL, false ) );
        view.setAdapter( adapter );
        return view;
    }



    /**
     * Each object's keys are BookInfo's field names; a missing file is an empty library.
     */
    private BookInfoArray readBooks()
    {
        BookInfoArray books = new BookInfoArray();
        File file = new File( getContext().getFilesDir(), LIBRARY_FILE );
        // A missing file gives an empty array rather than an error.
        if( !file.exists() )
            return books;

        try
        {
            JSONArray array = new JSONArray( new String( Files.readAllBytes( file.toPath() ), StandardCharsets.UTF_8 ) );
            for( int i = 0; i < array.length(); i++ )
            {
                JSONObject object = array.getJSONObject( i );
                BookInfo book = new BookInfo();
                // optString gives "" and optLong gives 0 for a missing key, so {"title": "One",
                // "series": "S"} becomes a book with no authors or cycle and all three dates 0.
                book.title = object.optString( "title" );
                book.authors = object.optString( "authors" );
                book.series = object.optString( "series" );
                book.cycle = object.optString( "cycle" );
                book.date = object.optLong( "date" );
                book.downloadDate = object.optLong( "downloadDate" );
                book.openDate = object.optLong( "openDate" );
                books.add( book );
            }
        }
        catch( Exception e )
        {
            // A read failure, malformed JSON or a non-object element all end here as an
            // IllegalStateException naming the file, and the view is not created.
            throw new IllegalStateException( "Cannot read " + file, e );
        }
        return books;
    }
}
