/*
 * Maps one row of the social_relation table as a MyBatis-Plus entity, linking a follower account
 * and member user to a followed account and member user. Lombok supplies getters, chained setters,
 * and equals, hashCode and toString that include the BaseDO fields.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.interaction;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@TableName("social_relation")
@KeySequence("social_relation_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class SocialRelationDO extends BaseDO {

    @TableId
    private Long id;

    private Long followerAccountId;

    private Long followerMemberUserId;

    private Long followingAccountId;

    private Long followingMemberUserId;

    private Integer status;

    private Boolean notifyEnabled;

    private String remark;

    private Long tenantId;

}
