/* Stand-in for the maker's live push wrapper, which no registry serves (README.md, "Stand-ins"): the pusher's report side: the live room its reports name and the kind of live. */
package com.dalveren.szpushwrapper;

public interface ILivePusherManangerReport {
    void createLiveInfoEntity(long sessionId, long roomId);

    void setReportLiveType(int liveType);
}
