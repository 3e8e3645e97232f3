package cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterial;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * SAP 物料数据 Mapper
 *
 */
@Mapper
public interface IotSapMaterialMapper {

    /**
     * 获取所有物料编码
     *
     * @return 物料编码列表
     */
    List<String> allMaterialCodes();

}
