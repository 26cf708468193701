package com.melverel.h5gameqianguoshu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class GameActivityTest extends AppTest {

    @Test
    public void startLoadsGameUrlAndInstallsBridge() {
        launch();
        assertEquals(GAME_URL, web().getLastLoadedUrl());
        assertNotNull(page());
    }
}
