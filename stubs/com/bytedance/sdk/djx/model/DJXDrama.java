// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx.model;

import java.util.List;

/** A drama as the content server answers it (a fresh copy each time). */
public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    public List<DJXImage> coverImages2;
    public int status;
    public int total;
    public List<DJXEpisodeStatus> episodeStatusList;
    public int index;
    public String type;
    public int typeId;
    public String desc;
    public String scriptName;
    public String scriptAuthor;
    public long createTime;
    public long actionTime;
    public int freeSet;
    public int lockSet;
    public String icpNumber;
    public boolean isFavor;
    public long favoriteTime;
    public long favoriteCount;
    public int levelLabel;
    public boolean isPotential;
}
