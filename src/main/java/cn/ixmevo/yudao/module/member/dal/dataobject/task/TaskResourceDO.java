package cn.ixmevo.yudao.module.member.dal.dataobject.task;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 任务资源 DO
 * <p>
 * 存储任务的图片、视频等资源信息。
 * - 资源类型：图片(1)、视频(2)、音频(3)
 *
 */
@TableName("task_resource")
@KeySequence("task_resource_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class TaskResourceDO extends BaseDO {

    /**
     * 资源类型常量
     */
    /** 图片 */
    public static final Integer TYPE_IMAGE = 1;
    /** 视频 */
    public static final Integer TYPE_VIDEO = 2;
    /** 音频 */
    public static final Integer TYPE_AUDIO = 3;

    /**
     * 状态常量
     */
    /** 正常 */
    public static final Integer STATUS_NORMAL = 1;
    /** 已删除 */
    public static final Integer STATUS_DELETED = 0;

    /**
     * 资源ID
     */
    @TableId
    private Long id;

    /**
     * 任务ID
     */
    private Long taskId;

    /**
     * 账号ID
     */
    private Long accountId;

    /**
     * 资源类型：1-图片 2-视频 3-音频
     */
    private Integer resourceType;

    /**
     * 资源URL
     */
    private String url;

    /**
     * 缩略图URL
     */
    private String thumbnailUrl;

    /**
     * 封面图URL
     */
    private String coverUrl;

    /**
     * 宽度（像素）
     */
    private Integer width;

    /**
     * 高度（像素）
     */
    private Integer height;

    /**
     * 文件大小
     */
    private Long size;

    /**
     * 时长（视频/音频）
     */
    private Integer duration;

    /**
     * 排序号
     */
    private Integer sort;

    /**
     * 是否封面资源
     */
    private Boolean isCover;

    /**
     * 状态：1-正常 0-已删除
     */
    private Integer status;

    /**
     * 租户编号
     */
    private Long tenantId;

}
