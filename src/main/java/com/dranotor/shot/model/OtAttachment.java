/*
 * Holds the metadata of an attached file as a Realm object, with fileId as primary key and Lombok
 * generating most accessors. getExtension is hand-written so that it never returns null. The
 * content field is excluded from Realm storage and lives only in memory. setProperty takes a
 * property name, matched case-insensitively against the constants, and routes the value to the
 * matching setter. It converts values with toString and parses the date from text.
 */
package com.dranotor.shot.model;

import android.util.Log;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

public class OtAttachment extends RealmObject {

    /**
     * Log tag used when setProperty cannot parse a date.
     */
    public final static String TAG = "TAG_OTATTACHMENT";

    /**
     * setProperty matches these names ignoring case, so "NUMOT" selects numOt; FILE_CONTENT is
     * "content", which is the name setProperty expects for the content field.
     */
    public final static String NUM_OT = "numOt";
    public final static String FILE_ID = "fileId";
    public final static String FILE_NAME = "fileName";
    public final static String FILE_DESC = "fileDesc";
    public final static String FILE_DATE = "fileDate";
    public final static String EXTENSION = "extension";
    public final static String FILE_CONTENT = "content";

    @Getter
    @Setter
    private String numOt;

    /**
     * As the Realm primary key, fileId identifies one stored row, so no two stored attachments
     * share a fileId.
     */
    @PrimaryKey
    @Getter
    @Setter
    private String fileId;

    @Getter
    @Setter
    private String fileName;

    @Getter
    @Setter
    private String fileDesc;

    @Getter
    @Setter
    private Date fileDate;

    @Getter
    @Setter
    private String extension;

    @Getter
    @Setter
    @Ignore
    private String content;

    /**
     * Realm needs a public no-argument constructor to instantiate stored objects.
     */
    public OtAttachment() {
    }

    /**
     * Constructor without file content
     *
     */
    public OtAttachment(String numOt, String fileId, String fileName, String fileDesc,
                        Date fileDate, String extension) {

        setNumOt(numOt);
        setFileId(fileId);
        setFileName(fileName);
        setFileDesc(fileDesc);
        setFileDate(fileDate);
        setExtension(extension);
    }

    /**
     * Constructor including the file content
     */
    public OtAttachment(String numOt, String fileId, String fileName, String fileDesc,
                        Date fileDate, String extension, String content) {

        setNumOt(numOt);
        setFileId(fileId);
        setFileName(fileName);
        setFileDesc(fileDesc);
        setFileDate(fileDate);
        setExtension(extension);
        setContent(content);
    }

    /**
     * Return the filename extension
     * @return String type
     */
    public String getExtension() {
        // Lombok skips generating a getter that already exists, so this one replaces @Getter; a
        // null extension comes back as "" so callers can concatenate without a null check.
        return ((extension != null) ? extension : "");
    }


    /**
     * A property has been modified. Set the property to the new value.
     *
     * @param property parameter to set
     * @param value    value to set that parameter
     */
    public void setProperty(String property, Object value) {
        // A null property name does nothing, and an unmatched name is silently ignored; any
        // non-null value is stored as its toString text.
        if (property != null) {

            if (property.equalsIgnoreCase(NUM_OT)) {
                setNumOt((value != null) ? value.toString() : null);
            } else {
                if (property.equalsIgnoreCase(FILE_ID)) {
                    setFileId((value != null) ? value.toString() : null);
                } else {
                    if (property.equalsIgnoreCase(FILE_NAME)) {
                        setFileName((value != null) ? value.toString() : null);
                    } else {
                        if (property.equalsIgnoreCase(FILE_DESC)) {
                            setFileDesc((value != null) ? value.toString() : null);
                        } else {
                            if (property.equalsIgnoreCase(EXTENSION)) {
                                setExtension((value != null) ? value.toString() : null);
                            } else {
                                if (property.equalsIgnoreCase(FILE_CONTENT)) {
                                    setContent((value != null) ? value.toString() : null);
                                } else {
                                    if (property.equalsIgnoreCase(FILE_DATE)) {
                                        // Expects text as day/month/four-digit year followed by
                                        // 24-hour hours:minutes. A Date passed directly goes
                                        // through toString, which starts with a weekday name, so
                                        // it fails to parse. A new formatter per call avoids
                                        // sharing a SimpleDateFormat between threads.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

                                        try {
                                            setFileDate((value != null) ? simpleDateFormat.parse(value.toString()) : null);
                                        } catch (ParseException e) {
                                            // Unparseable text clears any earlier date instead of
                                            // keeping it, and the parser's message is logged.
                                            setFileDate(null);
                                            Log.e(TAG, e.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
