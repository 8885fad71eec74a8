/*
 * Keeps the running Application in a static field and builds the single settings manager at start;
 * getInstance returns null until onCreate has run, so callers must come after it.
 */
package com.torbetia.alexandrov.library;

import android.app.Application;

import com.torbetia.alexandrov.library.content.LibrarySettingsManager;

public class LibraryApplication extends Application
{
    private static LibraryApplication s_instance;

    private LibrarySettingsManager m_settingsManager;



    @Override
    public void onCreate()
    {
        super.onCreate();

        s_instance = this;
        m_settingsManager = new LibrarySettingsManager( this );
    }



    public static LibraryApplication getInstance()
    {
        return s_instance;
    }



    public LibrarySettingsManager getSettingsManager()
    {
        return m_settingsManager;
    }
}
