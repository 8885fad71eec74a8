/*
 * Groups the books by series and shows one row per series, all with a single layout. setBooks
 * rebuilds the groups, adding each book to a series found with indexOf or starting a new one. It
 * then lets the base class rebind the tracked holders and refresh the list. sort orders the groups
 * by their natural order and sorts each group's books by cycle in the same direction.
 */
package com.torbetia.alexandrov.library.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetia.alexandrov.library.R;
import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.adapters.holders.series.SeriesViewHolder;
import com.torbetia.alexandrov.library.fragments.book.ListFragment;
import com.torbetia.alexandrov.library.manager.StyleManager;
import com.torbetia.alexandrov.library.model.data.BookInfo;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;

import java.util.ArrayList;
import java.util.Collections;

public class SeriesListAdapter extends ListFragmentLibraryAdapter<SeriesViewHolder>
{
    private ArrayList<SeriesViewHolder.Series> m_series = new ArrayList<SeriesViewHolder.Series>();

    private Typeface m_typeface;



    public SeriesListAdapter( ListFragment fragment, ListFragment.IListFragmentListener listener )
    {
        super( fragment, listener );

        // Fetched once and passed to every series holder this adapter creates.
        m_typeface = StyleManager.getInstance( m_fragment.getContext() ).getTypeface( 60 );
    }



    @Override
    public SeriesViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        LayoutInflater inflater = LayoutInflater.from( m_fragment.getContext() );

        View view = inflater.inflate( R.layout.item_series, parent, false );

        return new SeriesViewHolder( m_fragment, view, m_typeface, m_listener );
    }



    @Override
    public void onBindViewHolder( SeriesViewHolder holder, int position )
    {
        super.onBindViewHolder( holder, position );
        // Registers the holder with the base class, then binds it.
        bindViewHolder( position, holder );
    }



    @Override
    void bindViewHolder( int position, LibraryViewHolder holder )
    {
        // A position past the last series is ignored.
        if( position < m_series.size() )
            ( ( SeriesViewHolder )holder ).setContent( m_series.get( position ) );
    }



    @Override
    public void setBooks( BookInfoArray books )
    {
        // The groups are rebuilt on each call.
        m_series.clear();

        for( BookInfo bookInfo : books )
        {
            // The series name is used as it is, with no placeholder for an empty value.
            SeriesViewHolder.Series seriesItem = new SeriesViewHolder.Series( bookInfo.series );

            // indexOf compares with Series.equals, so that method decides which books share a
            // group.
            int ind = m_series.indexOf( seriesItem );
            if( ind >= 0 )
                m_series.get( ind ).bookInfos.add( bookInfo );
            else
            {
                seriesItem.bookInfos.add( bookInfo );
                m_series.add( seriesItem );
            }
        }

        // This runs after grouping, so the rebind and refresh see the new series.
        super.setBooks( books );
    }



    @Override
    public int getItemCount()
    {
        return m_series.size();
    }



    /**
     * Sorts ascending first, and for a decreasing order reverses the whole list. Each series'
     * books are then sorted by cycle in the same direction.
     */
    public void sort( boolean increasing )
    {
        Collections.sort( m_series );

        if( !increasing )
            Collections.reverse( m_series );

        for( SeriesViewHolder.Series series : m_series )
            series.bookInfos.sortByCycle( increasing );

        notifyDataSetChanged();
    }
}
