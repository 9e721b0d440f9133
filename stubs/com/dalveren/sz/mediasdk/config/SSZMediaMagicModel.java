/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): an effect ("magic") to download. */
package com.dalveren.sz.mediasdk.config;

public class SSZMediaMagicModel {
    public String magicId;
    public String magicZipMD5;
    public String magicZipUrl;
    public String creatorId;
    public String magicName;
    public int magicType;
    public String magicTabId;
    public String magicCoverUrl;
    public String musicId;

    public void setMagicId(String magicId) { this.magicId = magicId; }
    public void setMagicZipMD5(String magicZipMD5) { this.magicZipMD5 = magicZipMD5; }
    public void setMagicZipUrl(String magicZipUrl) { this.magicZipUrl = magicZipUrl; }
    public void setCreatorId(String creatorId) { this.creatorId = creatorId; }
    public void setMagicName(String magicName) { this.magicName = magicName; }
    public void setMagicType(int magicType) { this.magicType = magicType; }
    public void setMagicTabId(String magicTabId) { this.magicTabId = magicTabId; }
    public void setMagicCoverUrl(String magicCoverUrl) { this.magicCoverUrl = magicCoverUrl; }
    public void setMusicId(String musicId) { this.musicId = musicId; }
}
