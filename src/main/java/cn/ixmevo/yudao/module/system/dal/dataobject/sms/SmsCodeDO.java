/*
 * Row of system_sms_code, one per sent code, tied to a mobile and scene. SmsCodeApiImpl inserts it
 * unused with an expireTime, then sets used and usedTime on successful validation.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.sms;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/**
 * 短信验证码
 */
@TableName("system_sms_code")
@Data
@EqualsAndHashCode(callSuper = true)
public class SmsCodeDO extends BaseDO {

    @TableId
    private Long id;

    private String mobile;

    private String code;

    /**
     * 场景，见 SmsSceneEnum
     */
    private Integer scene;

    private String createIp;

    /**
     * A null value counts as unused in validation.
     */
    private Boolean used;

    private LocalDateTime usedTime;

    private LocalDateTime expireTime;

}
