package cn.ixmevo.yudao.module.pms.dal.dataobject.iotattachment;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 文件附件 DO
 */
@TableName("rq_iot_attachment")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotAttachmentDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 业务分类
     */
    private String category;

    /**
     * 业务id
     */
    private Long bizId;

    /**
     * 附件类型
     */
    private String type;

    /**
     * 文件名称
     */
    private String filename;

    /**
     * 文件类型
     */
    private String fileType;

    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 文件大小
     */
    private String fileSize;

    /**
     * 备注
     */
    private String remark;

}
