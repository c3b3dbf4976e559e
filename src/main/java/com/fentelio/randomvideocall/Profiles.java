/*
 * Holds one row of the profiles table that Profilessqlitedatabase writes and reads. Its fields
 * keep the table's column names and are package-private, so the database class reads them
 * directly, while other code uses the four getters.
 */
package com.fentelio.randomvideocall;

/**
 * One VIP video row: the video's id and url with its profile's details.
 */
public class Profiles {
    final String _id;
    final String vUrl;
    final String pId;
    final String pThumb;
    final String pName;
    final String country;
    final int isVip;
    /**
     * Written as 0 by default and set through updateISshowStatus; listGroupProfiles returns only
     * rows where this is 0.
     */
    final int isShow;

    public Profiles(String videoId, String videoUrl, String profId, String profThumb, String name,
                    String country, int isVip, int isShow) {
        this._id = videoId;
        this.vUrl = videoUrl;
        this.pId = profId;
        this.pThumb = profThumb;
        this.pName = name;
        this.country = country;
        this.isVip = isVip;
        this.isShow = isShow;
    }

    public String get_id() {
        return _id;
    }

    public String getvUrl() {
        return vUrl;
    }

    public String getpId() {
        return pId;
    }

    public String getpName() {
        return pName;
    }
}
