/*
 * Lists content operation log rows for one note or for one account, each through BaseMapperX's
 * single-field list helper, with no ordering or status condition.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.log;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.log.ContentOperationLogDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 内容操作日志 Mapper
 */
@Mapper
public interface ContentOperationLogMapper extends BaseMapperX<ContentOperationLogDO> {

    default List<ContentOperationLogDO> selectByNoteId(Long noteId) {
        return selectList(ContentOperationLogDO::getNoteId, noteId);
    }

    default List<ContentOperationLogDO> selectByAccountId(Long accountId) {
        return selectList(ContentOperationLogDO::getAccountId, accountId);
    }
}
