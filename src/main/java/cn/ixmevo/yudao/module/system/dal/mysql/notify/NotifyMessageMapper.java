package cn.ixmevo.yudao.module.system.dal.mysql.notify;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.notify.NotifyMessageDO;
import org.apache.ibatis.annotations.Mapper;

/**
 * 站内信 Mapper
 */
@Mapper
public interface NotifyMessageMapper extends BaseMapperX<NotifyMessageDO> {
}
