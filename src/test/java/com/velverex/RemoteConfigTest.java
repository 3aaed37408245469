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

    private String configUrl = System.getProperty(RemoteConfig.CONFIG_URL_PROPERTY);

    @After
    public void restoreUrl() {
        System.setProperty(RemoteConfig.CONFIG_URL_PROPERTY, configUrl);
    }

    private RemoteConfig remoteConfigAt(ConfigServer server) {
        System.setProperty(RemoteConfig.CONFIG_URL_PROPERTY, server.getUrl());
        return RemoteConfig.getInstance().init(RuntimeEnvironment.getApplication()).setAppId("parallel_space");
    }

    @Test
    public void theFetchedPlacementsReachTheAdManager() throws Exception {
        ConfigServer server = new ConfigServer(new File("src/test/resources/backend/config.json"));
        remoteConfigAt(server).fetch();
        server.stop();

        List<?> items = (List<?>) AdManager.getInstance(RuntimeEnvironment.getApplication()).placements
                .get("splash").get(AdConstants.KEY_ITEMS);
        assertEquals("splash-unit", ((List<?>) items.get(0)).get(1));
    }

    @Test
    public void aFailedFetchKeepsTheLastConfig() throws Exception {
        AdConfig last = new AdConfig();
        ConfigHolder.currentConfig = last;
        File configFile = folder.newFile("config.json");
        FileWriter writer = new FileWriter(configFile);
        writer.write("not a config");
        writer.close();
        ConfigServer server = new ConfigServer(configFile);
        RemoteConfig remoteConfig = remoteConfigAt(server);

        remoteConfig.fetch();
        configFile.delete();
        remoteConfig.fetch();
        server.stop();
        remoteConfig.fetch();

        assertSame(last, ConfigHolder.currentConfig);
    }
}
