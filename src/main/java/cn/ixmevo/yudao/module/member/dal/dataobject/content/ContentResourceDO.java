package cn.ixmevo.yudao.module.member.dal.dataobject.content;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 笔记资源文件 DO
 *
 * 用于存储内容(笔记)中的媒体资源，包括图片、视频、音频等
 */
@TableName("content_resource")
@KeySequence("content_resource_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class ContentResourceDO extends BaseDO {

    /**
     * 资源类型：图片
     */
    public static final Integer TYPE_IMAGE = 1;
    /**
     * 资源类型：视频
     */
    public static final Integer TYPE_VIDEO = 2;
    /**
     * 资源类型：音频
     */
    public static final Integer TYPE_AUDIO = 3;

    /**
     * 状态：正常
     */
    public static final Integer STATUS_NORMAL = 1;
    /**
     * 状态：已删除
     */
    public static final Integer STATUS_DELETED = 0;

    /** 资源ID */
    @TableId
    private Long id;

    /** 关联笔记ID */
    private Long noteId;

    /** 关联账号ID */
    private Long accountId;

    /**
     * 资源类型
     * @see #TYPE_IMAGE 图片
     * @see #TYPE_VIDEO 视频
     * @see #TYPE_AUDIO 音频
     */
    private Integer resourceType;

    /** 资源URL */
    private String url;

    /** 缩略图URL */
    private String thumbnailUrl;

    /** 封面图URL */
    private String coverUrl;

    /** 宽度 */
    private Integer width;

    /** 高度 */
    private Integer height;

    /** 文件大小 */
    private Long size;

    /** 时长 */
    private Integer duration;

    /** 排序号 */
    private Integer sort;

    /** 是否封面 */
    private Boolean isCover;

    /**
     * 状态
     * @see #STATUS_NORMAL 正常
     * @see #STATUS_DELETED 已删除
     */
    private Integer status;

    /** 租户ID */
    private Long tenantId;

}
