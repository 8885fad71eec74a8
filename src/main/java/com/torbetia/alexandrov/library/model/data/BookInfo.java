package com.torbetia.alexandrov.library.model.data;

/**
 * A book of the library. Strings are "" when absent; dates are in milliseconds. authors may name
 * several authors, separated by commas.
 */
public class BookInfo
{
    public String title = "";
    public String authors = "";
    public String series = "";
    public String cycle = "";

    public long date;
    public long downloadDate;
    public long openDate;
}
