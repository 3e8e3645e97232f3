package cn.ixmevo.yudao.module.member.service.yunche;

import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunChePriceVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheRegionPriceReqVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheRegionVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheWarehousePriceReqVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheWarehouseReqVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheWarehouseVO;

import java.util.List;

/**
 * 云车API服务 Service 接口
 * 封装云车开放平台 HTTP 调用
 *
 */
public interface YunCheApiService {

    /**
     * 查询全国地区列表
     */
    List<YunCheRegionVO> queryRegions();

    /**
     * 查询云车仓库列表
     */
    List<YunCheWarehouseVO> queryWarehouses(YunCheWarehouseReqVO reqVO);

    /**
     * 仓库-仓库 查询车型报价
     */
    List<YunChePriceVO> queryPriceByWarehouse(YunCheWarehousePriceReqVO reqVO);

    /**
     * 地区-仓库 查询车型报价
     */
    List<YunChePriceVO> queryPriceByRegion(YunCheRegionPriceReqVO reqVO);

}
