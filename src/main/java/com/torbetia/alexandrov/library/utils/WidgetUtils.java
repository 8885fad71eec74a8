package com.torbetia.alexandrov.library.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public class WidgetUtils
{
    /**
     * The colour of a plain colour background; any other background gives transparent.
     */
    public static int getBackgroundColor( View view )
    {
        if( view.getBackground() instanceof ColorDrawable )
            return ( ( ColorDrawable )view.getBackground() ).getColor();
        return Color.TRANSPARENT;
    }
}
