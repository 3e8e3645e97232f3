/*
 * Holds two lists of template attribute records; Lombok generates accessors, a builder and
 * equality that also compares the inherited base fields.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 模板属性分组 DO：汇总属性与非汇总属性
 *
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotModelTemplateAttrsDO1 extends BaseDO{

    /**
     * Stays null, not empty, when the builder does not set it.
     */
    List<IotModelTemplateAttrsDO> sumList;

    /**
     * Nothing here keeps this list disjoint from sumList.
     */
    List<IotModelTemplateAttrsDO> nonSumList;

}
