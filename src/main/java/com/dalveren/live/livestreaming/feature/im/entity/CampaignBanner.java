/*
 * Immutable Wire message describing a campaign banner: a numeric id, a title, a redirect URL,
 * banner and label image strings, start and end times and a label description. A Builder collects
 * values, and build() passes them through the private constructor, which also lets the base
 * Message take the builder's state. The public constructor sets the fields directly. No field is
 * checked, so any may be null, and nothing relates start_time to end_time. equals compares all
 * eight fields, and hashCode folds them in the same order and caches the result.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT64;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CampaignBanner extends Message {
    /**
     * These are the defaults a reader uses for absent fields. This class never applies them, so
     * unset fields stay null.
     */
    public static final Long DEFAULT_BANNER_ID = Long.valueOf(0L);

    public static final Long DEFAULT_START_TIME = Long.valueOf(0L);

    public static final Long DEFAULT_END_TIME = Long.valueOf(0L);

    private static final long serialVersionUID = 0L;

    /**
     * A uint64 is held in a signed Long, so an id above Long.MAX_VALUE reads back as negative.
     */
    @ProtoField(tag = 1, type = UINT64)
    public final Long banner_id;

    @ProtoField(tag = 2, type = STRING)
    public final String title;

    @ProtoField(tag = 3, type = STRING)
    public final String redirect_url;

    @ProtoField(tag = 4, type = STRING)
    public final String banner_image;

    @ProtoField(tag = 5, type = STRING)
    public final String label_image;

    /**
     * An unsigned 64-bit time value. This class fixes no unit and does not check it against
     * end_time.
     */
    @ProtoField(tag = 6, type = UINT64)
    public final Long start_time;

    @ProtoField(tag = 7, type = UINT64)
    public final Long end_time;

    @ProtoField(tag = 8, type = STRING)
    public final String label_desc;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CampaignBanner)) {
            return false;
        }
        CampaignBanner other = (CampaignBanner) o;
        // All eight fields must match, and null equals only null through the null-safe helper
        // inherited from Message.
        return equals(this.banner_id, other.banner_id)
                && equals(this.title, other.title)
                && equals(this.redirect_url, other.redirect_url)
                && equals(this.banner_image, other.banner_image)
                && equals(this.label_image, other.label_image)
                && equals(this.start_time, other.start_time)
                && equals(this.end_time, other.end_time)
                && equals(this.label_desc, other.label_desc);
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order: each step adds a field's hash, with null as 0, then
        // multiplies by 37. Int overflow simply wraps, which a hash allows. String hashes depend
        // only on content, so equal messages hash equally. The result is cached, with 0 meaning
        // not yet computed.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            Long bannerId = this.banner_id;
            int withBannerId = (bannerId != null ? bannerId.hashCode() : 0) * 37;
            String bannerTitle = this.title;
            int withTitle = (withBannerId + (bannerTitle != null ? bannerTitle.hashCode() : 0)) * 37;
            String redirectUrl = this.redirect_url;
            int withRedirectUrl = (withTitle + (redirectUrl != null ? redirectUrl.hashCode() : 0)) * 37;
            String bannerImage = this.banner_image;
            int withBannerImage = (withRedirectUrl + (bannerImage != null ? bannerImage.hashCode() : 0)) * 37;
            String labelImage = this.label_image;
            int withLabelImage = (withBannerImage + (labelImage != null ? labelImage.hashCode() : 0)) * 37;
            Long startTime = this.start_time;
            int withStartTime = (withLabelImage + (startTime != null ? startTime.hashCode() : 0)) * 37;
            Long endTime = this.end_time;
            int withEndTime = (withStartTime + (endTime != null ? endTime.hashCode() : 0)) * 37;
            String labelDesc = this.label_desc;
            hashCode = withEndTime + (labelDesc != null ? labelDesc.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * Takes the values in tag order 1 to 8 and stores them unchanged, passing nulls through.
     */
    public CampaignBanner(Long bannerId, String title,
            String redirectUrl, String bannerImage,
            String labelImage, Long startTime, Long endTime, String labelDesc) {
        this.banner_id = bannerId;
        this.title = title;
        this.redirect_url = redirectUrl;
        this.banner_image = bannerImage;
        this.label_image = labelImage;
        this.start_time = startTime;
        this.end_time = endTime;
        this.label_desc = labelDesc;
    }

    /**
     * Reads the builder's fields once, so later changes to the builder do not affect this message,
     * then hands the builder to the base class.
     */
    private CampaignBanner(Builder builder) {
        this(builder.banner_id, builder.title, builder.redirect_url, builder.banner_image,
                builder.label_image, builder.start_time, builder.end_time, builder.label_desc);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<CampaignBanner> {
        public Long banner_id;

        public String title;

        public String redirect_url;

        public String banner_image;

        public String label_image;

        public Long start_time;

        public Long end_time;

        public String label_desc;

        public Builder() {
        }

        /**
         * Copies every field of an existing banner, so a caller can change some and build a new
         * one. Passing null starts an empty builder.
         */
        public Builder(CampaignBanner campaignBanner) {
            super(campaignBanner);
            if (campaignBanner == null) {
                return;
            }
            this.banner_id = campaignBanner.banner_id;
            this.title = campaignBanner.title;
            this.redirect_url = campaignBanner.redirect_url;
            this.banner_image = campaignBanner.banner_image;
            this.label_image = campaignBanner.label_image;
            this.start_time = campaignBanner.start_time;
            this.end_time = campaignBanner.end_time;
            this.label_desc = campaignBanner.label_desc;
        }

        @Override
        public CampaignBanner build() {
            return new CampaignBanner(this);
        }

        /**
         * Each setter stores its value, null included, and returns this builder for chaining.
         */
        public Builder banner_id(Long bannerId) {
            this.banner_id = bannerId;
            return this;
        }

        public Builder banner_image(String bannerImage) {
            this.banner_image = bannerImage;
            return this;
        }

        public Builder end_time(Long endTime) {
            this.end_time = endTime;
            return this;
        }

        public Builder label_desc(String labelDesc) {
            this.label_desc = labelDesc;
            return this;
        }

        public Builder label_image(String labelImage) {
            this.label_image = labelImage;
            return this;
        }

        public Builder redirect_url(String redirectUrl) {
            this.redirect_url = redirectUrl;
            return this;
        }

        public Builder start_time(Long startTime) {
            this.start_time = startTime;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }
    }
}
