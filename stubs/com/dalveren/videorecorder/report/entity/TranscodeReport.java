/* Stand-in for the maker's video recorder library (README.md, "Stand-ins"): the report of one export. */
package com.dalveren.videorecorder.report.entity;

public class TranscodeReport {
    public int resultCode;
}
