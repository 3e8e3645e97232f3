/*
 * Holds one super topic's data for an admin response, documented for OpenAPI through Swagger
 * schema annotations. Lombok generates getters, setters, equals, hashCode and toString, and the
 * setters return this so fields can be set in one chained expression.
 */
package cn.ixmevo.yudao.module.member.controller.admin.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 超话响应 VO
 */
@Schema(description = "超话响应信息")
@Data
@Accessors(chain = true)
public class SuperTopicVO {

    /**
     * Every field uses a wrapper type, so an unset value stays null rather than defaulting to 0 or
     * false.
     */
    @Schema(description = "超话ID", example = "1")
    private Long id;

    @Schema(description = "创建人账号名称", example = "美食家张三")
    private String creatorAccountName;

    @Schema(description = "超话名称", example = "美食探店")
    private String topicName;

    @Schema(description = "超话别名", example = "美食")
    private String topicAlias;

    @Schema(description = "封面图URL", example = "https://xxx.com/cover.jpg")
    private String coverImage;

    @Schema(description = "背景图URL", example = "https://xxx.com/bg.jpg")
    private String backgroundImage;

    @Schema(description = "超话简介", example = "分享美食探店经历")
    private String description;

    @Schema(description = "分类名称", example = "美食")
    private String categoryName;

    /**
     * The counters are plain Integer values copied into the response; nothing here computes or
     * checks them.
     */
    @Schema(description = "关注人数", example = "10000")
    private Integer followersCount;

    @Schema(description = "帖子数", example = "5000")
    private Integer noteCount;

    @Schema(description = "今日新增帖子数", example = "10")
    private Integer todayNoteCount;

    @Schema(description = "本周新增帖子数", example = "50")
    private Integer weeklyNoteCount;

    @Schema(description = "热度值", example = "88888")
    private Integer heat;

    /**
     * Because these are Boolean wrappers, Lombok names the accessors getIsRecommend and
     * setIsRecommend rather than stripping the is prefix.
     */
    @Schema(description = "是否推荐", example = "true")
    private Boolean isRecommend;

    @Schema(description = "是否官方", example = "true")
    private Boolean isOfficial;

    @Schema(description = "是否热门", example = "true")
    private Boolean isHot;

    /**
     * The codes exist only in the schema text; no enum or check limits the range.
     */
    @Schema(description = "审核状态：0-待审核 1-已通过 2-已拒绝 3-已下架", example = "1")
    private Integer auditStatus;

    @Schema(description = "状态：1-正常 0-已关闭 2-冻结", example = "1")
    private Integer status;

    @Schema(description = "关闭原因", example = "违规内容")
    private String closeReason;

    @Schema(description = "发帖权限：1-所有人 2-仅关注者 3-仅管理员 4-仅成员", example = "1")
    private Integer postPermission;

    @Schema(description = "加入权限：1-所有人 2-需要审核", example = "1")
    private Integer joinPermission;

    @Schema(description = "帖子是否需要审核", example = "false")
    private Boolean needAudit;

    /**
     * LocalDateTime carries no time zone.
     */
    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    @Schema(description = "更新时间")
    private LocalDateTime updateTime;

}
