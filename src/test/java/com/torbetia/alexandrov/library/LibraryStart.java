package com.torbetia.alexandrov.library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetia.alexandrov.library.fragments.book.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, run by the README's command and not by the tests: Robolectric, the host here, starts
 * LibraryActivity with the library.json given as -Dlibrary, the list mode given as -Dmode (a title
 * of the options menu) is chosen there, and each row on the screen is printed.
 */
@RunWith( RobolectricTestRunner.class )
public class LibraryStart
{
    @Test
    public void start() throws Exception
    {
        LibraryActivity activity = start( new String( Files.readAllBytes( Paths.get( System.getProperty( "library" ) ) ), "UTF-8" ) );
        chooseMode( activity, System.getProperty( "mode", "Books" ) );

        for( String row : rows( activity ) )
            System.out.println( row );
    }



    /**
     * Writes the library and starts the activity as the launcher does.
     */
    static LibraryActivity start( String libraryJson ) throws Exception
    {
        File library = new File( RuntimeEnvironment.getApplication().getFilesDir(), ListFragment.LIBRARY_FILE );
        Files.write( library.toPath(), libraryJson.getBytes( "UTF-8" ) );

        LibraryActivity activity = Robolectric.buildActivity( LibraryActivity.class ).setup().get();
        settle();
        return activity;
    }



    static void chooseMode( LibraryActivity activity, String title )
    {
        Menu menu = shadowOf( activity ).getOptionsMenu();
        for( int i = 0; i < menu.size(); i++ )
        {
            if( menu.getItem( i ).getTitle().toString().equals( title ) )
                menu.performIdentifierAction( menu.getItem( i ).getItemId(), 0 );
        }
        settle();
    }



    /**
     * Runs what the main thread has queued, layouts and the adapters' posted refreshes included.
     */
    static void settle()
    {
        for( int i = 0; i < 5; i++ )
            shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 500 ) );
    }



    static RecyclerView list( LibraryActivity activity )
    {
        return ( RecyclerView )activity.getFragmentManager().findFragmentById( android.R.id.content ).getView();
    }



    /**
     * The shown texts of each row of the list, in order, joined by " | ".
     */
    static List<String> rows( LibraryActivity activity )
    {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list( activity );
        for( int i = 0; i < list.getChildCount(); i++ )
        {
            List<String> texts = new ArrayList<>();
            texts( list.getChildAt( i ), texts );
            rows.add( String.join( " | ", texts ) );
        }
        return rows;
    }



    private static void texts( View view, List<String> texts )
    {
        if( view.getVisibility() != View.VISIBLE )
            return;
        if( view instanceof TextView )
            texts.add( ( ( TextView )view ).getText().toString() );
        if( view instanceof ViewGroup )
        {
            for( int i = 0; i < ( ( ViewGroup )view ).getChildCount(); i++ )
                texts( ( ( ViewGroup )view ).getChildAt( i ), texts );
        }
    }
}
