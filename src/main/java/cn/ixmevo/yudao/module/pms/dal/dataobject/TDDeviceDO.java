/*
 * Holds one device record as a MyBatis data object. Lombok generates getters, chained setters, a
 * builder and both constructors, and equals, hashCode and toString also include the fields
 * inherited from BaseDO.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TDDeviceDO extends BaseDO {
    private String deviceName;
    private Timestamp ts;

    private Timestamp ts1;

    private String identity;

    private String logValue;       // 日志内容
}
