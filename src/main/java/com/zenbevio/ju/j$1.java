/*
 * A Runnable that ends the JVM process with exit status 0.
 */
package com.zenbevio.ju;

final class j$1
    implements Runnable
{

    @Override
    public void run()
    {
        System.exit(0);
    }

}
