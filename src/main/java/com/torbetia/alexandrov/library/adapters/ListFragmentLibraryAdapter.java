/*
 * Adds the owning list fragment and its listener to the library adapter. The context is taken from
 * the fragment once, at construction, so the fragment must already supply one.
 */
package com.torbetia.alexandrov.library.adapters;

import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.fragments.book.ListFragment;

public abstract class ListFragmentLibraryAdapter<T extends LibraryViewHolder>  extends LibraryAdapter<T>
{
    ListFragment m_fragment = null;
    ListFragment.IListFragmentListener m_listener = null;


    public ListFragmentLibraryAdapter( ListFragment fragment, ListFragment.IListFragmentListener listener )
    {
        super( fragment.getContext() );

        m_fragment = fragment;
        m_listener = listener;
    }
}
