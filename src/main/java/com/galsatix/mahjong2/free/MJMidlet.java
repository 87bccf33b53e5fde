/*
 * Connects the MIDlet lifecycle to Screen: the constructor registers the instance as
 * Screen.midlet, and start, pause and destroy forward to Screen.
 */
package com.galsatix.mahjong2.free;

public class MJMidlet extends MIDlet
{

    public MJMidlet()
    {
        Screen.midlet = this;
    }
    
    @Override
    public void destroyApp(boolean unconditional)
    {
        Screen.destroyApp();
    }

    @Override
    public void pauseApp()
    {
        System.out.println("MJMidlet.pauseApp");
        Screen.pauseApp();
    }
    
    @Override
    public void startApp()
    {
        Screen.startApp();
    }
}
