/*
 * Enum constants for build variants, each holding a service host, assessAppID, newsWikiAppID and
 * fetalWikiSpec, and both constants carry identical values. The constructor replaces the field
 * defaults. The fields are public and not final, so any caller can change them for the whole
 * process.
 */
package com.tortalix.pregnancyandroid.common;

public enum Product {
    YoyubTest("https://service.example:7062/app",4,14,"17031610515879312857"),
    YoyubRelease("https://service.example:7062/app",4,14,"17031610515879312857");

    public String host="";
    public int assessAppID=4;
    public int newsWikiAppID=14;
    public String fetalWikiSpec="17031610515879312857";

    Product(String host, int assessAppID, int newsWikiAppID,String fetalWikiSpec) {
        this.host = host;
        this.assessAppID=assessAppID;
        this.newsWikiAppID=newsWikiAppID;
        this.fetalWikiSpec=fetalWikiSpec;
    }
}
