/*
 * Fetches configuration from a local ConfigServer that serves a file, and checks where the result
 * lands: the splash placement's items in AdManager, or, when fetches fail, the earlier ad config
 * left untouched in ConfigHolder. remoteConfig is built per test instance from the RemoteConfig
 * singleton, and forgetTheConfig clears what a fetch leaves in the static holder fields and in the
 * manager.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import backend.ConfigServer;

import com.jf.AdConfig;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final RemoteConfig remoteConfig = RemoteConfig.getInstance().init(RuntimeEnvironment.getApplication())
            .setAppId("parallel_space");

    @After
    public void forgetTheConfig() {
        ConfigHolder.adConfig = null;
        ConfigHolder.appConfig = null;
        // The manager outlives the test, so the placement a fetch added must be removed or the
        // next test would start with it.
        AdManager.getInstance(RuntimeEnvironment.getApplication()).placements.remove("splash");
    }

    @Test
    public void theFetchedPlacementsReachTheAdManager() throws Exception {
        ConfigServer server = new ConfigServer(new File("src/test/resources/backend/config.json"));
        remoteConfig.fetch(server.getUrl());
        server.stop();

        List<?> items = (List<?>) AdManager.getInstance(RuntimeEnvironment.getApplication()).placements
                .get("splash").get(AdConstants.KEY_ITEMS);
        // Each item is a list whose second element is the unit id, here the one the served file
        // gives the first splash item.
        assertEquals("splash-unit", ((List<?>) items.get(0)).get(1));
    }

    @Test
    public void aFailedFetchKeepsTheLastConfig() throws Exception {
        AdConfig last = new AdConfig();
        ConfigHolder.adConfig = last;
        File configFile = folder.newFile("config.json");
        FileWriter writer = new FileWriter(configFile);
        writer.write("not a config");
        writer.close();
        ConfigServer server = new ConfigServer(configFile);

        // Three failures in turn: a body that isn't a config, a missing file, and a stopped
        // server; none of them may replace the held config.
        remoteConfig.fetch(server.getUrl());
        configFile.delete();
        remoteConfig.fetch(server.getUrl());
        server.stop();
        remoteConfig.fetch(server.getUrl());

        // assertSame checks identity, so even an equal but new config would fail.
        assertSame(last, ConfigHolder.adConfig);
    }
}
