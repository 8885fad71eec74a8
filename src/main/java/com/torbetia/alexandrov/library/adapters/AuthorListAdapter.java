/*
 * Groups the books by author and shows one list row per author. setBooks splits each book's
 * comma-separated author string and trims each name. It then finds a matching entry with indexOf
 * and adds the book there, or starts a new entry. Last, it hands the books to the base class,
 * which rebinds the tracked holders and refreshes the list. The constructor reads the listener's
 * ShowCycle flag, which picks one of two row layouts. sort orders the authors and the books inside
 * each author.
 */
package com.torbetia.alexandrov.library.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetia.alexandrov.library.R;
import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.adapters.holders.author.AuthorViewHolder;
import com.torbetia.alexandrov.library.adapters.holders.book.BookViewFlags;
import com.torbetia.alexandrov.library.fragments.book.ListFragment;
import com.torbetia.alexandrov.library.manager.StyleManager;
import com.torbetia.alexandrov.library.model.data.BookInfo;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;

import java.util.ArrayList;
import java.util.Collections;

public class AuthorListAdapter extends ListFragmentLibraryAdapter<AuthorViewHolder>
{
    private ArrayList<AuthorViewHolder.Author> m_authors = new ArrayList<>();

    /**
     * Set only in the constructor. Without a listener it stays false, so every row uses the plain
     * item_author layout.
     */
    protected boolean m_showCycle = false;

    private Typeface m_typeface;


    public AuthorListAdapter( ListFragment fragment, ListFragment.IListFragmentListener listener )
    {
        super( fragment, listener );

        // Fetched once and passed to every holder this adapter creates.
        m_typeface = StyleManager.getInstance( m_context ).getTypeface( 60 );

        if( m_listener != null )
        {
            // The flag is read only here, so a later change in the listener's flags does not
            // switch the layout of this adapter.
            BookViewFlags viewFlags = m_listener.fillViewFlags( m_fragment, null, new BookViewFlags() );
            m_showCycle = viewFlags.is( BookViewFlags.F.ShowCycle );
        }
    }



    @Override
    public AuthorViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        LayoutInflater inflater = LayoutInflater.from( m_context );

        View view = m_showCycle ?
                inflater.inflate( R.layout.item_author_s, parent, false ) :
                inflater.inflate( R.layout.item_author, parent, false );

        return new AuthorViewHolder( m_fragment, view, m_typeface, m_listener );
    }



    @Override
    public void onBindViewHolder( AuthorViewHolder holder, int position )
    {
        // The base call registers the holder so later setBooks and refreshBook calls can reach it.
        // Binding follows it.
        super.onBindViewHolder( holder, position );
        bindViewHolder( position, holder );
    }



    @Override
    void bindViewHolder( int position, LibraryViewHolder holder )
    {
        // A position at or past the author count is ignored, and the holder keeps its previous
        // content.
        if( position < m_authors.size() )
            ( ( AuthorViewHolder )holder ).setContent( m_authors.get( position ) );
    }



    @Override
    public void setBooks( BookInfoArray books )
    {
        // The list is rebuilt from scratch on each call, so authors from an earlier book set never
        // remain.
        m_authors.clear();

        for( BookInfo bookInfo : books )
        {
            // Splitting "A, B" gives "A" and " B", and trim drops the space before names are
            // compared. An empty authors string still yields one name, the empty string.
            String[] authors = bookInfo.authors.split( "," );

            for( String author : authors )
            {
                AuthorViewHolder.Author a = new AuthorViewHolder.Author( author.trim(), new BookInfoArray() );

                // indexOf compares with Author.equals, so that method decides which names merge.
                // Each lookup scans every author collected so far.
                int ind = m_authors.indexOf( a );
                if( ind >= 0 )
                    m_authors.get( ind ).bookInfos.add( bookInfo );
                else
                {
                    a.bookInfos.add( bookInfo );
                    m_authors.add( a );
                }
            }
        }

        // This runs after grouping, so the base rebind and notifyDataSetChanged see the new
        // authors.
        super.setBooks( books );
    }



    @Override
    public int getItemCount()
    {
        return m_authors.size();
    }



    /**
     * Sorts by Author's natural order and then reverses the whole list for a decreasing order.
     * Each author's books are sorted by cycle in the same direction.
     */
    public void sort( boolean increasing )
    {
        Collections.sort( m_authors );

        if( !increasing )
            Collections.reverse( m_authors );

        for( AuthorViewHolder.Author author : m_authors )
            author.bookInfos.sortByCycle( increasing );

        notifyDataSetChanged();
    }
}
