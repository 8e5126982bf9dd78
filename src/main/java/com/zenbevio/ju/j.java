/*
 * Method c has an empty body, so the context is ignored.
 */
package com.zenbevio.ju;

import android.content.Context;

public class j
{

    public static void c(final Context context)
    {
    }
}
