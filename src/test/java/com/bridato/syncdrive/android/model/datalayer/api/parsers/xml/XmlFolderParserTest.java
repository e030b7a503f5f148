package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The total count a list takes from its answer (the documents list and its favourites load side by side);
 * the dates of an answer, read on a device outside UTC; a local time at twelve with its AM or PM marker.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlFolderParserTest {

    @Test
    public void aListsTotalCountIsItsOwnAnswersWhileAnotherListsAnswerIsParsed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LogImpl log = new LogImpl();
        final XmlFileParserFactoryImpl parsers = new XmlFileParserFactoryImpl(new Converter(context, log), log,
                new ApiConfigManager(context, log, null));
        XmlFileParser documents = parsers.create(new ByteArrayInputStream("<searchResults totalCount=\"1\"/>".getBytes()));
        documents.getFileNodes();

        Thread favourites = new Thread(() -> {
            try {
                parsers.create(new ByteArrayInputStream("<searchResults totalCount=\"0\"/>".getBytes())).getFileNodes();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        favourites.start();
        favourites.join();
        assertEquals(1, documents.getTotalCount());
    }

    @Test
    public void aDateWithAnAfternoonMarkerOrAUtcZoneIsReadAsWritten() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Converter converter = new Converter(RuntimeEnvironment.getApplication(), new LogImpl());
            assertEquals(new GregorianCalendar(2011, 0, 28, 18, 32).getTime(), converter.parseDate("28/01/2011 06:32 PM"));
            assertEquals(1296239525000L, converter.parseDate("2011-01-28T18:32:05Z").getTime()); // as the server writes it
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aLocalTimeAtTwelveWithItsMarkerIsNoonOrMidnight() throws Exception {
        Converter converter = new Converter(RuntimeEnvironment.getApplication(), new LogImpl());
        Date noon = converter.parseLocalDate("1/28/2011 12:05 PM");
        Date midnight = converter.parseLocalDate("1/28/2011 12:05 AM");
        assertEquals(new GregorianCalendar(2011, 0, 28, 12, 5).getTime(), noon);
        assertEquals(new GregorianCalendar(2011, 0, 28, 0, 5).getTime(), midnight);
    }
}
