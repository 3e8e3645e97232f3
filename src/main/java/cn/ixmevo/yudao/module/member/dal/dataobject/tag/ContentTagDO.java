package cn.ixmevo.yudao.module.member.dal.dataobject.tag;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 内容标签 DO
 */
@TableName("content_tag")
@KeySequence("content_tag_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class ContentTagDO extends BaseDO {

    /**
     * 标签ID
     */
    @TableId
    private Long id;

    /**
     * 标签名称
     */
    private String name;

    /**
     * 标签别名
     */
    private String alias;

    /**
     * 标签图标
     */
    private String icon;

    /**
     * 热度值
     */
    private Integer heat;

    /**
     * 关联笔记数
     */
    private Integer noteCount;

    /**
     * 分类ID
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private Long categoryId;

    /**
     * 分类名称
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String categoryName;

    /**
     * 是否推荐
     */
    private Boolean isRecommend;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 租户ID
     */
    private Long tenantId;

}
