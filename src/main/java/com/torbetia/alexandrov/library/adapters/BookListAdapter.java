/*
 * Inflates one item_book view per book in m_books and binds it to a BookViewHolder, which reports
 * taps, long presses and flag queries to the listener. setBooks stores the caller's list itself
 * and then passes it to LibraryAdapter, and getItemCount and binding both read that same list.
 */
package com.torbetia.alexandrov.library.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetia.alexandrov.library.R;
import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.adapters.holders.book.BookViewFlags;
import com.torbetia.alexandrov.library.adapters.holders.book.BookViewHolder;
import com.torbetia.alexandrov.library.model.data.BookInfo;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;

/**
 * One view per book, each itemWidth wide; an itemHeight of -1 keeps the layout's height.
 */
public class BookListAdapter extends LibraryAdapter<BookViewHolder>
{
    public interface IBookListAdapterListener
    {
        BookViewFlags fillViewFlags( @Nullable BookInfo info, BookViewFlags flags );
        void onBookSelected( BookInfo bookInfo );
        void onBookMenuOpen( View bookView, BookInfo bookInfo );
    }

    private IBookListAdapterListener m_listener;
    /**
     * Starts empty, so getItemCount is 0 before the first setBooks.
     */
    private BookInfoArray m_books = new BookInfoArray();
    private int m_itemWidth;
    private int m_itemHeight;



    public BookListAdapter( Context context, IBookListAdapterListener listener, int itemWidth, int itemHeight )
    {
        super( context );

        m_listener = listener;
        m_itemWidth = itemWidth;
        m_itemHeight = itemHeight;
    }



    @Override
    public int getItemCount()
    {
        return m_books.size();
    }



    @Override
    public BookViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( m_context ).inflate( R.layout.item_book, parent, false );
        // The width is always forced; the height is set only when m_itemHeight is 0 or more, so -1
        // keeps item_book's own height.
        view.getLayoutParams().width = m_itemWidth;
        if( m_itemHeight >= 0 )
            view.getLayoutParams().height = m_itemHeight;

        return new BookViewHolder( view, m_listener );
    }



    @Override
    public void onBindViewHolder( BookViewHolder holder, int position )
    {
        super.onBindViewHolder( holder, position );
        bindViewHolder( position, holder );
    }



    @Override
    void bindViewHolder( int position, LibraryViewHolder holder )
    {
        // A position past the end of m_books is skipped, and the holder keeps what it showed
        // before.
        if( position < m_books.size() )
            ( ( BookViewHolder )holder ).setContent( m_books.get( position ) );
    }



    @Override
    public void setBooks( BookInfoArray books )
    {
        // The list is stored before super.setBooks, so any bind that call sets off already reads
        // the new list.
        m_books = books;

        super.setBooks( books );
    }
}
