/*
 * Shows one author as a tappable name header over a nested vertical list of that author's books.
 * The constructor finds the views, sets up the header click (a short pressed-colour flash plus an
 * expand/collapse toggle) and gives the inner RecyclerView a BookRowAdapter. setContent fills the
 * header, passes the author's books to that adapter and then always collapses the list. This keeps
 * a recycled holder from carrying over the previous item's expanded state. Whether the list is
 * expanded is read back from the container's visibility rather than kept in a field.
 */
package com.torbetia.alexandrov.library.adapters.holders.author;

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

public class AuthorViewHolder extends LibraryViewHolder
{
    /**
     * Identity, hashing and ordering all use only name, so two Author objects with the same name
     * but different book arrays are equal and sort together. A null name makes each of these
     * throw, and compareTo throws ClassCastException for a non-Author argument.
     */
    public static class Author implements Comparable
    {
        public String          name;
        public BookInfoArray   bookInfos;

        public Author(String name, BookInfoArray bookInfos)
        {
            this.name = name;
            this.bookInfos = bookInfos;
        }

        @Override
        public boolean equals(Object obj)
        {
            if(obj instanceof Author)
                return name.equals(((Author)obj).name);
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
            return name.compareTo(((Author)obj).name);
        }
    }

    protected LibraryAdapter m_adapter;

    private Author          m_author;

    private LinearLayout    llItem;
    private TextView        tvName;
    private ImageView       ivArrow;
    private LinearLayout    llBooks;

    public AuthorViewHolder(final ListFragment fragment, View v, Typeface typeface, final ListFragment.IListFragmentListener listener)
    {
        super(v);

        llItem = v.findViewById(R.id.ll_item);
        tvName = v.findViewById(R.id.tv_name);
        ivArrow = v.findViewById(R.id.iv_arrow);
        llBooks = v.findViewById(R.id.ll_books);

        tvName.setTypeface(typeface);

        // Read once, before any click, so the delayed restore always returns to the layout's
        // original background and not to the pushed colour.
        final int colorBack = WidgetUtils.getBackgroundColor(llItem);
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                llItem.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.itemBackPushedV0));
                // The Handler binds to the looper of the thread running onClick, which is the UI
                // thread, so the restore runs there 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llItem.setBackgroundColor(colorBack);
                    }
                }, 200);
                // Toggling on current visibility means repeated taps alternate, whatever state
                // setContent left.
                if(isExpanded())
                    collapseBookList();
                else
                    expandBookList();
            }
        });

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

    public void setContent(Author author)
    {
        m_author = author;

        tvName.setText(m_author.name);
        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvName.setSingleLine(true);
        // A limit of -1 repeats the marquee forever; setSelected(true) is needed because a marquee
        // only scrolls in a selected or focused view.
        tvName.setMarqueeRepeatLimit(-1);
        tvName.setSelected(true);

        m_adapter.setBooks(m_author.bookInfos);

        // Reset on every bind, since holders are reused for other authors.
        collapseBookList();
    }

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
