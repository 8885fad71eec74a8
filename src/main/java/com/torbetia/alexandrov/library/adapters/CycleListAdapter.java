/*
 * Groups the books by cycle title and shows one row per cycle. setBooks puts a localized
 * placeholder in place of an empty title. It then finds a matching group with indexOf and appends
 * the book there, or starts a new group. Last, it lets the base class rebind the tracked holders
 * and refresh the list. The listener's ShowCycle flag, read in the constructor, picks the row
 * layout. sort orders the groups and the books inside each group. getCycles exposes the live group
 * list.
 */
package com.torbetia.alexandrov.library.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetia.alexandrov.library.R;
import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.adapters.holders.book.BookViewFlags;
import com.torbetia.alexandrov.library.adapters.holders.cycle.CycleViewHolder;
import com.torbetia.alexandrov.library.fragments.book.ListFragment;
import com.torbetia.alexandrov.library.manager.StyleManager;
import com.torbetia.alexandrov.library.model.data.BookInfo;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;

import java.util.ArrayList;
import java.util.Collections;

public class CycleListAdapter extends ListFragmentLibraryAdapter<CycleViewHolder>
{
    private ArrayList<CycleViewHolder.Cycle> m_cycles = new ArrayList<CycleViewHolder.Cycle>();

    /**
     * Set only in the constructor. Without a listener it stays false and the plain item_cycle
     * layout is used.
     */
    protected boolean m_showCycle = false;

    private Typeface m_typeface;



    public CycleListAdapter( ListFragment fragment, ListFragment.IListFragmentListener listener )
    {
        super( fragment, listener );

        m_typeface = StyleManager.getInstance( m_context ).getTypeface( 60 );

        if( m_listener != null )
        {
            // The flag is read only here, so later flag changes do not switch this adapter's
            // layout.
            BookViewFlags viewFlags = m_listener.fillViewFlags( fragment, null, new BookViewFlags() );
            m_showCycle = viewFlags.is( BookViewFlags.F.ShowCycle );
        }
    }



    @Override
    public CycleViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        LayoutInflater inflater = LayoutInflater.from( m_context );

        View view = m_showCycle ?
                inflater.inflate( R.layout.item_cycle_s, parent, false ) :
                inflater.inflate( R.layout.item_cycle, parent, false );

        return new CycleViewHolder( m_fragment, view, m_typeface, m_listener );
    }



    @Override
    public void onBindViewHolder( CycleViewHolder holder, int position )
    {
        // Registers the holder for later setBooks and refreshBook calls, then binds it.
        super.onBindViewHolder( holder, position );
        bindViewHolder( position, holder );
    }



    @Override
    void bindViewHolder( int position, LibraryViewHolder holder )
    {
        // A position past the last cycle is ignored, and the holder keeps its old content.
        if( position < m_cycles.size() )
            ( ( CycleViewHolder )holder ).setContent( m_cycles.get( position ) );
    }



    @Override
    public void setBooks( BookInfoArray books )
    {
        // The groups are rebuilt on each call.
        m_cycles.clear();

        for( BookInfo bookInfo : books )
        {
            String cycleTitle = bookInfo.cycle;
            // Every book with an empty cycle gets the same placeholder title, so those books are
            // compared under one name.
            if( cycleTitle.isEmpty() )
                cycleTitle = m_context.getString( R.string.empty_cycle_name );

            CycleViewHolder.Cycle cycle = new CycleViewHolder.Cycle( cycleTitle );

            // indexOf compares with Cycle.equals, so that method decides which books share a
            // group. Each lookup scans all groups built so far.
            int ind = m_cycles.indexOf( cycle );
            if( ind >= 0 )
                m_cycles.get( ind ).bookInfos.add( bookInfo );
            else
            {
                cycle.bookInfos.add( bookInfo );
                m_cycles.add( cycle );
            }
        }

        // This runs after grouping, so the rebind and refresh see the new cycles.
        super.setBooks( books );
    }



    @Override
    public int getItemCount()
    {
        return m_cycles.size();
    }



    /**
     * Returns the adapter's own list, not a copy. Changes made through it alter what is shown, but
     * they do not notify the RecyclerView.
     */
    public ArrayList<CycleViewHolder.Cycle> getCycles()
    {
        return m_cycles;
    }



    /**
     * Sorts by Cycle's natural order and then reverses the list for a decreasing order. The books
     * inside each cycle are sorted in the same direction.
     */
    public void sort( boolean increasing )
    {
        Collections.sort( m_cycles );

        if( !increasing )
            Collections.reverse( m_cycles );

        for( CycleViewHolder.Cycle cycle : m_cycles )
            cycle.bookInfos.sortByCycle( increasing );

        notifyDataSetChanged();
    }
}
