/*
 * Shows one series as a tappable header that expands to either its cycles or a flat list of its
 * books. Two inner RecyclerViews share the container that the header toggles. One is backed by a
 * CycleListAdapter and the other by a BookRowAdapter, and both receive the same book array on each
 * bind. setContent then shows exactly one of them, chosen by isShowCycles, and collapses the
 * container. refreshBook updates both adapters so whichever list is visible stays current.
 */
package com.torbetia.alexandrov.library.adapters.holders.series;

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

import com.torbetia.alexandrov.library.LibraryApplication;
import com.torbetia.alexandrov.library.R;
import com.torbetia.alexandrov.library.adapters.BookRowAdapter;
import com.torbetia.alexandrov.library.adapters.CycleListAdapter;
import com.torbetia.alexandrov.library.adapters.holders.LibraryViewHolder;
import com.torbetia.alexandrov.library.adapters.holders.cycle.CycleViewHolder;
import com.torbetia.alexandrov.library.content.LibrarySettingsManager;
import com.torbetia.alexandrov.library.fragments.book.ListFragment;
import com.torbetia.alexandrov.library.model.data.BookInfo;
import com.torbetia.alexandrov.library.model.data.BookInfoArray;
import com.torbetia.alexandrov.library.utils.WidgetUtils;

public class SeriesViewHolder extends LibraryViewHolder
{
    /**
     * Equality, hash and ordering use name alone, so same-named series are treated as one. The
     * book array starts empty and is filled by callers; a null name throws in each method.
     */
    public static class Series implements Comparable
    {
        public String        name;
        public BookInfoArray bookInfos = new BookInfoArray();

        public Series(String name)
        {
            this.name = name;
        }

        @Override
        public boolean equals(Object obj)
        {
            if(obj instanceof Series)
                return name.equals(((Series) obj).name);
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
            return name.compareTo(((Series) obj).name);
        }
    }

    protected CycleListAdapter m_cycleAdapter;
    protected BookRowAdapter   m_bookAdapter;

    /**
     * Name of the placeholder cycle; isShowCycles ignores it when deciding whether a real cycle
     * exists.
     */
    private String             m_emptyCycleName;

    private Series             m_series;

    private LinearLayout       llItem;
    private TextView           tvName;
    private ImageView          ivArrow;
    /**
     * Parent of both rvCycles and rvBooks; expanding or collapsing it affects whichever of the two
     * is visible.
     */
    private LinearLayout       llItems;
    private RecyclerView       rvCycles;
    private RecyclerView       rvBooks;

    public SeriesViewHolder(final ListFragment fragment, View v, Typeface typeface, final ListFragment.IListFragmentListener listener)
    {
        super(v);

        m_emptyCycleName = fragment.getString(R.string.empty_cycle_name);

        llItem = v.findViewById(R.id.ll_item);
        tvName = v.findViewById(R.id.tv_name);
        ivArrow = v.findViewById(R.id.iv_arrow);
        llItems = v.findViewById(R.id.ll_items);
        rvCycles = v.findViewById(R.id.rv_cycles);
        rvCycles.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false));
        rvBooks = v.findViewById(R.id.rv_books);
        rvBooks.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false));

        tvName.setTypeface(typeface);

        m_cycleAdapter = new CycleListAdapter(fragment, listener);
        rvCycles.setAdapter(m_cycleAdapter);

        m_bookAdapter = new BookRowAdapter(fragment, listener);
        rvBooks.setAdapter(m_bookAdapter);

        // Taken before any click so the restore after the 200 ms flash always returns to the
        // original colour.
        final int colorBack = WidgetUtils.getBackgroundColor(llItem);
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                llItem.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.itemBackPushedV0));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llItem.setBackgroundColor(colorBack);
                    }
                }, 200);
                // Toggles the shared container, not the individual lists, so the cycles-or-books
                // choice from setContent survives taps.
                if(isExpanded())
                    collapseBookList();
                else
                    expandBookList();
            }
        });
    }

    @Override
    public void refreshBook(BookInfo bookInfo)
    {
        // Both adapters are refreshed because each holds the series' books, even though only one
        // list is on screen.
        m_bookAdapter.refreshBook(bookInfo);
        m_cycleAdapter.refreshBook(bookInfo);
    }

    public void setContent(Series series)
    {
        m_series = series;

        tvName.setText(m_series.name);
        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvName.setSingleLine(true);
        tvName.setMarqueeRepeatLimit(-1);
        tvName.setSelected(true);

        // The cycle adapter must get the books before isShowCycles runs, since that check reads
        // the cycles it currently holds.
        m_cycleAdapter.setBooks(m_series.bookInfos);
        m_bookAdapter.setBooks(m_series.bookInfos);

        // Exactly one inner list is visible: cycles if any real cycle exists, otherwise the flat
        // book list.
        if(isShowCycles())
        {
            rvCycles.setVisibility(View.VISIBLE);
            rvBooks.setVisibility(View.GONE);
        }
        else
        {
            rvCycles.setVisibility(View.GONE);
            rvBooks.setVisibility(View.VISIBLE);
        }

        // Collapsed on every bind so a reused holder starts closed.
        collapseBookList();
    }

    private boolean isExpanded()
    {
        return llItems.getVisibility() == View.VISIBLE;
    }

    private void expandBookList()
    {
        ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_white_36dp);
        llItems.setVisibility(View.VISIBLE);
    }

    private void collapseBookList()
    {
        llItems.setVisibility(View.GONE);
        ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_white_36dp);
    }

    /**
     * True only if the show-cycles setting is on and at least one cycle is not the placeholder;
     * e.g. a series whose books all fall under the placeholder cycle returns false and shows plain
     * books.
     */
    private boolean isShowCycles()
    {
        if(LibraryApplication.getInstance().getSettingsManager().get(LibrarySettingsManager.SETTINGS_NAME_SHOW_CYCLES_LIBRARY))
        {
            for(CycleViewHolder.Cycle cycle : m_cycleAdapter.getCycles())
                if(!cycle.name.equals(m_emptyCycleName))
                    return true;
        }
        return false;
    }
}
