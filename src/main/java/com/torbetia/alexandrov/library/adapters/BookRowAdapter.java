/*
 * Shows books as a grid in which each RecyclerView item is a row of up to m_itemsInRow books cut
 * from one flat array. The usable width is known only after the list's first layout. At that point
 * calculate subtracts the padding, derives how many books fit in a row and re-splits the array.
 * Until then getItemCount reports zero. Each sort method reorders the array given to setBooks,
 * re-splits it and refreshes the list.
 */
package com.torbetia.alexandrov.library.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetia.alexandrov.library.R;
import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.adapters.holders.book.BookRowViewHolder;
import com.torbetia.alexandrov.library.fragments.book.ListFragment;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;

import java.util.ArrayList;

public class BookRowAdapter extends ListFragmentLibraryAdapter<BookRowViewHolder>
{
    /**
     * The lower bound on books per row, applied when the measured width would fit fewer.
     */
    private static final int MIN_ITEMS_IN_ROW = 2;

    private ArrayList<BookInfoArray> m_bookRows = new ArrayList<BookInfoArray>();
    private BookInfoArray m_books;

    /**
     * -1 means not measured yet, and getItemCount stays zero until calculate sets it.
     */
    private int m_rowWidth = -1;
    private int m_itemsInRow = MIN_ITEMS_IN_ROW;



    public BookRowAdapter( ListFragment fragment, ListFragment.IListFragmentListener listener )
    {
        super( fragment, listener );
    }



    @Override
    public int getItemCount()
    {
        return m_rowWidth >= 0 ? m_bookRows.size() : 0;
    }



    @Override
    public BookRowViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( m_context ).inflate( R.layout.item_book_row, parent, false );
        // Holders are created only after calculate, since the list is empty before that, so each
        // one gets the measured width and count.
        return new BookRowViewHolder( view, m_fragment, m_listener, m_rowWidth, m_itemsInRow );
    }



    @Override
    public void onBindViewHolder( BookRowViewHolder holder, int position )
    {
        super.onBindViewHolder( holder, position );
        // Registers the holder with the base class and then fills it with its row.
        bindViewHolder( position, holder );
    }



    @Override
    void bindViewHolder( int position, LibraryViewHolder holder )
    {
        // A position past the last row is ignored.
        if( position < m_bookRows.size() )
            ( ( BookRowViewHolder )holder ).setContent( m_bookRows.get( position ) );
    }



    @Override
    protected boolean calculate( View view, int left, int top, int right, int bottom )
    {
        // Example: a list laid out from 0 to 1080 with 16 px padding on each side leaves 1048 px
        // for a row.
        m_rowWidth = right - left;
        m_rowWidth -= view.getPaddingLeft() + view.getPaddingRight();

        // The count must be known first, because splitIntoRows cuts rows by it.
        calculateItemsInRow();
        splitIntoRows();

        // Returning true makes the base class post a full refresh, so the now non-empty list is
        // drawn.
        return true;
    }



    @Override
    public void setBooks( BookInfoArray books )
    {
        // Keeps the caller's array, so the sort methods reorder that same array. setBooks must be
        // called before any sort method and before the list's first layout.
        m_books = books;
        // At this point the count may still be the minimum of two. calculate re-splits once the
        // width is measured.
        splitIntoRows();

        super.setBooks( books );
    }



    /**
     * Each sort reorders the array in place and then re-splits it, because row contents depend on
     * book order.
     */
    public void sortByDate( boolean increasing )
    {
        m_books.sortByDate( increasing );

        splitIntoRows();
        notifyDataSetChanged();
    }



    public void sortByTitle( boolean increasing )
    {
        m_books.sortByTitle( increasing );

        splitIntoRows();
        notifyDataSetChanged();
    }

    public void sortByDownloading( boolean increasing )
    {
        m_books.sortByDownloading( increasing );

        splitIntoRows();
        notifyDataSetChanged();
    }

    public void sortByOpening( boolean increasing )
    {
        m_books.sortByOpening( increasing );

        splitIntoRows();
        notifyDataSetChanged();
    }



    private void splitIntoRows()
    {
        m_bookRows.clear();

        // i advances inside the inner loop, so each pass takes up to m_itemsInRow books. Example:
        // 5 books with 2 per row give rows of 2, 2 and 1. An empty array gives no rows.
        for( int i = 0; i < m_books.size();  )
        {
            BookInfoArray bookInfoArray = new BookInfoArray();
            for( int k = 0; k < m_itemsInRow; k++, i++ )
            {
                if( i < m_books.size() )
                    bookInfoArray.add( m_books.get( i ) );
                else break;
            }

            m_bookRows.add( bookInfoArray );
        }
    }



    private void calculateItemsInRow()
    {
        int itemWidth = m_fragment.getContext().getResources().getDimensionPixelSize( R.dimen.itemBookWidth );
        int dividerWidth = m_fragment.getContext().getResources().getDimensionPixelSize( R.dimen.listDividerBooksInRow );

        // Example: 1048 px with 300 px items and 24 px dividers gives 1048 / 324 = 3 per row,
        // since integer division drops the remainder. A width under 648 px gives 0 or 1, which is
        // raised to two.
        m_itemsInRow = m_rowWidth / ( itemWidth + dividerWidth );
        if( m_itemsInRow < MIN_ITEMS_IN_ROW )
            m_itemsInRow = MIN_ITEMS_IN_ROW;
    }
}
