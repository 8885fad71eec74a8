/*
 * Base adapter for the library lists. It tracks the view holders that are currently bound, through
 * weak references, so data changes can reach them directly. onBindViewHolder registers a holder
 * and onViewRecycled drops it, and dead references are pruned before each add, remove or walk.
 * setBooks rebinds each tracked holder and then notifies the list, and refreshBook passes one
 * changed book to every tracked holder. On attach, the adapter waits for one layout change of the
 * RecyclerView and lets subclasses measure through calculate. If calculate returns true, it posts
 * a full refresh.
 */
package com.torbetia.alexandrov.library.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.model.data.BookInfo;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class LibraryAdapter<T extends LibraryViewHolder>  extends RecyclerView.Adapter<T>
{
    protected Context m_context = null;

    /**
     * Weak references let holders be collected without being unregistered. checkAliveHolders
     * removes entries whose holder is gone.
     */
    private ArrayList<WeakReference<LibraryViewHolder>> m_holders = new ArrayList<WeakReference<LibraryViewHolder>>();



    LibraryAdapter( Context context )
    {
        super();
        m_context = context;
    }



    @Override
    public void onAttachedToRecyclerView( RecyclerView recyclerView )
    {
        super.onAttachedToRecyclerView( recyclerView );

        View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange( final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
            {
                // The listener removes itself on the first call, so measuring happens once per
                // attach and later layout changes are not seen.
                v.removeOnLayoutChangeListener( this );

                if( calculate( v, left, top, right, bottom ) )
                    new Handler().post( new Runnable() { @Override public void run() { notifyDataSetChanged(); } } );
            }
        };

        recyclerView.addOnLayoutChangeListener( onLayoutChangeListener );
    }



    /**
     * The default asks for no refresh. Subclasses return true when the measured size changes what
     * they show.
     */
    protected boolean calculate( View v, int left, int top, int right, int bottom ) { return false; }



    @Override
    public void onBindViewHolder( T viewHolder, int i )
    {
        // Subclasses call this before binding so the holder is tracked.
        addLibraryViewHolder( viewHolder );
    }



    @Override
    public void onViewRecycled( T holder )
    {
        super.onViewRecycled( holder );

        removeLibraryViewHolder( holder );
    }



    private void addLibraryViewHolder( LibraryViewHolder libraryViewHolder )
    {
        // The duplicate check compares identity, so binding the same holder again keeps a single
        // entry.
        checkAliveHolders();

        for( WeakReference<LibraryViewHolder> holderRef : m_holders )
        {
            if( holderRef.get() == libraryViewHolder )
                return;
        }

        m_holders.add( new WeakReference<LibraryViewHolder>( libraryViewHolder ) );
    }



    private void removeLibraryViewHolder( LibraryViewHolder libraryViewHolder )
    {
        checkAliveHolders();

        for( WeakReference<LibraryViewHolder> holderRef : m_holders )
        {
            if( holderRef.get() == libraryViewHolder )
            {
                // The loop breaks right after the removal, so the iterator never advances over the
                // changed list.
                m_holders.remove( holderRef );
                break;
            }
        }
    }



    private void enumerateViewHolders( ViewHolderEnumerateCallback callback )
    {
        checkAliveHolders();

        // The index given to the callback is the holder's slot in this list, not its adapter
        // position.
        for( int i = 0; i < m_holders.size(); i++ )
        {
            LibraryViewHolder holder = m_holders.get( i ).get();
            // A reference can still clear after the prune, so null is skipped here.
            if( holder != null )
                callback.enumerate( i, holder );
        }
    }



    private void checkAliveHolders()
    {
        for( int i = 0; i < m_holders.size(); i++ )
        {
            WeakReference<LibraryViewHolder> holderRef = m_holders.get( i );
            if( holderRef.get() == null )
            {
                m_holders.remove( holderRef );
                // Steps back so the element that shifted into slot i is checked too.
                i--;
            }
        }
    }


    /**
     * Only holders tracked at this moment are updated. Rows bound later get the book through
     * normal binding.
     */
    public void refreshBook( final BookInfo bookInfo )
    {
        enumerateViewHolders( new ViewHolderEnumerateCallback()
        {
            @Override
            public void enumerate( int index, LibraryViewHolder holder )
            {
                holder.refreshBook( bookInfo );
            }
        } );
    }



    /**
     * Subclasses rebuild their own data before calling this, so the rebind and notify see it. Each
     * tracked holder is rebound with its list index as the position.
     */
    public void setBooks( BookInfoArray bookInfoArray )
    {
        enumerateViewHolders( new ViewHolderEnumerateCallback()
        {
            @Override
            public void enumerate( int index, LibraryViewHolder holder )
            {
                bindViewHolder( index, holder );
            }
        } );

        notifyDataSetChanged();
    }



    /**
     * Does nothing here. Subclasses override it to fill a holder from their grouped data.
     */
    void bindViewHolder( int position, LibraryViewHolder holder ) { }


    /**
     * Lets setBooks and refreshBook run one action on each live tracked holder.
     */
    protected abstract class ViewHolderEnumerateCallback
    {
                abstract public void enumerate( int index, LibraryViewHolder holder );
    }
}
