/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a job, and the music library that its host provides. */
package com.dalveren.sz.mediasdk;

public class SSZMediaJob {

    /** The host's music library: it loads the library's categories. */
    public interface MusicLibProvider {
        void loadCategories();
    }

    private MusicLibProvider musicLibProvider;

    public MusicLibProvider getMusicLibProvider() {
        return musicLibProvider;
    }

    /** The host's guide cards: it answers the album's request for its template card. */
    public interface GuideProvider {
        void requestLibraryPageCard(com.dalveren.sz.mediasdk.badge.LibraryPageCardCallback callback);
    }

    public GuideProvider guideProvider;

    /** The texts and stickers that the job's edits used. */
    public int useTextCount;
    public int userStickerCount;
}
