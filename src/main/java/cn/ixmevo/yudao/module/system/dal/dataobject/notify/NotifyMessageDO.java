/*
 * Row of system_notify_message holding one in-app message per recipient as a template code plus
 * JSON parameters. There is no column for rendered text.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.notify;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 站内信：模板编号与参数，按用户保存
 */
@TableName("system_notify_message")
@Data
@EqualsAndHashCode(callSuper = true)
public class NotifyMessageDO extends BaseDO {

    @TableId
    private Long id;

    private Long userId;

    /**
     * 用户类型：2 管理员
     */
    private Integer userType;

    private String templateCode;

    /**
     * 模板参数，JSON
     */
    private String templateParams;

    /**
     * A Boolean wrapper, so null is possible alongside true and false.
     */
    private Boolean readStatus;

}
