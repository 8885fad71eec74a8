package com.torbetia.alexandrov.library.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The library's settings, kept in the app's default SharedPreferences.
 */
public class LibrarySettingsManager
{
    public static final String SETTINGS_NAME_SHOW_CYCLES_LIBRARY = "show_cycles_library";

    private SharedPreferences m_preferences;



    public LibrarySettingsManager( Context context )
    {
        m_preferences = PreferenceManager.getDefaultSharedPreferences( context );
    }



    /**
     * The settings are switches that are on until they are turned off.
     */
    public Boolean get( String name )
    {
        return m_preferences.getBoolean( name, true );
    }
}
