/*
 * Bundles two lists of IotCountDataDO rows into one chained Lombok bean.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class IotCountListDO {
    private List<IotCountDataDO> totalList;

    private List<IotCountDataDO> deptCountList;
}
