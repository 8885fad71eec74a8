/*
 * Holds the views of one book and the book last bound to them. setContent fills in the title and
 * cycle, then asks the listener with fresh, empty flags whether the cycle should show. The click
 * handlers read m_book when they fire, so they follow each rebinding.
 */
package com.torbetia.alexandrov.library.adapters.holders.book;

import android.view.View;
import android.widget.TextView;

import com.torbetia.alexandrov.library.R;
import com.torbetia.alexandrov.library.adapters.BookListAdapter;
import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.model.data.BookInfo;

/**
 * One book: its title, and its cycle when the listener's flags ask for it.
 */
public class BookViewHolder extends LibraryViewHolder
{
    private BookInfo m_book;

    private TextView tvTitle;
    private TextView tvCycle;
    private BookListAdapter.IBookListAdapterListener m_listener;

    public BookViewHolder(View v, final BookListAdapter.IBookListAdapterListener listener)
    {
        super(v);

        m_listener = listener;
        tvTitle = v.findViewById(R.id.tv_title);
        tvCycle = v.findViewById(R.id.tv_cycle);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first setContent, m_book is null, and the listener receives that
                // null.
                m_listener.onBookSelected(m_book);
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                m_listener.onBookMenuOpen(v, m_book);
                return true;
            }
        });
    }

    /**
     * Only the very object that was last bound is redrawn; a different object with equal fields
     * leaves the view as it is.
     */
    @Override
    public void refreshBook(BookInfo bookInfo)
    {
        // The book is changed in place, so the same object shows its new values.
        if(bookInfo == m_book)
            setContent(bookInfo);
    }

    public void setContent(BookInfo book)
    {
        m_book = book;

        tvTitle.setText(book.title);
        tvCycle.setText(book.cycle);
        boolean showCycle = m_listener.fillViewFlags(book, new BookViewFlags()).is(BookViewFlags.F.ShowCycle);
        // GONE rather than INVISIBLE, so a hidden cycle takes no room in the layout.
        tvCycle.setVisibility(showCycle ? View.VISIBLE : View.GONE);
    }
}
