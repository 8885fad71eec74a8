package com.torbetia.alexandrov.library.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbetia.alexandrov.library.model.data.BookInfo;

/**
 * A row that LibraryAdapter tracks while it is bound, so that a changed book reaches its view.
 */
public abstract class LibraryViewHolder extends RecyclerView.ViewHolder
{
    public LibraryViewHolder(View v)
    {
        super(v);
    }

    public abstract void refreshBook(BookInfo bookInfo);
}
