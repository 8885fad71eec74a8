/*
 * Lays out one horizontal row of up to maxBooks book tiles; the holder's view must itself be the
 * RecyclerView. The constructor sizes the tiles to fit maxWidth and splits the leftover width into
 * equal side gaps applied by an ItemDecoration. It also creates a BookListAdapter whose callbacks
 * forward to the list listener, adding the fragment for fillViewFlags. setContent and refreshBook
 * just delegate to that adapter.
 */
package com.torbetia.alexandrov.library.adapters.holders.book;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbetia.alexandrov.library.R;
import com.torbetia.alexandrov.library.adapters.BookListAdapter;
import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.fragments.book.ListFragment;
import com.torbetia.alexandrov.library.model.data.BookInfo;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;

public class BookRowViewHolder extends LibraryViewHolder
{
    public BookListAdapter m_adapter;

    private int               m_colHalfSpacing;
    private int               m_rowSpacing;

    public BookRowViewHolder(View v, final ListFragment fragment, final ListFragment.IListFragmentListener listener, int maxWidth, int maxBooks)
    {
        super(v);

        Context context = fragment.getContext();

        int itemWidth = calculateItemWidth(context, maxWidth, maxBooks);
        // Leftover width shared as half-gaps on each side of every tile, e.g. maxWidth 1000,
        // maxBooks 4, itemWidth 200 gives (1000 - 800) / 4 / 2 = 25 px per side; integer division
        // drops remainders, and maxBooks of zero throws ArithmeticException.
        m_colHalfSpacing = (maxWidth - itemWidth * maxBooks) / maxBooks / 2;
        m_rowSpacing = context.getResources().getDimensionPixelSize(R.dimen.listDividerBookRowsInList);

        // Throws ClassCastException unless the view passed in is a RecyclerView.
        RecyclerView rv = (RecyclerView) v;
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                // Half-spacing on both sides makes neighbouring tiles sit a full spacing apart,
                // with half at each row edge; bottom separates this row from the next, top stays
                // zero.
                outRect.left = m_colHalfSpacing;
                outRect.right = m_colHalfSpacing;
                outRect.bottom = m_rowSpacing;
            }
        });
        m_adapter = new BookListAdapter(context, new BookListAdapter.IBookListAdapterListener()
        {
            @Override
            public BookViewFlags fillViewFlags(@Nullable BookInfo info, BookViewFlags flags)
            {
                return listener.fillViewFlags(fragment, info, flags);
            }

            @Override
            public void onBookSelected(BookInfo bookInfo)
            {
                listener.onBookSelected(bookInfo);
            }

            @Override
            public void onBookMenuOpen(View bookView, BookInfo bookInfo)
            {
                listener.onBookMenuOpen(bookView, bookInfo);
            }
        }, itemWidth, -1);
        rv.setAdapter(m_adapter);
    }

    @Override
    public void refreshBook(BookInfo bookInfo)
    {
        m_adapter.refreshBook(bookInfo);
    }

    public void setContent(BookInfoArray books)
    {
        m_adapter.setBooks(books);
    }

    /**
     * Uses the preferred tile width when maxBooks of them fit, otherwise shrinks each to its share
     * minus the minimum divider, e.g. preferred 300, maxWidth 1000, maxBooks 4: 1200 > 1000, so
     * 250 minus the divider.
     */
    private int calculateItemWidth(Context context, int maxWidth, int maxBooks)
    {
        int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.itemBookWidth);
        if(itemWidth * maxBooks > maxWidth)
            return maxWidth / maxBooks - context.getResources().getDimensionPixelSize(R.dimen.listDividerBooksInRowMin);
        return itemWidth;
    }
}
