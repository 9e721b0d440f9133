/* Stand-in for the maker's live push wrapper, which no registry serves (README.md, "Stand-ins"): the watermark that the pusher lays over the pushed video: its image and the user it names. */
package com.dalveren.szpushwrapper;

public class Watermark {
    public String url;
    public String uid;
}
