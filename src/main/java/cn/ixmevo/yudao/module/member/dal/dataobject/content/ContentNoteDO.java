/*
 * Maps one row of the content_note table for MyBatis-Plus, taking ids from the content_note_seq
 * sequence on databases that use sequences and inheriting shared columns from BaseDO. Lombok
 * generates getters, setters that return this for chaining, and equals, hashCode and toString that
 * include the superclass fields. The Integer constants hold the codes stored in noteType, status
 * and permissionType.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.content;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 笔记内容 DO
 *
 * PERMISSION_* 和 permission_type 字段对齐
 */
@TableName(value = "content_note")
@KeySequence("content_note_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ContentNoteDO extends BaseDO {

    /**
     * Codes for noteType, matching that field's comment: 1 image-text, 2 short video, 3 text only.
     */
    public static final Integer TYPE_IMAGE_TEXT = 1;
    public static final Integer TYPE_VIDEO = 2;
    public static final Integer TYPE_TEXT = 3;

    /**
     * Codes for status. These are boxed Integer objects, so compare them with equals; == only
     * works here because of the JVM's small-integer cache.
     */
    public static final Integer STATUS_DRAFT = 0;
    public static final Integer STATUS_PUBLISHED = 1;
    public static final Integer STATUS_REVIEWING = 2;
    public static final Integer STATUS_VIOLATION = 3;
    /**
     * The private status (4) is a separate column from permissionType, so a note can carry
     * PERMISSION_SELF_ONLY (3) and any status independently.
     */
    public static final Integer STATUS_PRIVATE = 4;
    /**
     * Scheduled publication is stored as status 5.
     */
    public static final Integer STATUS_SCHEDULED = 5;

    /**
     * Codes for permissionType, in the order of that field's comment: everyone, followers only,
     * self only, friends only.
     */
    public static final Integer PERMISSION_PUBLIC = 1;
    public static final Integer PERMISSION_FOLLOWER_ONLY = 2;
    /** 仅自己可见（仅作者/内部可见） */
    public static final Integer PERMISSION_SELF_ONLY = 3;
    /**
     * Friends-only is 4, after self-only at 3, so the numbers do not rank visibility from widest
     * to narrowest and must not be compared as a range.
     */
    public static final Integer PERMISSION_FRIEND_ONLY = 4;

    /** 笔记ID */
    @TableId
    private Long id;

    /** 所属账号ID（博主账号 ID，即笔记作者） */
    private Long accountId;

    /** 博主用户 ID */
    private Long memberUserId;

    /** 笔记标题 */
    private String title;

    /** 笔记正文内容（或图文内容、短视频文案） */
    private String content;

    /** 笔记类型：1-图文笔记，2-短视频笔记，3-纯文字笔记 */
    private Integer noteType;

    /** 封面图 URL */
    private String coverImageUrl;

    /** 视频播放地址（短视频笔记时使用） */
    private String videoUrl;

    /** 视频时长 */
    private Integer videoDuration;

    /** 点赞数 */
    private Integer likesCount;

    /** 评论数 */
    private Integer commentsCount;

    /** 收藏数 */
    private Integer collectsCount;

    /** 分享数 */
    private Integer shareCount;

    /** 浏览量 */
    private Integer viewsCount;

    /** 是否置顶 */
    private Boolean isTop;

    /** 是否精选/推荐 */
    private Boolean isFeatured;

    /** 状态：0-草稿，1-已发布，2-审核中，3-内容违规，4-仅自己可见，5-定时发布 */
    private Integer status;

    /** 发布时间 */
    private LocalDateTime publishTime;

    /** 谁可以看：1-所有人可见，2-仅粉丝可见，3-仅自己可见，4-仅好友可见 */
    private Integer permissionType;

    /** 声明类型 */
    private String declarationType;

    /** 是否原创 */
    private Boolean isOriginal;

    /** 转载时原文链接 */
    private String sourceUrl;

    /** 转载时来源/作者名称 */
    private String sourceName;

    /** 发布来源 */
    private Integer publishSource;

    /** 发布时客户端 IP */
    private String publishIp;

    /** 发布时定位名称 */
    private String location;

    /** 商品 ID 列表 */
    private String productIds;

    /** 商品展示类型 */
    private Integer productDisplayType;

    /** 主话题 ID */
    private Long mainTopicId;

    /** 主话题名称 */
    private String mainTopicName;

    /** 多个话题 ID */
    private String topicIds;

    /** 多个话题名称 */
    private String topicNames;

    /** 搜索标签 */
    private String tagNames;

    /** 租户id */
    private Long tenantId;

    /** 关联的内容任务 ID */
    private Long relatedTaskId;

    /** 笔记来源类型 */
    private Integer sourceType;

    /** 附件 */
    private String attachments;

}
