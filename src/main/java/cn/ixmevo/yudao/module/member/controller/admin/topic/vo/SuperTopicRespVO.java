/*
 * Describes the super-topic record that the admin API returns, combining stored fields with
 * display-only ones such as creator and category names. Lombok generates the accessors, equals,
 * hashCode and toString, and the Swagger annotations document each field in the API schema.
 */
package cn.ixmevo.yudao.module.member.controller.admin.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 超话响应")
@Data
@Accessors(chain = true)
public class SuperTopicRespVO {

    @Schema(description = "超话ID", example = "1")
    private Long id;

    @Schema(description = "创建人账号名称", example = "美食家张三")
    private String creatorAccountName;

    @Schema(description = "创建人用户ID", example = "1001")
    private Long memberUserId;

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

    @Schema(description = "分类ID", example = "1")
    private Long categoryId;

    @Schema(description = "分类名称", example = "美食")
    private String categoryName;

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

    @Schema(description = "排名", example = "1")
    private Integer rank;

    /**
     * Lombok keeps the is prefix on wrapper Boolean fields, so the accessors are getIsRecommend
     * and setIsRecommend, and Jackson writes the key as isRecommend. The same holds for isOfficial
     * and isHot, and any of them may be null.
     */
    @Schema(description = "是否推荐", example = "true")
    private Boolean isRecommend;

    @Schema(description = "是否官方", example = "true")
    private Boolean isOfficial;

    @Schema(description = "是否热门", example = "true")
    private Boolean isHot;

    @Schema(description = "排序值", example = "0")
    private Integer sort;

    /**
     * The code is a plain Integer, so nothing here limits it to 0 through 3.
     */
    @Schema(description = "审核状态：0-待审核 1-已通过 2-已拒绝 3-已下架", example = "1")
    private Integer auditStatus;

    @Schema(description = "审核时间")
    private LocalDateTime auditTime;

    @Schema(description = "审核人ID", example = "1")
    private Long auditUserId;

    @Schema(description = "审核备注", example = "内容符合要求")
    private String auditRemark;

    /**
     * Here 0 means closed, while in auditStatus 0 means pending, so the two codes do not share one
     * scale and must not be compared with each other.
     */
    @Schema(description = "状态：1-正常 0-已关闭 2-冻结", example = "1")
    private Integer status;

    @Schema(description = "关闭原因", example = "违规内容")
    private String closeReason;

    @Schema(description = "关闭时间")
    private LocalDateTime closeTime;

    @Schema(description = "发帖权限：1-所有人 2-仅关注者 3-仅管理员 4-仅成员", example = "1")
    private Integer postPermission;

    @Schema(description = "加入权限：1-所有人 2-需要审核", example = "1")
    private Integer joinPermission;

    @Schema(description = "帖子是否需要审核", example = "false")
    private Boolean needAudit;

    @Schema(description = "租户ID", example = "0")
    private Long tenantId;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    @Schema(description = "更新时间")
    private LocalDateTime updateTime;

}
