/*
 * Parses XML documents, given as in-memory streams, into Config objects built for each test and
 * checks the resulting settings, recipe lookups and carrier list. parseConfigStream and
 * parseCarrierStream return a boolean that the tests assert on.
 */
package com.minonia.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Reading the config and carrier documents into a Config, and the recipe lookups that use them.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ConfigParsingTest {

    /**
     * getBytes uses the platform's default charset, which is enough for the ASCII-only documents
     * here.
     */
    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    public void settingsAndRecipesAreRead() throws Exception {
        Config config = new Config(new LogImpl(), "/sdcard/SyncDrive", 60000, 0);
        // An element Config does not know is included, and parsing must still return true.
        assertTrue(config.parseConfigStream(xml("<config><pageSize>25</pageSize><maxRetries>4</maxRetries>"
                + "<unknownSetting>x</unknownSetting>"
                + "<recipes><recipe name=\"thumb\" mimeType=\"image/jpeg\" width=\"96\" height=\"96\"/>"
                + "<recipe name=\"mp3\" mimeType=\"audio/mpeg\"/></recipes></config>")));
        assertEquals(25, config.getPageSize());
        assertEquals(4, config.getMaxRetries());
        // findRecipe matches on the MIME type and both dimensions: 96 by 96 finds the thumb
        // recipe, and 48 by 48 finds nothing.
        assertEquals("thumb", config.findRecipe("image/jpeg", 96, 96).getName());
        assertNull(config.findRecipe("image/jpeg", 48, 48));
        // The mp3 recipe has no width or height, and a lookup with 0 by 0 still finds no recipe.
        assertNull(config.findRecipe("audio/mpeg", 0, 0));
        // getNameForMimeType finds a recipe by MIME type alone.
        assertEquals("mp3", config.getNameForMimeType("audio/mpeg"));
    }

    @Test
    public void carriersReplaceTheListAndKeepTheirSettings() throws Exception {
        Config config = new Config(new LogImpl(), "/sdcard/SyncDrive", 60000, 0);
        // A carrier is added before parsing, and afterwards the list holds only the two parsed
        // carriers, so parsing replaces the list rather than appending to it.
        config.addCarrier(new CarrierDetails());
        assertTrue(config.parseCarrierStream(xml("<carriers>"
                + "<carrier opco=\"op1\"><name>One</name><selfReg>native</selfReg><loginUrl>http://127.0.0.1:8089/atp/</loginUrl></carrier>"
                + "<carrier opco=\"op2\"><name>Two</name><allowMsisdnEnrichedAuth>true</allowMsisdnEnrichedAuth></carrier>"
                + "</carriers>")));
        assertEquals(2, config.getCarriers().size());
        CarrierDetails one = config.getCarriers().get(0);
        assertEquals("op1", one.getOpco());
        assertEquals(CarrierDetails.SelfReg.NATIVE, one.getSelfReg());
        assertEquals("http://127.0.0.1:8089/atp/", one.getLoginUrl());
        CarrierDetails two = config.getCarriers().get(1);
        // A carrier with no selfReg element gets NONE, while "native" above maps to NATIVE.
        assertEquals(CarrierDetails.SelfReg.NONE, two.getSelfReg());
        assertTrue(two.isAllowMsisdnEnrichedAuth());
        // A carriers document with no carrier returns false.
        assertFalse(config.parseCarrierStream(xml("<carriers/>")));
    }
}
