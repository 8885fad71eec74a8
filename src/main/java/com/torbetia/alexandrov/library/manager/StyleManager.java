package com.torbetia.alexandrov.library.manager;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text styles; one instance serves the whole app.
 */
public class StyleManager
{
    private static StyleManager s_instance;



    public static synchronized StyleManager getInstance( Context context )
    {
        if( s_instance == null )
            s_instance = new StyleManager();
        return s_instance;
    }



    /**
     * The machine's default family at the given weight, from 1 to 1000.
     */
    public Typeface getTypeface( int weight )
    {
        return Typeface.create( Typeface.DEFAULT, weight, false );
    }
}
