/*
 * Declares a getter and setter for each of six attachment fields, named with realmGet$ and
 * realmSet$ prefixes; fileDate is a Date and the other five are Strings.
 */
package io.realm;

import java.util.Date;

public interface OtAttachmentRealmProxyInterface {
    public String realmGet$extension();
    public Date realmGet$fileDate();
    public String realmGet$fileDesc();
    public String realmGet$fileId();
    public String realmGet$fileName();
    public String realmGet$numOt();
    public void realmSet$extension(String value);
    public void realmSet$fileDate(Date value);
    public void realmSet$fileDesc(String value);
    public void realmSet$fileId(String value);
    public void realmSet$fileName(String value);
    public void realmSet$numOt(String value);
}
