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

/** The total count a list takes from its answer (the documents list and its favourites load side by side). */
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
}
