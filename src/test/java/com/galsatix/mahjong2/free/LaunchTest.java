package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galsatix.mahjong2.free.device.Defines800;

import org.junit.Test;

public class LaunchTest extends AppTestBase
{
    @Test
    public void startShowsSplashThenMainMenu()
    {
        assertTrue(App.Target instanceof Defines800);
        assertTrue(Screen.thread.isAlive());
        assertNotNull(Sprites.data);
        assertEquals(480, App.surface.getWidth());
        assertEquals(800 - App.Target.adHeight, App.surface.getHeight());
        toMenu();
        assertEquals(47, menu().menuType);
    }
}
