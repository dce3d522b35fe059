/*
 * Checks how OtAttachment fills itself from name and value pairs: names match in any letter case,
 * unknown and null names are ignored, and the file date is parsed from a single day/month/year
 * 24-hour pattern.
 */
package com.dranotor.shot.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtAttachmentTest {

    @Test
    public void setPropertyFillsTheFieldOfTheNameInAnyCase() {
        OtAttachment file = new OtAttachment();
        file.setProperty("NUMOT", "1001");
        // An Integer value is kept as its text, so getFileId gives "42".
        file.setProperty("fileid", 42);
        file.setProperty("FileName", "acta.txt");
        file.setProperty("FILEDESC", "Acta");
        file.setProperty("Extension", "txt");
        file.setProperty("content", "QWN0YQ==");
        // An unknown name, and then a null name, must neither throw nor change any field.
        file.setProperty("other", "x");
        file.setProperty(null, "x");
        assertEquals("1001", file.getNumOt());
        assertEquals("42", file.getFileId());
        assertEquals("acta.txt", file.getFileName());
        assertEquals("Acta", file.getFileDesc());
        assertEquals("txt", file.getExtension());
        assertEquals("QWN0YQ==", file.getContent());

        // Null values are handled per field: the description becomes null, while the extension
        // becomes an empty string.
        file.setProperty("fileDesc", null);
        file.setProperty("extension", null);
        assertNull(file.getFileDesc());
        assertEquals("", file.getExtension());
    }

    @Test
    public void fileDateIsReadAsDayMonthYearAndTwentyFourHourTime() {
        OtAttachment file = new OtAttachment();
        file.setProperty("FILEDATE", "05/03/2024 17:45");
        // GregorianCalendar counts months from 0, so 2 is March, matching 05/03 read as day 5 of
        // month 3.
        assertEquals(new GregorianCalendar(2024, 2, 5, 17, 45).getTime(), file.getFileDate());
        // An ISO-style date does not match the pattern, and it leaves the date null instead of
        // throwing.
        file.setProperty("fileDate", "2024-03-05T17:45");
        assertNull(file.getFileDate());
        file.setProperty("fileDate", "05/03/2024 17:45");
        // A null value clears a date that was set just before.
        file.setProperty("fileDate", null);
        assertNull(file.getFileDate());
    }
}
