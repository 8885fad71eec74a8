/*
 * Shows one cycle as a tappable name header over a collapsible vertical list of its books,
 * rendered by a BookRowAdapter. The constructor wires the header click, which briefly shows a
 * pressed colour and flips the list between shown and hidden. setContent binds the name and the
 * cycle's book array, then collapses. Expansion state lives only in the visibility of the books
 * container, so every rebind starts closed.
 */
package com.torbetia.alexandrov.library.adapters.holders.cycle;

import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetia.alexandrov.library.R;
import com.torbetia.alexandrov.library.adapters.BookRowAdapter;
import com.torbetia.alexandrov.library.adapters.LibraryAdapter;
import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.fragments.book.ListFragment;
import com.torbetia.alexandrov.library.model.data.BookInfo;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;
import com.torbetia.alexandrov.library.utils.WidgetUtils;

public class CycleViewHolder extends LibraryViewHolder
{
    /**
     * Starts with its own empty BookInfoArray that callers fill after construction. equals,
     * hashCode and compareTo all look only at name, so cycles with the same name collapse together
     * in sets and maps. A null name throws in each, and comparing with a non-Cycle throws
     * ClassCastException.
     */
    public static class Cycle implements Comparable
    {
        public String        name;
        public BookInfoArray bookInfos = new BookInfoArray();

        public Cycle(String name)
        {
            this.name = name;
        }

        @Override
        public boolean equals(Object obj)
        {
            if(obj instanceof Cycle)
                return name.equals(((Cycle) obj).name);
            return false;
        }

        @Override
        public int hashCode()
        {
            return name.hashCode();
        }

        @Override
        public int compareTo(@NonNull Object obj)
        {
            return name.compareTo(((Cycle) obj).name);
        }
    }

    protected LibraryAdapter m_adapter;

    private Cycle           m_cycle;

    private LinearLayout    llItem;
    private TextView        tvName;
    private ImageView       ivArrow;
    private LinearLayout    llBooks;

    public CycleViewHolder(final ListFragment fragment, View v, Typeface typeface, final ListFragment.IListFragmentListener listener)
    {
        super(v);

        llItem = v.findViewById(R.id.ll_item);
        tvName = v.findViewById(R.id.tv_name);
        ivArrow = v.findViewById(R.id.iv_arrow);
        llBooks = v.findViewById(R.id.ll_books);

        tvName.setTypeface(typeface);

        // Captured before any click so the delayed restore goes back to the layout's own
        // background, not the pushed colour.
        final int colorBack = WidgetUtils.getBackgroundColor(llItem);
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                llItem.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.itemBackPushedV0));
                // Runs on the looper of the thread that handled the click, resetting the
                // background after 200 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llItem.setBackgroundColor(colorBack);
                    }
                }, 200);
                // Tap toggles based on what is visible now, so state set by setContent is
                // respected.
                if(isExpanded())
                    collapseBookList();
                else
                    expandBookList();
            }
        });

        // The adapter lives as long as the holder; setContent only swaps its books.
        m_adapter = new BookRowAdapter(fragment, listener);

        RecyclerView rvBooks = v.findViewById(R.id.rv_books);
        rvBooks.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false));
        rvBooks.setAdapter(m_adapter);
    }

    @Override
    public void refreshBook(BookInfo bookInfo)
    {
        m_adapter.refreshBook(bookInfo);
    }

    public void setContent(Cycle cycle)
    {
        m_cycle = cycle;

        tvName.setText(m_cycle.name);
        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvName.setSingleLine(true);
        // -1 makes the marquee repeat without limit; it only scrolls while the view is selected,
        // hence setSelected(true).
        tvName.setMarqueeRepeatLimit(-1);
        tvName.setSelected(true);

        m_adapter.setBooks(m_cycle.bookInfos);

        // Collapsed on each bind so a reused holder does not keep another cycle's expansion.
        collapseBookList();
    }

    /**
     * VISIBLE counts as expanded; collapseBookList uses GONE, so the container also gives up its
     * space.
     */
    private boolean isExpanded()
    {
        return llBooks.getVisibility() == View.VISIBLE;
    }

    private void expandBookList()
    {
        ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_white_36dp);
        llBooks.setVisibility(View.VISIBLE);
    }

    private void collapseBookList()
    {
        llBooks.setVisibility(View.GONE);
        ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_white_36dp);
    }
}
