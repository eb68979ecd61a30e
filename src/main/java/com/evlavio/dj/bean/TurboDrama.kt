/*
 * Immutable record of one drama entry: id, title and cover images, episode total and per-episode
 * status from the DJX model types, type and description, script details, times, free and locked
 * set counts, and favorite state. The nullable fields may be absent, and all the others are
 * required.
 */
package com.evlavio.dj.bean

import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.DJXImage

data class TurboDrama(
    val id: Long,
    val title: String,
    val coverImage: String,
    val coverImages:List<DJXImage>?,
    val status: Int,
    val total : Int,
    val episodeStatusList  :List<DJXEpisodeStatus>?,
    val index:Int,
    val type:String,
    val typeId:Int,
    val desc : String,
    val scriptName : String?,
    val scriptAuthor:String?,
    val createTime:Long,
    val actionTime:Long,
    val freeSet:Int,
    val lockSet:Int,
    val icpNumber :String?,
    val isFavor:Boolean,
    val favoriteTime:Long,
    val favoriteCount:Long,
    val levelLabel:Int,
    val isPotential:Boolean

)
